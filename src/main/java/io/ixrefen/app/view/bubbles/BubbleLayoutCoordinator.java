/*
 * Package-private abstract class with no fields or methods.
 */
package io.ixrefen.app.view.bubbles;

abstract class BubbleLayoutCoordinator {
}
