/*
 * Shows a full-screen title over a shade colour, with a RenderTask started in the constructor and
 * run every 100 ms. The colours are read from the arrays on each paint. The first paint that finds
 * animating still set and dayStep at 0 stops the timer, builds the menu canvas with the game's
 * sound and language settings, and shows it.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MenuCanvas extends Canvas {
	boolean animating = true;
	int dayStep = 1;
	int riseDirection = 1;
	int holdCount = 0;
	int[] highlightColor = { 30, 0, 0 };
	int[] shadeColor = { 30, 30, 30 };
	int nightStep = 0;
	int nightDirection = 0;
	private Fishing game;
	private Timer timer;

	public MenuCanvas(Fishing game) {
		this.game = game;
		this.setFullScreenMode(true);
		timer = new Timer();
		timer.schedule(new RenderTask(this), 0, 100);
	}

	protected final void paint(Graphics g) {
		g.setColor(shadeColor[0], shadeColor[1], shadeColor[2]);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		g.setColor(highlightColor[0], highlightColor[1], highlightColor[2]);
		g.drawString("Fishing", this.getWidth() / 2, this.getHeight() / 2, Graphics.BASELINE | Graphics.HCENTER);
		// The fade has risen, held and come back down: open the menu once.
		if (animating && dayStep == 0) {
			// Cleared before the switch so that a paint already queued cannot build a second menu.
			animating = false;
			timer.cancel();
			try {
				game.setSunnetCanvas(new GameMenuCanvas(game, game.soundOn), game.langId);
			} catch (Exception e) {
				// Do nothing
			}
			game.display.setCurrent(game.getSunnetCanvas());
		}
	}
}
