/*
 * Turns raw key codes into the game's own codes through one shared, lazily made instance. The
 * negative handset codes for the arrows, select and soft keys, and the number keys 2, 4, 5, 6 and
 * 8, each map to a fixed code; any other key passes through unchanged.
 */
import javax.microedition.lcdui.Canvas;

public final class KeyMapper {
	private static KeyMapper instance;

	private KeyMapper() {
	}

	public static KeyMapper getInstance() {
		if (instance == null) {
			instance = new KeyMapper();
		}
		return instance;
	}

	public final int mapKey(int keyCode) {
		switch (keyCode) {
		case -1:
		case Canvas.KEY_NUM2:
			return 221; // up
		case -2:
		case Canvas.KEY_NUM8:
			return 222; // down
		case -3:
		case Canvas.KEY_NUM4:
			return 223; // left
		case -4:
		case Canvas.KEY_NUM6:
			return 224; // right
		case Canvas.KEY_NUM5:
			return 225; // fire
		case -6:
			return -201; // left soft key
		case -7:
			return -202; // right soft key
		case -5:
			return -203; // select
		default:
			return keyCode;
		}
	}
}
