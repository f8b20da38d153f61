/*
 * Timer callback that hands the game screen's final score to its owner's endGame handler.
 */
import java.util.TimerTask;

final class EndGameTask extends TimerTask {
    private final GameScreen game;

    EndGameTask(GameScreen screen) {
        this.game = screen;
    }

    public final void run() {
        game.owner.endGame(GameScreen.getFinalScore(game));
    }
}
