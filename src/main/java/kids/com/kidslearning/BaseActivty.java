/*
 * Base activity that loads an interstitial ad when created and sometimes shows it when the user
 * presses back, then lets normal back handling run. It also reports its own LifecycleRegistry as
 * its lifecycle.
 */
package kids.com.kidslearning;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Date;

/**
 * Subclasses get the ad setup by calling super.onCreate, which must run before a back press so
 * that mInterstitialAd exists.
 */
public class BaseActivty extends AppCompatActivity implements LifecycleOwner {
    private LifecycleRegistry mLifecycleRegistry;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleRegistry = new LifecycleRegistry(this);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Create ad request.
        mInterstitialAd.loadAd(Utils.getAdRequest());

    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    public void onBackPressed() {
        try {
            // The clock in milliseconds modulo 9 gives 0 to 8; with MainActivity.count at 3, the
            // values 0, 1 and 2 show the ad, about three presses in nine, and only if the ad has
            // loaded.
            long val = new Date().getTime() % 9;
            Log.d("timeval", val + "");
            if (val < MainActivity.count) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        } catch (Exception e) {

        }
        // Runs whether the ad was shown, skipped or failed, since any exception above is
        // swallowed.
        super.onBackPressed();
    }
}
