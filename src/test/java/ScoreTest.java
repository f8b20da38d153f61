/*
 * Checks the high-score table directly through ScoreStore, and on screen through the high-score
 * item and the time-up flow. It also checks that a saved game reads back from its store.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

public final class ScoreTest {
	private Player player;
	private ScoreStore scores;

	@Before
	public void start() throws Exception {
		player = new Player();
		scores = player.game.getScore();
	}

	private static String table(HighScoreScreen screen) {
		return ((StringItem) screen.get(0)).getText();
	}

	@Test
	public void highScoreListsTheEntriesBestFirst() throws Exception {
		scores.saveScore(50, "Binh");
		scores.saveScore(90, "An");
		player.open(11);
		// Entries are listed best first, whatever order they were saved in.
		assertEquals("1.  An   90\n2.  Binh   50\n", table(player.showing(HighScoreScreen.class)));
		player.command("Trở về");
		player.showing(GameMenuCanvas.class);
	}

	@Test
	public void scoreThatMakesTheTableIsSaved() throws Exception {
		scores.saveScore(90, "An");
		scores.saveScore(10, "Chi");
		player.timeUp(50);
		// Cancel on the compare-records form. 50 beats a table of two, so the name form follows,
		// and Lưu saves the entry between 90 and 10.
		player.command("Cancel");
		NewScoreScreen form = player.showing(NewScoreScreen.class);
		((TextField) form.get(0)).setString("Binh");
		player.command("Lưu");
		assertEquals("1.  An   90\n2.  Binh   50\n3.  Chi   10\n", table(player.showing(HighScoreScreen.class)));
	}

	@Test
	public void scoreBelowAFullTableGoesBackToTheMenu() throws Exception {
		for (int i = 1; i <= 5; i++) {
			scores.saveScore(100 * i, "P" + i);
		}
		player.timeUp(50);
		player.command("Cancel");
		// 50 is below 100, the lowest score in a full table, so the game screen returns and then
		// the menu.
		player.showing(GameScreen.class);
		assertSame(player.game.getSunnetCanvas(), player.showing(GameMenuCanvas.class));
	}

	@Test
	public void sixthEntryDropsTheLowest() throws Exception {
		for (int i = 1; i <= 6; i++) {
			scores.saveScore(i * 10 % 60 + 10, "P" + i); // 20 30 40 50 60 10
		}
		scores.load();
		assertArrayEquals(new String[] { "P5", "P4", "P3", "P2", "P1" }, scores.getNames());
		assertArrayEquals(new long[] { 60, 50, 40, 30, 20 }, scores.getValues());
	}

	@Test
	public void highScoreNeedsAPlaceInTheTable() throws Exception {
		// A score of 0 never enters, even an empty table, while 1 enters it when the table is not
		// full.
		assertFalse(scores.isHighScore(0));
		assertTrue(scores.isHighScore(1));
		for (int i = 1; i <= 5; i++) {
			scores.saveScore(10 * i, "P" + i);
		}
		// With the table full and its lowest score 10, a tie stays out but 11 gets in.
		assertFalse(scores.isHighScore(10));
		assertTrue(scores.isHighScore(11));
	}

	@Test
	public void savedGameReadsBackAfterItsStoreIsClosed() {
		// The arguments go level, language, sound, score, caught, time, gold, the same order
		// GameScreen passes to saveGame; a second object on the same store name reads them back.
		new GameState("FishingGameSaved").saveState(3, 0, true, 120, 4, 17, 300);
		GameState saved = new GameState("FishingGameSaved");
		saved.openStore();
		assertEquals(3, saved.getLevel());
		assertEquals(0, saved.getLanguage());
		assertTrue(saved.isSound());
		assertEquals(120, saved.getScore());
		assertEquals(4, saved.getCaught());
		assertEquals(17, saved.getTime());
		assertEquals(300, saved.getGold());
	}
}
