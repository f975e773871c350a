/*
 * Closed set of the two sides a message box can put its image on, held as public static instances
 * around private int codes and compared with ==.
 */
package graphics;

public class ImagePosition {
    private final static int LEFT = 0;
    private final static int RIGHT = 1;

    public final static ImagePosition IMAGE_POSITION_LEFT = new ImagePosition(LEFT);
    public final static ImagePosition IMAGE_POSITION_RIGHT = new ImagePosition(RIGHT);

    private final int position;

    private ImagePosition(int position) {
        this.position = position;
    }
}
