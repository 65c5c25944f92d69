/*
 * Three map provider choices, with a lookup built from every constant by of.
 */
package app.support;

import enums.EnumLookup;

import static enums.EnumLookups.of;

public enum MapProvider {

    DEFAULT,
    MAPBOX,
    MAPBOX_2;

    private static final EnumLookup lookup = of(values());
}
