/*
 * Five audio stream types, with a lookup built from every constant by of.
 */
package app.support;

import enums.EnumLookup;

import static enums.EnumLookups.of;

/**
 * Audio stream types.
 */
public enum AudioStream {

    MUSIC,
    SYSTEM,
    ALARM,
    NOTIFICATION,
    RING;

    private static final EnumLookup lookup = of(values());
}
