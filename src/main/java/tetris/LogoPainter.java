/*
 * Draws a splash screen with three centred text lines in the lower half and a block-built logo in
 * the upper half, whose cells appear one by one in shuffled order. Each cell is a TetrisItem
 * placed by a DrawingItem. drawTetris resizes the shared static TetrisItem.SIZE to fit the canvas
 * width and restores it in a finally block. paint lays everything out from the stored width and
 * height, which sizeChanged updates.
 */
package tetris;

import game.TetrisItem;

import graphics.Color;
import graphics.Fonts;

import java.io.IOException;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LogoPainter {
    private final Font font;
    private int width;
    private int height;
    /**
     * Each row of the logo holds colour indices for getColor, with 0 leaving a spot empty. Every
     * row must match the length of row 0, which sets the cell size.
     */
    private int[][] tetris = {
        {1,1,1,0,2,2,2,0,3,3,3,0,4,4,0,0,5,0,0,6,6,6},
        {0,1,0,0,2,0,0,0,0,3,0,0,4,0,4,0,5,0,6,0,0,0},
        {0,1,0,0,2,2,2,0,0,3,0,0,4,4,0,0,5,0,0,6,6,0},
        {0,1,0,0,2,0,0,0,0,3,0,0,4,0,4,0,5,0,0,0,0,6},
        {0,1,0,0,2,2,2,0,0,3,0,0,4,0,4,0,5,0,6,6,6,0},
    };

    public LogoPainter(int width, int height) {
        this.width = width;
        this.height = height;
        font = Fonts.MediumFont;
    }

    public void sizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Values outside 0..6 fall back to cream.
     */
    private Color getColor(int color) {
        switch (color) {
            case 0: return Color.coridorColor;
            case 1: return Color.clDKBlue;
            case 2: return Color.clDKGold;
            case 3: return Color.clDKGreen;
            case 4: return Color.clDKTomato;
            case 5: return Color.clDKHay;
            case 6: return Color.clDKSkyBlue;
            default: return Color.clCream;
        }
    }

    /**
     * Example with width 240: SIZE = 240/22 - 1 = 9, so the logo spans 22*10 - 1 = 219 pixels
     * starting at x = (240 - 219)/2 = 10, and it is centred vertically within actHeight.
     */
    private void drawTetris(TetrisGameCanvas canvas, int actHeight) {
        Graphics g = canvas.getGraphics();
        int oldTetSize = TetrisItem.SIZE;
        try {
            TetrisItem.SIZE = width / tetris[0].length - 1;

            int actWidth = tetris[0].length * (TetrisItem.SIZE + 1) - 1;
            int logoHeight = tetris.length * (TetrisItem.SIZE + 1) - 1;
            int x = (width - actWidth) / 2;
            int y  = (actHeight - logoHeight) / 2;

            Vector tetrisLogo = new Vector();
            for (int cy = 0; cy < tetris.length; cy++) {
                for (int cx = 0; cx < tetris[cy].length; cx++) {
                    if (tetris[cy][cx] != 0) {
                        TetrisItem ti = new TetrisItem(getColor(tetris[cy][cx]));
                        // cy is the logo row and cx the column, so cx drives the x position.
                        DrawingItem di = new DrawingItem(x + (cx * (TetrisItem.SIZE + 1)), (y+cy * (TetrisItem.SIZE + 1)), ti);
                        tetrisLogo.addElement(di);
                    }
                }
            }
            shuffle(tetrisLogo);
            canvas.flushGraphics();
            for (int i = 0; i < tetrisLogo.size(); i++) {
                DrawingItem di = (DrawingItem)tetrisLogo.elementAt(i);
                di.draw(g);
                // Flushing only this cell's square and then waiting 10 ms makes the cells appear
                // one at a time.
                canvas.flushGraphics(di.x, di.y, TetrisItem.SIZE+1, TetrisItem.SIZE+1);
                delay(10L);
            }
        } finally {
            TetrisItem.SIZE = oldTetSize;
        }
    }

    /**
     * Busy-waits, keeping the calling thread occupied for the whole delay.
     */
    private void delay(long miliSeconds) {
        long now = System.currentTimeMillis();
        while ((System.currentTimeMillis() - now) < miliSeconds) {};
    }

    /**
     * Makes 1000 swaps of a random element with the last one, using a Random seeded from the
     * current time. The vector must not be empty, because the modulo by a zero size would throw
     * ArithmeticException.
     */
    private void shuffle(Vector vec) {
        long now = (new Date()).getTime();
        Random r = new Random(now);
        for (int i = 0; i < 1000; i++) {
            int randomIndex = Math.abs(r.nextInt()) % vec.size();
            if (randomIndex == (vec.size() - 1)) continue;
            Object valAtIndex = vec.elementAt(randomIndex);
            vec.setElementAt(vec.elementAt(vec.size() - 1), randomIndex);
            vec.setElementAt(valAtIndex,vec.size() - 1);
        }
    }

    private void cleanDesk(TetrisGameCanvas canvas) {
        Graphics g = canvas.getGraphics();
        g.setColor(Color.LightYellow.getRGB());
        g.fillRect(0, 0, width, height);
    }

    /**
     * Example with height 320 and a 16-pixel font: actHeight is 160 and the text starts at (160 -
     * 32)/3 + 160 = 202, in the lower half; the logo then animates in the upper half.
     */
    public void paint(TetrisGameCanvas canvas) {
        int actHeight = height / 2;

        cleanDesk(canvas);
        canvas.flushGraphics();

        Graphics g = canvas.getGraphics();

        String author = "John Sample \u00ae";
        String copyright = "Copyright 2007-2008";
        String version = "version 0.91 ";

        int charHeight = font.getHeight();
        int startHeight = (actHeight - (2 * charHeight)) / 3 + actHeight;

        g.setFont(font);
        g.setColor(Color.clDKBlue.getRGB());
        g.drawString(author, (width - font.stringWidth(author)) / 2, startHeight, Graphics.TOP | Graphics.LEFT);
        g.drawString(copyright, (width - font.stringWidth(copyright)) / 2, startHeight +charHeight, Graphics.TOP | Graphics.LEFT);
        g.drawString(version, (width - font.stringWidth(version)) / 2, startHeight +(2*charHeight), Graphics.TOP | Graphics.LEFT);

        drawTetris(canvas, actHeight);
    }

    /**
     * Returns null when the image resource cannot be loaded.
     */
    private Image getImage(String name) {
        Image result = null;
        try {
            result = Image.createImage(name);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    private class DrawingItem {
        public final int x;
        public final int y;
        public final TetrisItem tetrisItem;

        public DrawingItem(int x, int y, TetrisItem tetrisItem) {
            this.x = x;
            this.y = y;
            this.tetrisItem = tetrisItem;
        }

        public void draw(Graphics g) {
            tetrisItem.paint(x, y, g);
        }
    }
}
