/*
 * Closed set of game states held as public static instances around private int codes; the private
 * constructor keeps callers from making new ones.
 */
package game;

public class GameState {
	private final static int NOTSTART = 0;
	private final static int RUN = 1;
	private final static int PAUSE = 2;
	private final static int END = 3;
	private final static int CHANGE = 4;
	private final static int APAUSE = 5;
	
	public final static GameState GSNOTSTART = new GameState(NOTSTART);
	public final static GameState GSRUN = new GameState(RUN);
	public final static GameState GSPAUSE = new GameState(PAUSE);
	public final static GameState GSEND = new GameState(END);
	public final static GameState GSCHANGE = new GameState(CHANGE);
	public final static GameState GSAPAUSE = new GameState(APAUSE);
	
	private final int state;
	
	private GameState(int state) {
		this.state = state;
	}
	
	@Override
	public boolean equals(Object o) {
		// Matches on the int code alone; any object that is not a GameState, null included, gives
		// false.
		return o instanceof GameState ? state == ((GameState)o).state : false;
	}
}
