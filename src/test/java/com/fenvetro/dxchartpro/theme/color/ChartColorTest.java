/*
 * Checks the behaviour expected of ChartColor with JUnit. Predefined colors are looked up by
 * ColorType and shared per type. Custom colors carry RGB channels plus an alpha that defaults to
 * 255. Equality and hash codes ignore alpha. Further tests cover conversion to and from
 * java.awt.Color, copying, picking the candidate with the most contrast, transparency and a Gson
 * round trip. Each test builds its own colors apart from the two constants.
 */
package com.fenvetro.dxchartpro.theme.color;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;

import com.google.gson.Gson;
import org.junit.jupiter.api.Test;

class ChartColorTest {

    /**
     * Reference candidates for the contrast test, whose assertSame checks rely on these exact
     * instances being returned.
     */
    private static final ChartColor BLACK = ChartColor.valueOf(0, 0, 0);
    private static final ChartColor WHITE = ChartColor.valueOf(255, 255, 255);

    @Test
    void predefinedColorsAreSharedPerType() {
        ChartColor foreground = ChartColor.valueOf(ColorType.FOREGROUND);
        assertSame(foreground, ChartColor.valueOf(ColorType.FOREGROUND));
        assertEquals(ColorType.FOREGROUND, foreground.getColorType());
        assertNotEquals(ChartColor.valueOf(ColorType.BACKGROUND), foreground);
        // CUSTOM has no predefined color, so lookup is expected to yield null, the same as for a
        // null type.
        assertNull(ChartColor.valueOf(ColorType.CUSTOM));
        assertNull(ChartColor.valueOf((ColorType) null));
        assertEquals("ChartColor(FOREGROUND)", foreground.toString());
        // Channel getters are expected to fail on a predefined color, which has no RGB values of
        // its own.
        assertThrows(AssertionError.class, foreground::getRed);
    }

    @Test
    void customColorsKeepChannelsAndRejectOutOfRange() {
        ChartColor rgb = ChartColor.valueOf(10, 20, 30);
        assertEquals(ColorType.CUSTOM, rgb.getColorType());
        // The three-argument factory is expected to leave alpha at 255, fully opaque.
        assertArrayEquals(new int[] {10, 20, 30, 255},
                new int[] {rgb.getRed(), rgb.getGreen(), rgb.getBlue(), rgb.getAlpha()});
        assertEquals(40, ChartColor.valueOf(10, 20, 30, 40).getAlpha());
        assertEquals("ChartColor(10, 20, 30)", rgb.toString());

        // Red -1 and blue 256 are out of range while green 20 is not, so the message must name
        // each bad channel and leave out the valid one.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> ChartColor.valueOf(-1, 20, 256, 0));
        assertTrue(e.getMessage().contains("red parameter = -1"), e.getMessage());
        assertFalse(e.getMessage().contains("green"), e.getMessage());
        assertTrue(e.getMessage().contains("blue parameter = 256"), e.getMessage());
        assertThrows(IllegalArgumentException.class, () -> ChartColor.valueOf(0, 300, 0));
    }

    @Test
    void convertsToAndFromAwtColor() {
        ChartColor fromAwt = ChartColor.valueOf(new Color(1, 2, 3, 4));
        assertEquals(ChartColor.valueOf(1, 2, 3), fromAwt);
        assertEquals(4, fromAwt.getAlpha());
        assertEquals(new Color(1, 2, 3, 4), fromAwt.toColor());
        // Alpha 0 and alpha 255 are both expected to convert to an opaque AWT color, so zero alpha
        // does not mean fully transparent in this conversion.
        assertEquals(new Color(1, 2, 3), ChartColor.valueOf(1, 2, 3, 0).toColor());
        assertEquals(new Color(1, 2, 3), ChartColor.valueOf(1, 2, 3, 255).toColor());
    }

    @Test
    void copyIsEqualButSeparate() {
        ChartColor color = ChartColor.valueOf(1, 2, 3, 4);
        ChartColor copy = ChartColor.copyOf(color);
        assertEquals(color, copy);
        // copyOf must return a new instance even for a shared predefined color.
        assertNotSame(color, copy);
        assertEquals(4, copy.getAlpha());
        ChartColor foreground = ChartColor.valueOf(ColorType.FOREGROUND);
        ChartColor foregroundCopy = ChartColor.copyOf(foreground);
        assertEquals(ColorType.FOREGROUND, foregroundCopy.getColorType());
        assertNotSame(foreground, foregroundCopy);
    }

    @Test
    void choosesTheMostContrastingColor() {
        // A dark blue is expected to get white and a pale yellow to get black.
        assertSame(WHITE, ChartColor.chooseContrastColorTo(ChartColor.valueOf(20, 30, 90), BLACK, WHITE));
        assertSame(BLACK, ChartColor.chooseContrastColorTo(ChartColor.valueOf(250, 240, 200), BLACK, WHITE));
        ChartColor only = ChartColor.valueOf(ColorType.BACKGROUND);
        // With a single candidate, that candidate is returned whatever the reference color.
        assertSame(only, ChartColor.chooseContrastColorTo(WHITE, only));
        ChartColor otherBlack = ChartColor.valueOf(0, 0, 0);
        // BLACK and otherBlack tie on contrast, and the first-listed candidate is expected to win.
        assertSame(BLACK, ChartColor.chooseContrastColorTo(WHITE, BLACK, otherBlack));
    }

    @Test
    void transparencySetsAlphaOnly() {
        ChartColor color = ChartColor.valueOf(10, 20, 30);
        ChartColor transparent = color.createTransparentColor(40);
        // An argument of 40 yields alpha 102, which is 40 percent of 255, while the source keeps
        // 255, so a new instance is made.
        assertEquals(102, transparent.getAlpha());
        assertEquals(color, transparent);
        assertEquals(255, color.getAlpha());
        ChartColor foreground = ChartColor.valueOf(ColorType.FOREGROUND);
        ChartColor transparentForeground = foreground.createTransparentColor(40);
        assertEquals(foreground, transparentForeground);
        assertNotSame(foreground, transparentForeground);
        // Alpha is serialized under the JSON key a, even for a predefined color.
        assertTrue(new Gson().toJson(transparentForeground).contains("\"a\":102"));
        color.setA(7);
        assertEquals(7, color.getAlpha());
    }

    @Test
    void equalityIgnoresAlpha() {
        ChartColor opaque = ChartColor.valueOf(10, 20, 30);
        ChartColor clear = ChartColor.valueOf(10, 20, 30, 0);
        // Colors that differ only in alpha must also share a hash code, keeping equals and
        // hashCode consistent.
        assertEquals(opaque, clear);
        assertEquals(opaque.hashCode(), clear.hashCode());
        assertNotEquals(opaque, ChartColor.valueOf(10, 20, 31));
        // A predefined color is not equal to a custom one, even black.
        assertNotEquals(ChartColor.valueOf(ColorType.FOREGROUND), BLACK);
    }

    @Test
    void roundTripsThroughGson() {
        Gson gson = new Gson();
        ChartColor color = ChartColor.valueOf(10, 20, 30, 40);
        // The round trip checks that the alpha of 40 survives serialization, which equality alone
        // would not catch.
        ChartColor read = gson.fromJson(gson.toJson(color), ChartColor.class);
        assertEquals(color, read);
        assertEquals(40, read.getAlpha());
        ChartColor foreground = ChartColor.valueOf(ColorType.FOREGROUND);
        assertEquals(foreground, gson.fromJson(gson.toJson(foreground), ChartColor.class));
    }
}
