/*
 * Queues messages in arrival order and hands each one to the single Messageable registered for its
 * MessageType. Producers call addMessage, and a loop calls processMessage over and over; each call
 * takes out the oldest message and dispatches it.
 */
package tetris;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Message Queue class
 * 
 */
public final class MessageQueue {

	//Vector of pending messages
	private final Vector messages;
	
	//Listeners by message type
	private final Hashtable listeners;
	
	//Constructor
	public MessageQueue() {
		messages = new Vector();
		listeners = new Hashtable();
	}

	//Add Message to the queue
	public void addMessage(Message message){
		messages.addElement(message);
	}
	
	//Get and remove message from the queue 
	private Message getMessage(){
		if(messages.size() > 0){
			Message message = (Message)messages.elementAt(0);
			messages.removeElement(message);
			return message;
		}
		return null;
	}
	
	//Add Messageable class to the queue - message. 
	public void addMessageListener(
			MessageType messageType, Messageable messageable){
		// Registering a second listener for the same type replaces the first one.
		listeners.put(messageType, messageable);
	}
	
	//Remove Messageable class from the queue 
	public void removeMessageListener(MessageType messageType){
		listeners.remove(messageType);
	}
	
	//Perform Message
	public boolean processMessage(){
		Message message = getMessage();
		if(message != null){
			Messageable messageable = 
				(Messageable)listeners.get(message.getMessageType());
			
			if(messageable != null){
				messageable.performMessage(message);
			}
			// Returns true even when no listener is registered, so a caller that loops until false
			// still drains such messages without stalling.
			return true;
		}
		return false;
	}
}
