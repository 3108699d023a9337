/*
 * Sets up the home screen: it hides the action bar, goes fullscreen, keeps the screen awake, loads
 * the banner ad and gives every section button a click listener. openOnClick builds each listener
 * so that one tap starts the named screen, adding an int "type" extra only when a type is passed.
 * The four menu buttons therefore open the same SubMainActivity with types 0 to 3, while the
 * alphabet, animal and gallery buttons start their screens with no extra at all.
 */
package kids.com.kidslearning;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Home screen: one button for each section of the app.
 */
public class MainActivity extends BaseActivty {

    /**
     * BaseActivty shows the back-press interstitial when the time modulo 9 is below this value.
     */
    public static int count = 3;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout has to be set before the findViewById calls below, which would otherwise
        // return null and make loadAd throw.
        setContentView(R.layout.activity_main);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = Utils.getAdRequest();
        mAdView.loadAd(adRequest);

        // The four section menus are SubMainActivity types 0 to 3.
        openOnClick(R.id.btn_english, SubMainActivity.class, 0);
        openOnClick(R.id.btn_hindi_vowels, SubMainActivity.class, 1);
        openOnClick(R.id.btn_hindi_consonants, SubMainActivity.class, 2);
        openOnClick(R.id.btn_numbers, SubMainActivity.class, 3);
        // Without a type LearnActivity shows the English alphabet.
        openOnClick(R.id.btn_abc, LearnActivity.class, null);
        openOnClick(R.id.btn_animals, AnimalActivity.class, null);
        openOnClick(R.id.btn_paint_gallery, PaintGalleyActivity.class, null);
    }

    /**
     * The type is a boxed Integer so that null can mean "no extra". Both arguments are final
     * because the anonymous listener captures them.
     */
    private void openOnClick(int buttonId, final Class<?> screen, final Integer type) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, screen);
                // A null type leaves the intent without the extra rather than putting 0, since 0
                // is the English menu's type. HomeTest checks this through hasExtra.
                if (type != null)
                    intent.putExtra("type", type);
                startActivity(intent);
            }
        });
    }
}
