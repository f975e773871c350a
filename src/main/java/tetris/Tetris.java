/*
 * Runs as the MIDlet that owns the game canvas, its soft-key commands and the options form.
 * Command presses arrive at TetrisCommandListener, which swaps the command set shown on the canvas
 * and either queues messages for the canvas's game thread to carry out or exits directly. The
 * Options command shows a form whose listener copies the entered values into Options and saves
 * them before returning to the canvas. The canvas calls back into setOKCommand,
 * setYesNoExitCommand and setStandartCommandsCommand to show the commands its dialogs need.
 */
package tetris;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet
 * 
 */
public class Tetris extends MIDlet{
	
	/**
	 * Game canvas
	 */
	private TetrisGameCanvas gameCanvas;
	
	/**
	 * Tetris command listener
	 */
	private TetrisCommandListener tetrisCommandListener;

	/**
	 * Play command
	 */
	private Command playCommand = new Command(Text.Play, Command.OK, 1);
	
	/**
	 * Exit command 
	 */
	private Command exitCommand = new Command(Text.Exit, Command.EXIT, 2);

	/**
	 * OK command 
	 */
	private Command okCommand = new Command(Text.OK, Command.OK, 3);
	
	/**
	 * Yes/Exit command 
	 */
	private Command yesExitCommand = new Command(Text.Yes, Command.OK, 4);
	
	/**
	 * No/Exit command 
	 */
	private Command noExitCommand = new Command(Text.No, Command.CANCEL, 5);
	
	/**
	 * New Game command 
	 */
	private Command newGameCommand = new Command(Text.NewGame, Command.ITEM, 15);
	
	/**
	 * Empty command 
	 */
	private Command emptyCommand = new Command(Text.Empty, Command.ITEM, 20);
	
	/**
	 * Lines command 
	 */
	private Command linesCommand = new Command(Text.Lines, Command.ITEM, 25);

	/**
	 * Pool command 
	 */
	private Command poolCommand = new Command(Text.Pool, Command.ITEM, 30);

	/**
	 * Options command 
	 */
	private Command optionsCommand = new Command(Text.Options, Command.ITEM, 35);

	
	/**
	 * About command 
	 */
	private Command aboutCommand = new Command(Text.About, Command.ITEM, 40);

	
	private CommandListener formCommandListener;
	
	private MainForm mainForm;
	
	/**
	 * Replaced with a freshly loaded instance on each startApp call.
	 */
	public Options options;
	
	/**
	 * Start App	 
	 */
	public void startApp() {

		// Only the Exit and Play commands are shown until Play is chosen; the canvas is built and
		// given them once, and reused with the commands it shows if startApp runs again.
		tetrisCommandListener = new TetrisCommandListener();

		if (gameCanvas == null) {
			gameCanvas = new TetrisGameCanvas(this);
			//initelize gameCanvas
			gameCanvas.addCommand(exitCommand);
			gameCanvas.addCommand(playCommand);
		}
		gameCanvas.setCommandListener(tetrisCommandListener);

		Display.getDisplay(this).setCurrent(gameCanvas);
		
		// Options loads the saved settings as it is built, so they are in memory before the form
		// can be opened.
		options = new Options();
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean destroy) {
		// Sets the canvas's stop flag so its game loop ends; it does not wait for the thread.
		gameCanvas.stop();
	}
	
	/**
	 * Remove standard commands
	 * 
	 */
	private void removedStandartCommands(){
		// Removing a command that is not on the canvas has no effect in MIDP, so this can run
		// whatever command set is showing.
		gameCanvas.removeCommand(linesCommand);
		gameCanvas.removeCommand(poolCommand);
		gameCanvas.removeCommand(emptyCommand);
		gameCanvas.removeCommand(optionsCommand);
		gameCanvas.removeCommand(aboutCommand);
		gameCanvas.removeCommand(newGameCommand);
		gameCanvas.removeCommand(exitCommand);
	}
	
	/**
	 * Set OK command
	 * 
	 */
	public void setOKCommand(){
		// Leaves only OK so a dialog can be dismissed; okCommand is handled by turning off the
		// canvas's message mode.
		removedStandartCommands();
		gameCanvas.addCommand(okCommand);
	}
	
	/**
	 * Removed OK command
	 * 
	 */
	public void removedOKCommand(){
		gameCanvas.removeCommand(okCommand);
	}
	
	/**
	 * Set Yes/No exit command
	 * 
	 */
	public void setYesNoExitCommand(){
		// Yes exits the MIDlet at once; No restores the standard commands and ends the wait for
		// the exit dialog.
		removedStandartCommands();
		gameCanvas.removeCommand(exitCommand);
		gameCanvas.addCommand(yesExitCommand);
		gameCanvas.addCommand(noExitCommand);
	}
		
	
	/**
	 * Set Standard commands
	 * 
	 */
	public void setStandartCommandsCommand(){
		// Adding a command that is already present has no effect, so repeated calls do not
		// duplicate menu entries.
		gameCanvas.addCommand(exitCommand);
		gameCanvas.addCommand(newGameCommand);
		gameCanvas.addCommand(emptyCommand);
		gameCanvas.addCommand(linesCommand);
		gameCanvas.addCommand(poolCommand);
		gameCanvas.addCommand(optionsCommand);
		gameCanvas.addCommand(aboutCommand);
	}

