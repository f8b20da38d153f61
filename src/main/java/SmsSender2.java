import java.io.IOException;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

/**
 * Class to send an SMS from a J2ME MIDlet
 */
 
public final class SmsSender2 implements Runnable {
 
	/* The payload of the message */
	private String payloadText;
	
	/* The destination address of the message */
	private String address;
	
	/* The connection object */
	private MessageConnection connection;
	
	/* The text message object */
	private TextMessage textMessage = null;

	private GameMenuCanvas menu;
	
	/**
	 * Constructor for the SMS sender class
	 * @param payloadText the SMS payload
	 * @param address the address to deliver the SMS to
	 */
	public SmsSender2 (String payloadText, String address, GameMenuCanvas menu) {
		this.menu = menu;
		this.payloadText = payloadText;
		this.address = address;
	}
	
	/**
	 * Run method required by the Runnable class
    */
	public final void run() {
 
		try {
		    // Open a connection to send a specific SMS message
		    connection = (MessageConnection) Connector.open("sms://" + address);
			// Set the TextMessage parameters
		    textMessage = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
		    
			textMessage.setPayloadText(payloadText);

			// Send the SMS
			connection.send(textMessage);
			if (menu != null) {
				menu.addReward();
				synchronized (menu) {
					menu.notify();
				}
			}
			connection.close();
		} 
		catch (Exception e) {
			// Do nothing
		}
		finally {
			try {
				if (null != connection) {
					connection.close();
				}
			} catch (IOException e) {
				// Do nothing
			}			
		}
	}
 
}
