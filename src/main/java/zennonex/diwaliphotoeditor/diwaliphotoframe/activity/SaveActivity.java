/*
 * Final screen after editing: it shows the bitmap the editor left in EditActivity.shareBitmap and
 * lets the user share the saved file at EditActivity.savedImagePath. The file can go to one named
 * app or through the system chooser. Each click builds a fresh ACTION_SEND intent carrying a URI
 * for that path, then either pins it to one app's package or wraps it in a chooser. Leaving
 * through back, the home icon or the toolbar home button finishes with RESULT_OK. Both
 * EditActivity static fields must be set before this activity starts.
 */
package zennonex.diwaliphotoeditor.diwaliphotoframe.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

import zennonex.diwaliphotoeditor.diwaliphotoframe.R;
import zennonex.diwaliphotoeditor.diwaliphotoframe.ui.BaseActivity;

public class SaveActivity extends BaseActivity implements View.OnClickListener {

    private Uri shareUri;
    private String title;
    private FrameLayout adContainer;

    @SuppressLint("PrivateResource")
    private void configureTheme(Intent intent) {

        ContextCompat.getColor(this, R.color.colorPrimary);
        ContextCompat.getColor(this, R.color.white);

        // Falls back to the savephoto string resource whenever title is null or empty.
        title = (TextUtils.isEmpty(title) ? getResources().getString(R.string.savephoto) : title);

    }

    public void onBackPressed() {
        // Sets RESULT_OK before finishing so the launching activity receives OK rather than the
        // default RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }

    public void onClick(View v) {
        // The intent is built for every click, including ivHome, so savedImagePath must be
        // non-null even when the user only goes back; new File with a null path throws
        // NullPointerException.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());

        // From API 23 the file is exposed through FileProvider with this authority, which must
        // match the provider declared for the app; older versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            shareUri = FileProvider.getUriForFile(this, "zennonex.diwaliphotoeditor.diwaliphotoframe.provider", new File(EditActivity.savedImagePath));

        }

        else {
            shareUri = Uri.fromFile(new File(EditActivity.savedImagePath));
        }
        share.putExtra(Intent.EXTRA_STREAM, shareUri);

        switch (v.getId()) {

            case R.id.ivHome:
                onBackPressed();
                break;


            case R.id.ivshare1:

                try{
                    // Pinning the package makes startActivity throw ActivityNotFoundException when
                    // that app is absent, and the catch turns that into a toast.
                    share.setPackage("com.facebook.katana");
                    startActivity(share);

                }
                catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();

                }
                break;


            case R.id.ivshare2:

                try {
                    share.setPackage("com.whatsapp");
                    startActivity(share);

                }

                catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;



                case R.id.ivshare3:
                try {
                    share.setPackage("com.instagram.android");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.ivsharemore:
                startActivity(Intent.createChooser(share, "Share Image using"));
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which is why it comes ahead of the
        // layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_save);

        adContainer = findViewById(R.id.adMobView);
        showNativeAd(adContainer, 1, 2, 3);

        configureTheme(getIntent());

        ((ImageView) findViewById(R.id.ivsharephoto)).setImageBitmap(EditActivity.shareBitmap);
        TextView tvshare = findViewById(R.id.tvshare);
        findViewById(R.id.ivHome).setOnClickListener(this);
        ImageView imgshare1 = findViewById(R.id.ivshare1);
        TextView tvshare1 = findViewById(R.id.tvshare1);
        imgshare1.setOnClickListener(this);
        ImageView imgshare2 = findViewById(R.id.ivshare2);
        TextView tvshare2 = findViewById(R.id.tvshare2);
        imgshare2.setOnClickListener(this);
        ImageView imgshare3 = findViewById(R.id.ivshare3);
        TextView tvshare3 = findViewById(R.id.tvshare3);
        imgshare3.setOnClickListener(this);
        ImageView imgsharemore = findViewById(R.id.ivsharemore);
        TextView tvsharemore = findViewById(R.id.tvsharemore);
        imgsharemore.setOnClickListener(this);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Handles the toolbar home button like back, then still passes the item to super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
