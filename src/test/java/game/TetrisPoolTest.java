/*
 * The pool's rules: where a figure may stand and how full rows are cleared.
 */
package game;

import graphics.Color;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TetrisPoolTest {
    private TetrisPool pool;
    private TetrisItem[][] cells;
    /** Rotation 0 of the bar is upright in mask column 1, mask rows 0 to 3. */
    private final TetrisFigure bar = new TetrisFigure(TetrisItemType.TypeI);

    @Before
    public void makePool() throws Exception {
        // The pool is 10 columns by 20 rows, and its cells are indexed [column][row]; Lines is
        // private, so the test reaches it by reflection.
        pool = new TetrisPool(10, 20);
        Field lines = TetrisPool.class.getDeclaredField("Lines");
        lines.setAccessible(true);
        cells = (TetrisItem[][]) lines.get(pool);
    }

    /**
     * Fills one row from fromCol up to the last column, 9.
     */
    private void fillRow(int row, int fromCol) {
        for (int col = fromCol; col < 10; col++) {
            cells[col][row] = new TetrisItem(Color.Gray);
        }
    }

    @Test
    public void placeOnPosKeepsFiguresInsideWallsFloorAndEmptyCells() {
        // The bar stands in mask column 1, so Col -1 puts it in pool column 0 and Col 8 in column
        // 9, while -2 and 9 push it past a wall; Row -1 lifts its top cell above the pool, and Row
        // 16 fills rows 16 to 19, but Row 17 would reach row 20.
        assertTrue(pool.placeOnPos(-1, 0, 0, bar));
        assertFalse(pool.placeOnPos(-2, 0, 0, bar));
        assertTrue(pool.placeOnPos(8, 0, 0, bar));
        assertFalse(pool.placeOnPos(9, 0, 0, bar));
        assertFalse(pool.placeOnPos(3, -1, 0, bar));
        assertTrue(pool.placeOnPos(3, 16, 0, bar));
        assertFalse(pool.placeOnPos(3, 17, 0, bar));
        // At Col 3 the bar stands in column 4, so this block at row 19 stops Row 16, while Row 15
        // only reaches row 18 and fits.
        cells[4][19] = new TetrisItem(Color.Gray);
        assertFalse(pool.placeOnPos(3, 16, 0, bar));
        assertTrue(pool.placeOnPos(3, 15, 0, bar));
    }

    @Test
    public void checkForLinesRemovesTwoFullRowsAndDropsTheRest() {
        // Rows 19 and 17 are full, row 18 holds only columns 5 to 9, and row 16 holds one block in
        // column 2.
        fillRow(19, 0);
        fillRow(18, 5);
        fillRow(17, 0);
        cells[2][16] = new TetrisItem(Color.Gray);
        // Both full rows go, and each row above drops by the number of cleared rows beneath it:
        // row 18 drops one to row 19, row 16 drops two to row 18, and row 17 is left empty.
        assertEquals(2, pool.checkForLines());
        for (int col = 0; col < 10; col++) {
            assertEquals(col >= 5, cells[col][19] != null);
            assertEquals(col == 2, cells[col][18] != null);
            assertNull(cells[col][17]);
        }
        // With no full row left, a second pass clears nothing and returns 0.
        assertEquals(0, pool.checkForLines());
    }
}
