/*
 * Declares an empty final class with no fields or methods.
 */
package io.ixrefen.app.utils.location;

public final class EventActiveLocationService {
}
