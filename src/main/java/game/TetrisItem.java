/*
 * Draws one cell of the pool at a given pixel position, as a square SIZE pixels wide. paint fills
 * the square with the cell's colour and adds a bevelled frame. paintGray fills it with a grey
 * picked by step 0 to 4, from light 240 down to dark 50, and with white for any other step. SIZE
 * is static, so TetrisGame's size from the screen height applies to every cell.
 */
package game;

import graphics.Color;

import javax.microedition.lcdui.Graphics;

public class TetrisItem {
    public static int SIZE = 12;
    private final Color color;

    public TetrisItem(Color color) {
        this.color = color;
    }

    public void paint(int x, int y, Graphics g) {
        g.setColor(color.getRGB());
        g.fillRect(x, y, SIZE, SIZE);
        DrawFrame(x, y, g, color);
    }

    public void paintGray(int x, int y, Graphics g, int clean_step) {
        Color col;
        switch (clean_step) {
        case 0:
            col = new Color(240, 240, 240);
            break;
        case 1:
            col = new Color(200, 200, 200);
            break;
        case 2:
            col = new Color(150, 150, 150);
            break;
        case 3:
            col = new Color(100, 100, 100);
            break;
        case 4:
            col = new Color(50, 50, 50);
            break;
        default:
            col = new Color(255, 255, 255);
        }
        g.setColor(col.getRGB());
        g.fillRect(x, y, SIZE, SIZE);
    }

    /**
     * Draws a bevel: the low colour on the bottom and right edges and the high colour on the top
     * and left. The lines stop at SIZE - 1 so they stay inside the filled square.
     */
    public static void DrawFrame(int x, int y, Graphics g, Color c) {
        g.setColor(c.getLowColor().getRGB());
        g.drawLine(x + SIZE - 1, y + SIZE - 1, x, y + SIZE - 1);
        g.drawLine(x + SIZE - 1, y + SIZE - 1, x + SIZE - 1, y);
        g.setColor(c.getHighColor().getRGB());
        g.drawLine(x, y, x, y + SIZE - 1);
        g.drawLine(x, y, x + SIZE - 1, y);
    }
}
