/*
 * Draws the game and runs its loop on a thread that is started each time the canvas is shown. Each
 * pass first takes one queued message and dispatches it to a listener registered in
 * initMessagequeue; only when the queue is empty does it read keys and advance the game on a
 * timer. Listeners that show dialogs block this thread in waitMessage until Fire or an OK, Yes or
 * No command ends message mode, so play pauses meanwhile. The MIDlet queues messages from its
 * command listener, and this class swaps the MIDlet's soft keys through callbacks.
 */
package tetris;

import game.GameState;
import game.TetrisGame;
import game.TetrisPoolBkg;

import graphics.ImagePosition;

import java.util.Date;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Canvas for drawing and interact with player
 *
 */
public class TetrisGameCanvas extends GameCanvas implements Runnable {

	/**
	 * Minimum gap in milliseconds before the same held key repeats an action, and before Fire may
	 * close a dialog.
	 */
	private static final long DOUBLE_CLICK_TIME_INTERVAL = 150;

	/**
	 * Set once by stop and ends the loop for good, unlike hideNotify, which only retires the
	 * current thread.
	 */
	private volatile boolean interrupted;

	/**
	 * True while a dialog waits in waitMessage; key handling and gravity in the loop are skipped
	 * while it is set.
	 */
	private volatile boolean messageMode;

	public final Tetris tetrisMidlet;
	/** Flag for indicating game is started */
	private boolean isGameOn;

	private MessageBox messageBox;
	/** Thread running the game loop */
	private Thread thread;
	/** Logo painter is responsible to draw the logo screen */
	private final LogoPainter logoPainter;
	/** Message queue for execute the process when the game is still running */
	private final MessageQueue messageQueue;
	/**
	 * Time of the last handled key press
	 */
	private long prevTime = 0;

	/** Tetris game object */
	private TetrisGame game;

	/**
	 * Constructor
	 * 
	 * @param tetrisMidlet
	 *            The midlet application
	 * 
	 */
	public TetrisGameCanvas(Tetris tetrisMidlet) {
		// Passing true suppresses key events, so keys are read only by polling getKeyStates.
		super(true);

		this.messageBox = new MessageBox(getWidth(), getHeight());   

		logoPainter = new LogoPainter(getWidth(), getHeight());

		messageQueue = new MessageQueue();

		this.tetrisMidlet = tetrisMidlet;

		init();
	}

	/**
	 * Initelization properties
	 * 
	 */
	private void init() {
		messageMode = false;
		isGameOn = false;

		setFullScreenMode(false);

		initMessagequeue();
	}

	/**
	 * Init MessageQueue
	 * 
	 */
	private void initMessagequeue() {
		messageQueue.addMessageListener(
				MessageType.MT_POOL, new ChangePoolListener());
		messageQueue.addMessageListener(
				MessageType.MT_SHOW_EXIT, new ShowExitListener());
		messageQueue.addMessageListener(
				MessageType.MT_SHOW_ABOUT, new ShowAboutListener());
		messageQueue.addMessageListener(
				MessageType.MT_RUN_GAME, new RunGameListener());
		messageQueue.addMessageListener(
				MessageType.MT_NEW_GAME, new NewGameListener());

	}

	/**
	 * Stop function
	 * 
	 */
	public void stop() {
		interrupted = true;
	}

	/**
	 * Override showNotify
	 * 
	 */
	protected void showNotify() {
		// A new thread starts on each show; the old one, if still running, exits because it no
		// longer equals thread.
		thread = new Thread(this);
		thread.start();
	}

	/**
	 * Override hideNotify
	 *  
	 */
	protected void hideNotify() {
		// Clearing the field makes the running loop's thread check fail, so it stops at its next
		// pass.
		thread = null;
	}

	/**
	 * Get Graphic
	 * 
	 * @return 
	 */
	public Graphics getGraphics() {
		return super.getGraphics();
	}

	/**
	 * Override sizeChanged
	 * 
	 */
	protected void sizeChanged(int w, int h) {
		if (messageBox != null) {
			messageBox.sizeChanged(w, h);
		}
		if (logoPainter != null) {
			logoPainter.sizeChanged(w, h);
		}
	}

	/**
	 * For execute drawing in the Canvas
	 */
	protected void drawGame() {
		// Needs game to exist, so it only works after runGame has created it.
		Graphics g = getGraphics();
		game.paint(g);
		flushGraphics(0, 0, getWidth(), getHeight());
	}

	/**
	 * 
	 * For draw logo screen
	 */
	private void drawLogo() {
		logoPainter.paint(this);
		flushGraphics(0, 0, getWidth(), getHeight());
	}

