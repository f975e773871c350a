/*
 * Tags for the eight figure shapes. Each constant wraps an int code and equals compares only the
 * codes, so new TetrisItemType(3) equals TypeLeftS.
 */
package game;

public class TetrisItemType {
    /**
     * These codes must be declared before the constants below, because static fields are
     * initialised in textual order and the constants read them.
     */
    private static int I = 0;
    private static int O = 1;
    private static int RightS = 2;
    private static int LeftS = 3;
    private static int RightL = 4;
    private static int LeftL = 5;
    private static int T = 6;
    private static int Plus = 7;

    public static final TetrisItemType TypeI = new TetrisItemType(I);
    public static final TetrisItemType TypeO = new TetrisItemType(O);
    public static final TetrisItemType TypeRightS = new TetrisItemType(RightS);
    public static final TetrisItemType TypeLeftS = new TetrisItemType(LeftS);
    public static final TetrisItemType TypeRightL = new TetrisItemType(RightL);
    public static final TetrisItemType TypeLeftL = new TetrisItemType(LeftL);
    public static final TetrisItemType TypeT = new TetrisItemType(T);
    public static final TetrisItemType TypePlus = new TetrisItemType(Plus);

    private final int type;

    public TetrisItemType(int type) {
        this.type = type;
    }

    /**
     * Returns false for null and for objects of any other type.
     */
    public boolean equals(Object obj) {
        if (obj instanceof TetrisItemType) {
            return this.type == ((TetrisItemType) obj).type;
        } else
            return false;
    }
}
