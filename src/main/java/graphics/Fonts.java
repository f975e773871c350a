/*
 * The three system fonts the game draws its texts with: plain style in small, medium and large size.
 */
package graphics;

import javax.microedition.lcdui.Font;

public class Fonts {
    public final static Font SmallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public final static Font MediumFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public final static Font BigFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
}
