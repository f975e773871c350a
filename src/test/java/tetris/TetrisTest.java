/*
 * One test a job of the MIDlet, run in MicroEmulator as its user drives it.
 */
package tetris;

import game.GameState;
import game.TetrisFigure;
import game.TetrisGame;
import game.TetrisItem;
import game.TetrisItemType;
import game.TetrisPool;
import game.TetrisPoolBkg;
import graphics.Color;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class TetrisTest {
    private Phone phone;

    @After
    public void stop() {
        phone.stop();
    }

    /**
     * These helpers read the game's private fields again on each call, so they see the new figure
     * after the game swaps it.
     */
    private TetrisFigure figure() {
        return (TetrisFigure) Phone.get(phone.game(), "figure");
    }

    private TetrisItem[][] cells() {
        return (TetrisItem[][]) Phone.get(pool(), "Lines");
    }

    private TetrisPool pool() {
        return (TetrisPool) Phone.get(phone.game(), "pool");
    }

    /**
     * Reads an int field of the game, such as score or lines.
     */
    private int count(String field) {
        return (Integer) Phone.get(phone.game(), field);
    }

    /**
     * Returns true only when no cell in any column holds an item.
     */
    private boolean poolEmpty() {
        for (TetrisItem[] column : cells()) {
            for (TetrisItem cell : column) {
                if (cell != null) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Fills the given rows in every column but column 0. */
    private void fill(int fromRow, int toRow) {
        // Column 0 is left open so that no row is full until a bar falls into it.
        TetrisItem[][] cells = cells();
        for (int col = 1; col < cells.length; col++) {
            for (int row = fromRow; row <= toRow; row++) {
                cells[col][row] = new TetrisItem(Color.Gray);
            }
        }
    }

    private Object current() {
        return Display.getDisplay(phone.midlet).getCurrent();
    }

    /**
     * Reads the canvas's offscreen buffer and masks off the alpha, so the value compares with
     * Color.getRGB.
     */
    private int pixel(int x, int y) {
        int[] rgb = new int[1];
        ((Image) Phone.get(phone.canvas, "offscreenBuffer")).getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void startShowsSplashWithPlayAndExit() {
        phone = Phone.start();
        assertSame(phone.canvas, current());
        assertTrue(phone.hasCommand(Text.Play));
        assertTrue(phone.hasCommand(Text.Exit));
        // After start alone, only the splash screen is shown and no game is running yet.
        assertFalse(phone.canvas.isRunningMode());
    }

    @Test
    public void playRunsAGameWhoseFigureFalls() {
        phone = Phone.play();
        TetrisFigure figure = figure();
        // The figure was read once, so this waits for that same figure to fall at least one row.
        phone.waitFor(() -> figure.Row > 0);
        assertTrue(phone.running());
        // While a game runs, Play gives way to New game.
        assertFalse(phone.hasCommand(Text.Play));
        assertTrue(phone.hasCommand(Text.NewGame));
    }

    @Test
    public void keysMoveRotateAndDropTheFigure() {
        phone = Phone.play();
        TetrisFigure figure = figure();
        // Each key is held until the game thread has applied it: LEFT moves one column left and
        // RIGHT moves back, UP turns the figure to (state + 1) % 4 and DOWN turns it back.
        int col = figure.Col;
        int state = figure.getState();
        phone.key(Canvas.LEFT, () -> figure.Col == col - 1);
        phone.key(Canvas.RIGHT, () -> figure.Col == col);
        phone.key(Canvas.UP, () -> figure.getState() == (state + 1) % 4);
        phone.key(Canvas.DOWN, () -> figure.getState() == state);
        // FIRE drops the figure, and the figure that was waiting as next becomes current at row 0,
        // while the dropped cells stay in the pool.
        Object next = Phone.get(phone.game(), "nextFigure");
        phone.key(Canvas.FIRE, () -> figure() != figure && phone.running());
        assertSame(next, figure());
        assertEquals(0, figure().Row);
        assertFalse(poolEmpty());
    }

    @Test
    public void fullRowsClearAndScoreLinesAndLevelGrowUntilTheGameEnds() {
        phone = Phone.start();
        // Level 0 and two lines per level are set before Play, so the new game starts with them.
        phone.midlet.options.setLevel(0);
        phone.midlet.options.setLines(2);
        phone.command(Text.Play);
        phone.waitFor(() -> phone.game() != null && phone.running());
        TetrisGame game = phone.game();
        // Expected totals after a bar clears n rows, for n from 1 to 4: the score grows by 100,
        // 300, 900 and 2700, the lines by n each time, and the speed by one after each drop from
        // the second on.
        int[] score = {100, 400, 1300, 4000};
        int[] lines = {1, 3, 6, 10};
        int[] level = {0, 1, 2, 3};
        for (int n = 1; n <= 4; n++) {
            // While the game thread waits in the dialog, the pool and the figure can be changed
            // without a race.
            phone.pause();
            pool().emptyAllRows();
            // The bottom n rows are filled except for column 0.
            fill(20 - n, 19);
            TetrisFigure bar = new TetrisFigure(TetrisItemType.TypeI);
            // An odd rotation state is turned once to an even one, which the test takes as upright
            // like rotation 0.
            if (bar.getState() % 2 == 1) {
                bar.rotateRight();
            }
            // Col -1 puts the bar's mask column 1 into pool column 0, and Row 16 covers rows 16 to
            // 19, so it fills the gap in every one of the bottom n rows.
            bar.Col = -1;
            bar.Row = 16;
            Phone.set(game, "figure", bar);
            phone.resume();
            // The game has dealt with the bar once it has swapped in the next figure and is
            // running again.
            phone.waitFor(() -> figure() != bar && phone.running());
            assertEquals(score[n - 1], count("score"));
            assertEquals(lines[n - 1], count("lines"));
            assertEquals(level[n - 1], game.speed);
            // The pool was emptied before the fill, so nothing drops into the cleared rows and
            // columns 1 to 9 stay empty.
            for (int row = 20 - n; row < 20; row++) {
                for (int col = 1; col < 10; col++) {
                    assertTrue(cells()[col][row] == null);
                }
            }
        }
        phone.pause();
        pool().emptyAllRows();
        // With every row filled except column 0, there is no room for a new figure, so the game
        // has to reach GSEND.
        fill(0, 19);
        Phone.set(game, "figure", new TetrisFigure());
        phone.resume();
        phone.waitFor(() -> game.getState().equals(GameState.GSEND));
    }

    @Test
    public void newGameResetsScoreLinesAndPool() {
        phone = Phone.play();
        TetrisFigure figure = figure();
        // Dropping a figure puts cells in the pool, and score and lines are then set to nonzero
        // values, so the reset can be seen.
        phone.key(Canvas.FIRE, () -> figure() != figure && phone.running());
        Phone.set(phone.game(), "score", 300);
        Phone.set(phone.game(), "lines", 2);
        phone.command(Text.NewGame);
        // New game brings both counts back to zero and empties the pool, and the game keeps
        // running.
        phone.waitFor(() -> count("score") == 0 && count("lines") == 0);
        assertTrue(poolEmpty());
        assertTrue(phone.running());
    }

    @Test
    public void poolCommandsChangeTheBackground() {
        phone = Phone.play();
        phone.command(Text.Lines);
        // Lines shows a grid background, Pool a corridor, and Empty a clean one.
        phone.waitFor(() -> pool().background.equals(TetrisPoolBkg.GRIDBKG));
        phone.command(Text.Pool);
        phone.waitFor(() -> pool().background.equals(TetrisPoolBkg.CORRIDORBKG));
        phone.command(Text.Empty);
        phone.waitFor(() -> pool().background.equals(TetrisPoolBkg.CLEANBKG));
    }

    @Test
    public void optionsSaveToTheRecordStoreAndStartTheNextGame() {
        phone = Phone.start();
        phone.command(Text.Play);
        phone.waitFor(() -> phone.game() != null && phone.running());
        phone.command(Text.Options);
        phone.waitFor(() -> current() instanceof MainForm);
        MainForm form = (MainForm) Display.getDisplay(phone.midlet).getCurrent();
        // A new Options reads the values back from the record store, so these checks show that
        // Save wrote 3 and 5 there.
        form.get_levelTextField().setString("3");
        form.get_linesTextField().setString("5");
        phone.command(Text.Save);
        phone.waitFor(() -> current() == phone.canvas);
        assertEquals(3, new Options().getLevel());
        assertEquals(5, new Options().getLines());
        // Only the next game picks up the saved level as its speed and the saved lines as
        // linesPerLevel.
        phone.command(Text.NewGame);
        phone.waitFor(() -> phone.game().speed == 3);
        assertEquals(5, count("linesPerLevel"));

        phone.command(Text.Options);
        phone.waitFor(() -> current() == form);
        // An empty level field keeps the saved level at 3, while lines still changes to 7.
        form.get_levelTextField().setString("");
        form.get_linesTextField().setString("7");
        phone.command(Text.Save);
        phone.waitFor(() -> current() == phone.canvas);
        assertEquals(3, new Options().getLevel());
        assertEquals(7, new Options().getLines());

        phone.command(Text.Options);
        phone.waitFor(() -> current() == form);
        // Cancel throws away the typed 9, so both the record store and the MIDlet's options keep
        // level 3.
        form.get_levelTextField().setString("9");
        phone.command(Text.Cancel);
        phone.waitFor(() -> current() == phone.canvas);
        assertEquals(3, new Options().getLevel());
        assertEquals(3, phone.midlet.options.getLevel());
    }

    @Test
    public void aboutShowsTheLogoUntilOk() {
        phone = Phone.play();
        phone.pause();
        // The About dialog paints the top-left pixel light yellow and offers OK; after OK the game
        // screen returns and play goes on.
        assertEquals(Color.LightYellow.getRGB(), pixel(0, 0));
        assertTrue(phone.hasCommand(Text.OK));
        phone.resume();
        phone.waitFor(() -> pixel(0, 0) != Color.LightYellow.getRGB());
        assertTrue(phone.hasCommand(Text.NewGame));
        assertTrue(phone.running());
    }

    @Test
    public void exitAsksWhileAGameRunsAndNoResumes() {
        phone = Phone.play();
        // Exit during a game only asks first; answering No closes the dialog, and the figure keeps
        // falling or is replaced while the MIDlet stays current.
        phone.command(Text.Exit);
        phone.waitFor(phone::inDialog);
        assertTrue(phone.hasCommand(Text.Yes));
        phone.command(Text.No);
        phone.waitFor(() -> !phone.inDialog());
        TetrisFigure figure = figure();
        int row = figure.Row;
        phone.waitFor(() -> figure() != figure || figure.Row > row);
        assertSame(phone.midlet, MIDletBridge.getCurrentMIDlet());
        assertTrue(phone.hasCommand(Text.Exit));
    }

    @Test
    public void exitWhenIdleEndsTheMidlet() {
        phone = Phone.start();
        // With no game running, Exit ends the MIDlet at once and sets the canvas's interrupted
        // flag.
        phone.command(Text.Exit);
        // The emulator's launcher takes over and shows its list.
        phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != phone.midlet
                && Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() != null);
        assertTrue((Boolean) Phone.get(phone.canvas, "interrupted"));
    }
}
