package tetris;

/**
 * Messageable class
 *  
 */
public interface Messageable {

	/**
	 * Perform message 
	 * 
	 * @param message 
	 */
	public void performMessage(Message message);

}
