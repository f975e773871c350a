/*
 * Models one falling block as a 4x4 cell mask per rotation, a grid position, a pixel offset and a
 * colour, all set up from a type when the figure is built. initScheme fills the masks and colour
 * for that type, and the State index picks which of the four masks draw, undraw and drawP read.
 * draw and undraw turn grid cells into pixels through TetrisPool.getX and getY, add Phase to y,
 * and record the bounding box of what they painted. undraw recomputes the cells from the current
 * State, Col, Row and Phase, so it must run before any of them change if it is to erase exactly
 * what draw painted.
 */
package game;

import graphics.Color;
import graphics.Rectangle;

import java.util.Date;
import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class TetrisFigure {
	private TetrisItemType type;
	private Color color;
	/**
	 * Grid row and column of the mask's top-left corner; mask cell (i, j) lands on column Col + i
	 * and row Row + j.
	 */
	public int Row;
	public int Col;
	/**
	 * Rotation index into the third dimension of scheme, kept in 0..3 by the constructor's modulo
	 * and the wrap-around in rotateLeft and rotateRight.
	 */
	private int State;
	/**
	 * Pixel offset added to each cell's y after the grid-to-pixel conversion; incPhase raises it
	 * by one and nullPhase sets it back to zero.
	 */
	private int Phase;
	/**
	 * Indexed [column offset][row offset][rotation]; a value of 1 marks a filled cell, any other
	 * value an empty one.
	 */
	public byte[][][] scheme;

	/**
	 * Bounding boxes of the cells covered by the latest undraw and draw calls, rebuilt on each
	 * call and left null when that call found no filled cell.
	 */
	public Rectangle lastUndrawRect;
	public Rectangle lastDrawRect;

	/**
	 * Picks the type index from Math.abs of an unseeded random int, modulo 7.
	 */
	public TetrisFigure() {
		this(new TetrisItemType(Math.abs(new Random().nextInt()) % 7));
	}

	public TetrisFigure(int id) {
		// Seeds the generator with the current time in milliseconds plus id, so figures built in
		// the same millisecond with ids 0 and 1 get seeds t and t + 1 rather than the same seed.
		this(new TetrisItemType(Math.abs(new Random(new Date().getTime()+id).nextInt())%7));
	}
	public TetrisFigure(TetrisItemType type) {
		
		// Allocated before initScheme writes into it; new byte arrays start at zero, so a type
		// that matches no branch leaves every cell empty and keeps the yellow default colour.
		scheme = new byte[4][4][4];
		color = Color.Yellow;
		initScheme(type);
		// Starting rotation is random; Math.abs of any int modulo 4 falls in 0..3, even for
		// Integer.MIN_VALUE, whose absolute value stays negative but is divisible by 4.
		State = Math.abs(new Random().nextInt()) % 4;
		Phase = 0;
		Row = 0;
		// A new figure starts on the top row with its mask's left edge on column 3.
		Col = 3;
	}

	public Color getColor() {
		return color;
	}

	public void draw(Graphics g) {
		draw(Col, Row, g);
	}

    public void setCol(int col) {
        Col = col;
    }

	/**
	 * Paints each filled cell of the current rotation as a SIZE square with a frame, at
	 * TetrisPool.getX(x1 + i) and TetrisPool.getY(y1 + j) + Phase; with x1 = 3, y1 = 0 and Phase =
	 * 5, cell (1, 2) goes to getX(4), getY(2) + 5.
	 */
	private void draw(int x1, int y1, Graphics g) {
		// Reset so the box covers only this call's cells and stays null for an empty mask.
		lastDrawRect = null;
		for (int i = 0; i < scheme.length; i++)
			for (int j = 0; j < scheme[i].length; j++) {
				if (scheme[i][j][State] == 1) {
					g.setColor(color.getRGB());
					int x = TetrisPool.getX(x1 + i);
					int y = TetrisPool.getY(y1 + j) + Phase;
					Rectangle rect0 = new Rectangle(x, y, TetrisItem.SIZE, TetrisItem.SIZE);
					// The first filled cell starts the box, and later cells are merged into it
					// with Rectangle.UnionRect.
					if (lastDrawRect == null)
						lastDrawRect = rect0; 
					else
						Rectangle.UnionRect(lastDrawRect, lastDrawRect, rect0);
					g.fillRect(rect0.x, rect0.y, rect0.width, rect0.height);

					// The frame is drawn after the fill so it sits on top of the square.
					TetrisItem.DrawFrame(x, y, g, color);
				}
			}
	}

	/**
	 * Draws the current rotation with the mask origin at pixel (x, y), using getX(i) and getY(j)
	 * as offsets from that point; Col, Row and Phase are ignored and neither bounding box is
	 * updated.
	 */
	public void drawP(int x, int y, Graphics g) {
		for (int i = 0; i < scheme.length; i++)
			for (int j = 0; j < scheme[i].length; j++) {
				if (scheme[i][j][State] == 1) {
					g.setColor(color.getRGB());
					int x0 = x + TetrisPool.getX(i);
					int y0 = y + TetrisPool.getY(j);
					g.fillRect(x0, y0, TetrisItem.SIZE,
							TetrisItem.SIZE);
					TetrisItem.DrawFrame(x0, y0, g, color);
				}
			}
	}

	public int getState() {
		return State;
	}

	public void undraw(Graphics graphics, boolean drawCoridor) {
		undraw(Col, Row, graphics, drawCoridor);
	}

	/**
	 * Repaints every cell of the current rotation at the same place draw would use, Phase
	 * included, so it covers what draw painted only while State, Phase and position are unchanged
	 * since then; lastUndrawRect collects the erased area the way draw collects lastDrawRect.
	 */
	public void undraw(int x1, int y1, Graphics graphics, boolean drawCoridor) {
		lastUndrawRect = null;
		for (int i = 0; i < scheme.length; i++)
			for (int j = 0; j < scheme[i].length; j++) {
				if (scheme[i][j][State] == 1) {
					int x = TetrisPool.getX(x1 + i);
					int y = TetrisPool.getY(y1 + j) + Phase;
					Rectangle rect0 = new Rectangle(x, y, TetrisItem.SIZE, TetrisItem.SIZE);
					if (lastUndrawRect == null)
						lastUndrawRect = rect0; 
					else
						Rectangle.UnionRect(lastUndrawRect, lastUndrawRect, rect0);
					
					// With drawCoridor set, cells on even absolute columns get the corridor colour
					// and odd ones black; with Col = 3, offset i = 1 lands on column 4 and gets
					// the corridor colour, while i = 0 lands on column 3 and gets black.
					if (drawCoridor && ((x1 + i) % 2) == 0) {
						graphics.setColor(Color.coridorColor.getRGB());
						graphics.fillRect(
								rect0.x,
								rect0.y,
								rect0.width,
								rect0.height);					
					}
					else {
						graphics.setColor(Color.Black.getRGB());
						graphics.fillRect(rect0.x, rect0.y, rect0.width, rect0.height);
					}
				}
			}
	}

	/**
	 * Steps State down and wraps 0 to 3; it only changes which stored mask is used and checks
	 * nothing against the board.
	 */
	public void rotateLeft() {
		if (State == 0) {
			State = 3;
		} else {
			State--;
		}
	}

	/**
	 * Steps State up and wraps 3 to 0, the inverse of rotateLeft, so one call of each restores the
	 * original rotation.
	 */
	public void rotateRight() {
		if (State == 3) {
			State = 0;
		} else {
			State++;
		}
	}

	public int getPhase() {
		return Phase;
	}
	
	/**
	 * No upper bound is applied here; nullPhase is the only reset.
	 */
	public void incPhase() {
		Phase++;
	}

	public void nullPhase() {
		Phase = 0;
	}

	/**
	 * Sets color and fills scheme for the given type, testing each type in its own if; most
	 * branches write all four rotations cell by cell, while the TypeO and TypePlus branches write
	 * rotation 0 and then copy it.
	 */
	private void initScheme(TetrisItemType t) {
		if (t.equals(TetrisItemType.TypeI)) {
			color = Color.clDKTomato;
			scheme[0][0][0] = 0;
			scheme[0][1][0] = 0;
			scheme[0][2][0] = 0;
			scheme[0][3][0] = 0;
			scheme[1][0][0] = 1;
			scheme[1][1][0] = 1;
			scheme[1][2][0] = 1;
			scheme[1][3][0] = 1;
			scheme[2][0][0] = 0;
			scheme[2][1][0] = 0;
			scheme[2][2][0] = 0;
			scheme[2][3][0] = 0;
			scheme[3][0][0] = 0;
			scheme[3][1][0] = 0;
			scheme[3][2][0] = 0;
			scheme[3][3][0] = 0;
			scheme[0][0][1] = 0;
			scheme[0][1][1] = 1;
			scheme[0][2][1] = 0;
			scheme[0][3][1] = 0;
			scheme[1][0][1] = 0;
			scheme[1][1][1] = 1;
			scheme[1][2][1] = 0;
			scheme[1][3][1] = 0;
			scheme[2][0][1] = 0;
			scheme[2][1][1] = 1;
			scheme[2][2][1] = 0;
			scheme[2][3][1] = 0;
			scheme[3][0][1] = 0;
			scheme[3][1][1] = 1;
			scheme[3][2][1] = 0;
			scheme[3][3][1] = 0;
			scheme[0][0][2] = 0;
			scheme[0][1][2] = 0;
			scheme[0][2][2] = 0;
			scheme[0][3][2] = 0;
			scheme[1][0][2] = 1;
			scheme[1][1][2] = 1;
			scheme[1][2][2] = 1;
			scheme[1][3][2] = 1;
			scheme[2][0][2] = 0;
			scheme[2][1][2] = 0;
			scheme[2][2][2] = 0;
			scheme[2][3][2] = 0;
			scheme[3][0][2] = 0;
			scheme[3][1][2] = 0;
			scheme[3][2][2] = 0;
			scheme[3][3][2] = 0;
			scheme[0][0][3] = 0;
			scheme[0][1][3] = 1;
			scheme[0][2][3] = 0;
			scheme[0][3][3] = 0;
			scheme[1][0][3] = 0;
			scheme[1][1][3] = 1;
			scheme[1][2][3] = 0;
			scheme[1][3][3] = 0;
			scheme[2][0][3] = 0;
			scheme[2][1][3] = 1;
			scheme[2][2][3] = 0;
			scheme[2][3][3] = 0;
			scheme[3][0][3] = 0;
			scheme[3][1][3] = 1;
			scheme[3][2][3] = 0;
			scheme[3][3][3] = 0;
		}
		if (t.equals(TetrisItemType.TypeO)) {
			color = Color.clDKBlue;
			scheme[0][0][0] = 0;
			scheme[0][1][0] = 0;
			scheme[0][2][0] = 0;
			scheme[0][3][0] = 0;
			scheme[1][0][0] = 1;
			scheme[1][1][0] = 1;
			scheme[1][2][0] = 0;
			scheme[1][3][0] = 0;
			scheme[2][0][0] = 1;
			scheme[2][1][0] = 1;
			scheme[2][2][0] = 0;
			scheme[2][3][0] = 0;
			scheme[3][0][0] = 0;
			scheme[3][1][0] = 0;
			scheme[3][2][0] = 0;
			scheme[3][3][0] = 0;

			// Copies rotation 0 into rotations 1 to 3, so rotating changes State but not the cells
			// drawn.
			for (int i = 0; i < 4; i++)
				for (int j = 0; j < 4; j++)
					for (int k = 1; k < 4; k++) {
						scheme[i][j][k] = scheme[i][j][0];
					}
		}

		if (t.equals(TetrisItemType.TypeRightS)) {
			color = Color.clDKGold;
			scheme[0][0][0] = 0;
			scheme[0][1][0] = 0;
			scheme[0][2][0] = 0;
			scheme[0][3][0] = 0;
			scheme[1][0][0] = 0;
			scheme[1][1][0] = 1;
			scheme[1][2][0] = 1;
			scheme[1][3][0] = 0;
			scheme[2][0][0] = 1;
			scheme[2][1][0] = 1;
			scheme[2][2][0] = 0;
			scheme[2][3][0] = 0;
			scheme[3][0][0] = 0;
			scheme[3][1][0] = 0;
			scheme[3][2][0] = 0;
			scheme[3][3][0] = 0;
			scheme[0][0][1] = 0;
			scheme[0][1][1] = 0;
			scheme[0][2][1] = 0;
			scheme[0][3][1] = 0;
			scheme[1][0][1] = 1;
			scheme[1][1][1] = 0;
			scheme[1][2][1] = 0;
			scheme[1][3][1] = 0;
			scheme[2][0][1] = 1;
			scheme[2][1][1] = 1;
			scheme[2][2][1] = 0;
			scheme[2][3][1] = 0;
			scheme[3][0][1] = 0;
			scheme[3][1][1] = 1;
			scheme[3][2][1] = 0;
			scheme[3][3][1] = 0;
			scheme[0][0][2] = 0;
			scheme[0][1][2] = 0;
			scheme[0][2][2] = 0;
			scheme[0][3][2] = 0;
			scheme[1][0][2] = 0;
			scheme[1][1][2] = 1;
			scheme[1][2][2] = 1;
			scheme[1][3][2] = 0;
			scheme[2][0][2] = 1;
			scheme[2][1][2] = 1;
			scheme[2][2][2] = 0;
			scheme[2][3][2] = 0;
			scheme[3][0][2] = 0;
			scheme[3][1][2] = 0;
			scheme[3][2][2] = 0;
			scheme[3][3][2] = 0;
			scheme[0][0][3] = 0;
			scheme[0][1][3] = 0;
			scheme[0][2][3] = 0;
			scheme[0][3][3] = 0;
			scheme[1][0][3] = 1;
			scheme[1][1][3] = 0;
			scheme[1][2][3] = 0;
			scheme[1][3][3] = 0;
			scheme[2][0][3] = 1;
			scheme[2][1][3] = 1;
			scheme[2][2][3] = 0;
			scheme[2][3][3] = 0;
			scheme[3][0][3] = 0;
			scheme[3][1][3] = 1;
			scheme[3][2][3] = 0;
			scheme[3][3][3] = 0;
		}

		if (t.equals(TetrisItemType.TypeLeftS)) {
			color = Color.clDKHay;
			scheme[0][0][0] = 0;
			scheme[0][1][0] = 0;
			scheme[0][2][0] = 0;
			scheme[0][3][0] = 0;
			scheme[1][0][0] = 1;
			scheme[1][1][0] = 1;
			scheme[1][2][0] = 0;
			scheme[1][3][0] = 0;
			scheme[2][0][0] = 0;
			scheme[2][1][0] = 1;
			scheme[2][2][0] = 1;
			scheme[2][3][0] = 0;
			scheme[3][0][0] = 0;
			scheme[3][1][0] = 0;
			scheme[3][2][0] = 0;
			scheme[3][3][0] = 0;
			scheme[0][0][1] = 0;
			scheme[0][1][1] = 1;
			scheme[0][2][1] = 0;
			scheme[0][3][1] = 0;
			scheme[1][0][1] = 1;
			scheme[1][1][1] = 1;
			scheme[1][2][1] = 0;
			scheme[1][3][1] = 0;
			scheme[2][0][1] = 1;
			scheme[2][1][1] = 0;
			scheme[2][2][1] = 0;
			scheme[2][3][1] = 0;
			scheme[3][0][1] = 0;
			scheme[3][1][1] = 0;
			scheme[3][2][1] = 0;
			scheme[3][3][1] = 0;
			scheme[0][0][2] = 0;
			scheme[0][1][2] = 0;
			scheme[0][2][2] = 0;
			scheme[0][3][2] = 0;
			scheme[1][0][2] = 1;
			scheme[1][1][2] = 1;
			scheme[1][2][2] = 0;
			scheme[1][3][2] = 0;
			scheme[2][0][2] = 0;
			scheme[2][1][2] = 1;
			scheme[2][2][2] = 1;
			scheme[2][3][2] = 0;
			scheme[3][0][2] = 0;
			scheme[3][1][2] = 0;
			scheme[3][2][2] = 0;
			scheme[3][3][2] = 0;
			scheme[0][0][3] = 0;
			scheme[0][1][3] = 1;
			scheme[0][2][3] = 0;
			scheme[0][3][3] = 0;
			scheme[1][0][3] = 1;
			scheme[1][1][3] = 1;
			scheme[1][2][3] = 0;
			scheme[1][3][3] = 0;
			scheme[2][0][3] = 1;
			scheme[2][1][3] = 0;
			scheme[2][2][3] = 0;
			scheme[2][3][3] = 0;
			scheme[3][0][3] = 0;
			scheme[3][1][3] = 0;
			scheme[3][2][3] = 0;
			scheme[3][3][3] = 0;
		}

		if (t.equals(TetrisItemType.TypeRightL)) {
			color = Color.clDKSkyBlue;
			scheme[0][0][0] = 0;
			scheme[0][1][0] = 0;
			scheme[0][2][0] = 0;
			scheme[0][3][0] = 0;
			scheme[1][0][0] = 1;
			scheme[1][1][0] = 1;
			scheme[1][2][0] = 1;
			scheme[1][3][0] = 0;
			scheme[2][0][0] = 0;
			scheme[2][1][0] = 0;
			scheme[2][2][0] = 1;
			scheme[2][3][0] = 0;
			scheme[3][0][0] = 0;
			scheme[3][1][0] = 0;
			scheme[3][2][0] = 0;
			scheme[3][3][0] = 0;
			scheme[0][0][1] = 0;
			scheme[0][1][1] = 1;
			scheme[0][2][1] = 1;
			scheme[0][3][1] = 0;
			scheme[1][0][1] = 0;
			scheme[1][1][1] = 1;
			scheme[1][2][1] = 0;
			scheme[1][3][1] = 0;
			scheme[2][0][1] = 0;
			scheme[2][1][1] = 1;
			scheme[2][2][1] = 0;
			scheme[2][3][1] = 0;
			scheme[3][0][1] = 0;
			scheme[3][1][1] = 0;
			scheme[3][2][1] = 0;
			scheme[3][3][1] = 0;
			scheme[0][0][2] = 1;
			scheme[0][1][2] = 0;
			scheme[0][2][2] = 0;
			scheme[0][3][2] = 0;
			scheme[1][0][2] = 1;
			scheme[1][1][2] = 1;
			scheme[1][2][2] = 1;
			scheme[1][3][2] = 0;
			scheme[2][0][2] = 0;
			scheme[2][1][2] = 0;
			scheme[2][2][2] = 0;
			scheme[2][3][2] = 0;
			scheme[3][0][2] = 0;
			scheme[3][1][2] = 0;
			scheme[3][2][2] = 0;
			scheme[3][3][2] = 0;
			scheme[0][0][3] = 0;
			scheme[0][1][3] = 1;
			scheme[0][2][3] = 0;
			scheme[0][3][3] = 0;
			scheme[1][0][3] = 0;
			scheme[1][1][3] = 1;
			scheme[1][2][3] = 0;
			scheme[1][3][3] = 0;
			scheme[2][0][3] = 1;
			scheme[2][1][3] = 1;
			scheme[2][2][3] = 0;
			scheme[2][3][3] = 0;
			scheme[3][0][3] = 0;
			scheme[3][1][3] = 0;
			scheme[3][2][3] = 0;
			scheme[3][3][3] = 0;
		}

		if (t.equals(TetrisItemType.TypeLeftL)) {
			color = Color.clDKGreen;
			scheme[0][0][0] = 0;
			scheme[0][1][0] = 0;
			scheme[0][2][0] = 0;
			scheme[0][3][0] = 0;
			scheme[1][0][0] = 0;
			scheme[1][1][0] = 0;
			scheme[1][2][0] = 1;
			scheme[1][3][0] = 0;
			scheme[2][0][0] = 1;
			scheme[2][1][0] = 1;
			scheme[2][2][0] = 1;
			scheme[2][3][0] = 0;
			scheme[3][0][0] = 0;
			scheme[3][1][0] = 0;
			scheme[3][2][0] = 0;
			scheme[3][3][0] = 0;
			scheme[0][0][1] = 0;
			scheme[0][1][1] = 0;
			scheme[0][2][1] = 0;
			scheme[0][3][1] = 0;
			scheme[1][0][1] = 1;
			scheme[1][1][1] = 1;
			scheme[1][2][1] = 0;
			scheme[1][3][1] = 0;
			scheme[2][0][1] = 0;
			scheme[2][1][1] = 1;
			scheme[2][2][1] = 0;
			scheme[2][3][1] = 0;
			scheme[3][0][1] = 0;
			scheme[3][1][1] = 1;
			scheme[3][2][1] = 0;
			scheme[3][3][1] = 0;
			scheme[0][0][2] = 0;
			scheme[0][1][2] = 0;
			scheme[0][2][2] = 0;
			scheme[0][3][2] = 0;
			scheme[1][0][2] = 0;
			scheme[1][1][2] = 0;
			scheme[1][2][2] = 0;
			scheme[1][3][2] = 0;
			scheme[2][0][2] = 1;
			scheme[2][1][2] = 1;
			scheme[2][2][2] = 1;
			scheme[2][3][2] = 0;
			scheme[3][0][2] = 1;
			scheme[3][1][2] = 0;
			scheme[3][2][2] = 0;
			scheme[3][3][2] = 0;
			scheme[0][0][3] = 0;
			scheme[0][1][3] = 0;
			scheme[0][2][3] = 0;
			scheme[0][3][3] = 0;
			scheme[1][0][3] = 0;
			scheme[1][1][3] = 1;
			scheme[1][2][3] = 0;
			scheme[1][3][3] = 0;
			scheme[2][0][3] = 0;
			scheme[2][1][3] = 1;
			scheme[2][2][3] = 0;
			scheme[2][3][3] = 0;
			scheme[3][0][3] = 0;
			scheme[3][1][3] = 1;
			scheme[3][2][3] = 1;
			scheme[3][3][3] = 0;

		}

		if (t.equals(TetrisItemType.TypeT)) {
			color = Color.clCream;
			scheme[0][0][0] = 0;
			scheme[0][1][0] = 1;
			scheme[0][2][0] = 0;
			scheme[0][3][0] = 0;
			scheme[1][0][0] = 1;
			scheme[1][1][0] = 1;
			scheme[1][2][0] = 0;
			scheme[1][3][0] = 0;
			scheme[2][0][0] = 0;
			scheme[2][1][0] = 1;
			scheme[2][2][0] = 0;
			scheme[2][3][0] = 0;
			scheme[3][0][0] = 0;
			scheme[3][1][0] = 0;
			scheme[3][2][0] = 0;
			scheme[3][3][0] = 0;
			scheme[0][0][1] = 0;
			scheme[0][1][1] = 0;
			scheme[0][2][1] = 0;
			scheme[0][3][1] = 0;
			scheme[1][0][1] = 1;
			scheme[1][1][1] = 1;
			scheme[1][2][1] = 1;
			scheme[1][3][1] = 0;
			scheme[2][0][1] = 0;
			scheme[2][1][1] = 1;
			scheme[2][2][1] = 0;
			scheme[2][3][1] = 0;
			scheme[3][0][1] = 0;
			scheme[3][1][1] = 0;
			scheme[3][2][1] = 0;
			scheme[3][3][1] = 0;
			scheme[0][0][2] = 0;
			scheme[0][1][2] = 1;
			scheme[0][2][2] = 0;
			scheme[0][3][2] = 0;
			scheme[1][0][2] = 0;
			scheme[1][1][2] = 1;
			scheme[1][2][2] = 1;
			scheme[1][3][2] = 0;
			scheme[2][0][2] = 0;
			scheme[2][1][2] = 1;
			scheme[2][2][2] = 0;
			scheme[2][3][2] = 0;
			scheme[3][0][2] = 0;
			scheme[3][1][2] = 0;
			scheme[3][2][2] = 0;
			scheme[3][3][2] = 0;
			scheme[0][0][3] = 0;
			scheme[0][1][3] = 1;
			scheme[0][2][3] = 0;
			scheme[0][3][3] = 0;
			scheme[1][0][3] = 1;
			scheme[1][1][3] = 1;
			scheme[1][2][3] = 1;
			scheme[1][3][3] = 0;
			scheme[2][0][3] = 0;
			scheme[2][1][3] = 0;
			scheme[2][2][3] = 0;
			scheme[2][3][3] = 0;
			scheme[3][0][3] = 0;
			scheme[3][1][3] = 0;
			scheme[3][2][3] = 0;
			scheme[3][3][3] = 0;
		}

		if (t.equals(TetrisItemType.TypePlus)) {
			color = Color.clNavy;
			
			scheme[0][0][0] = 0;
			scheme[0][1][0] = 1;
			scheme[0][2][0] = 0;
			scheme[0][3][0] = 0;
			
			scheme[1][0][0] = 1;
			scheme[1][1][0] = 0;
			scheme[1][2][0] = 1;
			scheme[1][3][0] = 0;

			scheme[2][0][0] = 0;
			scheme[2][1][0] = 1;
			scheme[2][2][0] = 0;
			scheme[2][3][0] = 0;

			scheme[3][0][0] = 0;
			scheme[3][1][0] = 0;
			scheme[3][2][0] = 0;
			scheme[3][3][0] = 0;

			// Same copy as in the TypeO branch, bounded by the array lengths instead of the
			// literal 4; both are 4 here.
			for(int i=0; i < scheme.length; i++)
				for(int j=0; j < scheme[i].length; j++)
					for(int k=1; k < scheme[i][j].length; k++)
						scheme[i][j][k] = scheme[i][j][0];
		}
	}

}
