/*
 * Asks for one Android permission through TedPermission and reports the result to the
 * VoiceSearchActivity passed to the constructor. A grant shows a toast and calls
 * permissionCallBack with true and the caller's request code. A denial only shows a toast listing
 * the refused permissions and sends no callback.
 */
package galmerix.voicesearch.permission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;

import galmerix.voicesearch.VoiceSearchActivity;

public class  PermissionCheck {
    private Context mCoontex;
    private permissionInterface permissionInterface;
    boolean isPermissionGranted = false;

    /**
     * The activity serves as both context and listener, so it has to implement
     * permissionInterface.
     */
    public PermissionCheck(VoiceSearchActivity mCoontex) {
        this.mCoontex = mCoontex;
        this.permissionInterface = mCoontex;
    }

    public void _CheckPermision(final Context mCoontex, String permissions, String deniedMessage, final int RequestCode) {
        isPermissionGranted = false;
        // The stored context is replaced by the one given to this call.
        this.mCoontex = mCoontex;


        TedPermission.with(mCoontex)
                .setPermissionListener(new PermissionListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onPermissionGranted() {
                        Toast.makeText(mCoontex, "Permission Granted", Toast.LENGTH_SHORT).show();
                        // permissionInterface is the asking activity handed to the constructor.
                        permissionInterface.permissionCallBack(true, RequestCode);
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        Toast.makeText(mCoontex, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                    }

                })
                .setDeniedMessage("" + deniedMessage)
                .setPermissions(permissions)
                .check();
    }

}
