/*
 * Builds a full-screen menu that keeps the screen awake, loads a banner ad, and then routes four
 * buttons to other activities according to an int "type" extra read from the launching intent.
 * Type 0 opens maths practice, alphabet practice, flash cards and the alphabet screen. Types 1, 2
 * and 3 hide two cartoon images and the rl_3 and rl_4 rows, and send the buttons to LearnActivity,
 * MathPracticsActivity or LearnMathActivity with different type extras. Any other type value
 * leaves every button without a listener. All wiring happens once, in onCreate.
 */
package kids.com.kidslearning;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class SubMainActivity extends BaseActivty {

    private AdView mAdView;
    /**
     * Selects the menu variant; stays 0 when the intent carries no extras or no "type" key.
     */
    private int type = 0;
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the action bar, then sets full-screen and keep-screen-on flags on the window so
        // the menu fills the display and the device does not sleep while it is open.
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_sub_main);
        // The ads SDK is initialised with the app id before the banner view is looked up and given
        // its request.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = Utils.getAdRequest();
        mAdView.loadAd(adRequest);

        // getExtras returns null when nothing was put on the intent, hence the check;
        // Bundle.getInt also returns 0 for a missing key, so both cases lead to the type 0 menu.
        if (getIntent().getExtras() != null)
            type = getIntent().getExtras().getInt("type");

        // Type 0 menu: each listener only starts its target activity, and only the maths practice
        // button passes an extra (type 1).
        if (type == 0) {
            findViewById(R.id.button4_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SubMainActivity.this, MathPracticsActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            });

            findViewById(R.id.button2_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SubMainActivity.this, AlphabetPracticsActivity.class);
                    startActivity(intent);
                }
            });

            findViewById(R.id.buttoandroid_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SubMainActivity.this, FlashCardActivity.class);
                    startActivity(intent);
                }
            });

            findViewById(R.id.button3_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SubMainActivity.this, AlphbetsActivity.class);
                    startActivity(intent);
                }
            });
        }else {
            // Types 1 to 3 make the same layout changes (cartoons, rl_3 and rl_4 hidden) and
            // differ only in targets and extras. For type 1, button4_2 and buttoandroid_2 both
            // open LearnActivity with type 1, and button2_2 opens MathPracticsActivity with type
            // 3.
            if (type == 1) {
                findViewById(R.id.iv_cartoon4).setVisibility(View.GONE);
                findViewById(R.id.iv_cartoon5).setVisibility(View.GONE);
                findViewById(R.id.rl_4).setVisibility(View.GONE);

                findViewById(R.id.button4_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SubMainActivity.this, LearnActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                });

                findViewById(R.id.button2_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SubMainActivity.this, MathPracticsActivity.class);
                        intent.putExtra("type", 3);
                        startActivity(intent);
                    }
                });

                findViewById(R.id.buttoandroid_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SubMainActivity.this, LearnActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                });
                // rl_3 is hidden after the first three listeners are set; button3_2 still gets a
                // listener that opens LearnMathActivity without any extra, as in types 2 and 3.
                findViewById(R.id.rl_3).setVisibility(View.GONE);
                findViewById(R.id.button3_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SubMainActivity.this, LearnMathActivity.class);
                        startActivity(intent);
                    }
                });
            } else if (type == 2) {
                // Type 2: both Learn buttons pass type 2 to LearnActivity, and the practice button
                // passes type 4 to MathPracticsActivity.
                findViewById(R.id.iv_cartoon4).setVisibility(View.GONE);
                findViewById(R.id.iv_cartoon5).setVisibility(View.GONE);
                findViewById(R.id.rl_4).setVisibility(View.GONE);
                findViewById(R.id.button4_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SubMainActivity.this, LearnActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                });

                findViewById(R.id.button2_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SubMainActivity.this, MathPracticsActivity.class);
                        intent.putExtra("type", 4);
                        startActivity(intent);
                    }
                });

                findViewById(R.id.buttoandroid_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SubMainActivity.this, LearnActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                });
                findViewById(R.id.rl_3).setVisibility(View.GONE);
                findViewById(R.id.button3_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SubMainActivity.this, LearnMathActivity.class);
                        startActivity(intent);
                    }
                });
            } else if (type == 3) {
                // Type 3 differs from type 2 in two places: buttoandroid_2 opens LearnMathActivity
                // with type 2 instead of LearnActivity, and practice passes type 2. button4_2
                // still opens LearnActivity with type 2, the same target and extra as in type 2.
                findViewById(R.id.iv_cartoon4).setVisibility(View.GONE);
                findViewById(R.id.iv_cartoon5).setVisibility(View.GONE);
                findViewById(R.id.rl_4).setVisibility(View.GONE);
                findViewById(R.id.button4_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SubMainActivity.this, LearnActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                });

                findViewById(R.id.button2_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SubMainActivity.this, MathPracticsActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                });

                findViewById(R.id.buttoandroid_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SubMainActivity.this, LearnMathActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                });
                findViewById(R.id.rl_3).setVisibility(View.GONE);
                findViewById(R.id.button3_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SubMainActivity.this, LearnMathActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }
    }
}
