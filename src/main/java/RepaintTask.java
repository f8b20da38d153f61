/*
 * A timer task that asks the canvas it holds to repaint each time it runs.
 */
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

final class RepaintTask extends TimerTask {
	private final Canvas canvas;

	RepaintTask(Canvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		canvas.repaint();
	}
}
