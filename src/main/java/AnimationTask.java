/*
 * Timer task that, on each tick while the canvas is animating, advances one of two colour pulses
 * kept on the shared AnimatedCanvas and repaints the whole canvas. The left pulse takes priority,
 * and the right one advances only while leftStep is zero or less. Each pulse raises its step
 * counter, flips its direction field at the top, then counts back down to zero. On each tick it
 * rebuilds highlightColor and shadeColor from the step.
 */
import java.util.TimerTask;

final class AnimationTask extends TimerTask {

    private final AnimatedCanvas canvas;

    AnimationTask( AnimatedCanvas c ) {
        canvas = c;
    }

    public final void run() {
        
        if ( canvas.animating ) {
            
            if (canvas.leftStep > 0 ) {
                // Rising phase: colours are computed before the increment, so step 10 gives
                // highlight {230,150,0}, and step 11 gives {250,165,0} with shade {250,250,250}.
                if (  (canvas.leftStep <= 11 &&  canvas.leftDirection > 0) ) {
                    canvas.highlightColor = new int[] {   (canvas.leftStep*20)+30, (canvas.leftStep)*15, 0 };
                    canvas.shadeColor = new int[] {   (canvas.leftStep*20)+30, (canvas.leftStep*20)+30, (canvas.leftStep*20)+30 };
                    if (canvas.leftStep < 11 )
                        canvas.leftStep++;
                    
                    // The peak is held while holdTicks counts up to 10, and the colours are
                    // recomputed at step 11 on each held tick. holdTicks is not reset here.
                    if ( canvas.leftStep == 11 ) {
                        if ( canvas.holdTicks<10)
                            canvas.holdTicks++;
                        else
                           canvas.leftDirection = -1;
                    }

                } 
                else if ( canvas.leftStep > 0 && canvas.leftDirection < 0) {
               
                    // Descending phase decrements first, so the last tick at step 1 ends with
                    // leftStep 0 and colours {30,0,0} and {30,30,30}, which also ends the left
                    // pulse.
                    canvas.leftStep--;
                    canvas.highlightColor = new int[] {   (canvas.leftStep*20)+30, (canvas.leftStep)*15, 0 };
                    canvas.shadeColor = new int[] {   (canvas.leftStep*20)+30, (canvas.leftStep*20)+30, (canvas.leftStep*20)+30 };
                }
   
            }
               
            else if (canvas.rightStep > 0 ) {
                // The right pulse has no hold: its colour peaks at step 9 (9*25+30 = 255), and the
                // direction flips as soon as the counter reaches 10.
                if (  (canvas.rightStep < 10 &&  canvas.rightDirection > 0) ) {
                    canvas.highlightColor = new int[] {   (canvas.rightStep*25)+30, 25*(canvas.leftStep), 0 };
                    canvas.shadeColor = new int[] {   (canvas.rightStep*25)+30, (canvas.rightStep*25)+30, (canvas.rightStep*25)+30 };
                    canvas.rightStep++;
                    if ( canvas.rightStep == 10 ) {
                        canvas.rightDirection = -1;
                    }

                } 
                else if ( canvas.rightStep > 0 && canvas.rightDirection < 0) {
                    canvas.rightStep--;
                    canvas.highlightColor = new int[] {   (canvas.rightStep*25)+30, 25*(canvas.leftStep), 0 };
                    canvas.shadeColor = new int[] {   (canvas.rightStep*25)+30, (canvas.rightStep*25)+30, (canvas.rightStep*25)+30 };
                }
            }
            canvas.repaint( 0,0,canvas.getWidth(),canvas.getHeight() );
        }

    }

}
