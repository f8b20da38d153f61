import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

public final class SmsSender implements Runnable, CommandListener {

    private MessageConnection connection = null;

    private TextMessage       message    = null;

    private String            phoneNumber;
    
    private String text;

    public SmsSender() {
        phoneNumber = "";
        text = "";
    }

    public final void send( String pn, String text ) {
        phoneNumber = pn;
        this.text = text;
        
        System.out.println( "fullSMS: " + this.text );
        // Each call starts a new thread, so the connection work stays off the caller's thread.
        new Thread( this ).start();
    }

    public final void run() {
        try {
            connection = ( MessageConnection ) Connector.open( "sms://" + phoneNumber );
            message = ( TextMessage ) connection.newMessage(
                    MessageConnection.TEXT_MESSAGE );
            message.setPayloadText( text );
            connection.send( message );

        } catch ( Exception e ) {} finally {
            try {
                // Any error from closing is swallowed along with the rest.
                connection.close();
            } catch ( Exception e ) {}
        }
    }

    public final void commandAction( Command c, Displayable d ) {}

}
