/*
 * Test helper: starts the Tetris MIDlet in MicroEmulator without a window, the way
 * org.microemu.app.Headless starts it, and acts as its user: soft-key commands go through the
 * display's commandAction to the listener the MIDlet set, keys through keyPressed and keyReleased.
 */
package tetris;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import static org.junit.Assert.assertTrue;

public final class Phone {
    public final Tetris midlet;
    public final TetrisGameCanvas canvas;
    final DisplayAccess display;

    private Phone(Tetris midlet) {
        this.midlet = midlet;
        this.display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        waitFor(() -> Display.getDisplay(midlet).getCurrent() instanceof TetrisGameCanvas);
        this.canvas = (TetrisGameCanvas) Display.getDisplay(midlet).getCurrent();
        waitFor(() -> midlet.options != null);
    }

    public static Phone start() {
        Headless.main(new String[] {"--appclassloader", "system", "tetris.Tetris"});
        return new Phone((Tetris) MIDletBridge.getCurrentMIDlet());
    }

    /** Starts the MIDlet and chooses Play. */
    public static Phone play() {
        Phone phone = start();
        phone.command(Text.Play);
        phone.waitFor(() -> phone.game() != null && phone.running());
        return phone;
    }

    public void stop() {
        midlet.destroyApp(true);
    }

    public boolean hasCommand(String label) {
        return find(label) != null;
    }

    public void command(String label) {
        Command command = find(label);
        assertTrue("no command " + label, command != null);
        display.commandAction(command, display.getCurrent());
    }

    private Command find(String label) {
        Vector commands = display.getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command command = ((CommandUI) commands.elementAt(i)).getCommand();
            if (command.getLabel().equals(label)) {
                return command;
            }
        }
        return null;
    }

    /** Presses and releases the key of a game action once the game thread has read it. */
    public void key(int gameAction, BooleanSupplier done) {
        int code = canvas.getKeyCode(gameAction);
        display.keyPressed(code);
        waitFor(done);
        display.keyReleased(code);
    }

    public game.TetrisGame game() {
        return (game.TetrisGame) get(canvas, "game");
    }

    public boolean running() {
        return game().getState().equals(game.GameState.GSRUN);
    }

    /** The game thread waits in a dialog, so the game stands still. */
    public boolean inDialog() {
        return (Boolean) get(canvas, "messageMode");
    }

    /** Holds the game still by opening About, whose dialog the game thread waits in. */
    public void pause() {
        command(Text.About);
        waitFor(this::inDialog);
    }

    public void resume() {
        command(Text.OK);
        waitFor(() -> !inDialog());
    }

    public void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static Object get(Object owner, String name) {
        try {
            return field(owner, name).get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void set(Object owner, String name, Object value) {
        try {
            field(owner, name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Object owner, String name) {
        for (Class c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException(name);
    }
}
