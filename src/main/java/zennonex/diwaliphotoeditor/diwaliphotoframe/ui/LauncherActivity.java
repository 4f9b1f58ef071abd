/*
 * Runs the splash screen. It loads the ad settings saved on the device into the static adConfig,
 * then reads the user node of the Firebase Realtime Database once. When that node exists, its
 * value replaces adConfig, is saved for later launches, and drives a full-screen AdMob ad that is
 * shown as soon as it loads; closing that ad opens StartActivity. Being offline, a missing node, a
 * cancelled read or a failed ad instead lead to StartActivity after a delay. BaseActivity1 reads
 * adConfig, so later screens use whichever config is current at that moment.
 */
package zennonex.diwaliphotoeditor.diwaliphotoframe.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import zennonex.diwaliphotoeditor.diwaliphotoframe.R;
import zennonex.diwaliphotoeditor.diwaliphotoframe.util.NetworkUtil;

import model.AdModel;

public class LauncherActivity extends AppCompatActivity {
    private DatabaseReference databaseReference;
    private FirebaseDatabase database;
    /**
     * Shared with other screens through LauncherActivity.adConfig. It is replaced as a whole in
     * onCreate and again when the remote config arrives, and never edited in place here.
     */
    public static AdModel adConfig = new AdModel();
    /**
     * A splash-only interstitial, separate from the ones BaseActivity1 manages. It stays null
     * until the remote config arrives.
     */
    private InterstitialAd adMobInterstitial;


    private void loadConfigFromDatabase() {
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();
        FirebaseAnalytics.getInstance(this);

        // Reads once rather than listening for changes, so a later edit to the node is only seen
        // on the next launch.
        databaseReference.child("user").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // When exists() returns false, adConfig keeps the value loaded in onCreate, no
                // splash interstitial is set up and the splash moves on after a delay.
                if (dataSnapshot.exists()) {
                    // The remote values replace the local ones as a whole and are written back, so
                    // the next launch starts from them even when offline.
                    adConfig = dataSnapshot.getValue(AdModel.class);
                    saveAdConfigLocally(adConfig);
                    // MobileAds is initialized with the remote app ID before the splash ad is
                    // created and requested.
                    MobileAds.initialize(LauncherActivity.this, adConfig.getAdMobAppID());
                    setupSplashInterstitial(LauncherActivity.this);
                    loadSplashInterstitial();
                } else if (NetworkUtil.isNetworkAvailable(LauncherActivity.this)) {
                    startAfterDelay();
                }
            }

            // A cancelled read keeps the local config and moves on after a delay, as a missing node
            // does. Offline, the delay started in onCreate moves on.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                if (NetworkUtil.isNetworkAvailable(LauncherActivity.this)) {
                    startAfterDelay();
                }
            }
        });
    }

    // Waits 3000 ms before moving on to StartActivity. Offline, a missing node, a cancelled read
    // and a failed splash ad all move on this way.
    private void startAfterDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(LauncherActivity.this, StartActivity.class);
                startActivity(intent);
                finish();
            }
        }, 3000);
    }


    /**
     * The listener decides where the app goes next. A loaded ad is shown at once; closing it opens
     * StartActivity immediately and finishes this screen; a failed load falls back to
     * startAfterDelay.
     */
    private void setupSplashInterstitial(Context context) {
        adMobInterstitial = new InterstitialAd(context);
        adMobInterstitial.setAdUnitId(adConfig.getAdMobInter());
        adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent intent = new Intent(LauncherActivity.this, StartActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                startAfterDelay();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                showSplashInterstitial();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    private void loadSplashInterstitial() {
        // The field is null unless setupSplashInterstitial has run, so in onDataChange this
        // request follows the setup call.
        if (adMobInterstitial != null) {
            adMobInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    private void showSplashInterstitial() {
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        }
    }


    // Load app configurations from local storage
    public AdModel loadLocalAdConfig() {
        // A key that was never saved returns its default. On a first launch every ID is empty and
        // every flag is 0, so BaseActivity1 treats every network as off until the remote config
        // arrives.
        AdModel config = new AdModel();
        SharedPreferences preferences = getSharedPreferences("admodel", Context.MODE_PRIVATE);
        config.setAdMobAppID(preferences.getString("adMobAppID", ""));
        config.setAdMobInter(preferences.getString("adMobInter", ""));
        config.setAdMobBanner(preferences.getString("adMobBanner", ""));
        config.setAdMobNative(preferences.getString("adMobNative", ""));
        config.setFbInter(preferences.getString("fbInter", ""));
        config.setFbBanner(preferences.getString("fbBanner", ""));
        config.setFbNative(preferences.getString("fbNative", ""));
        config.setFbNativeBanner(preferences.getString("fbNativeBanner", ""));
        config.setPrivacy(preferences.getString("privacy", ""));
        config.setMoreapps(preferences.getString("moreapp", ""));
        config.setIsfbEnable(preferences.getInt("isfbEnable", 0));
        config.setIsAdmobEnable(preferences.getInt("isAdmobEnable", 0));
        // The AppNext flag is kept under key isAdColonyEnable. saveAdConfigLocally writes the same
        // key, so the two methods must change together.
        config.setIsAppNextEnable(preferences.getInt("isAdColonyEnable", 0));

        return config;
    }

    @SuppressLint("ApplySharedPref")
    // Store app configurations to local storage
    public void saveAdConfigLocally(AdModel config) {
        SharedPreferences.Editor editor = getSharedPreferences("admodel", Context.MODE_PRIVATE).edit();
        editor.putString("adMobAppID", config.getAdMobAppID());
        editor.putString("adMobInter", config.getAdMobInter());
        editor.putString("adMobBanner", config.getAdMobBanner());
        editor.putString("adMobNative", config.getAdMobNative());
        editor.putString("fbInter", config.getFbInter());
        editor.putString("fbBanner", config.getFbBanner());
        editor.putString("fbNative", config.getFbNative());
        editor.putString("fbNativeBanner", config.getFbNativeBanner());
        editor.putString("privacy", config.getPrivacy());
        editor.putString("moreapp", config.getMoreapps());
        editor.putInt("isfbEnable", config.getIsfbEnable());
        editor.putInt("isAdmobEnable", config.getIsAdmobEnable());
        editor.putInt("isAdColonyEnable", config.getIsAppNextEnable());
        // commit writes synchronously, so the values are on disk when this method returns.
        editor.commit();
    }


    /**
     * Left empty so that Back does nothing while the splash screen decides where to go.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launcher);
        // Loaded before the database request, so adConfig holds the saved values from the start
        // and keeps them if the remote read never succeeds.
        adConfig = loadLocalAdConfig();
        loadConfigFromDatabase();
        // Without a connection the remote config never arrives, so continue after a short delay
        if (!NetworkUtil.isNetworkAvailable(this)) {
            startAfterDelay();
        }
    }
}
