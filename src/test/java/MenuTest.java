/*
 * Drives the main menu in the emulator through Player. The tests cover menu wrapping, the order
 * lists, purchases with the gateway unpaid and paid, the sound and language settings, help, exit
 * and the free-game item. The gateway's paid flag is static, so the @After method resets it for
 * the next test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public final class MenuTest {
	private Player player;

	@Before
	public void start() throws InterruptedException {
		player = new Player();
	}

	@After
	public void unpaid() {
		org.microemu.cldc.sms.Connection.paid = false;
	}

	@Test
	public void startScreenLeadsToTheMenu() throws InterruptedException {
		assertSame(player.game.getSunnetCanvas(), player.showing(GameMenuCanvas.class));
		// A fresh start shows 10 plays left.
		assertEquals("10", player.game.getSunnetCanvas().remainingPlays);
	}

	@Test
	public void menuWrapsAtBothEnds() throws InterruptedException {
		player.keys(Player.UP, Player.UP, Player.FIRE); // wraps to Exit, then up to Help
		player.showing(HelpScreen.class);
		player.command("Trở về");
		player.showing(GameMenuCanvas.class);
		// Back from help builds a new menu whose selection starts at New Game, so 13 downs reach
		// Exit and the 14th wraps.
		for (int i = 0; i < 14; i++) {
			player.keys(Player.DOWN); // the 14th wraps from Exit to New Game
		}
		player.keys(Player.FIRE);
		player.showing(GameScreen.class);
	}

	@Test
	public void eachListSendsItsOrderAndReturns() throws InterruptedException {
		GameMenuCanvas menu = player.game.getSunnetCanvas();
		String[] orders = { "JA Audition", "TH Cute", "HT nhacdoc5", "HTH hot" };
		player.open(4);
		player.showing(GameListScreen.class);
		player.command("Trở về");
		assertSame(menu, player.showing(GameMenuCanvas.class));
		// The menu keeps its place after each list, so Fire reopens items 4 to 7 in turn, and Fire
		// on each list picks its first entry. Each order is printed as prefix, space and code.
		for (int i = 0; i < orders.length; i++) {
			player.keys(Player.FIRE);
			player.showing(GameListScreen.class);
			player.keys(Player.FIRE);
			final String line = "SMS to 6711: " + orders[i] + System.lineSeparator();
			player.until(() -> player.printed().contains(line));
			assertSame(menu, player.showing(GameMenuCanvas.class));
			player.keys(Player.DOWN);
		}
	}

	@Test
	public void purchasesGiveNothingUnpaid() throws InterruptedException {
		player.open(2);
		player.keys(Player.DOWN, Player.FIRE);
		player.until(() -> player.printed().contains("SMS to 6711: QQAOCA2"));
		Thread.sleep(300);
		// One purchase is sent through the menu, one through SmsSendTask run on this thread and
		// one through sendSMS. With the gateway unpaid, none of them adds plays or gold.
		new SmsSendTask("QQAOCA1", "6711", player.game.getSunnetCanvas()).run();
		player.game.sendSMS("6711", "MM2 FISHING1");
		player.until(() -> player.printed().contains("SMS to 6711: MM2 FISHING1"));
		assertTrue(player.printed().contains("SMS to 6711: QQAOCA1"));
		assertEquals("10", player.game.getSunnetCanvas().remainingPlays);
		assertEquals(0, player.game.getMoney());
	}

	@Test
	public void paidPurchasesAddPlaysAndGold() throws InterruptedException {
		// With the gateway paid, item 2 raises the plays from 10 to 160, and the next item adds
		// 1000 gold.
		org.microemu.cldc.sms.Connection.paid = true;
		player.open(2);
		player.until(() -> "160".equals(player.game.getSunnetCanvas().remainingPlays));
		player.keys(Player.DOWN, Player.FIRE);
		player.until(() -> player.game.getMoney() == 1000);
	}

	@Test
	public void soundOffTakesEffect() throws InterruptedException {
		player.game.soundOn = true;
		GameMenuCanvas menu = player.game.getSunnetCanvas();
		player.open(9);
		Form form = player.showing(SoundSettingsForm.class);
		((ChoiceGroup) form.get(0)).setSelectedIndex(1, true);
		player.command("Trở về");
		// Back from the sound form shows a new menu, not the one held before.
		assertFalse(menu == player.showing(GameMenuCanvas.class));
		assertFalse(player.game.soundOn);
	}

	@Test
	public void languageSwitchesBothWays() throws InterruptedException {
		player.open(10);
		// Item 10 switches the language: from the Vietnamese shown at start it goes to English,
		// and opening it again on the new menu switches back.
		player.until(() -> player.game.langId == 0);
		player.keys(Player.DOWN, Player.DOWN, Player.FIRE); // 10 to Help
		Form help = player.showing(HelpScreen.class);
		assertTrue(((StringItem) help.get(0)).getText().startsWith("Left/Right"));
		player.command("Back");
		player.showing(GameMenuCanvas.class);
		player.until(() -> player.game.langId == 0);
		player.open(10);
		player.until(() -> player.game.langId == 1);
	}

	@Test
	public void helpShowsVietnameseAndGoesBack() throws InterruptedException {
		player.open(12);
		Form help = player.showing(HelpScreen.class);
		assertTrue(((StringItem) help.get(0)).getText().startsWith("Trái/Phải"));
		player.command("Trở về");
		player.showing(GameMenuCanvas.class);
	}

	@Test
	public void exitEndsTheGame() throws InterruptedException {
		// Up from New Game wraps to Exit; ended holds once the emulator's current MIDlet is no
		// longer this game.
		player.keys(Player.UP, Player.FIRE);
		player.until(player::ended);
	}

	@Test
	public void freeGameOpensThePortalAndEnds() throws InterruptedException {
		// Item 8 also ends the MIDlet.
		player.open(8);
		player.until(player::ended);
	}
}
