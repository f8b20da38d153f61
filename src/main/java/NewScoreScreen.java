/*
 * Collects a player name for a score that endGame found to qualify, saves it to the score store on
 * Save, and then shows the high-score table. The labels are English when the language id is 0 and
 * Vietnamese for any other value.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class NewScoreScreen extends Form implements CommandListener {
	private Fishing game;
	private Command saveCommand;
	private TextField nameField;
	private StringItem scoreItem;
	private int languageId;
	private int score;

	public NewScoreScreen(Fishing midlet, int language, int newScore) {
		super("");
		game = midlet;
		languageId = language;
		score = newScore;
		if (languageId == 0) {
			saveCommand = new Command("Save", Command.OK, 0);
			nameField = new TextField("Name", "", 20, TextField.ANY);
			scoreItem = new StringItem("Score", Integer.toString(newScore));
		} else {
			saveCommand = new Command("Lưu", Command.OK, 0);
			nameField = new TextField("Tên", "", 20, TextField.ANY);
			scoreItem = new StringItem("Điểm", Integer.toString(newScore));
		}
		addCommand(saveCommand);
		append(nameField);
		append(scoreItem);
		scoreItem.setText(Integer.toString(newScore));
		setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == saveCommand) {
			try {
				// The score is checked again at save time, so nothing is stored if it no longer
				// qualifies; the high-score form is shown whether saving happened, was skipped or
				// failed.
				if (game.getScore().isHighScore(score)) {
					game.getScore().saveScore(score, nameField.getString());
					game.getHighScoreScreen().refreshScores();
				}
				Runtime.getRuntime().gc();
			} catch (Exception e) {
			}
			game.display.setCurrent(game.getHighScoreScreen());
		}
	}
}
