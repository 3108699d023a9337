/*
 * Shows a full-screen, screen-on paint gallery with a banner ad at the bottom of its layout. Items
 * appear in a two-column grid whose content comes from `PaintGalleyAdapter`, which is given this
 * activity.
 */
package kids.com.kidslearning;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import kids.com.kidslearning.adapters.PaintGalleyAdapter;

public class PaintGalleyActivity extends AppCompatActivity {
    private AdView mAdView;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_paint_galley);

        // Initializes the ads SDK before the banner request is loaded.
        MobileAds.initialize(PaintGalleyActivity.this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = Utils.getAdRequest();
        mAdView.loadAd(adRequest);

        recyclerView = findViewById(R.id.rv_paint_gallery);
        // Two columns per row. The adapter decides what each cell shows.
        recyclerView.setLayoutManager(new
                GridLayoutManager(this, 2));
        recyclerView.setAdapter(new PaintGalleyAdapter(this));

    }

}
