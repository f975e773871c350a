/*
 * A colour of red, green and blue parts, 0 to 255 each. getRGB packs them as the 0xRRGGBB int that
 * Graphics.setColor takes; getLowColor and getHighColor give a darker and a lighter shade of the
 * same colour for the bevelled frame of a cell.
 */
package graphics;

public class Color {
    public final static Color Yellow = new Color(255, 255, 0);
    public final static Color Black = new Color(0, 0, 0);
    public final static Color Gray = new Color(128, 128, 128);
    public final static Color LightRed = new Color(255, 128, 128);
    public final static Color LightYellow = new Color(255, 255, 160);
    public final static Color LightGreen = new Color(144, 238, 144);
    public final static Color clDKTomato = new Color(220, 80, 60);
    public final static Color clDKBlue = new Color(40, 80, 200);
    public final static Color clDKGold = new Color(210, 170, 30);
    public final static Color clDKGreen = new Color(40, 160, 60);
    public final static Color clDKHay = new Color(190, 160, 90);
    public final static Color clDKSkyBlue = new Color(70, 160, 220);
    public final static Color clCream = new Color(255, 250, 210);
    public final static Color clNavy = new Color(0, 0, 128);
    public final static Color clDKBorder = new Color(200, 190, 160);
    public final static Color coridorColor = new Color(40, 40, 40);

    private final int r;
    private final int g;
    private final int b;

    public Color(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public int getRGB() {
        return (r << 16) | (g << 8) | b;
    }

    /** Each part at two thirds of its value. */
    public Color getLowColor() {
        return new Color(r * 2 / 3, g * 2 / 3, b * 2 / 3);
    }

    /** Each part half way to 255. */
    public Color getHighColor() {
        return new Color((r + 255) / 2, (g + 255) / 2, (b + 255) / 2);
    }
}
