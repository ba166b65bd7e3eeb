package de.talrolix.seife.bfw.util;

/**
 * A colour of red, green, blue and alpha channels, each 0..255.
 */
public final class WColor {
    private final int red, green, blue, alpha;

    /**
     * An opaque colour; alpha is 255.
     */
    public WColor(int red, int green, int blue) {
        // Alpha 255 is fully opaque.
        this(red, green, blue, 255);
    }

    /**
     * Channels are stored as given, without clamping to 0..255.
     */
    public WColor(int red, int green, int blue, int alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public final int getRed() {
        return red;
    }

    public final int getGreen() {
        return green;
    }

    public final int getBlue() {
        return blue;
    }

    public final int getAlpha() {
        return alpha;
    }
}
