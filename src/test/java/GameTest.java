/*
 * Plays the game in the emulator through Player, with one rule per test. Starting a game spends a
 * play, a hook that meets a fish scores it, and an empty cast reels back. Reaching the level goal
 * saves level 2, and the left soft key saves a game that Continue resumes. Time up leads through
 * the compare-records form to the new-score screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.Test;

public final class GameTest {
	private Player player;

	@Before
	public void start() throws InterruptedException {
		player = new Player();
	}

	private GameScreen newGame() throws InterruptedException {
		player.open(0);
		return player.showing(GameScreen.class);
	}

	/** Casts and puts a fish of the top third right under the falling hook. */
	private void catchOne(final GameScreen screen) throws InterruptedException {
		player.keys(Player.FIRE);
		player.until(() -> screen.rod.state == 4);
		synchronized (screen) {
			// This runs inside the screen's lock, so tick cannot move the fish until it sits just
			// below the falling hook, in the top third of the water, where it is worth 10.
			screen.fish[0].setPosition(screen.rod.x - 8, screen.rod.y + 2);
		}
	}

	@Test
	public void newGameSpendsAPlayAndStartsLevelOne() throws Exception {
		GameScreen screen = newGame();
		assertEquals(1, screen.level);
		// Level 1 has min(3 + 1, 8) = 4 fish; the menu starts at 10 plays.
		assertEquals(4, screen.fish.length);
		assertEquals("9", new GameMenuCanvas(player.game, false).remainingPlays); // kept in fishing2
	}

	@Test
	public void newGameDoesNothingWithNoPlayLeft() throws InterruptedException {
		GameMenuCanvas menu = player.game.getSunnetCanvas();
		// With no play left, Fire on New Game leaves the same menu showing.
		menu.remainingPlays = "0";
		player.keys(Player.FIRE);
		Thread.sleep(500);
		assertSame(menu, player.game.display.getCurrent());
		assertEquals("0", menu.remainingPlays);
	}

	@Test
	public void castThatMeetsAFishScoresIt() throws InterruptedException {
		final GameScreen screen = newGame();
		catchOne(screen);
		player.until(() -> screen.caught == 1);
		assertEquals(10, screen.score);
		assertEquals(10, screen.gold);
	}

	@Test
	public void hookThatReachesTheBottomReelsUpEmpty() throws InterruptedException {
		final GameScreen screen = newGame();
		synchronized (screen) {
			for (int i = 0; i < screen.fish.length; i++) {
				// Twice the screen height puts every fish below the bottom, so the hook finds
				// none.
				screen.fish[i].setPosition(0, screen.getHeight() * 2);
			}
		}
		player.keys(Player.FIRE);
		player.until(() -> screen.rod.state == 2);
		player.until(() -> screen.rod.state == 1);
		assertEquals(0, screen.score);
		assertEquals(0, screen.caught);
	}

	@Test
	public void reachingTheGoalMovesToLevelTwoAndSavesIt() throws InterruptedException {
		final GameScreen screen = newGame();
		synchronized (screen) {
			// One short of the level 1 goal of 5, so the next catch moves to level 2 with 5 fish.
			screen.caught = 4;
		}
		catchOne(screen);
		player.until(() -> screen.level == 2);
		assertEquals(0, screen.caught);
		assertEquals(5, screen.fish.length);
		player.game.getState().openStore();
		assertEquals(2, player.game.getState().getLevel());
		assertEquals(10, player.game.getState().getScore());
		assertEquals(10, player.game.getMoney());
	}

	@Test
	public void leftSoftKeySavesAndContinueResumes() throws InterruptedException {
		GameScreen screen = newGame();
		synchronized (screen) {
			screen.score = 40;
			screen.gold = 70;
			screen.caught = 2;
		}
		player.keys(Player.LEFT_SOFT);
		assertSame(player.game.getSunnetCanvas(), player.showing(GameMenuCanvas.class));
		// Down then Fire opens the second menu item, which resumes the saved game in a new screen.
		// A count of 8 means the resume spent a play as well.
		player.keys(Player.DOWN, Player.FIRE);
		player.until(() -> player.game.display.getCurrent() != player.game.getSunnetCanvas());
		GameScreen resumed = player.showing(GameScreen.class);
		assertNotSame(screen, resumed);
		assertEquals(1, resumed.level);
		assertEquals(40, resumed.score);
		assertEquals(70, resumed.gold);
		assertEquals(2, resumed.caught);
		assertEquals("8", player.game.getSunnetCanvas().remainingPlays);
	}

	@Test
	public void timeUpGoesThroughCompareRecordsToNewScore() throws InterruptedException {
		// The clock is set to 59 s, so the level ends at the next second. OK on the compare form
		// sends the score message to 6511.
		player.timeUp(30);
		assertEquals("So sánh kỷ lục", ((Form) player.game.display.getCurrent()).getTitle());
		player.command("OK");
		player.until(() -> player.printed().contains("SMS to 6511: HCJ +7+30+"));
		player.showing(NewScoreScreen.class);
	}
}
