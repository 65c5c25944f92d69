package io.ixrefen.app.view.bubbles;

/**
 * Public abstract class with no members; subclasses supply all behaviour.
 */
public abstract class BubbleManagerBase {
}
