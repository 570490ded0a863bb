/*
 * Represents a chart color in one of two forms: a predefined ColorType, or a CUSTOM RGB value with
 * alpha. Predefined colors are shared instances built once in the static block and carry no RGB of
 * their own, while CUSTOM colors are created by the valueOf overloads. The RGB getters assert
 * CUSTOM, so callers must check getColorType first. Equality and hashing compare the type and, for
 * CUSTOM only, the RGB channels. chooseContrastColorTo converts colors through rgb2xyz and then
 * xyz2lab into CIELAB, and picks the candidate farthest from the reference.
 */
package com.fenvetro.dxchartpro.theme.color;

import java.awt.Color;
import java.util.EnumMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("SuspiciousNameCombination")
public class ChartColor {

    /**
     * Holds one instance per ColorType except CUSTOM, so valueOf(ColorType) returns the same
     * object on every call for a given type.
     */
    private static final Map<ColorType, ChartColor> PREDEFINED_COLORS = new EnumMap<>(ColorType.class);

    static {
        for (ColorType ct : ColorType.values()) {
            if (ct != ColorType.CUSTOM) {
                PREDEFINED_COLORS.put(ct, new ChartColor(ct));
            }
        }
    }

    private final ColorType colorType;

    private final int r;
    private final int g;
    private final int b;
    /**
     * Alpha is the only non-final field; setA changes it, and equals, hashCode and toString all
     * ignore it.
     */
    private int a;


    private ChartColor() {
        this.colorType = ColorType.CUSTOM;
        this.r = 0;
        this.g = 0;
        this.b = 0;
        this.a = 255;
    }

    /**
     * r, g and b stay zero here, and the getters assert CUSTOM, so a predefined color has no
     * readable RGB value.
     */
    private ChartColor(ColorType colorType) {
        validateColorType(colorType);
        this.colorType = colorType;
        this.r = 0;
        this.g = 0;
        this.b = 0;
        this.a = 255;
    }

    private ChartColor(int r, int g, int b) {
        validateColorValueInRange(r, g, b);
        this.colorType = ColorType.CUSTOM;
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = 255;
    }

