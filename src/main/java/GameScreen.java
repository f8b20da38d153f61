/*
 * Runs one fishing level at a time: init loads the images and places the angler on the water line,
 * and loadLevel fills the fish array and starts a 100 ms timer whose tick moves the hook, the fish
 * and the clock, then repaints. tick and keyPressed are both synchronized on the screen and share
 * the rod state, hook position and hooked index. Landing a fish adds score and gold and, at the
 * level goal, saves and rebuilds the level. When 60 seconds are used, the timer stops and the
 * score goes to the owner's upScore.
 */
import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameScreen extends Canvas {
	private static final int LEVEL_SECONDS = 60;
	Fishing owner;
	int level;
	private int language; // 1: Vietnamese, 0: English
	private boolean sound;
	int score;
	int caught;
	int time; // seconds used in this level
	int gold;
	private Timer timer;
	private int ticks;
	private boolean over;
	private int waterLine;
	private Sprite angler;
	RodAnimation rod;
	private Image fishImage;
	Sprite[] fish;
	private int[] fishSpeed;
	private int hooked = -1; // index of the fish on the hook
	private int hookedValue;
	private int hookX;
	private int hookY;
	private Random random = new Random();
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

	public GameScreen(Fishing owner, int level, int language, boolean sound, int score, int caught,
			int time, int gold) {
		this.owner = owner;
		this.level = level;
		this.language = language;
		this.sound = sound;
		this.score = score;
		this.caught = caught;
		this.time = time;
		this.gold = gold;
		this.setFullScreenMode(true);
	}

	/**
	 * Must run before loadLevel, which needs fishImage and rod. The sky is the top fifth of the
	 * height, e.g. 64 px of 320.
	 */
	public final void init() throws IOException {
		waterLine = getHeight() / 5;
		angler = new Sprite(Image.createImage("/fisher.png"), 24, 24);
		angler.setPosition((getWidth() - angler.getWidth()) / 2, waterLine - angler.getHeight());
		rod = new RodAnimation(angler, 0, getWidth());
		fishImage = Image.createImage("/fish.png");
	}

	public final void loadLevel() {
		// Level 1 gets min(3 + 1, 8) = 4 fish, and each level adds one up to 8 from level 5.
		fish = new Sprite[Math.min(3 + level, 8)];
		fishSpeed = new int[fish.length];
		for (int i = 0; i < fish.length; i++) {
			newFish(i);
		}
		ticks = 0;
		// Only the first call schedules the timer, so a level-up reuses the running tick instead
		// of adding a second one.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					tick();
				}
			}, 0, 100);
		}
	}

	static int getFinalScore(GameScreen screen) {
		return screen.score;
	}

	private void newFish(int i) {
		fish[i] = new Sprite(fishImage);
		// A fish starts at any x, between one fish height below the water line and one fish height
		// above the bottom. The bound passed to nextInt must stay positive, so the water must be
		// more than two fish tall.
		fish[i].setPosition(random.nextInt(getWidth()),
				waterLine + fish[i].getHeight() + random.nextInt(getHeight() - waterLine - 2 * fish[i].getHeight()));
		// Each fish picks a direction at random; speed is 1 px per tick at level 1, 2 at levels 2
		// and 3, and 3 at levels 4 and 5.
		fishSpeed[i] = random.nextInt(2) == 0 ? 1 + level / 2 : -1 - level / 2;
	}

	final synchronized void tick() {
		int state = rod.state;
		// The state from before animate is kept so that a change from casting (3) to 1 can be told
		// apart from a rod that was already idle.
		rod.animate();
		if (state == 3 && rod.state == 1) {
			// The cast is thrown: the hook drops from the rod tip.
			rod.setState(4);
			rod.animate();
			hookY = rod.y;
		} else if (rod.state == 4) {
			// The hook sinks 4 px per tick. Only the first fish whose box holds the hook point is
			// taken, because the loop stops once hooked is set.
			hookY += 4;
			for (int i = 0; i < fish.length && hooked < 0; i++) {
				if (fish[i].getX() <= hookX && hookX < fish[i].getX() + fish[i].getWidth()
						&& fish[i].getY() <= hookY && hookY < fish[i].getY() + fish[i].getHeight()) {
					hooked = i;
					// 10, 20 or 30 by the third of the water, the deepest most.
					hookedValue = 10 * (1 + 3 * (fish[i].getY() - waterLine) / (getHeight() - waterLine));
					rod.setState(5);
				}
			}
			// If the hook passes the bottom edge without meeting a fish, it reels back up empty in
			// state 2.
			if (hooked < 0 && hookY >= getHeight()) {
				rod.setState(2);
			}
		} else if (rod.state == 2 || rod.state == 5) {
			hookY -= 4;
			// Both reel states climb 4 px per tick, and a catch counts only once the hook is back
			// at the rod tip.
			if (hookY <= rod.y) {
				rod.setState(1);
				if (hooked >= 0) {
					land();
				}
			}
		} else if (rod.state == 1) {
			hookY = rod.y;
		}
		hookX = rod.x;
		for (int i = 0; i < fish.length; i++) {
			if (i == hooked) {
				// A hooked fish hangs centred under the hook and does not swim.
				fish[i].setPosition(hookX - fish[i].getWidth() / 2, hookY);
			} else {
				fish[i].move(fishSpeed[i], 0);
				// A fish that leaves one side reappears just outside the other.
				if (fish[i].getX() > getWidth()) {
					fish[i].setPosition(-fish[i].getWidth(), fish[i].getY());
				} else if (fish[i].getX() < -fish[i].getWidth()) {
					fish[i].setPosition(getWidth(), fish[i].getY());
				}
			}
		}
		// time grows once every 10 ticks, which is one second at 100 ms; the && keeps time from
		// growing on the other nine ticks.
		if (++ticks % 10 == 0 && ++time >= LEVEL_SECONDS) {
			// Time up.
			timer.cancel();
			over = true;
			rod.setState(6);
			rod.animate();
			owner.setMoney(gold);
			owner.upScore(this, "", score);
		}
		repaint();
	}

	private void land() {
		score += hookedValue;
		gold += hookedValue;
		caught++;
		newFish(hooked);
		hooked = -1;
		if (sound) {
			AlertType.CONFIRMATION.playSound(owner.display);
		}
		// The goal is 5 fish times the level: 5 at level 1, 10 at level 2. The new level is saved
		// with caught and time already zeroed, then loadLevel builds the larger fish set.
		if (caught >= 5 * level) {
			level++;
			caught = 0;
			time = 0;
			owner.saveGame(level, language, sound, score, caught, time, gold);
			owner.setMoney(gold);
			loadLevel();
		}
	}

	protected final synchronized void keyPressed(int keyCode) {
		// Moving and casting are only accepted while the line is in (state 1).
		boolean lineIn = rod.state == 1;
		switch (KeyMapper.getInstance().mapKey(keyCode)) {
		case 223: // left
			// Each step is 4 px, and the angler is kept within the screen edges.
			if (lineIn && angler.getX() >= 4) {
				rod.moveX(-4, 0);
			}
			break;
		case 224: // right
			if (lineIn && angler.getX() + angler.getWidth() + 4 <= getWidth()) {
				rod.moveX(4, 0);
			}
			break;
		case 225:
		// Key 5 and the select key map to different codes, so both are listed here to cast.
		case -203: // cast
			if (lineIn) {
				rod.setState(3);
			}
			break;
		case -201: // save and leave to the menu
			// Ignored after time up, when the timer has already been cancelled and the money set.
			if (!over) {
				owner.saveGame(level, language, sound, score, caught, time, gold);
				owner.setMoney(gold);
				timer.cancel();
				owner.display.setCurrent(owner.getSunnetCanvas());
			}
			break;
		default:
			break;
		}
		repaint();
	}

	protected final void showNotify() {
		// Back from the compare-records form after time up.
		if (over) {
			// The end task runs after 1.5 s; if the screen is shown again before time up, nothing
			// is scheduled.
			new Timer().schedule(new GameEndTask(this), 1500);
		}
	}

	protected final void paint(Graphics g) {
		g.setColor(150, 200, 255);
		g.fillRect(0, 0, getWidth(), waterLine);
		g.setColor(0, 60, 200);
		g.fillRect(0, waterLine, getWidth(), getHeight() - waterLine);
		angler.paint(g);
		// paint is not synchronized, so fish is read once into a local; the loop then stays on one
		// array even if loadLevel replaces it from the timer thread.
		Sprite[] shown = fish;
		for (int i = 0; i < shown.length; i++) {
			shown[i].paint(g);
		}
		g.setColor(255, 255, 255);
		g.drawLine(rod.x, rod.y, hookX, hookY);
		g.setFont(font);
		g.setColor(0, 0, 0);
		if (language == 0) {
			// Shows the seconds left (60 minus time) and the level goal, e.g. Fish 2/5 at level 1.
			g.drawString("Lv " + level + " Score " + score + " Fish " + caught + "/" + 5 * level + " "
					+ (LEVEL_SECONDS - time) + "s Gold " + gold, 0, 0, Graphics.TOP | Graphics.LEFT);
		} else {
			g.drawString("Màn " + level + " Điểm " + score + " Cá " + caught + "/" + 5 * level + " "
					+ (LEVEL_SECONDS - time) + "s Vàng " + gold, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		if (over) {
			g.setColor(255, 0, 0);
			g.drawString(language == 0 ? "Game over" : "Hết giờ", getWidth() / 2, getHeight() / 2,
					Graphics.BASELINE | Graphics.HCENTER);
		}
	}
}
