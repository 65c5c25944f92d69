/*
 * Declares an empty abstract class with no fields or methods.
 */
package io.ixrefen.app.utils.location;

public abstract class LocationProviderBase {
}
