/*
 * Shows an implicit list of titles and, when an entry is picked, starts a background thread that
 * sends the order text (prefix, a space, then the code at the same index) to shortCode. Any
 * command, whether a pick or Back, switches the display back to the menu canvas it was given. The
 * titles and codes arrays are matched by index.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class GameListScreen extends List implements CommandListener {
	private String prefix;
	private String shortCode;
	private String[] codes;
	private GameMenuCanvas menu;
	private Fishing game;
	private Command backCommand;

	public GameListScreen(String prefix, String shortCode, String[] titles, String[] codes,
			GameMenuCanvas menu, Fishing game) {
		super("", Choice.IMPLICIT, titles, null);
		this.prefix = prefix;
		this.shortCode = shortCode;
		this.codes = codes;
		this.menu = menu;
		this.game = game;
		if (game.langId == 0) {
			backCommand = new Command("Back", Command.BACK, 1);
		} else {
			backCommand = new Command("Trở về", Command.BACK, 1);
		}
		addCommand(backCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == List.SELECT_COMMAND) {
			// Order the picked entry by SMS.
			new Thread(new SmsSender2(prefix + " " + codes[getSelectedIndex()], shortCode, null)).start();
		}
		// This also runs for Back, and it does not wait for the send thread, so the menu comes
		// back at once.
		game.display.setCurrent(menu);
	}
}
