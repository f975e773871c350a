/*
 * A fixed set of three pool background styles, created only through the public constants. equals
 * compares the private type code, so any two instances with the same code count as the same style.
 */
package game;

public class TetrisPoolBkg {
  final private static int CLEAN = 0;
  final private static int GRID = 1;
  final private static int CORRIDOR = 2;

  final public static TetrisPoolBkg CLEANBKG = new TetrisPoolBkg(CLEAN);
  final public static TetrisPoolBkg GRIDBKG = new TetrisPoolBkg(GRID);
  final public static TetrisPoolBkg CORRIDORBKG = new TetrisPoolBkg(CORRIDOR);

  private final int type;

  private TetrisPoolBkg(int type) {
    this.type = type;
  }

  public boolean equals(Object test) {
    if (test instanceof TetrisPoolBkg)
      return this.type == ((TetrisPoolBkg)test).type;
    else
      return false;
  }

}
