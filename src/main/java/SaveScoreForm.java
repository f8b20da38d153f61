/*
 * Form that shows a finished game's score beside a name field. On Save it records the score under
 * that name if the score store ranks it as a high score, and then switches to the high-score
 * screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class SaveScoreForm extends Form implements CommandListener {

    private Fishing                     game;

    private int                         language;

    private TextField                   nameField;

    private int                         score;

    private Command                     saveCommand;

    private StringItem                  scoreItem;

    public SaveScoreForm( Fishing midlet, int language, int score ) {
        super( "" );
        game = midlet;

        this.language = language;
        this.score = score;

        // Language 0 gives English labels, and any other value gives the alternate-language
        // labels. The name field accepts up to 20 characters of any kind.
        if ( this.language == 0 ) {
            saveCommand = new Command( "Save", Command.OK, 0 );
            nameField = new TextField( "Name", "", 20, TextField.ANY );
            scoreItem = new StringItem( "Score", Integer.toString( score ) );
        } else {
            saveCommand = new Command( "L\u01b0u", Command.OK, 0 );
            nameField = new TextField( "T\u00ean", "", 20, TextField.ANY );
            scoreItem = new StringItem( "\u0110i\u1ec3m",
                    Integer.toString( score ) );
        }
        addCommand( saveCommand );
        append( nameField );
        append( scoreItem );
        scoreItem.setText( Integer.toString( score ) );

        setCommandListener( this );
    }

    public final void commandAction( Command c, Displayable d ) {
        if ( c == saveCommand ) {
            try {
                // A score that does not qualify is dropped without notice. The high-score screen's
                // table is refreshed only after a save, so it shows the new entry when displayed.
                if ( game.getScore().isHighScore( score ) ) {
                    game.getScore().saveScore( score, nameField.getString() );
                    game.getHighScoreScreen().refreshScores();
                }
                // Collection is requested whether or not anything was saved.
                Runtime.getRuntime().gc();
            } catch ( Exception e ) {
                e.printStackTrace();
            }
            // Placed after the try block, so the high-score screen is shown whether the score
            // qualified, was saved, or saving threw.
            game.display.setCurrent( game.getHighScoreScreen() );
        }
    }
}
