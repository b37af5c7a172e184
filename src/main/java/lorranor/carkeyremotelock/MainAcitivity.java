/*
 * A menu screen with ten image buttons, each of which opens a different car activity and then
 * tries to show a Facebook Audience Network interstitial. One interstitial is loaded in onCreate
 * and kept in a shared field. showFBInterestial shows it only when it is loaded and then replaces
 * it with a freshly loaded one, so the field always holds the ad to show next. onCreate must
 * inflate the layout before the bindButton methods run, because they look up views and attach
 * listeners without null checks. Back, from the key or the ivBack view, returns to StartActivity
 * and also tries the interstitial.
 */
package lorranor.carkeyremotelock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class MainAcitivity extends Activity {

    /**
     * Filled from preferences by loadSavedMemory; it stays 0 when nothing is stored.
     */
    int memory=0;

    boolean adFlag;

    /**
     * Reads the key MEM2 from this activity's private preferences; a missing key gives the default
     * 0.
     */
    private void loadSavedMemory() {
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        memory = preferences.getInt("MEM2",0);
    }

    ImageView button1,button2,button3,button4,button5,button6,button7,
            button8,button9,button10;
    ImageView ivBack;

   /**
    * Looks up the button and attaches its listener. If the lookup returns null, for instance
    * before setContentView, setOnClickListener throws here.
    */
   public void bindButton1() {
        button1 = findViewById(R.id.button1);
        button1.setOnClickListener(new VwButtonListener(this));
    }

    /**
     * The button listener classes below all follow this pattern: each holds the activity in order
     * to start one target activity, then reaches showFBInterestial through the enclosing instance
     * of the inner class.
     */
    class VwButtonListener implements View.OnClickListener {
        final MainAcitivity activity;

        VwButtonListener(MainAcitivity a) {
            activity = a;
        }
        @Override
        public void onClick(View v) {
            // Navigation happens first and never waits on the ad; with no loaded ad, the click
            // only navigates.
            activity.startActivity(new Intent(activity, Vw.class));
            showFBInterestial();
        }
    }

    public void bindButton2() {
        button2 = findViewById(R.id.button2);
        button2.setOnClickListener(new AudiButtonListener(this));
    }

    class AudiButtonListener implements View.OnClickListener {
        final MainAcitivity activity;

        AudiButtonListener(MainAcitivity a) {
            activity = a;
        }
        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, Audi.class));
            showFBInterestial();
        }
    }

    public void bindButton3() {
        button3 = findViewById(R.id.button3);
        button3.setOnClickListener(new HondaButtonListener(this));
    }

    class HondaButtonListener implements View.OnClickListener {
        final MainAcitivity activity;

        HondaButtonListener(MainAcitivity a) {
            activity = a;
        }
        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, Honda.class));
            showFBInterestial();
        }
    }

    public void bindButton4() {
        button4 = findViewById(R.id.button4);
        button4.setOnClickListener(new FiatButtonListener(this));
    }

    class FiatButtonListener implements View.OnClickListener {
        final MainAcitivity activity;

        FiatButtonListener(MainAcitivity a) {
            activity = a;
        }
        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, Fiat.class));
            showFBInterestial();
        }
    }

    public void bindButton5() {
        button5 = findViewById(R.id.button5);
        button5.setOnClickListener(new FordButtonListener(this));
    }

    class FordButtonListener implements View.OnClickListener {
        final MainAcitivity activity;

        FordButtonListener(MainAcitivity a) {
            activity = a;
        }
        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, Ford.class));
            showFBInterestial();
        }
    }

    public void bindButton6() {
        button6 = findViewById(R.id.button6);
        button6.setOnClickListener(new MercedesButtonListener(this));
    }

    class MercedesButtonListener implements View.OnClickListener {
        final MainAcitivity activity;

        MercedesButtonListener(MainAcitivity a) {
            activity = a;
        }
        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, Mercedes.class));
            showFBInterestial();
        }
    }

    public void bindButton7() {
        button7 = findViewById(R.id.button7);
        button7.setOnClickListener(new BmwButtonListener(this));
    }

    class BmwButtonListener implements View.OnClickListener {
        final MainAcitivity activity;

        BmwButtonListener(MainAcitivity a) {
            activity = a;
        }
        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, Bmw.class));
            showFBInterestial();
        }
    }

    public void bindButton8() {
        button8 = findViewById(R.id.button8);
        button8.setOnClickListener(new PorcheButtonListener(this));
    }

    class PorcheButtonListener implements View.OnClickListener {
        final MainAcitivity activity;

        PorcheButtonListener(MainAcitivity a) {
            activity = a;
        }
        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, Porche.class));
            showFBInterestial();
        }
    }

    public void bindButton9() {
        button9 = findViewById(R.id.button9);
        // This button uses an anonymous listener that reaches the activity through
        // MainAcitivity.this, where the others use named classes; it behaves the same way.
        button9.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MainAcitivity.this, Renault.class));
                        showFBInterestial();
                    }
                }
        );
    }


    public void bindButton10() {
        button10 = findViewById(R.id.button10);
        button10.setOnClickListener(new ToyotaButtonListener(this));
    }

    class ToyotaButtonListener implements View.OnClickListener {
        final MainAcitivity activity;

        ToyotaButtonListener(MainAcitivity a) {
            activity = a;
        }
        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, Toyota.class));
            showFBInterestial();
        }
    }

    /** Override the Back Button to go to the start screen **/
    @Override
    public void onBackPressed() {
        // If StartActivity is already in the task, CLEAR_TOP closes the activities above it, this
        // one included.
        startActivity(new Intent(getApplicationContext(), StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        showFBInterestial();
    }

    /**  Facebook Interstitial**/
    InterstitialAd interstitialAd;

    /**
     * Builds a new interstitial for the placement id in R.string.interstitial_fb and starts
     * loading it. The listener callbacks are all empty, so readiness is checked only by polling
     * isAdLoaded.
     */
    private void LoadFBInterestial() {
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_fb) );
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Loading is asynchronous, so a click that arrives before it finishes finds isAdLoaded
        // false and shows nothing.
        interstitialAd.loadAd();
    }

    private void showFBInterestial() {
        // The null check covers calls made before onCreate has created an ad. When the current ad
        // isn't loaded, nothing is shown and no new request is made.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            // Puts a new ad request into the field right after showing, so the next click has an
            // ad of its own to try.
            LoadFBInterestial();
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainactivity);

        // Loaded before the buttons are bound, so interstitialAd is non-null by the time any click
        // or onDestroy uses it.
        LoadFBInterestial();

        // Reset to 0, then overwritten by the stored MEM2 value if one exists.
        memory=0;
        loadSavedMemory();
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);
        button5 = findViewById(R.id.button5);
        button6 = findViewById(R.id.button6);
        button7 = findViewById(R.id.button7);
        button8 = findViewById(R.id.button8);
        button9 = findViewById(R.id.button9);
        button10 = findViewById(R.id.button10);

        // Each call binds one button to one car screen, from button1 opening Vw through button10
        // opening Toyota.
        bindButton1();
        bindButton2();
        bindButton3();
        bindButton4();
        bindButton5();
        bindButton6();
        bindButton7();
        bindButton8();
        bindButton9();
        bindButton10();

        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                                  }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys only the ad currently in the field, which onCreate always sets to a non-null
        // instance.
        interstitialAd.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
