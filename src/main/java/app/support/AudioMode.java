/*
 * Three audio modes, with a lookup built from every constant by of.
 */
package app.support;

import enums.EnumLookup;

import static enums.EnumLookups.of;

/**
 * Audio modes.
 */
public enum AudioMode {

    VOICE, SOUND, MUTED;

    private static final EnumLookup lookup = of(values());
}
