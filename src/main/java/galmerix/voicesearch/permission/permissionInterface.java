/*
 * Callback that passes a permission result back along with the request code it was asked for.
 */
package galmerix.voicesearch.permission;

public interface permissionInterface {
    public void permissionCallBack(boolean isGranted, int requestCode);
}
