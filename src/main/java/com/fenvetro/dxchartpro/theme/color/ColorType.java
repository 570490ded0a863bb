package com.fenvetro.dxchartpro.theme.color;

/**
 * The predefined theme colors, and CUSTOM for a color given by its RGB channels.
 */
public enum ColorType {
    /**
     * Has no shared instance; valueOf(CUSTOM) returns null.
     */
    CUSTOM,
    FOREGROUND,
    BACKGROUND
}
