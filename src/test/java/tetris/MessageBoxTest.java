/*
 * The message box the game shows its dialogs in.
 */
package tetris;

import graphics.Rectangle;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class MessageBoxTest {
    /** Fonts come from the emulated device. */
    private Phone phone;

    @Before
    public void start() {
        phone = Phone.start();
    }

    @After
    public void stop() {
        phone.stop();
    }

    @Test
    public void leftImageStopsWhereTheTextBegins() {
        // A solid blue 10 by 10 image makes its pixels easy to tell from the box's own colours.
        Image image = Image.createImage(10, 10);
        Graphics ig = image.getGraphics();
        ig.setColor(0x0000FF);
        ig.fillRect(0, 0, 10, 10);
        Image screen = Image.createImage(240, 320);
        // showInfo draws on a 240 by 320 screen and returns the rectangle the box covers, which
        // fixes where its left edge is.
        Rectangle box = new MessageBox(240, 320, "Hi", image).showInfo(screen.getGraphics());
        // The check is made on the screen's middle row, half of 320.
        int y = 320 / 2;
        int[] pixel = new int[1];
        // Five pixels in from the box edge should be blue image, but ten pixels further on, past
        // the image's width, it must not be.
        screen.getRGB(pixel, 0, 1, box.x + 5, y, 1, 1);
        assertEquals(0x0000FF, pixel[0] & 0xFFFFFF);
        screen.getRGB(pixel, 0, 1, box.x + 5 + 10, y, 1, 1);
        assertNotEquals(0x0000FF, pixel[0] & 0xFFFFFF);
    }
}