	/**
	 * 
	 * For indicate the error information
	 * 
	 * @param message
	 */
	private void showError(String message) {
		Graphics g = getGraphics();
		messageBox.setMessage(message);
		messageBox.showError(g);

		flushGraphics(0, 0, getWidth(), getHeight());

		tetrisMidlet.setOKCommand();

		// Blocks the calling game thread until Fire or the OK command ends message mode.
		waitMessage(true);

		drawGame();

		flushGraphics(0, 0, getWidth(), getHeight());
	}

	/**
	 * 
	 * For indicate info information
	 * 
	 * @param message
	 */
	private void showInfo(String message) {
		showInfo(message, null, null);
	}

	/**
	 * 
	 * For indicate info information with a picture
	 * 
	 * @param message
	 * @param image
	 * @param imagePosition
	 */
	private void showInfo(String message, Image image,
			ImagePosition imagePosition) {
		Graphics g = getGraphics();
		messageBox.setMessage(message);
		if (image != null) {
			messageBox.setImage(image);
		}
		if (imagePosition != null) {
			messageBox.setImagePosition(imagePosition);
		}

		messageBox.showInfo(g);

		flushGraphics(0, 0, getWidth(), getHeight());

		tetrisMidlet.setOKCommand();

		waitMessage(true);

		// Clears the image so the next dialog does not reuse it.
		messageBox.setImage(null);

		drawGame();

		flushGraphics(0, 0, getWidth(), getHeight());
	}

	/**
	 * Turn off messageMode
	 */
	public void turnOffMessageMode() {
		messageMode = false;
	}

	/**
	 * Display about game logo
	 */
	private void displayAboutGame() {
		drawLogo();

		tetrisMidlet.setOKCommand();

		waitMessage(true);

		drawGame();

		flushGraphics(0, 0, getWidth(), getHeight());
	}

	/**
	 * Dispplay Exit massage 
	 *  
	 */
	private void displayExit() {
		//Set message box message
		messageBox.setMessage(Text.ExitMessage);
		//Set message box for show error
		messageBox.showError(getGraphics());

		flushGraphics(0, 0, getWidth(), getHeight());

		//Set Yes/No Exit command
		tetrisMidlet.setYesNoExitCommand();

		// Fire cannot close the exit dialog; only Yes, which exits, or No, which turns off message
		// mode, ends the wait.
		waitMessage(false);

		//Set message box image
		messageBox.setImage(null);

		//draw game
		drawGame();

		flushGraphics(0, 0, getWidth(), getHeight());
	}

	//Game loop
	public void run() {
		Thread currentThread = Thread.currentThread();

		long prevMoveTime = 0;

		// Before the first game only the logo is drawn, and keys are ignored until isGameOn is
		// set.
		if (!isGameOn) {
			drawLogo();
		}
		//Whether the last handled key press succeeded
		boolean moved = false;
		int prevKeyState = 0;
		
		// Only one message is handled per pass, and key and timer handling wait until the queue is
		// empty.
		while (!interrupted && currentThread == thread) {
			if(!messageQueue.processMessage()){
				//get the key states
				int keyStates = getKeyStates();
				//get new date time
				long currTime = new Date().getTime();

				// A key acts when the last action failed, when more than 150 ms have passed, or
				// when a different key is down. Holding Left while moves succeed therefore repeats
				// about every 150 ms, but switching to Right acts on the next pass.
				if ((!moved || (currTime  - prevTime > DOUBLE_CLICK_TIME_INTERVAL) || 
						(keyStates & prevKeyState) == 0) && 
						isGameOn && ((keyStates & GameCanvas.FIRE_PRESSED) != 0 ||
								(keyStates & GameCanvas.LEFT_PRESSED) != 0 ||
								(keyStates & GameCanvas.RIGHT_PRESSED) != 0 ||
								(keyStates & GameCanvas.UP_PRESSED) != 0 ||
								(keyStates & GameCanvas.DOWN_PRESSED) != 0)) {
					//set new value for prevTime
					prevTime = currTime;
					
					// Only the first pressed key in the order Left, Right, Up, Down, Fire is
					// applied per pass; Up rotates right and Down rotates left.
					if (!messageMode && game.getState().equals(GameState.GSRUN)) {
						if ((keyStates & GameCanvas.LEFT_PRESSED) != 0) {
							moved = game.moveLeft();
							prevKeyState = GameCanvas.LEFT_PRESSED;
						} else if ((keyStates & GameCanvas.RIGHT_PRESSED) != 0) {
							moved = game.moveRight();
							prevKeyState = GameCanvas.RIGHT_PRESSED;
						}else if ((keyStates & GameCanvas.UP_PRESSED) != 0) {
							moved = game.rotateRight();
							prevKeyState = GameCanvas.UP_PRESSED;
						}else if ((keyStates & GameCanvas.DOWN_PRESSED) != 0) {
							moved = game.rotateLeft();
							prevKeyState = GameCanvas.DOWN_PRESSED;
						} else if ((keyStates & GameCanvas.FIRE_PRESSED) != 0) {
							moved = game.moveBottom();
							prevKeyState = GameCanvas.FIRE_PRESSED;
						}

					}
					
				}
				
				// Gravity runs independently of keys: once more than getSpeedMiliseconds has
				// passed since the last step, DoWork advances the game and the timer restarts. The
				// null check covers passes made before Play, and no step is taken while a dialog
				// is open.
				if (game!=null && !messageMode &&
						currTime - prevMoveTime > game.getSpeedMiliseconds()) { 
					game.DoWork();
					prevMoveTime = currTime;
				}
			}
		}
	}

