/*
 * Shows the controls and scoring as one text item, in English when language is 0 and in Vietnamese
 * otherwise, with a Back command labelled to match. Back builds a fresh menu canvas with the
 * current sound setting and this language, makes this the game's language and shows the new menu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public final class HelpScreen extends Form implements CommandListener {
	private Fishing game;
	private Command backCommand;
	private int lang;

	public HelpScreen(Fishing midlet, int language) {
		super("");
		game = midlet;
		lang = language;
		if (lang == 0) {
			append(new StringItem(null, "Left/Right (4/6): move the angler.\n"
					+ "Fire (5): cast the line; a fish that the hook touches is reeled up.\n"
					+ "Fish are worth 10, 20 or 30 points and gold, the deepest most.\n"
					+ "Catch 5 x level fish within 60 seconds to reach the next level.\n"
					+ "Left soft key: save the game and go back to the menu."));
			backCommand = new Command("Back", Command.BACK, 1);
		} else {
			append(new StringItem(null, "Trái/Phải (4/6): di chuyển người câu.\n"
					+ "Bắn (5): thả câu; con cá chạm lưỡi câu sẽ được kéo lên.\n"
					+ "Mỗi con cá được 10, 20 hoặc 30 điểm và vàng, càng sâu càng nhiều.\n"
					+ "Câu đủ 5 x màn con cá trong 60 giây để qua màn.\n"
					+ "Phím mềm trái: lưu ván chơi và trở về menu."));
			backCommand = new Command("Trở về", Command.BACK, 1);
		}
		addCommand(backCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == backCommand) {
			try {
				// A new menu is built instead of showing the old one, so its labels follow the
				// language chosen. If anything here throws, the exception is swallowed and the
				// display stays on help.
				game.setSunnetCanvas(new GameMenuCanvas(game, game.soundOn), lang);
				game.langId = lang;
				Runtime.getRuntime().gc();
				this.game.display.setCurrent(this.game.getSunnetCanvas());
			} catch (Exception e) {
			}
		}
	}
}
