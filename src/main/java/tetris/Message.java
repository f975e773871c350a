/*
 * Immutable pairing of a MessageType with an optional payload; the one-argument constructor leaves
 * the payload null.
 */
package tetris;

public final class Message {

  private final Object data;
  private final MessageType messageType;

  public Message(MessageType messageType, Object data) {
    this.messageType = messageType;
    this.data = data;
  }

  public Message(MessageType messageType) {
    this(messageType, null);
  }

  public Object getData() {
    return data;
  }

  public MessageType getMessageType() {
    return messageType;
  }
}