	/**
	 * run the game
	 */
	private void runGame() {
		// The game object is reused on later runs; each call starts a fresh game.
		if (game == null) {
			game = new TetrisGame(this);
		}

		game.newGame();

		drawGame();

		// Set after newGame, which enables key handling in the loop.
		isGameOn = true;
	}

	/**
	 * Observe user keys and make or not make default when are hit the keys
	 * 
	 * @param closeOnFire
	 */
	private void waitMessage(boolean closeOnFire) {
		// Starting the timer at entry means Fire closes the dialog only once 150 ms have passed
		// since it opened.
		prevTime = new Date().getTime();
		messageMode = true;
		// Polls every 20 ms on the calling thread; messageMode may also be cleared from the
		// command listener through turnOffMessageMode.
		while (messageMode) {
			int keyStates = getKeyStates();
			//get new date time
			long currTime = new Date().getTime();
			//close messageMode when fire is pressed
			if (closeOnFire && currTime  - prevTime > DOUBLE_CLICK_TIME_INTERVAL 
					&& (keyStates & GameCanvas.FIRE_PRESSED) != 0) {
				//close messageMode
				messageMode = false;
				//remove OK Command 
				tetrisMidlet.removedOKCommand();
				//set Standart Commands
				tetrisMidlet.setStandartCommandsCommand();
				//set new value for prevTime
				prevTime = currTime;
			}
			sleep();
		}
	}

	//sleep 20 mils
	private void sleep() {
		try {
			// An interruption is printed and ignored, and the caller simply polls again.
			Thread.sleep(20);
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
	}

	/**
	 * Is Running Mode
	 * 
	 * @return 
	 */
	public boolean isRunningMode(){
		return isGameOn;
	}

	/**
	 * Add Message
	 * 
	 * @param message
	 */
	public void addMessage(Message message) {
		messageQueue.addMessage(message);
	}

	/**
	 * MessageQueue listener implementation for Run Game
	 * 
	 *
	 */
	private class RunGameListener implements Messageable {
		public void performMessage(Message message) {
			runGame();
		}
	}

	/**
	 * MessageQueue listener implementation for Show About 
	 * 
	 */
	private class ShowAboutListener implements Messageable {
		public void performMessage(Message message) {
			displayAboutGame();
		}
	}

	/**
	 * MessageQueue listener implementation for Show Exit 
	 * 
	 */
	private class ShowExitListener implements Messageable {
		public void performMessage(Message message) {
			// Asks for exit confirmation only while the game state is running; otherwise the
			// MIDlet closes without asking.
			if(game.getState().equals(GameState.GSRUN)){
				//display Exit
				displayExit(); 
			}
			else{
				//close app
				tetrisMidlet.destroyApp(false);
				tetrisMidlet.notifyDestroyed();
			}			
		}
	}

	/**
	 * MessageQueue listener implementation for New Game 
	 * 
	 */
	private class NewGameListener implements Messageable {
		public void performMessage(Message message) {
			game.newGame();
		}
	}

	/**
	 * MessageQueue listener implementation for Change Pool 
	 * 
	 */
	private class ChangePoolListener implements Messageable {
		public void performMessage(Message message) {
			//get Data from message
			Object object = message.getData();

			// Payloads that are not Integers, or numbers other than 0 to 2, change nothing.
			if(object instanceof Integer){
				//Integer number
				int number = ((Integer)object).intValue();
				//action for the number
				switch (number) {
				case 0: 
					//Set CLEANBKG
					game.setBkg(TetrisPoolBkg.CLEANBKG);
					//paint
					game.paint();
					break;
				case 1:
					//Set GRIDBKG
					game.setBkg(TetrisPoolBkg.GRIDBKG);
					//paint 
					game.paint();
					break;
				case 2:
					//Set CORRIDORBKG
					game.setBkg(TetrisPoolBkg.CORRIDORBKG);
					//paint
					game.paint();
					break;
				}
			}
		}
	}

}
