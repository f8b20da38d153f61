/*
 * Drives a Sprite's frame sequence from a numeric state and, in most states, records an anchor
 * point in x and y measured from the sprite's right edge. animate is meant to be called once per
 * tick. States 1, 2 and 5 loop frames 0-14, 25-30 and 31-36. States 4 and 6 hold frames 15 and 16,
 * and state 3 plays 17-24 once and then returns to state 1.
 */
import javax.microedition.lcdui.game.Sprite;

public final class SpriteAnimator {

    /**
     * Compared against 200 to choose between two sets of anchor offsets.
     */
    private int     speed;

    Sprite sprite;
    
    /**
     * Meaningful values are 1 to 6; any other value makes animate change nothing.
     */
    int state;

    /**
     * Anchor point computed by animate from the sprite's position. Storing it does not move the
     * sprite.
     */
    int x, y;

    public SpriteAnimator( Sprite sprite, int direction, int speed ) {
        this.sprite = sprite;
        // Starts in the idle loop, state 1.
        state = 1;
        new RodLine();
        this.speed = speed;
    }

    /**
     * Leaves sprite null and state 0, so sprite must be assigned before a non-zero state is set
     * and animate is called.
     */
    public SpriteAnimator( ) {
        new RodLine();
    }

    /**
     * States are tested by separate ifs in the order 1, 4, 6, 3, 2, 5, so a change from 3 to 1
     * takes effect on the next call. Each offset check follows the frame change, so it uses the
     * new frame.
     */
    public final void animate() {
        if ( state == 1 ) {
            // A frame above 14, left by another state, restarts the loop. After state 3 ends on
            // frame 24, the next call sets frame 0 and then advances to 1.
            if ( sprite.getFrame() > 14 ) {
                sprite.setFrame( 0 );
            }
            if ( sprite.getFrame() != 14 ) {
                sprite.nextFrame();
            } else {
                sprite.setFrame( 0 );
            }

            if ( speed >= 200 ) {
                setPosition( sprite.getX() + sprite.getWidth() - 12,
                        sprite.getY() + 6 );

                // From frame 5 on, the anchor drops one pixel: frame 6 at speed 250 gives (x +
                // width - 12, y + 7).
                if ( sprite.getFrame() >= 5 ) {
                    setPosition( sprite.getX() + sprite.getWidth() - 12,
                            sprite.getY() + 7 );
                }
            }
            // At speed exactly 200 both this block and the previous one run, so these offsets
            // overwrite the earlier ones.
            if ( speed <= 200 ) {
                setPosition( sprite.getX() + sprite.getWidth() - 8,
                        sprite.getY() + 4 );

                if ( sprite.getFrame() >= 5 ) {
                    setPosition( sprite.getX() + sprite.getWidth() - 8,
                            sprite.getY() + 5 );
                }
            }
        }

        if ( state == 4 ) {
            if ( sprite.getFrame() != 15 ) {
                sprite.setFrame( 15 );
            }

            if ( speed >= 200 ) {
                setPosition( sprite.getX() + sprite.getWidth(),
                        sprite.getY() + 25 );
            } else {
                setPosition( sprite.getX() + sprite.getWidth(),
                        sprite.getY() + 16 );
            }
        }

        if ( state == 6 ) {
            if ( sprite.getFrame() != 16 ) {
                sprite.setFrame( 16 );
            }

            if ( speed >= 200 ) {
                setPosition( sprite.getX() + sprite.getWidth() - 30,
                        sprite.getY() );
            } else {
                setPosition( sprite.getX() + sprite.getWidth() - 20,
                        sprite.getY() );
            }
        }

        if ( state == 3 ) {
            // Entering state 3 from any lower frame jumps to 17. No anchor is updated in this
            // state.
            if ( sprite.getFrame() < 17 ) {
                sprite.setFrame( 17 );
            }
            if ( sprite.getFrame() != 24 ) {
                sprite.nextFrame();
            } else {
                state = 1;
            }
        }

        if ( state == 2 ) {
            if ( sprite.getFrame() < 25 ) {
                sprite.setFrame( 25 );
            }

            // Frame 30 wraps back to 25. From frame 28 the anchor shifts right by 8 pixels at
            // speed 200 or more, otherwise by 6.
            if ( sprite.getFrame() != 30 ) {
                sprite.nextFrame();
            } else {
                sprite.setFrame( 25 );
            }

            if ( speed >= 200 ) {
                setPosition( sprite.getX() + sprite.getWidth() - 10,
                        sprite.getY() + 8 );

                if ( sprite.getFrame() >= 28 ) {
                    setPosition( sprite.getX() + sprite.getWidth() - 2,
                            sprite.getY() + 8 );
                }
            } else {
                setPosition( sprite.getX() + sprite.getWidth() - 7,
                        sprite.getY() + 5 );

                if ( sprite.getFrame() >= 28 ) {
                    setPosition( sprite.getX() + sprite.getWidth() - 1,
                            sprite.getY() + 5 );
                }
            }
        }

        if ( state == 5 ) {
            if ( sprite.getFrame() < 31 ) {
                sprite.setFrame( 31 );
            }

            // Frame 36 wraps back to 31, and from frame 33 the anchor drops by 2 pixels at speed
            // 200 or more, otherwise by 1.
            if ( sprite.getFrame() != 36 ) {
                sprite.nextFrame();
            } else {
                sprite.setFrame( 31 );
            }

            if ( speed >= 200 ) {
                setPosition( sprite.getX() + sprite.getWidth() - 15,
                        sprite.getY() + 6 );

                if ( sprite.getFrame() >= 33 ) {
                    setPosition( sprite.getX() + sprite.getWidth() - 15,
                            sprite.getY() + 8 );
                }
            } else {
                setPosition( sprite.getX() + sprite.getWidth() - 10,
                        sprite.getY() + 4 );
                if ( sprite.getFrame() >= 33 ) {
                    setPosition( sprite.getX() + sprite.getWidth() - 10,
                            sprite.getY() + 5 );
                }
            }
        }
    }

    public final void moveHorizontal( int x, int y ) {
        // Moves the sprite horizontally by x pixels only; the y argument has no effect.
        sprite.move( x, 0 );
    }

    /**
     * Frame changes for the new state happen on the next animate call.
     */
    public final void setState( int state ) {
        this.state = state;
    }

    private void setPosition( int x, int y ) {
        this.x = x;
        this.y = y;
    }
}
