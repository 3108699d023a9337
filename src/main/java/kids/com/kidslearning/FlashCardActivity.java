package kids.com.kidslearning;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import kids.com.kidslearning.adapters.CustomPagerAdapter;

/**
 * Flash cards of the letters A to Z, three to a page.
 */
public class FlashCardActivity extends BaseActivty {

    private AdView mAdView;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_flash_card);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(Utils.getAdRequest());

        viewPager = findViewById(R.id.vp_flash_card);
        // Nine pages of three letters hold A to Z; the adapter allows no more than nine.
        viewPager.setAdapter(new CustomPagerAdapter(this, 9, viewPager));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((CustomPagerAdapter) viewPager.getAdapter()).shutdown();
    }
}
