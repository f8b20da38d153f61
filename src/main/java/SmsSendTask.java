import java.io.IOException;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

public final class SmsSendTask implements Runnable {

    private GameMenuCanvas callback;

    private String phoneNumber;

    private String text;

    private MessageConnection connection;

    private TextMessage message = null;

    /**
     * Creates a new SmsSendTask.
     * 
     * @param text
     *            message text
     * @param pn
     *            PhoneNumber
     * @param cl
     *            canvas to notify, may be null
     */
    public SmsSendTask( String text, String pn, GameMenuCanvas cl ) {
        callback = cl;
        this.text = text;
        phoneNumber = pn;

    }

    public final void run() {
        try {
            connection = ( MessageConnection ) Connector.open( "sms://"
                    + phoneNumber );
            message = ( TextMessage ) connection.newMessage(
                    MessageConnection.TEXT_MESSAGE );
            message.setPayloadText( text );
            connection.send( message );
            // notify the waiting callback
            if ( callback != null ) {
                // Reached only if opening, building and sending the message succeed; any
                // exception skips the callback.
                callback.addReward();
                synchronized ( callback ) {
                    callback.notify();
                }
            }

            connection.close();
        } catch ( Exception e ) {
        } finally {
            try {
                // Null when Connector.open failed.
                if ( connection != null ) {
                    connection.close();
                }
            } catch ( IOException e1 ) {}
        }

    }
}