    private ChartColor(int r, int g, int b, int a) {
        validateColorValueInRange(r, g, b);
        this.colorType = ColorType.CUSTOM;
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public int getRed() {
        // The assertion only fires when assertions are enabled; otherwise a predefined color
        // returns 0 from each channel getter.
        assertColorTypeCustom();
        return r;
    }

    public int getGreen() {
        assertColorTypeCustom();
        return g;
    }

    public int getBlue() {
        assertColorTypeCustom();
        return b;
    }

    public int getAlpha() {
        assertColorTypeCustom();
        return a;
    }

    public ColorType getColorType() {
        return (colorType == null ? ColorType.CUSTOM : colorType);
    }

    public static ChartColor valueOf(ColorType colorType) {
        // CUSTOM is never put in the map, so this returns null for CUSTOM, and also for a null
        // argument.
        return PREDEFINED_COLORS.get(colorType);
    }

    public static ChartColor valueOf(int r, int g, int b) {
        return new ChartColor(r, g, b);
    }

    public static ChartColor valueOf(int r, int g, int b, int a) {
        return new ChartColor(r, g, b, a);
    }

    public static @NotNull ChartColor valueOf(@NotNull Color color) {
        // The AWT alpha is carried over, so an opaque Color becomes a ChartColor with alpha 255.
        return ChartColor.valueOf(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
    }

    public static ChartColor copyOf(@NotNull ChartColor chartColor) {
        // A predefined color is copied into a new instance of the same type with the source's
        // alpha, not returned as the shared map instance.
        if (chartColor.getColorType() != ColorType.CUSTOM) {
            ChartColor copy = new ChartColor(chartColor.getColorType());
            copy.setA(chartColor.a);
            return copy;
        }
        // Going through valueOf re-runs the channel range check on the copy.
        return ChartColor.valueOf(chartColor.getRed(), chartColor.getGreen(), chartColor.getBlue(), chartColor.getAlpha());
    }

    public Color toColor() {
        // Alpha 0 and alpha 255 both take the three-argument constructor, which gives a fully
        // opaque Color.
        if (getAlpha() == 0 || getAlpha() == 255) {
            return new Color(getRed(), getGreen(), getBlue());
        } else {
            return new Color(getRed(), getGreen(), getBlue(), getAlpha());
        }
    }

    /**
     * A single choice is returned without any computation. With no choices and assertions off, the
     * loop never runs and null is returned. Every color compared must be CUSTOM, because the
     * CIELAB conversion reads the asserting getters.
     */
    public static ChartColor chooseContrastColorTo(ChartColor color, ChartColor... choices) {
        assert choices.length > 0;
        if (choices.length == 1)
            return choices[0];
        // Starting at negative infinity guarantees the first candidate is taken, even at distance
        // 0. Because the comparison below is strict, the earliest candidate wins a tie.
        double smax = Double.NEGATIVE_INFINITY;
        ChartColor bcolor = null;
        // compare in CIELAB perceptual color space
        float[] lab1 = getCieLabComponents(color);
        for (ChartColor candidate : choices) {
            float[] lab2 = getCieLabComponents(candidate);
            double s = 0;
            // Sums the squared differences of L*, a* and b*; skipping the square root keeps the
            // same ordering. For example, black versus white differ only in L* (0 vs 100), giving
            // s = 10000.
            for (int i = 0; i < lab1.length; i++) {
                float d = lab1[i] - lab2[i];
                s += d * d;
            }
            if (s > smax) {
                smax = s;
                bcolor = candidate;
            }
        }
        return bcolor;
    }

    public ChartColor createTransparentColor(int transparentPercent) {
        // The percentage maps linearly onto alpha 0–255: 0 gives 0, 50 gives round(127.5) = 128,
        // and 100 gives 255.
        int alpha = (int)Math.round(2.55 * transparentPercent);
        if (getColorType() != ColorType.CUSTOM) {
            ChartColor copy = copyOf(this);
            copy.setA(alpha);
            return copy;
        }
        return valueOf(getRed(), getGreen(), getBlue(), alpha);
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ChartColor)) return false;
        final ChartColor other = (ChartColor) o;
        // canEqual lets a subclass that overrides it refuse equality with a plain ChartColor, so
        // equals stays symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$colorType = this.getColorType();
        final Object other$colorType = other.getColorType();
        if (this$colorType == null ? other$colorType != null : !this$colorType.equals(other$colorType)) return false;
        // RGB is compared only for CUSTOM colors, so two CUSTOM colors that differ only in alpha
        // are equal.
        if (this$colorType == ColorType.CUSTOM) {
            if (this.getRed() != other.getRed()) return false;
            if (this.getGreen() != other.getGreen()) return false;
            if (this.getBlue() != other.getBlue()) return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ChartColor;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $colorType = this.getColorType();
        // An enum's hashCode is identity-based, so hash values can differ between JVM runs.
        result = result * PRIME + ($colorType == null ? 0 : $colorType.hashCode());
        // Mixes in the same fields that equals compares, keeping hashCode consistent with equals.
        if ($colorType == ColorType.CUSTOM) {
            result = result * PRIME + this.getRed();
            result = result * PRIME + this.getGreen();
            result = result * PRIME + this.getBlue();
        }
        return result;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('(');
        // Reads the fields directly rather than through the asserting getters, and never prints
        // alpha.
        if (this.colorType == ColorType.CUSTOM) {
            sb.append(this.r).append(", ").append(this.g).append(", ").append(this.b);
        } else {
            sb.append(this.colorType);
        }
        sb.append(')');
        return sb.toString();
    }

    private void assertColorTypeCustom() {
        assert getColorType() == ColorType.CUSTOM;
    }

    /**
     * Rejects null and CUSTOM, so the ColorType constructor only ever builds preset entries.
     */
    private static void validateColorType(ColorType colorType) {
        if (colorType == null) {
            throw new IllegalArgumentException("colorType");
        }
        if (colorType == ColorType.CUSTOM) {
            throw new IllegalArgumentException("colorType = ColorType.CUSTOM");
        }
    }

    /**
     * Collects every out-of-range channel before throwing, so for example (300, 0, -1) reports
     * both red and blue in one message.
     */
    private static void validateColorValueInRange(int r, int g, int b) {
        boolean rangeError = false;
        StringBuilder stringBuilder = new StringBuilder();
        if (r < 0 || r > 255) {
            rangeError = true;
            stringBuilder.append(" red parameter = ").append(r);
        }
        if (g < 0 || g > 255) {
            rangeError = true;
            stringBuilder.append(" green parameter = ").append(g);
        }
        if (b < 0 || b > 255) {
            rangeError = true;
            stringBuilder.append(" blue parameter = ").append(b);
        }
        if (rangeError) {
            throw new IllegalArgumentException("Script color parameter(s) outside of expected range: " + stringBuilder);
        }
    }

    private static float[] getCieLabComponents(ChartColor color) {
        // The array is converted in place, first to XYZ and then to L*a*b*, so the returned values
        // are L*, a* and b* in that order.
        int[] s = new int[] {color.getRed(), color.getGreen(), color.getBlue()};
        float[] f = new float[s.length];
        for (int i = 0; i < s.length; i++) {
            f[i] = s[i];
        }
        rgb2xyz(f);
        xyz2lab(f);
        return f;
    }
    /**
     * sRGB (D65 whitepoint) to XYZ Conversion
     *
     * Formulae: <br> 1) If RsRGB, GsRGB, BsRGB are the sR, sG, sB, normalised
     * to lie between 0 and 1 <br> 2) rsRGB = sR / 255 <br> 3) gsRGB = sG / 255
     * <br> 4) bsRGB = sB / 255 <br> 5) Then, if rsRGB, gsRGB, or bsRGB are <
     * 0.04045, divide them by 12.92. Otherwise, add 0.055 to them, then divide
     * by 1.055, and take that result to the 2.4 power <br> 6) Finally,
     * multiply: <br> X = ( 0.4124 * rsRGB + 0.3576 * gsRGB + 0.1805 * bsRGB)
     * 100 <br> Y = (0.2126 * rsRGB + 0.7152 * gsRGB + 0.0722 * bsRGB) 100
     * <br> Z = (0.0193 * rsRGB + 0.1192 * gsRGB + 0.9505 * bsRGB) 100<br>
     */
    private static void rgb2xyz(float... rgb) {
        // Channels are normalised to 0–1, and expandGamma scales them to 0–100. White therefore
        // becomes XYZ of about (95.05, 100, 108.9), which matches the reference white used in
        // xyz2lab.
        float r = rgb[0] / 255;
        float g = rgb[1] / 255;
        float b = rgb[2] / 255;
        r = expandGamma(r);
        g = expandGamma(g);
        b = expandGamma(b);
        rgb[0] = .4124f * r + .3576f * g + .1805f * b;
        rgb[1] = .2126f * r + .7152f * g + .0722f * b;
        rgb[2] = .0193f * r + .1192f * g + .9505f * b;
    }

    private static float expandGamma(float channel) {
        // The threshold separates the linear segment near black from the power curve. For example,
        // 0.5 becomes ((0.555) / 1.055)^2.4 ≈ 0.214, which is returned as 21.4.
        if (channel > 0.04045) {
            channel = (float) Math.pow((channel + 0.055) / 1.055, 2.4); //Range 0 - 1
        } else {
            channel = channel / 12.92f; //Range 0 - 1
        }
        return 100 * channel;

    }

    /**
     * XYZ to L*ab Conversion
     */
    private static void xyz2lab(float... xyz) {
        // Dividing by the D65 reference white maps white to (1, 1, 1), which yields L* = 100 and
        // a* = b* = 0.
        float x = xyz[0] / 95.047F;
        float y = xyz[1] / 100.0F;
        float z = xyz[2] / 108.883F;
        x = labTransform(x);
        y = labTransform(y);
        z = labTransform(z);
        xyz[0] = (116 * y) - 16;
        xyz[1] = 500 * (x - y);
        xyz[2] = 200 * (y - z);
    }

    private static float labTransform(float t) {
        // Above 0.008856 the cube root is used; below it, a linear segment applies. At t = 0 that
        // segment gives 16/116, so black gets L* = 116 · 16/116 − 16 = 0.
        if (t > 0.008856) {
            t = (float) Math.pow(t, 1.0 / 3.0);
        } else {
            t = 7.787f * t + 16f / 116f;
        }
        return t;
    }

    /**
     * Changes this instance's alpha in place; copyOf and createTransparentColor call it on freshly
     * created copies.
     */
    public void setA(int a) {
        this.a = a;
    }

}
