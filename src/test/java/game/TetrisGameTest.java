/*
 * The game's timing rules, on the game the running MIDlet holds.
 */
package game;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tetris.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class TetrisGameTest {
    private Phone phone;
    private TetrisGame game;

    @Before
    public void play() {
        phone = Phone.play();
        game = phone.game();
    }

    @After
    public void stop() {
        phone.stop();
    }

    @Test
    public void speedMillisecondsFallPerLevelToOne() {
        // Pairs of speed and expected delay: speed 0 gives 100 ms, 19 gives 5, 20 gives 4, 22
        // gives 2, and both 23 and -1 give 1, so the delay never drops below one millisecond.
        int[][] levels = {{0, 100}, {19, 5}, {20, 4}, {22, 2}, {23, 1}, {-1, 1}};
        for (int[] level : levels) {
            game.speed = level[0];
            assertEquals(level[1], game.getSpeedMiliseconds());
        }
    }

    @Test
    public void doWorkTakesOneStepUpToSpeed23AndMoreAbove() {
        // The game thread waits in the About dialog, so only the DoWork calls below advance the
        // figure.
        phone.pause();
        TetrisFigure figure = new TetrisFigure();
        // A new figure put in place by reflection starts the phase count fresh: one DoWork at
        // speed 23 gives phase 1, and one at speed 25 moves it from 1 to 4.
        Phone.set(game, "figure", figure);
        game.speed = 23;
        game.DoWork();
        assertEquals(1, figure.getPhase());
        game.speed = 25;
        game.DoWork();
        assertEquals(4, figure.getPhase());
        // Once the game has ended, DoWork leaves the figure where it is.
        Phone.set(game, "state", GameState.GSEND);
        game.DoWork();
        assertEquals(4, figure.getPhase());
    }

    @Test
    public void keysBeforeTheFirstGameMoveNothing() {
        // A game that is built but never started has no figure to turn or drop.
        TetrisGame fresh = new TetrisGame(phone.canvas);
        assertFalse(fresh.rotateLeft());
        assertFalse(fresh.rotateRight());
        assertFalse(fresh.moveBottom());
    }
}
