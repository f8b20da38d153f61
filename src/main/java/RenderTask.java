/*
 * Timer step for the menu canvas's colour cycle. While animating, it moves either the day ramp or
 * the night ramp one step, rebuilds the highlight and shade colours from that step, and repaints
 * the whole canvas.
 */
import java.util.TimerTask;

final class RenderTask extends TimerTask {
	private final MenuCanvas canvas;

	RenderTask(MenuCanvas menuCanvas) {
		canvas = menuCanvas;
	}

	public final void run() {
		if (canvas.animating) {
			if (canvas.dayStep > 0) {
				// The day ramp climbs to 11, holds there while holdCount counts to 10, and then
				// falls; at step 11 the highlight is {250,165,0} and every shade channel is 250.
				if (canvas.dayStep <= 11 && canvas.riseDirection > 0) {
					canvas.highlightColor = new int[] { 30 + canvas.dayStep * 20,
							15 * canvas.dayStep, 0 };
					canvas.shadeColor = new int[] { 30 + canvas.dayStep * 20,
							30 + canvas.dayStep * 20, 30 + canvas.dayStep * 20 };
					if (canvas.dayStep < 11) {
						++canvas.dayStep;
					}
					if (canvas.dayStep == 11) {
						if (canvas.holdCount < 10) {
							++canvas.holdCount;
						} else {
							canvas.riseDirection = -1;
						}
					}
				} else if (canvas.dayStep > 0 && canvas.riseDirection < 0) {
					--canvas.dayStep;
					canvas.highlightColor = new int[] { 30 + canvas.dayStep * 20,
							15 * canvas.dayStep, 0 };
					canvas.shadeColor = new int[] { 30 + canvas.dayStep * 20,
							30 + canvas.dayStep * 20, 30 + canvas.dayStep * 20 };
				}
			} else if (canvas.nightStep > 0) {
				// The night ramp turns as soon as it reaches 10. Colours are set before the
				// increment and after the decrement, so they peak at step 9: highlight
				// {255,225,0}, shade 255.
				if (canvas.nightStep < 10 && canvas.nightDirection > 0) {
					canvas.highlightColor = new int[] { 30 + canvas.nightStep * 25,
							25 * canvas.nightStep, 0 };
					canvas.shadeColor = new int[] { 30 + canvas.nightStep * 25,
							30 + canvas.nightStep * 25,
							30 + canvas.nightStep * 25 };
					++canvas.nightStep;
					if (canvas.nightStep == 10) {
						canvas.nightDirection = -1;
					}
				} else if (canvas.nightStep > 0 && canvas.nightDirection < 0) {
					--canvas.nightStep;
					canvas.highlightColor = new int[] { 30 + canvas.nightStep * 25,
							25 * canvas.nightStep, 0 };
					canvas.shadeColor = new int[] { 30 + canvas.nightStep * 25,
							30 + canvas.nightStep * 25,
							30 + canvas.nightStep * 25 };
				}
			}
			canvas.repaint(0, 0, canvas.getWidth(), canvas.getHeight());
		}
	}
}
