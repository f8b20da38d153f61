/*
 * Form that shows the stored high-score table, with a single Back command that returns to a newly
 * built game menu. refresh reloads the ScoreStore and rewrites the single StringItem, so it must
 * run before the form is shown for the entries to be current.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public final class HighScoreForm extends Form implements CommandListener {

    private Fishing    game;

    private int        language;

    private Command    backCommand;

    private ScoreStore scores;

    private StringItem scoreText;

    public HighScoreForm( Fishing midlet, int language, ScoreStore scores ) {
        super( "" );
        game = midlet;
        this.language = language;
        this.scores = scores;

        // Language 0 selects the English label, and any other value uses the alternate-language
        // label.
        if ( this.language == 0 ) {
            backCommand = new Command( "Back", Command.BACK, 1 );
        } else {
            backCommand = new Command( "Tr\u1edf v\u1ec1", Command.BACK, 1 );
        }
        scoreText = new StringItem( null, "" );
        append( scoreText );
        addCommand( backCommand );
        setCommandListener( this );
    }

    public final void commandAction( Command c, Displayable d ) {
        if ( c == backCommand ) {
            try {
                // Back builds a fresh GameMenuCanvas rather than returning to an earlier one,
                // passing this form's language.
                game.setSunnetCanvas( new GameMenuCanvas( game, game.soundOn ),
                        language );
                // Keeps the midlet's language in step with the one passed to the new menu.
                game.langId = language;
                Runtime.getRuntime().gc();
                game.display.setCurrent( game.getSunnetCanvas() );
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the whole text each call rather than appending, so repeated refreshes never
     * duplicate entries.
     */
    public final void refresh() {
        scores.load();

        String text = "";
        String[] names = scores.getNames();
        long[] points = scores.getValues();
        // One line per entry: index 0 with 500 points gives "1.  name   500". points is read at
        // the same index, so it must be at least as long as names. An empty table leaves the text
        // empty.
        for ( int index = 0; index < names.length; index++ ) {
            text = text + ( index + 1 ) + ".  " + names[index] + "   "
                    + points[index] + "\n";
        }
        scoreText.setText( text );
    }
}
