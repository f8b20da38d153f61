import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts Fishing in headless MicroEmulator, as a phone starts it, and plays it through the
 * emulator's own key and command paths. Keeps what the program prints (the SMS gateway's lines).
 */
final class Player {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6;

	final Fishing game;
	private final DisplayAccess display;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	Player() throws InterruptedException {
		final PrintStream out = System.out;
		System.setOut(new PrintStream(out) {
			public void write(byte[] bytes, int offset, int length) {
				super.write(bytes, offset, length);
				printed.write(bytes, offset, length);
			}
		});
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "Fishing" });
		game = (Fishing) MIDletBridge.getCurrentMIDlet();
		display = MIDletBridge.getMIDletAccess(game).getDisplayAccess();
		showing(GameMenuCanvas.class);
	}

	void keys(int... codes) {
		for (int code : codes) {
			display.keyPressed(code);
		}
	}

	/** Scrolls down from the top of a new menu to the item and opens it. */
	void open(int item) {
		for (int i = 0; i < item; i++) {
			keys(DOWN);
		}
		keys(FIRE);
	}

	void command(String label) {
		Displayable current = game.display.getCurrent();
		for (Object ui : display.getCurrentUI().getCommandsUI()) {
			Command command = ((CommandUI) ui).getCommand();
			if (command.getLabel().equals(label)) {
				display.commandAction(command, current);
				return;
			}
		}
		throw new AssertionError("no command " + label + " on " + current);
	}

	<T> T showing(Class<T> type) throws InterruptedException {
		until(() -> type.isInstance(game.display.getCurrent()));
		Thread.sleep(200); // a menu takes keys once it has painted
		return type.cast(game.display.getCurrent());
	}

	void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("waited 10 s; showing " + game.display.getCurrent());
		}
	}

	/** Starts a new game with this score and lets its clock run out: returns at the compare-records form. */
	GameScreen timeUp(int score) throws InterruptedException {
		open(0);
		GameScreen screen = showing(GameScreen.class);
		synchronized (screen) {
			screen.score = score;
			screen.time = 59;
		}
		showing(Form.class);
		return screen;
	}

	boolean ended() {
		return MIDletBridge.getCurrentMIDlet() != game;
	}

	String printed() {
		return printed.toString();
	}
}
