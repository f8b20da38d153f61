/*
 * Plays frame ranges on a rod sprite according to a numeric state and tracks an anchor point (x,
 * y) offset from the sprite's right edge, with the offsets chosen by whether depth is at least
 * 200. animate advances the sprite by at most one frame per call, setState switches the range, and
 * moveX shifts the sprite. The states are tested one after another with separate checks, so a
 * state change made inside animate takes effect from the next call.
 */
import javax.microedition.lcdui.game.Sprite;

public final class RodAnimation {
    Sprite sprite;
    int state;
    int x;
    int y;
    private int depth;

    public RodAnimation(Sprite sprite, int mode, int depth) {
        this.sprite = sprite;
        this.state = 1;
        new RodLine();
        this.depth = depth;
    }

    public RodAnimation() {
        new RodLine();
    }

    public final void animate() {
        // State 1 loops frames 0 to 14, and a frame above 14 left over from another state is first
        // reset to 0. Example: a sprite at x 50, width 40 and y 100 with depth 250, on frame 6,
        // advances to frame 7 and puts the anchor at (78, 107).
        if (state == 1) {
            if (sprite.getFrame() > 14) {
                sprite.setFrame(0);
            }
            if (sprite.getFrame() != 14) {
                sprite.nextFrame();
            } else {
                sprite.setFrame(0);
            }
            if (depth >= 200) {
                this.setPosition(sprite.getX() + sprite.getWidth() - 12, sprite.getY() + 6);
                if (sprite.getFrame() >= 5) {
                    this.setPosition(sprite.getX() + sprite.getWidth() - 12, sprite.getY() + 7);
                }
            }
            // At a depth of exactly 200 both checks pass and this one runs last, so the shallower
            // offsets win.
            if (depth <= 200) {
                this.setPosition(sprite.getX() + sprite.getWidth() - 8, sprite.getY() + 4);
                if (sprite.getFrame() >= 5) {
                    this.setPosition(sprite.getX() + sprite.getWidth() - 8, sprite.getY() + 5);
                }
            }
        }
        // States 4 and 6 each pin a single frame, 15 or 16, and only move the anchor.
        if (state == 4) {
            if (sprite.getFrame() != 15) {
                sprite.setFrame(15);
            }
            if (depth >= 200) {
                this.setPosition(sprite.getX() + sprite.getWidth(), sprite.getY() + 25);
            } else {
                this.setPosition(sprite.getX() + sprite.getWidth(), sprite.getY() + 16);
            }
        }
        if (state == 6) {
            if (sprite.getFrame() != 16) {
                sprite.setFrame(16);
            }
            if (depth >= 200) {
                this.setPosition(sprite.getX() + sprite.getWidth() - 30, sprite.getY());
            } else {
                this.setPosition(sprite.getX() + sprite.getWidth() - 20, sprite.getY());
            }
        }
        // State 3 plays frames 17 to 24 once and then returns to state 1, without updating the
        // anchor.
        if (state == 3) {
            if (sprite.getFrame() < 17) {
                sprite.setFrame(17);
            }
            if (sprite.getFrame() != 24) {
                sprite.nextFrame();
            } else {
                this.state = 1;
            }
        }
        // States 2 and 5 loop frames 25 to 30 and 31 to 36; the anchor shifts once the sprite
        // reaches frame 28 or 33.
        if (state == 2) {
            if (sprite.getFrame() < 25) {
                sprite.setFrame(25);
            }
            if (sprite.getFrame() != 30) {
                sprite.nextFrame();
            } else {
                sprite.setFrame(25);
            }
            if (depth >= 200) {
                this.setPosition(sprite.getX() + sprite.getWidth() - 10, sprite.getY() + 8);
                if (sprite.getFrame() >= 28) {
                    this.setPosition(sprite.getX() + sprite.getWidth() - 2, sprite.getY() + 8);
                }
            } else {
                this.setPosition(sprite.getX() + sprite.getWidth() - 7, sprite.getY() + 5);
                if (sprite.getFrame() >= 28) {
                    this.setPosition(sprite.getX() + sprite.getWidth() - 1, sprite.getY() + 5);
                }
            }
        }
        if (state == 5) {
            if (sprite.getFrame() < 31) {
                sprite.setFrame(31);
            }
            if (sprite.getFrame() != 36) {
                sprite.nextFrame();
            } else {
                sprite.setFrame(31);
            }
            if (depth >= 200) {
                this.setPosition(sprite.getX() + sprite.getWidth() - 15, sprite.getY() + 6);
                if (sprite.getFrame() >= 33) {
                    this.setPosition(sprite.getX() + sprite.getWidth() - 15, sprite.getY() + 8);
                }
            } else {
                this.setPosition(sprite.getX() + sprite.getWidth() - 10, sprite.getY() + 4);
                if (sprite.getFrame() >= 33) {
                    this.setPosition(sprite.getX() + sprite.getWidth() - 10, sprite.getY() + 5);
                }
            }
        }
    }

    /**
     * Moves the sprite horizontally by dx only; dy is not applied.
     */
    public final void moveX(int dx, int dy) {
        sprite.move(dx, 0);
    }

    public final void setState(int state) {
        this.state = state;
    }

    private void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
