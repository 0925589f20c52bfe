/*
 * Shows whole seconds left as TextView text, rounded up, so 1500 ms shows 2, and calls the end
 * listener once at zero.
 */
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for iwgang's CountdownView (not served by Maven Central): shows the seconds left and,
 * once start(ms) has counted down to zero, calls its OnCountdownEndListener.
 */
public class CountdownView extends TextView {
    private final Handler handler = new Handler();
    private long endTime;
    private OnCountdownEndListener onCountdownEndListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.uptimeMillis();
            updateShow(Math.max(left, 0));
            if (left > 0) {
                handler.postDelayed(this, Math.min(left, 1000));
            } else if (onCountdownEndListener != null) {
                onCountdownEndListener.onEnd(CountdownView.this);
            }
        }
    };

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long millisecond) {
        stop();
        endTime = SystemClock.uptimeMillis() + millisecond;
        tick.run();
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    public void updateShow(long ms) {
        setText(String.valueOf((ms + 999) / 1000));
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        onCountdownEndListener = listener;
    }
}
