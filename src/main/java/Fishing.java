/*
 * Runs as the MIDlet that owns the game's screens. startApp builds the score store, loads saved
 * state, creates the high-score form and shows the menu canvas; the other forms are handed in
 * through the setters. endGame sends a finished game to a name-entry form when the score
 * qualifies, and otherwise back to the menu canvas held in sunnetCanvas. A purchase sends an SMS,
 * shows a waiting alert and starts a thread on run, which takes one reply from smsConnection and
 * credits plays or gold according to purchaseType. upScore and commandAction drive a form that
 * submits a score by SMS.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

public class Fishing extends MIDlet implements Runnable, CommandListener,
		MessageListener {

	private MenuCanvas gameCanvas;

	/**
	 * Menu canvas that endGame and the alert's back command return to; setSunnetCanvas replaces it
	 * and pushes the language into it.
	 */
	public GameMenuCanvas sunnetCanvas;

	private SoundSettingsForm soundScreen;

	private HelpScreen helpScreen;

	private Message receivedMessage;

	private HighScoreScreen highScoreScreen;

	private NewScoreScreen newScoreScreen;

	private ScoreStore score;

	private GameState state;

	GameScreen screen;

	Displayable returnScreen;

	Display display;

	/**
	 * Language index handed to new forms; HighScoreScreen and NewScoreScreen use English labels
	 * for 0 and Vietnamese labels for any other value.
	 */
	public int langId = 1;

	boolean soundOn;

	public int money;

	private MessageConnection smsConnection = null;

	private Thread thread;

	private Alert alert;

	private Command backCommand = new Command("Back", Command.BACK, 1);

	/**
	 * buyTimes sets this to 0 and buyGold sets it to 1 before the reply thread starts; run credits
	 * gold only for 1 and plays for any other value.
	 */
	private int purchaseType = 0;

	private Form scoreForm;

	private Command okCommand;

	private Command cancelCommand;

	private TextField nameField;

	private String playerName;

	public int playerScore;

	private SmsSender smsSender = new SmsSender();

	public void startApp() {

		score = new ScoreStore("FishingScore");

		state = new GameState("FishingGameSaved");
		// A failure while opening or reading the saved state is swallowed, so the game still
		// starts with GameState's in-memory values.
		try {
			state.openStore();

		} catch (Exception e) {

		}
		highScoreScreen = new HighScoreScreen(this, langId, score);
		gameCanvas = new MenuCanvas(this);
		display = Display.getDisplay(this);
		display.setCurrent(gameCanvas);

	}

	public void pauseApp() {

	}

	public void exit() {
		notifyDestroyed();
	}

	public void destroyApp(boolean unconditional) {
	}

	public void setSunnetCanvas(GameMenuCanvas canvas, int language) {
		sunnetCanvas = canvas;
		sunnetCanvas.setLanguage(language);
	}

	public GameMenuCanvas getSunnetCanvas() {
		return sunnetCanvas;
	}

	public boolean isSound() {
		// Index 1 of the sound choice means off, and any other selection means on; the result is
		// also cached in soundOn, which HighScoreScreen reads directly.
		if (getSoundScreen().getSoundChoice().isSelected(1))
			soundOn = false;
		else
			soundOn = true;
		return soundOn;
	}

	public SoundSettingsForm getSoundScreen() {
		return soundScreen;
	}

	public void setSoundScreen(SoundSettingsForm form) {
		soundScreen = form;
	}

	public HelpScreen getHelpScreen() {
		return helpScreen;
	}

	public void setHelpScreen(HelpScreen form) {
		helpScreen = form;
	}

	public ScoreStore getScore() {
		return score;
	}

	public void setScore(ScoreStore store) {
		score = store;
	}

	public NewScoreScreen getNewScoreScreen() {
		return newScoreScreen;
	}

	public void setNewScoreScreen(NewScoreScreen form) {
		newScoreScreen = form;
	}

	public HighScoreScreen getHighScoreScreen() {
		return highScoreScreen;
	}

	public void setHighScoreScreen(HighScoreScreen form) {
		highScoreScreen = form;
	}

	public GameState getState() {
		return state;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int amount) {
		money = amount;
	}

	public void endGame(int finalScore) {
		Displayable next = this.sunnetCanvas;
		try {
			// If the high-score check throws, next stays the menu canvas, so the player still
			// leaves the game screen.
			if (score.isHighScore(finalScore)) {
				setNewScoreScreen(new NewScoreScreen(this, langId, finalScore));
				next = getNewScoreScreen();
			}
		} catch (Exception e) {
		}
		display.setCurrent(next);
	}

	public void saveGame(int level, int language, boolean sound, int score,
			int caught, int time, int gold) {
		getState().saveState(level, language, sound, score, caught, time, gold);
	}

	public void run() {
		try {
			// Blocks until a reply arrives; any exception, including a count string that does not
			// parse, is dropped without changing the alert.
			receivedMessage = smsConnection.receive();
			if (receivedMessage == null)
				return;

			if (this.purchaseType != 1) {
				// remainingPlays is kept as text, so it is parsed, raised by 150 and turned back
				// into a string: "20" becomes "170".
				this.sunnetCanvas.remainingPlays = (Integer.parseInt(
						this.sunnetCanvas.remainingPlays) + 150) + "";
				alert.setString("150 times added!");

			} else {
				this.money += 1000;
				alert.setString("1000 Gold added!");

			}
		} catch (Exception e) {

		}
	}

	public void notifyIncomingMessage(MessageConnection conn) {
		// Starts a receiver thread only while the thread field is still null; the purchase methods
		// assign that field themselves.
		if (thread == null) {

			thread = new Thread(this);
			thread.start();
		}

	}

	public void buyTimes() {
		this.purchaseType = 0;
		this.sendSMS("6711", "MM2 FISHING1");
		// The alert is built before the thread starts because run writes its result into this same
		// alert; FOREVER keeps it up until Back or dismissal.
		alert = new Alert("Buying Times");
		alert.setTimeout(Alert.FOREVER);
		alert.addCommand(backCommand);
		alert.setCommandListener(this);
		alert.setString("Bạn vui lòng đợi trong giây lát...");
		this.getDisplay().setCurrent(alert);
		thread = new Thread(this);
		thread.start();

	}

	public void buyGold() {
		this.purchaseType = 1;
		this.sendSMS("8733", "MM2 FISHING");
		alert = new Alert("Buying Gold");
		alert.setTimeout(Alert.FOREVER);
		alert.addCommand(backCommand);
		alert.setCommandListener(this);
		alert.setString("Bạn vui lòng đợi trong giây lát...");
		this.getDisplay().setCurrent(alert);
		thread = new Thread(this);
		thread.start();
	}

	public void sendSMS(String shortCode, String text) {
		smsSender.send(shortCode, text);
	}

	public Display getDisplay() {
		return Display.getDisplay(this);
	}

	public void commandAction(Command cmd, Displayable d) {
		try {
			// Back from a purchase alert, or its dismissal, reattaches this MIDlet to the menu
			// canvas and shows it.
			if (cmd == backCommand || cmd == Alert.DISMISS_COMMAND) {

				this.sunnetCanvas.game = this;
				this.getDisplay().setCurrent(this.sunnetCanvas);
			}
			else if (cmd == okCommand) {

				playerName = nameField.getString();

				// Plus signs and spaces become underscores because the message body below
				// separates its fields with '+': "big fish" with score 1200 gives "HCJ
				// big_fish+7+1200+".
				if (playerName.length() > 0) {
					playerName = playerName.replace('+', '_');
					playerName = playerName.replace(' ', '_');
				}

				SmsSender2 sender = new SmsSender2("HCJ " + playerName + "+7+"
						+ playerScore + "+", "6511", null);
				// Sending runs on its own thread so the command callback returns at once, and the
				// game screen is shown without waiting for the result.
				new Thread(sender).start();

				getDisplay().setCurrent(screen);
			}

			else {
				// Cancel, or any other command, returns to the game screen stored by upScore.
				getDisplay().setCurrent(screen);
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Stores the screen and score that commandAction uses later, then shows a form with the score,
	 * a name field prefilled with playerName, the SMS price, and OK and Cancel commands.
	 */
	public void upScore(GameScreen screen, String playerName, int playerScore) {

		this.playerName = playerName;
		this.playerScore = playerScore;
		this.screen = screen;
		this.scoreForm = null;
		scoreForm = new Form("So sánh kỷ lục");
		okCommand = new Command("OK", Command.OK, 1);
		cancelCommand = new Command("Cancel", Command.CANCEL, 1);
		nameField = new TextField("Tên:", "", 30, TextField.ANY);
		scoreForm.append("Điểm số: " + playerScore
				+ ", bạn có muốn so sánh kỷ lục với người khác?");

		nameField.setString(this.playerName);
		scoreForm.append(nameField);
		scoreForm.append("SMS: 5000VND");
		scoreForm.addCommand(okCommand);
		scoreForm.addCommand(cancelCommand);
		scoreForm.setCommandListener(this);
		Runtime.getRuntime().gc();
		display.setCurrent(scoreForm);
	}
}
