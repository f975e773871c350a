/*
 * Stores the playing field as Lines[column][row], where null marks an empty cell, and draws it. A
 * falling figure's 4x4 scheme is tested with placeOnPos, then stamped in with addFigure once it
 * lands. checkForLines then drops full rows, and animateLine can gray a full row before that
 * happens. getX, getY and getPoolRectangle all space cells TetrisItem.SIZE + 1 pixels apart after
 * a 2-pixel margin, so a change to SIZE moves every drawing together.
 */
package game;

import graphics.Color;
import graphics.Fonts;
import graphics.Rectangle;

import javax.microedition.lcdui.Graphics;

public class TetrisPool {
  private final int Width;
  private final int Height;
  private TetrisItem[][] Lines;
  public TetrisPoolBkg background;

  public TetrisPool(int width, int height) {
    this.Width = width;
    this.Height = height;
    background = TetrisPoolBkg.CLEANBKG;

    this.Lines = new TetrisItem[width][height];
    for (int ix = 0; ix < Lines.length; ix++) {
      for (int iy = 0; iy < Lines[ix].length; iy++)
        Lines[ix][iy] = null;
    }
  }

  /**
   * Blocks are drawn over the black fill and gray frame, and the chosen background overlay comes
   * last; ix walks columns and iy walks rows.
   */
  public void paint(Graphics g) {
    g.setColor(Color.Black.getRGB());

    Rectangle r = this.getPoolRectangle();
    g.fillRect(r.x, r.y, r.width, r.height);

    g.setColor(Color.Gray.getRGB());
    g.drawRect(0, 0, getPoolRectangle().width, getPoolRectangle().height);

    for (int ix = 0; ix < this.Width; ix++) {
      for (int iy = 0; iy < this.Height; iy++) {
        if (this.Lines[ix][iy] != null)
          this.Lines[ix][iy].paint(this.getX(ix), this.getY(iy), g);
      }
    }

    if (background.equals(TetrisPoolBkg.CORRIDORBKG))
      this.drawCoridors(g, true);

    if (background.equals(TetrisPoolBkg.GRIDBKG))
      this.drawGrid(g, true);
  }

  /**
   * With SIZE 10, column 3 starts at 3*11 + 2 = 35, so each column takes SIZE + 1 pixels.
   */
  public static int getX(int ix) {
    return (ix * (TetrisItem.SIZE + 1)) + 2;
  }

  public static int getY(int iy) {
    return (iy * (TetrisItem.SIZE + 1)) + 2;
  }

  /**
   * Draws only vertical lines, one at getX(ix) - 1 for each column 1..Width-1, which is the pixel
   * just left of that column.
   */
  public void drawGrid(Graphics g, boolean gray) {
    g.setColor(gray ? Color.Gray.getRGB() : Color.Black.getRGB());

    for (int ix = 1; ix < this.Width; ix++)
      g.drawLine(ix * (TetrisItem.SIZE + 1) + 1, 1, ix * (TetrisItem.SIZE + 1) + 1, this.Height * (TetrisItem.SIZE + 1));
  }

  /**
   * Shades the empty cells of even columns only. Each rectangle starts one pixel above getY and is
   * SIZE + 1 tall, so the shading in a column runs unbroken through the gap rows.
   */
  public void drawCoridors(Graphics g, boolean gray) {
    g.setColor(gray ? Color.coridorColor.getRGB() : Color.Black.getRGB());
    for (int ix = 0; ix < this.Width; ix = ix + 2) {
      for (int iy = 0; iy < this.Height; iy++) {
        if (this.Lines[ix][iy] == null)
          g.fillRect(this.getX(ix), this.getY(iy) - 1, TetrisItem.SIZE, TetrisItem.SIZE + 1);
      }
    }
  }

  public boolean placeOnPos(int x, int y, TetrisFigure tf) {
    return this.placeOnPos(x, y, tf.getState(), tf);
  }

  /**
   * Returns true only if every filled scheme cell for nextState, offset by (x, y), lies inside the
   * pool on an empty cell. Example: a filled cell at ix 0 with x -1 gives localCol -1 and fails,
   * while empty scheme cells may lie outside the pool.
   */
  public boolean placeOnPos(int x, int y, int nextState, TetrisFigure tf) {
    for (int ix = 0; ix < 4; ix++) {
      for (int iy = 0; iy < 4; iy++) {
        int localRow = y + iy;
        int localCol = x + ix;
        if (tf.scheme[ix][iy][nextState] == 1) {
          if (localRow < 0 || localRow >= this.Height || localCol < 0 || localCol >= this.Width)
            return false;

          if (this.Lines[localCol][localRow] != null) {
            return false;
          }
        }
      }
    }
    return true;
  }

