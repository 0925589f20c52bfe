package android.support.v4.content;

import android.content.Context;

/**
 * Stand-in for ContextCompat of the later support-v4 releases (r7, the one Maven Central serves,
 * lacks it): only checkSelfPermission, which reads the permission's real state.
 */
public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
