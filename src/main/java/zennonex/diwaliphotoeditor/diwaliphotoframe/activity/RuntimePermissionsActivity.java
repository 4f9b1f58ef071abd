/*
 * Base activity that asks for runtime permissions and reports the outcome through two abstract
 * callbacks that subclasses implement. A subclass calls checkAndRequestPermissions, which keeps
 * only the permissions not yet held. If none remain, it calls onPermissionsGranted at once;
 * otherwise it opens the system request dialog. The answer comes back through
 * onRequestPermissionsResult, which calls onPermissionsGranted only when every result is granted.
 * Otherwise it shows a snackbar whose action opens the app's settings page, then calls
 * onPermissionsDenied, passing the same requestCode through so subclasses can tell requests apart.
 */
package zennonex.diwaliphotoeditor.diwaliphotoframe.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import zennonex.diwaliphotoeditor.diwaliphotoframe.R;

public abstract class RuntimePermissionsActivity extends AppCompatActivity {
    /**
     * The granted callback may fire synchronously here or later from onRequestPermissionsResult,
     * so callers must not assume either order.
     */
    public void checkAndRequestPermissions(String[] permissions, int requestCode) {


        String[] ungrantedPermissions = filterUngrantedPermissions(permissions);


        if (ungrantedPermissions.length != 0) {
            Integer showRationale = null;

            // Starts at PERMISSION_GRANTED (0) and adds each check result; PERMISSION_DENIED is
            // -1, so two denied permissions give -2 and any denial makes the sum non-zero.
            int permissionCheck = PackageManager.PERMISSION_GRANTED;


            for (String permission : ungrantedPermissions) {
                permissionCheck += ContextCompat.checkSelfPermission(this, permission);
                showRationale = (showRationale == null && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) ? null : Integer.valueOf(1);
            }


            // Every entry was already found ungranted by the filter, so this branch is normally
            // taken; the else branch covers a permission granted between the two checks.
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, ungrantedPermissions, requestCode);
            }

            else {
                onPermissionsGranted(requestCode);
            }
        }
        else {
            onPermissionsGranted(requestCode);
        }
    }


    /**
     * Keeps the input order; an empty input yields an empty array, which the caller treats as all
     * granted.
     */
    public String[] filterUngrantedPermissions(String[] permissions) {

        List<String> ungrantedPermissionsList = new ArrayList<>();


        for (int i = 0; i < permissions.length; i++) {

            if (ContextCompat.checkSelfPermission(getApplicationContext(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                ungrantedPermissionsList.add(permissions[i]);
            }
        }
        return ungrantedPermissionsList.toArray(new String[ungrantedPermissionsList.size()]);
    }

    public abstract void onPermissionsGranted(int requestCode);

    public abstract void onPermissionsDenied(int requestCode);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        int permissionCheck = PackageManager.PERMISSION_GRANTED;

        for (int i = 0; i < grantResults.length; i++) {
            permissionCheck += grantResults[i];
        }


        // An empty grantResults array, which the system delivers when the request is interrupted,
        // counts as denied even though its sum is 0.
        if ((grantResults.length > 0) && permissionCheck == PackageManager.PERMISSION_GRANTED) {
            onPermissionsGranted(requestCode);

        }

        else {

            try {
                // Offer a shortcut to the app's system settings page
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.runtime_permission_msg), Snackbar.LENGTH_LONG);
                snackbar.setAction("SETTING", new SettingsClickListener(this));
                snackbar.setActionTextColor(Color.RED);
                ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.CYAN);
                snackbar.show();
                // Runs only after the snackbar is shown; if any snackbar step throws, the catch
                // below prints the trace and onPermissionsDenied is not called.
                onPermissionsDenied(requestCode);

            }

            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class SettingsClickListener implements View.OnClickListener {

        final RuntimePermissionsActivity activity;

        SettingsClickListener(RuntimePermissionsActivity activity) {

            this.activity = activity;
        }

        public void onClick(View v) {

            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Targets the details page of this app's own package; NO_HISTORY and
            // EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and the recents
            // list.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            activity.startActivity(intent);
        }
    }


}