  /**
   * Has no bounds or occupancy checks, so the position must already have passed placeOnPos.
   * Otherwise a cell outside the pool throws ArrayIndexOutOfBoundsException, and an occupied cell
   * is overwritten.
   */
  public void addFigure(TetrisFigure tf) {
    for (int ix = 0; ix < 4; ix++) {
      for (int iy = 0; iy < 4; iy++) {
        int actRow = tf.Row + iy;
        int actCol = tf.Col + ix;
        if (tf.scheme[ix][iy][tf.getState()] == 1) {
          this.Lines[actCol][actRow] = new TetrisItem(tf.getColor());
        }
      }
    }
  }

  /**
   * Each pass rescans from the bottom, because shifting rows down can bring another full row into
   * place; returns how many rows were removed.
   */
  public int checkForLines() {
    int count = 0;
    while (this.removeSingleLine()) {
      count++;
    }
    return count;
  }

  /**
   * Also serves as the full-row test: it returns false and draws nothing if any cell in the row is
   * empty.
   */
  public boolean animateLine(Graphics g, int animatedRowNo, int grayDeep) {
    for (int i = 0; i < this.Width; i++) {
      if (this.Lines[i][animatedRowNo] == null)
        return false;
    }

    this.drawGrayLine(g, animatedRowNo, grayDeep);
    return true;
  }

  private void drawGrayLine(Graphics g, int animatedRowNo, int grayDeep) {
    for (int i = 0; i < this.Width; i++) {
      if (this.Lines[i][animatedRowNo] != null)
        this.Lines[i][animatedRowNo].paintGray(this.getX(i), this.getY(animatedRowNo), g, grayDeep);
    }
  }

  /**
   * Uses the font already set on g, which is why drawPause and drawEndGame set it first.
   */
  private void drawMessage(Graphics g, String message) {
    int afont_height = g.getFont().getHeight();
    int afont_width = g.getFont().stringWidth(message);
    int actY = (this.getPoolRectangle().height - afont_height) / 2;
    int actX = (this.getPoolRectangle().width - afont_width) / 2;

    g.setColor(Color.clDKTomato.getRGB());
    g.fillRect(actX + 1, actY + 1, afont_width - 1, afont_height - 1);
    g.setColor(Color.clCream.getRGB());
    g.drawRect(actX + 1, actY + 1, afont_width - 1, afont_height - 1);
    g.drawString(message, actX + 1, actY + 1, Graphics.TOP | Graphics.LEFT);
  }

  public void drawPause(Graphics g) {
    g.setFont(Fonts.BigFont);
    drawMessage(g, " Pause ");
  }

  public void drawEndGame(Graphics g) {
    g.setFont(Fonts.BigFont);
    drawMessage(g, " End Game ");
  }

  private boolean removeSingleLine() {
    for (int iy = this.Height - 1; iy >= 0; iy--) {
      if (checkAndRemoveLine(iy)) {
        return true;
      }
    }
    return false;
  }

  private boolean isRowFull(int row) {
    for (int count = 0; count < this.Width; count++) {
      if (this.Lines[count][row] == null)
        return false;
    }
    return true;
  }

  /**
   * After removeRow shifts the rows down, row 0 still holds the references that were copied into
   * row 1, so it is cleared as well. Example with Height 20 and row 19 full: rows 0..18 become
   * 1..19 and row 0 ends up empty.
   */
  private boolean checkAndRemoveLine(int row) {
    if (isRowFull(row)) {
      emptyRow(row);
      removeRow(row);
      emptyRow(0);
      return true;
    }
    return false;
  }

  private void removeRow(int row) {
    for (int iy = row; iy > 0; iy--) {
      for (int ix = 0; ix < this.Width; ix++) {
        this.Lines[ix][iy] = this.Lines[ix][iy - 1];
      }
    }
  }

  private void emptyRow(int row) {
    for (int count = 0; count < this.Width; count++) {
      if (this.Lines[count][row] != null)
        this.Lines[count][row] = null;
    }
  }

  public void emptyAllRows() {
    for (int count = 0; count < this.Height; count++)
      this.emptyRow(count);
  }

  /**
   * Builds a new rectangle on each call; 10 columns at SIZE 10 give a width of 2 + 10*11 = 112
   * pixels.
   */
  public Rectangle getPoolRectangle() {
    return new Rectangle(0, 0, 2 + this.Width * (TetrisItem.SIZE + 1), 2 + this.Height * (TetrisItem.SIZE + 1));
  }
}
