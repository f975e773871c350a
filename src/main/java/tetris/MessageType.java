/*
 * Defines a closed set of message kinds used as keys when listeners are looked up; the private
 * constructor means only the five shared constants ever exist.
 */
package tetris;

/**
 * 
 * Message type class
 */
public final class MessageType {
	
	//Pool 
	private static final int POOL = 0;
	
	//Show Exit
	private static final int SHOW_EXIT = 1;

	//Show about game
	private static final int SHOW_ABOUT = 2;

	//Run Game
	private static final int RUN_GAME = 3;

	//Begin new Game
	private static final int NEW_GAME = 4;

	/**
	 * Messages of this type carry an Integer from 0 to 2 that picks the pool background.
	 */
	public static final MessageType MT_POOL = new MessageType(POOL);
	
	public static final MessageType MT_SHOW_EXIT = new MessageType(SHOW_EXIT);

	public static final MessageType MT_SHOW_ABOUT = new MessageType(SHOW_ABOUT);
 
	public static final MessageType MT_RUN_GAME = new MessageType(RUN_GAME);

	public static final MessageType MT_NEW_GAME = new MessageType(NEW_GAME);

	private final int type;
	
	private MessageType(int type) {
		this.type = type;
	}

	//Compare type of message 
	public boolean equals(Object object) {
		// Equality is by the integer code, and any argument that is not a MessageType, including
		// null, compares unequal.
		if(object instanceof MessageType){
			return type == ((MessageType)object).type;
		}
		else return false;
	}
}
