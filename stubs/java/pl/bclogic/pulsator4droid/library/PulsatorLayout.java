package pl.bclogic.pulsator4droid.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

/**
 * Stand-in for pulsator4droid's PulsatorLayout (not served by Maven Central): a RelativeLayout
 * whose start() pulses it with a repeating scale animation and whose stop() ends the pulse.
 */
public class PulsatorLayout extends RelativeLayout {

    public PulsatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scales the whole layout and its children, while pulsator4droid draws expanding circles.
     */
    public void start() {
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.15f, 1f, 1.15f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(600);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        startAnimation(pulse);
    }

    public void stop() {
        clearAnimation();
    }
}
