/*
 * The string helpers the message box wraps its text with.
 */
package tetris;

import graphics.Fonts;

import javax.microedition.lcdui.Font;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TextTest {
    /** Fonts come from the emulated device. */
    private static Phone phone;

    @BeforeClass
    public static void start() {
        // One emulated device serves the whole class, because the fonts the tests measure come
        // from it.
        phone = Phone.start();
    }

    @AfterClass
    public static void stop() {
        phone.stop();
    }

    @Test
    public void replaceChangesTheFirstMatchOnly() {
        // Only the first "-" is replaced, and a string with no match comes back unchanged.
        assertEquals("a+b-c", Text.replace("a-b-c", "-", "+"));
        assertEquals("abc", Text.replace("abc", "-", "+"));
    }

    @Test
    public void splitSkipsEmptyPieces() {
        // Leading, trailing and doubled spaces give no empty pieces.
        assertArrayEquals(new String[] {"a", "b", "c"}, Text.split(" a  b c ", " "));
    }

    @Test
    public void transformMessageToArrayWrapsWordsToTheWidth() {
        Font font = Fonts.MediumFont;
        // A short word fits in 100 pixels and stays on one line.
        assertArrayEquals(new String[] {Text.Yes}, Text.transformMessageToArray(Text.Yes, font, 100));
        // The width is one pixel more than "Do you", so that pair fits on one line but nothing
        // longer does, and every line must come out narrower than the width.
        int width = font.stringWidth("Do you") + 1;
        String[] lines = Text.transformMessageToArray(Text.ExitMessage, font, width);
        assertArrayEquals(new String[] {"Do you", "want", "exit", "Tetris", "?"}, lines);
        for (String line : lines) {
            assertTrue(font.stringWidth(line) < width);
        }
        // A word wider than 5 pixels comes back whole on its own line rather than being broken.
        assertArrayEquals(new String[] {"Tetris"}, Text.transformMessageToArray("Tetris", font, 5));
    }
}
