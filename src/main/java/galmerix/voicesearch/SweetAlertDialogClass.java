/*
 * Lazily creates one shared object whose showMessageDialog builds and shows a titled "No contact
 * found" alert over the given activity.
 */
package galmerix.voicesearch;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

/**
 * One shared instance that shows the contact search's message dialog.
 */
public class SweetAlertDialogClass {
    private static SweetAlertDialogClass instance;

    public static SweetAlertDialogClass getInstance() {
        // The first call creates the instance and later calls reuse it.
        if (instance == null) {
            instance = new SweetAlertDialogClass();
        }
        return instance;
    }

    public void showMessageDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Contact Search");
        builder.setMessage("No contact found");
        // The shown dialog is not kept, so each call opens a new one.
        builder.show();
    }
}
