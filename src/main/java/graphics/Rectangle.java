/*
 * A mutable rectangle with public fields, plus a helper that computes the bounding box of two
 * rectangles.
 */
package graphics;

public class Rectangle {
    public int x;
    public int y;
    public int width;
    public int height;

    public Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

  /**
   * All results are computed before output is written, so output may be rect1 or rect2 itself.
   * Example: (0,0,10,10) and (5,5,10,10) give (0,0,15,15).
   */
  public static void UnionRect(Rectangle output, Rectangle rect1, Rectangle rect2) {
    int newX = Math.min(rect1.x, rect2.x);
    int newY = Math.min(rect1.y, rect2.y);

    int newWidth = Math.max(rect1.x + rect1.width, rect2.x + rect2.width);
    int newHeight = Math.max(rect1.y + rect1.height, rect2.y + rect2.height);

    output.x = newX;
    output.y = newY;
    output.width = newWidth - newX;
    output.height = newHeight - newY;
  }
}
