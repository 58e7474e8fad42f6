package javax.microedition.midlet;

/**
 * A MIDlet could not change its state as asked.
 */
public class MIDletStateChangeException extends Exception {

	public MIDletStateChangeException() {
	}

	public MIDletStateChangeException(String message) {
		super(message);
	}
}
