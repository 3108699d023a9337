package kids.com.kidslearning;

import com.google.android.gms.ads.AdRequest;

/**
 * Gives the ad request that the screens' banners and the back-press interstitial load.
 */
public class Utils {

    public static AdRequest getAdRequest() {
        return new AdRequest();
    }
}
