package io.ixrefen.app.utils.location;

/**
 * Declares an empty abstract class with no fields or methods.
 */
public abstract class LocationStateHolder {
}
