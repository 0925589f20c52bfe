package galmerix.voicesearch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher. It allows HomeActivity's Facebook interstitial, opens HomeActivity and finishes.
 */
public class MainActivity extends AppCompatActivity {
    public static boolean fb_main_show = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Raised before HomeActivity starts; dismissing its interstitial, about four seconds after
        // launch, lowers it again.
        fb_main_show = true;
        startActivity(new Intent(MainActivity.this, HomeActivity.class));
        finish();
    }
}
