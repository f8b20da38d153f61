/*
 * Timer task that, when it fires, passes the screen's final score to its owner's endGame.
 */
import java.util.TimerTask;

final class GameEndTask extends TimerTask {

    private final GameScreen game;

    GameEndTask( GameScreen screen ) {
        game = screen;
    }

    public final void run() {
        game.owner.endGame( GameScreen.getFinalScore( game ) );
    }

}