	/**
	 * FormCommand Listener 
	 * 
	 * @return 
	 */
	private CommandListener getFormCommandListener() {
		// Created lazily and reused for every MainForm shown.
		if (formCommandListener == null)
			formCommandListener = new FormCommandListener();

		return formCommandListener;
	}
	
	/**
	 * Tetris Command Listener
	 * 
	 *
	 */
	private class TetrisCommandListener implements CommandListener {
		
		/**
		 * Command action
		 */
		public void commandAction(Command command, Displayable displayable) {
			//Play command
			if (command == playCommand
					&& displayable == gameCanvas) {
				//Remove play command
				gameCanvas.removeCommand(playCommand);
				//Set standard command
				setStandartCommandsCommand();
				//Add message run game
				gameCanvas.addMessage(new Message(MessageType.MT_RUN_GAME));
				return;
			}
			//No Exit command
			if (command == noExitCommand
					&& displayable == gameCanvas) {
				//Remove Yes/Exit command
				gameCanvas.removeCommand(yesExitCommand);
				//Remove No/Exit command
				gameCanvas.removeCommand(noExitCommand);
				//Set standard command
				setStandartCommandsCommand();
				//gameCanvas turnOffMessageMode()
				gameCanvas.turnOffMessageMode();
				// Turning off message mode ends the canvas's waitMessage loop, letting the game
				// thread resume play.
				return;
			}
			//Exit Command
			if (command == exitCommand
					&& displayable == gameCanvas) {
				//If the game is running ask for confirmation
				if(gameCanvas.isRunningMode()){
					//Set Yes/No exit command
					setYesNoExitCommand();
					//Add message shaw exit
					gameCanvas.addMessage(new Message(MessageType.MT_SHOW_EXIT));
				}
				else{
					//Close app
					destroyApp(false);
					// destroyApp stops the game loop first, then notifyDestroyed tells the
					// platform the MIDlet is done.
					notifyDestroyed();
				}	
				return;
			}
			//Yes Exit command
			if (command == yesExitCommand
					&& displayable == gameCanvas) {
				//Close app
				destroyApp(false);
				notifyDestroyed();
				// Yes confirms the exit dialog, so the MIDlet ends without returning to the game.
				return;
			}
			//OK command
			if (command == okCommand
					&& displayable == gameCanvas) {
				//Remove OK command
				gameCanvas.removeCommand(okCommand);
				//Set standard commands
				setStandartCommandsCommand();
				//Turn off message mode
				gameCanvas.turnOffMessageMode();
				// Clearing message mode releases the game thread from its dialog wait, the same
				// way a Fire press does.
				return;
			}
			//Empty command 
			if (command == emptyCommand
					&& displayable == gameCanvas) {
				//Add messagequeue
				gameCanvas.addMessage(new Message(MessageType.MT_POOL, new Integer(0)));
				// The Integer payloads 0, 1 and 2 of the Empty, Lines and Pool commands select the
				// clean, grid and corridor backgrounds in the canvas's pool listener.
				return;
			}
			//Lines command
			if (command == linesCommand
					&& displayable == gameCanvas) {
				//Add messagequeue
				gameCanvas.addMessage(new Message(MessageType.MT_POOL, new Integer(1)));
				return;
			}
			//Pool command
			if (command == poolCommand
					&& displayable == gameCanvas) {
				//Add messagequeue
				gameCanvas.addMessage(new Message(MessageType.MT_POOL, new Integer(2)));
				return;
			}
			//Option command
			if (command == optionsCommand
					&& displayable == gameCanvas) {
				//Get display
				Display display = Display.getDisplay(Tetris.this);
				//Get main form 
				mainForm = MainForm.get_mainForm(
						options, getFormCommandListener());
				//display mainForm
				display.setCurrent(mainForm);
			}
			//About command 
			if (command == aboutCommand
					&& displayable == gameCanvas) { 
				//Add message show about
				gameCanvas.addMessage(new Message(MessageType.MT_SHOW_ABOUT));
				// About and New game only queue messages; the game thread runs them after it
				// finishes its current loop step.
				return;
			}
			//New game command 
			if (command == newGameCommand
					&& displayable == gameCanvas) { 
				//Add message new game
				gameCanvas.addMessage(new Message(MessageType.MT_NEW_GAME));
				return;
			}
		}
	}
	
	/**
	 * Form command listener 
	 * 
	 */
	private class FormCommandListener implements CommandListener {

		public void commandAction(Command command, Displayable displayable) { 
			// Ignores commands until a MainForm has been shown.
			if(mainForm != null){
				//Save command
				if (command == mainForm.get_saveCommand()
						&& displayable == mainForm) {
					//track chenges for level text field
					String level = mainForm.get_levelTextField().getString();
					// An empty field keeps the current value; any other text is parsed as a
					// decimal int.
					if(!"".equals(level)){
						options.setLevel(Integer.parseInt(level));
					}
					//track chenges for lines text field
					String lines = mainForm.get_linesTextField().getString();
					if(!"".equals(lines)){
						options.setLines(Integer.parseInt(lines));
					}
					//save data to system
					options.saveToSystem();
					//set current gameCanvas
					Display.getDisplay(Tetris.this).setCurrent(gameCanvas);

				}
				//Cancel command
				if (command == mainForm.get_cancelCommand()
						&& displayable == mainForm) {
					//set current gameCanvas
					Display.getDisplay(Tetris.this).setCurrent(gameCanvas);
				}

			}
		}
	}

}
