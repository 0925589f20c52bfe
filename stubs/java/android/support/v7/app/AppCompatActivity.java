package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the appcompat library's AppCompatActivity, which Maven Central does not serve:
 * a plain platform Activity.
 */
public class AppCompatActivity extends Activity {
}
