/*
 * The queue hands each message, oldest first, to the listener of its type.
 */
package tetris;

import java.util.Vector;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MessageQueueTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty queue and an
     * empty list.
     */
    private final MessageQueue queue = new MessageQueue();
    private final Vector received = new Vector();

    @Test
    public void dispatchesInOrderToTheListenerOfTheType() {
        // This listener only records the data of MT_POOL messages, which lets the test check their
        // order.
        queue.addMessageListener(MessageType.MT_POOL, message -> received.addElement(message.getData()));
        queue.addMessage(new Message(MessageType.MT_POOL, 1));
        queue.addMessage(new Message(MessageType.MT_POOL, 2));
        // Each call handles one message and returns true; once the queue is empty it returns
        // false.
        assertTrue(queue.processMessage());
        assertTrue(queue.processMessage());
        assertEquals(2, received.size());
        assertEquals(1, received.elementAt(0));
        assertEquals(2, received.elementAt(1));
        assertFalse(queue.processMessage());
    }

    @Test
    public void aMessageWithNoListenerIsDrained() {
        queue.addMessageListener(MessageType.MT_POOL, message -> received.addElement(message));
        // There is no listener for MT_NEW_GAME, yet processMessage still takes the message off the
        // queue and returns true without calling the MT_POOL listener.
        queue.addMessage(new Message(MessageType.MT_NEW_GAME));
        assertTrue(queue.processMessage());
        assertTrue(received.isEmpty());
        assertFalse(queue.processMessage());
    }
}
