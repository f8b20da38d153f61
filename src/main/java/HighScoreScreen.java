/*
 * Shows the stored high-score table as one text item, and on Back returns to a new menu canvas.
 * The constructor leaves the text empty, so refreshScores must run to fill it; NewScoreScreen
 * calls it after saving a score.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public final class HighScoreScreen extends Form implements CommandListener {
	private Fishing game;
	private Command backCommand;
	private int lang;
	private ScoreStore scores;
	private StringItem scoreItem;

	public HighScoreScreen(Fishing midlet, int language, ScoreStore store) {
		super("");
		game = midlet;
		lang = language;
		scores = store;
		if (lang == 0) {
			backCommand = new Command("Back", Command.BACK, 1);
		} else {
			backCommand = new Command("Trở về", Command.BACK, 1);
		}
		scoreItem = new StringItem(null, "");
		append(scoreItem);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == backCommand) {
			try {
				// Back builds a fresh menu canvas from the MIDlet's cached sound flag and this
				// form's language instead of reusing the previous canvas.
				game.setSunnetCanvas(new GameMenuCanvas(game, game.soundOn),
						lang);
				game.langId = lang;
				Runtime.getRuntime().gc();
				this.game.display.setCurrent(this.game.getSunnetCanvas());
			} catch (Exception e) {
			}
		}
	}

	public final void refreshScores() {
		scores.load();
		String text = "";
		String[] names = scores.getNames();
		long[] values = scores.getValues();
		// Entries are numbered from 1, one per line, for example "1.  name   1200"; values must
		// hold at least as many entries as names.
		for (int i = 0; i < names.length; ++i) {
			text = text + (i + 1) + ".  " + names[i] + "   " + values[i] + "\n";
		}
		scoreItem.setText(text);
	}
}
