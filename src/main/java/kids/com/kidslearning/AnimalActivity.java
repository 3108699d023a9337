/*
 * Shows animals loaded from a bundled JSON asset as full-screen pages and plays each animal's
 * sound. The first page's sound plays at once. On later page changes the name is spoken first and
 * the sound follows when speech finishes; if the speech engine has not reported a successful
 * start, the sound plays directly. A single MediaPlayer is shared: each new sound releases the
 * previous player, and onDestroy shuts down speech, the pager adapter and the player.
 */
package kids.com.kidslearning;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import kids.com.kidslearning.adapters.FullScreenImagePagerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class AnimalActivity extends AppCompatActivity {

    private ArrayList<Animals> animalsArrayList = new ArrayList<>();
    private MediaPlayer mPlayer;
    private AdView mAdView;
    private ViewPager mViewPager;
    /**
     * Set true by the speech engine's init callback; until then, page changes skip speaking the
     * name.
     */
    private boolean isTTSInit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_animal);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(Utils.getAdRequest());

        t1 = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    t1.setLanguage(Locale.UK);
                    isTTSInit = true;
                }
            }
        });

        setAnimalsData();

        mViewPager = findViewById(R.id.vp_animals);
        // Keeps every page other than the current one alive off screen, so swiping never rebuilds
        // a page.
        mViewPager.setOffscreenPageLimit(animalsArrayList.size() - 1);
        mViewPager.setAdapter(new FullScreenImagePagerAdapter(this, animalsArrayList));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedPageIndex = position;
                if (isTTSInit) {
                    initTTSListeners(animalsArrayList.get(position));
                } else {
                    playAudio(animalsArrayList.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        playAudio(animalsArrayList.get(0));

    }

    /**
     * Replaces the speech listener so the given animal's sound plays when its name finishes, then
     * speaks that name. Calling it again for another page flushes the previous name and swaps in
     * the new animal.
     */
    private void initTTSListeners(final Animals animal) {

        t1.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {

            }

            // The speech engine calls this off the main thread, so playback is moved onto the UI
            // thread before it starts.
            @Override
            public void onDone(String utteranceId) {
                // play the animal sound once the name has been spoken
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (animal != null)
                            playAudio(animal);
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {

            }
        });
        // The remainder keeps the utterance id between -9999998 and 9999998; an id must be passed
        // for the progress listener to be called.
        int utteranceId = new Random().nextInt() % 9999999;

        HashMap<String, String> ttsParams = new HashMap<>();
        ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId + "");
        t1.speak(animal.getName(), TextToSpeech.QUEUE_FLUSH, ttsParams);
    }

    public int selectedPageIndex = 0;

    private TextToSpeech t1;

    /**
     * Releases any previous player, then creates one for this animal's sound, found by name among
     * the raw resources, so a sound named cat resolves to the raw resource cat. Only one sound
     * plays at a time.
     */
    private void playAudio(Animals animals) {
        if (mPlayer != null)
            mPlayer.release();
        mPlayer = MediaPlayer.create(this, getResources().getIdentifier(
                animals.getSound(), "raw", getPackageName()));
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Resets the player when playback ends; the next playAudio or onDestroy releases
                // it.
                mPlayer.reset();
            }
        });
        mPlayer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        t1.shutdown();
        ((FullScreenImagePagerAdapter) mViewPager.getAdapter()).shutdown();
        mPlayer.release();
    }

    /**
     * Fills animalsArrayList from the animals array in the asset; each entry needs sound, name and
     * image strings. A missing key ends parsing but keeps the entries already read, and a missing
     * asset or animals key leaves the list empty.
     */
    private void setAnimalsData() {
        JSONObject obj;
        try {
            String jsonString = loadJSONFromAsset();
            if (jsonString == null)
                return;
            obj = new JSONObject(jsonString);
            if (obj.has("animals")) {
                animalsArrayList = new ArrayList<>();
                for (int i = 0; i < obj.getJSONArray("animals").length(); i++) {
                    JSONObject jsonObject = obj.getJSONArray("animals").getJSONObject(i);
                    Animals animal = new Animals();
                    animal.setSound(jsonObject.getString("sound"));
                    animal.setName(jsonObject.getString("name"));
                    animal.setImage(jsonObject.getString("image"));
                    animalsArrayList.add(animal);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole animals.json asset into a UTF-8 string, sizing the buffer from available()
     * and filling it in one read; any failure is printed and returns null.
     */
    public String loadJSONFromAsset() {
        String json;
        try {
            InputStream is = getAssets().open("animals.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


}
