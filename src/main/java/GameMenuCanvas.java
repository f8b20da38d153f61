/*
 * Draws a scrolling five-line menu over a centred background image and turns mapped key presses
 * into menu actions. The count of remaining plays is kept as decimal text in record 1 of the
 * "fishing2" record store. It is decremented each time a game is started from the menu, and raised
 * by addReward after an SmsSender2 thread sends a purchase message. Other choices build a
 * GameScreen or a list, sound, score or help screen and hand it to the display held by the game
 * object. A Timer started in the constructor runs RepaintTask every 100 ms.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class GameMenuCanvas extends Canvas {

	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Chooses in paint between the menu and the placeholder text, and activateSelected acts only
	 * while it is true; key -201 sets it back to true.
	 */
	private boolean menuActive = true;
	/**
	 * Index into items, kept in the range 0 to items.length-1; its value alone picks the branch in
	 * activateSelected, so the entry order of both menu arrays must match those branches.
	 */
	private int selectedIndex = 0;
	private int languageId = 1; // 1: Vietnamese, 0: English
	/**
	 * Assigned in paint and on a language toggle; keyPressed reads its length, so it relies on
	 * paint having run first.
	 */
	private String[] items;
	// Menu items for game functions
	private String[] vietnameseMenu = { "Ván mới", "Chơi tiếp", "Thêm 150 lượt chơi", "Nạp 1000 vàng", 
			"Tải Game khác", "Tải Theme", "Nhạc chuông", "Hot girl", "Game miễn phí", 
			"Bật/Tắt âm thanh", "English", "Điểm cao", "Hướng dẫn", "Thoát" };
	/**
	 * Parallel to vietnameseMenu entry by entry, so one selectedIndex means the same action in
	 * either language; entry 10 names the other language.
	 */
	private String[] englishMenu = { "New Game", "Continues", "Add 150 times", "Add 1000 gold", 
			"Other Game", "Download Theme", "Ringtone", "Hot girl", "Free game", 
			"Sound On/Off", "Tiếng Việt", "Hight Score", "Help", "Exit" };
	/**
	 * Top row of the five-line window, kept between 0 and items.length-5 (9 for the 14 items).
	 */
	private int firstVisibleIndex = 0;
	int reserved3 = 0;
	int reserved4 = 0;
	// List of available games
	private String[] gameTitles = { "1. Audition", "2. Pikachu", "3. Kim Cương", "4. Contra", "5. Fifa", 
			"6. Mario", "7. Pacman", "8. Dò mìn", "9. Cờ vua", "10. Cờ tướng", "12. Harry", 
			"13. Xếp hình", "14. Xếp bài", "15. Sudoku", "16. Đào vàng", "17. Line 98", "18. Không chiến",
			"19. Gấu trúc", "20. Nông trại", "21. Trồng hoa", "22. Nuôi thú", "23. Giải cứu", 
			"24. Ninja", "25. Tẩu thoát", "26. Doremon", "27. Gunbound", "28. Hugo", "29. Boom", 
			"30. RobinHood", "31. Khi con", "32. Alibaba", "33. Cướp biển", "34. Xây thành", 
			"35. Tank", "36. Bắn trái cây", "37. Titanic", "38. Cờ vây", "39. Cá ngựa", 
			"40. Phòng thủ", "41. Cưa bom", "42. Xếp thuốc", "43. Boxing", "44. Bi sắt", 
			"45. UFO", "46. Hứng trứng", "47. Seven Seas", "48. Tom And Jerry", "49. Sắc màu", 
			"50. Pacman" };
	/**
	 * Matched to gameTitles by position and passed with it to GameListScreen; the theme, ringtone
	 * and hot girl code arrays pair with their title arrays the same way.
	 */
	private String[] gameCodes = { "Audition", "Pikachu", "KimCuong", "Contra", "Fifa", 
			"Mario", "Pacman", "Domin", "Covua", "Cotuong", "Harry", 
			"Xephinh", "Xepbai", "Sudoku", "Daovang", "Line9", "Khongchien", 
			"Gautruc", "Nongtrai", "Tronghoa", "Nuoithu", "Giaicuu", 
			"Ninja", "Tauthoat", "Doremon", "Gunbound", "Hugo", "Boom", 
			"Robinhood", "Khicon", "Alibaba", "Cuopbien", "Xaythanh", 
			"Tank", "bantraicay", "Titanic", "Covay", "Cangua", 
			"phongthu", "cuabom", "Xepthuoc", "Boxing", "Bisat", 
			"UFO", "SaveEgg", "7Seas", "TomJerry", "Sacmau", "Pacman" };
	// List of available themes
	private String[] themeTitles = { "1. Cute", "2. Love", "e. Sexy", "4. Sport", 
			"5. Film", "6. Thiên Nhiên", "7. Tết Ngày lễ", "8. Người đẹp", 
			"9. Phim hoạt hình", "10. Vũ khí", "11. Bigbang", "12. YouAreHandSome", 
			"13. BOF", "14. Logo", "15. Kinh dị", "16. Game", "17. Cỏ 4 lá", 
			"18. MU", "19. Chelsea", "20. Barca", "21. Baby", "22. Bikini", 
			"23. Super Junior", "24. Doremon", "25. Pink" };
	private String[] themeCodes = { "Cute", "Love", "Sexy", "Sport", "Film", "Nature",
			"TET", "Woman", "Cartoon", "Weapon", "Bigbang", "YouAreHandSome",
			"BOF", "Logo", "Kinhdi", "Game", "Co4la", "MU", "Chelsea", "Barca", 
			"Baby", "Bikini", "suju", "Doremon", "Pink" };
	// List of available ringtones
	private String[] ringtoneTitles = { "1. Nhạc chế 5", "2. Nhạc chế 1", "3. Nhạc chế 2 ", 
			"4. Nhạc chế 3", "5. Nhạc chế 4", "6. Top 1", "7. Top 2", "8. Top 3", 
			"9. Top 4", "10. Top 5", "11. Quảng cáo 1", "12. Quảng cáo 2", 
			"13. Quảng cáo 3", "14. Quảng cáo 4", "15. Quảng cáo 5" };
	private String[] ringtoneCodes = { "nhacdoc5", "nhacdoc1", "nhacdoc2", "nhacdoc3", 
			"Nhacdoc4", "top1", "top2", "top3", "top4", "top5", "quangcao1", 
			"quangcao2", "quangcao3", "quangcao4", "quangcao5" };
	// List of available hot girl wallpapers
	private String[] hotGirlTitles = { "1. hot girl", "2. hot girl1", "e. hot girl2", 
			"4. hot girl3", "5. hot girl4", "6. bikini", "7. bikini1", "8. bikini2",
			"9. bikini3", "10. bikini4" };
	private String[] hotGirlCodes = { "hot", "hot1", "hot2", "hot3", "hot4", "hot7",
			"hot8", "hot9", "hot10", "hot11" };
	/**
	 * smallFont draws and measures the menu text, while font only sets the line height and the
	 * block height used to centre the menu.
	 */
	private Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	public Fishing game;
	private boolean soundOn;
	/**
	 * Held as text in the same form as the stored record bytes, and parsed with Integer.parseInt
	 * on each use.
	 */
	String remainingPlays; // Number of remaining plays
	/**
	 * Opened and closed around each read or write rather than kept open.
	 */
	private RecordStore recordStore;
	private Image menuImage = null;
	/**
	 * Set before the sender thread starts; addReward reads it on that thread to pick the reward.
	 */
	private boolean secondSmsPack; // True when the gold pack is being bought
	private SmsSender2 smsSender; // SMS sender for purchases

	public GameMenuCanvas() {
	}

	/**
	 * Reads record 1 into a 5-byte buffer, so the saved count must fit in five characters (up to
	 * 99999); a longer record makes getRecord throw ArrayIndexOutOfBoundsException, which leaves
	 * this constructor.
	 */
	public GameMenuCanvas(Fishing game, boolean soundOn) throws RecordStoreFullException, RecordStoreNotFoundException, RecordStoreException {
		recordStore = RecordStore.openRecordStore("fishing2", true);
		byte[] saveData = new byte[5];
		int recordSize;
		if (recordStore.getNumRecords() == 0) {
			this.remainingPlays = "10"; // Default remaining plays for the first game
			byte[] data = this.remainingPlays.getBytes();
			// The first record added to an empty store gets id 1, which every later getRecord and
			// setRecord here uses.
			recordStore.addRecord(data, 0, data.length);
		} else {
			// Read the saved number of remaining plays
			recordSize = recordStore.getRecord(1, saveData, 0);
			this.remainingPlays = new String(saveData, 0, recordSize);
		}
		recordStore.closeRecordStore();

		this.game = game;
		this.game.langId = languageId;
		this.soundOn = soundOn;
		this.setFullScreenMode(true);
		timer = new Timer();
		timerTask = new RepaintTask(this);
		// Starts repainting at once and then every 100 ms, independent of key input.
		timer.schedule(timerTask, 0, 100);
	}
	
	/**
	 * The background image is loaded on the first paint only; if loading fails, the field stays
	 * null and loading is tried again on the next paint.
	 */
	protected final void paint(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		if (menuImage == null) {
			try {
				menuImage = Image.createImage("/menu.png");
			}
			catch (Exception e) {
				// Do nothing
			}			
		}
		
		// Width and height are clamped to 240x320 so drawRegion copies the centre of the image and
		// centres it on screen; on a 176x208 screen the source offset is (32,56) and the target
		// (0,0), while on a 320x480 screen it is (0,0) and (40,80).
		final int width = Math.min(this.getWidth(), 240);
		final int height = Math.min(this.getHeight(), 320);

		g.drawRegion(menuImage, (240 - width) / 2, (320 - height) / 2, width, height,
				Sprite.TRANS_NONE, (this.getWidth() - width) / 2, (this.getHeight() - height) / 2, 0);

		if (menuActive) {
			// Draw 5 lines of menu
			int x = this.getWidth() / 2; // Center x of the menu
			// Centres a block of five lines; with a screen height of 320 and a font height of 16,
			// y = (320-80)/2 = 120.
			int y = (this.getHeight() - font.getHeight() * 5) / 2; // Start y of the menu
			if (languageId == 0) { // English
				items = englishMenu;
			} else { // Vietnamese
				items = vietnameseMenu;
			}
			g.setFont(smallFont);
			if (languageId == 0)
				g.drawString("You have "+remainingPlays+" times to play", this.getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);
			else 
				g.drawString("Bạn có "+remainingPlays+" lượt chơi", this.getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);
			// Only the window firstVisibleIndex..firstVisibleIndex+4 is drawn; the selected row is
			// red and the others blue.
			for (int i = firstVisibleIndex; i < firstVisibleIndex+5; i++) 
			{
				if (selectedIndex == i)
					g.setColor(255, 0, 0);
				else 
					g.setColor(0, 0, 255);
				// Each row is centred by its smallFont width, and rows are spaced
				// font.getHeight()*57/56 apart in integer maths: a height of 16 gives 912/56 = 16,
				// so the extra pixel appears only from a height of 56.
				g.drawString(items[i], x - smallFont.stringWidth(items[i]) / 2, y + (i - firstVisibleIndex) * (font.getHeight()*57/56), 0);
			}
		} else {
			// Draw game area
			g.setColor(255, 255, 255);
			g.drawString("Game here", this.getWidth() / 29, this.getHeight() / 2, 0);
		}
	}

	
	protected final void keyPressed(int keyCode) 
	{
		// KeyMapper turns device key codes into the constants below; 225 and -203 both activate
		// the selection, -201 returns to the menu, and the other handled codes only repaint.
		switch (KeyMapper.getInstance().mapKey(keyCode)) 
		{
		case 221: // up
			// Moving up scrolls the window only when the selection is already its top row; from
			// item 0 it wraps to the last item and shows the last five (window at 9 of 14).
			if (selectedIndex > 0) {
				if (firstVisibleIndex == selectedIndex)
					firstVisibleIndex--;
				selectedIndex--;
			} else {
				selectedIndex = items.length - 1;
				firstVisibleIndex = items.length - 5;
			}
			repaint();
			break;
		case 222: // down
			// Moving down scrolls the window when the selection is on its fifth row
			// (firstVisibleIndex+4); past the last item it wraps to the first item and the top
			// window.
			if (selectedIndex < items.length - 1) {
				if (selectedIndex == firstVisibleIndex + 4)
					firstVisibleIndex++;
				selectedIndex++;
			} else {
				selectedIndex = 0;
				firstVisibleIndex = 0;
			}
			repaint();
			break;
		case 225:
			activateSelected();
			repaint();
			break;
		case -203:
			activateSelected();
			repaint();
			break;
		case 223:
			repaint();
			break;
		case -201:
			menuActive = true;
			repaint();
			break;
		case 224:
			repaint();
			break;
		case -202:
			repaint();
			break;
		default:
			break;
		}
	}
	
	private void activateSelected() {
		if (menuActive) {
			if (selectedIndex == 0) { // "Ván mới" / "New Game"

				// A play is used only when the count is positive, and the lower count is written
				// before the game screen is built, in a separate try, so it stays saved even if
				// building the screen fails.
				if (Integer.parseInt(remainingPlays) > 0) {
					// Save remaining plays
					remainingPlays = Integer.toString(Integer.parseInt(remainingPlays)-1);
					try {
						recordStore = RecordStore.openRecordStore("fishing2", true);
						byte[] data = remainingPlays.getBytes();
						// Store errors are ignored, which leaves the lower count only in memory.
						recordStore.setRecord(1, data, 0, data.length);
						recordStore.closeRecordStore();
					}
					catch (Exception e) 
					{
						// Do nothing
					}
					game.returnScreen = null;
					try {
						// Start at level 1.
						GameScreen levelGameScreen = new GameScreen(game, 1, languageId, soundOn, 0, 0, 0, game.getMoney());
						// init runs before the collection and loadLevel, and the screen is made
						// current only after loading, so it is never shown half-built.
						levelGameScreen.init();

						 // Call the Garbage Collector to free up memory.
						Runtime.getRuntime().gc();
						// Load the level.
						levelGameScreen.loadLevel();
						game.display.setCurrent(levelGameScreen); // activate game screen

					} catch (Exception e) {
						// Do nothing
					}
				}
			} else if (selectedIndex == 1) { // "Chơi tiếp" / "Continue Game"

				if (Integer.parseInt(remainingPlays) > 0) {
					// Save remaining plays
					remainingPlays = Integer.toString(Integer.parseInt(remainingPlays)-1);
					try {
						recordStore = RecordStore.openRecordStore("fishing2", true);
						byte[] data = remainingPlays.getBytes();
						recordStore.setRecord(1, data, 0, data.length);
						recordStore.closeRecordStore();
					}
					catch (Exception e) 
					{
						// Do nothing
					}
	
					game.returnScreen = null;

					try {
						// The saved state is opened before any of its getters are read, and its
						// own language and sound setting are used in place of this menu's.
						game.getState().openStore();
						// Restore the level from the saved state.
						GameScreen levelGameScreen = new GameScreen(game, game.getState().getLevel(), 
								game.getState().getLanguage(), game.getState().isSound(),
								game.getState().getScore(), game.getState().getCaught(), game.getState().getTime(), game.getState().getGold());
						levelGameScreen.init();

						 // Call the Garbage Collector to free up memory.
						Runtime.getRuntime().gc();
						// Load the level.
						levelGameScreen.loadLevel();
						// activate game screen
						game.display.setCurrent(levelGameScreen); 
	
					} catch (Exception e) {
							// Do nothing
					}
				}
			} else if (selectedIndex == 2) { // "Thêm 150 lượt chơi" / "Add 150 times"

				// Send sms by this option
				secondSmsPack = false;
				// The send runs on its own thread so that a blocking send stays off the event
				// thread; with secondSmsPack false, addReward adds 150 plays.
				smsSender = new SmsSender2("QQAOCA1", "6711", this);// Send sms and add reward to the bag.
				new Thread(smsSender).start();
				
			} else if (selectedIndex == 3) { // "Nạp 1000 vàng" / "Add 1000 gold"
				
				// Send sms by this option
				secondSmsPack = true;
				smsSender = new SmsSender2("QQAOCA2", "6711", this);
				new Thread(smsSender).start();
				
			} else if (selectedIndex == 4) { // "Tải Game khác" / "Other Game"
				
					// Passes a two-letter prefix, the same address the SMS items use, the paired
					// title and code arrays, this menu and the game object.
					Display.getDisplay(game).setCurrent(new GameListScreen("JA", "6711", gameTitles, gameCodes, this, game));

			
			} else if (selectedIndex == 5) { // "Tải Theme" / "Download Theme"

					Display.getDisplay(game).setCurrent(new GameListScreen("TH", "6711", themeTitles, themeCodes, this, game));
	
			} else if (selectedIndex == 6) { // "Nhạc chuông" / "Ringtone"
	
					Display.getDisplay(game).setCurrent(new GameListScreen("HT", "6711", ringtoneTitles, ringtoneCodes, this, game));

			} else if (selectedIndex == 7) { // "Hot girl"
				
					Display.getDisplay(game).setCurrent(new GameListScreen("HTH", "6711", hotGirlTitles, hotGirlCodes, this, game));
						
			} else if (selectedIndex == 8) { // "Game miễn phí" / "Free game"

				try {
					// game.exit is called whether or not platformRequest throws.
					game.platformRequest("http://m.portal.example"); // Go to WAP site to download.
				} catch (ConnectionNotFoundException e) {
					// Do nothing
				}
				game.exit();
				
			} else if (selectedIndex == 9) { // "Bật/Tắt âm thanh" / "Sound On/Off"

				// A new form is built on each visit; its first choice is on and its second off,
				// matching the order it appends them in.
				game.setSoundScreen(new SoundSettingsForm(this.game, this.game.langId)); // Create the sound settings screen.
				// Reset the sound ChoiceGroup.
				if (!game.soundOn) {
					game.getSoundScreen().getSoundChoice().setSelectedIndex(1, true);
				} else {
					game.getSoundScreen().getSoundChoice().setSelectedIndex(0, true);
				}
			
				// Change the active displayable to the sound settings screen.
				game.display.setCurrent(game.getSoundScreen());
				Runtime.getRuntime().gc();
					
			} else if (selectedIndex == 10) { // "English" / "Tiếng Việt"

				// Both this canvas and the game object switch language, and items is swapped at
				// once; selectedIndex stays at 10, so the cursor remains on the language entry.
				if (languageId == 1) { // Vietnamese
					languageId = 0;
					game.langId = 0;
					this.items = englishMenu;
				} else { // English
					languageId = 1;
					game.langId = 1;
					this.items = vietnameseMenu;
				}
				Runtime.getRuntime().gc();
			} else if (selectedIndex == 11) { // "Điểm cao" / "High Score"

				// The screen is shown even if refreshScores throws.
				game.setHighScoreScreen(new HighScoreScreen(this.game, this.game.langId, this.game.getScore()));
				try {
					game.getHighScoreScreen().refreshScores();
				} catch (Exception e) {
					// Do nothing
				}
				// Change the active displayable to the high score screen.
				game.display.setCurrent(game.getHighScoreScreen());
				Runtime.getRuntime().gc();
			} else if (selectedIndex == 12) { // "Hướng dẫn" / "Help"

				try {
					game.setHelpScreen(new HelpScreen(this.game, this.game.langId));
				} catch (Exception e) {
					// Do nothing
				}
				// Change the active Displayable to the help screen.
				game.display.setCurrent(game.getHelpScreen());
				Runtime.getRuntime().gc();

			} else if (selectedIndex == 13) { // "Thoát" / "Exit"
				
				game.exit();
				
			}
		}
	}

	/**
	 * Changes only this canvas's id and not game.langId; paint picks the matching menu array on
	 * its next run.
	 */
	public final void setLanguage(int newLanguageId) {
		this.languageId = newLanguageId;
	}
		
	/**
	 * Runs on the sender thread after a send succeeds; "10" becomes "160" in memory, and the
	 * record store receives the new count the next time a game is started from the menu.
	 */
	public final void addReward() {
		if (secondSmsPack)
			game.money += 1000;
		else 
			remainingPlays = String.valueOf(Integer.parseInt(remainingPlays) + 150);
	}
}
