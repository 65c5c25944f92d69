/*
 * Four navigation error kinds, with a lookup built from every constant by of.
 */
package app.support;

import enums.EnumLookup;

import static enums.EnumLookups.of;

/**
 * Navigation error types.
 */
public enum NavigationError {

    ERROR_SEARCH,
    ERROR_ROUTING,
    ERROR_SPEED_LIMIT,
    ERROR_PLACE;

    private static final EnumLookup lookup = of(values());
}
