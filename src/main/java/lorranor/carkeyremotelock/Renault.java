/*
 * Turns a car picture into a remote key. A press shows the pressed picture. A release restores the
 * normal one and looks up the color at the same point of a color-coded areas image: red plays
 * abrirSoundId, blue plays cerrarSoundId, and any other color plays nothing. onCreate sets up the
 * sound pool, the ad and the listeners before any touch or back press can use them.
 */
package lorranor.carkeyremotelock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Renault extends Activity implements OnTouchListener
{
	/**
	 * Stays false until the first sample finishes loading; until then onTouch changes pictures but
	 * plays no sound.
	 */
	boolean soundLoaded = false;
	private SoundPool soundPool;
	private int abrirSoundId, cerrarSoundId, maleteroSoundId;
	ImageView ivBack;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renault);

		mInterstitialAdMob=createAdmobFullAd();
        loadAdmobAd();

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Up to 10 streams may play together, on the music stream that the volume keys control.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
		abrirSoundId = soundPool.load(this, R.raw.abrir, 1);
		cerrarSoundId = soundPool.load(this, R.raw.cerrar, 1);
		maleteroSoundId = soundPool.load(this, R.raw.maletero, 1);
		
		ImageView imgView = findViewById(R.id.renault_image);
		if(imgView != null)
		{
			imgView.setOnTouchListener(this);
		}

        ivBack=findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
	}
	

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Frees the samples; nothing may be played through the pool after this.
		soundPool.release();
	}

	class SoundLoadListener implements OnLoadCompleteListener
	{
		final Renault activity;
		SoundLoadListener(Renault activity)
		{
			this.activity = activity;
		}
		
		@Override
		public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
		{
			// Called for each loaded sample; the first call sets the flag, whichever sample it is
			// and whatever its status.
			activity.soundLoaded = true;
		}
	}
	
	/**
	 * Copies the given view's drawing cache into a bitmap, turns the cache off, and returns the
	 * pixel at (x, y). The result stays 0 if the view is not found or the point is outside the
	 * bitmap.
	 */
	public int getPixelColor(int nImageViewId, int x, int y)
	{
		int pixelColor = 0x00000000;
		
		ImageView imageView = findViewById(nImageViewId);
		if(imageView != null)
		{
            imageView.setDrawingCacheEnabled(true);
            Bitmap bm = Bitmap.createBitmap(imageView.getDrawingCache());
            if (bm != null) {
                imageView.setDrawingCacheEnabled(false);
                // Touches released outside the bitmap have no color
                if (x >= 0 && y >= 0 && x < bm.getWidth() && y < bm.getHeight())
                    pixelColor = bm.getPixel(x, y);
            }
		}
		
		return pixelColor;
	}
    /**
     * super is not called; the flag closes this activity and brings back a fresh main screen in
     * place of the one below. The interstitial shows only if one has loaded.
     */
    @Override
    public void onBackPressed()
    {
        startActivity(new Intent(getApplicationContext(),MainAcitivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        ShowGoogleInterstitial();
    }

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
        boolean isTouchConsumed = false;
        int pixelColor = 0, pictId = -1;
		int action = event.getAction();
		int x=(int)event.getX();
		int y=(int)event.getY();
		
		ImageView imgView = v.findViewById(R.id.renault_image);
		if(imgView != null)
		{
			// The tag records which drawable is shown; null means no touch has happened yet, which
			// is treated as the normal picture.
			Integer imgTag = (Integer)imgView.getTag();
			if(imgTag == null)
            {
                imgTag = R.drawable.renault;
            }

            switch(action)
            {
                case MotionEvent.ACTION_DOWN:
                {
                    // Consuming the down event keeps this view as the target of the gesture, so
                    // the up event arrives here.
                    isTouchConsumed = true;

                    if(imgTag == R.drawable.renault)
                    {
                        pictId = R.drawable.renault1;
                    }

					break;
                }
				case MotionEvent.ACTION_UP:
				{
					isTouchConsumed = true;
				    pictId = R.drawable.renault;
					
                    // Each channel may differ by up to 25. A pixel of (20, 15, 235) is 20, 15 and
                    // 20 away from blue and plays cerrarSoundId. A 0 from outside the bitmap is
                    // 255 away on one channel from both red and blue, so it plays nothing.
                    int nTolerance = 25;
					// The x and y are relative to the touched image and are reused as-is on the
					// areas image, which therefore has to line up with it exactly.
					pixelColor = getPixelColor(R.id.renault_image_areas, x, y);
					ColorMatcher cm = new ColorMatcher();
					
					// If touched color is close to RED one.
					if(cm.isSimilarColor(Color.RED, pixelColor, nTolerance))
					{
						AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
						// Ratio of the current music volume to its maximum, for example 10 of 15
						// giving about 0.67 for both channels.
						float volume =
								(float)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) /
				                (float)audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
						if (soundLoaded)
						{ // Start sound
							soundPool.play(abrirSoundId, volume, volume, 1, 0, 1.0f);
						}
					}
					// If touched color is close to BLUE one.
					else if(cm.isSimilarColor(Color.BLUE, pixelColor, nTolerance))
					{
						AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
						float volume =
								(float)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) /
				                (float)audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
						if (soundLoaded)
						{ // Start sound
							soundPool.play(cerrarSoundId, volume, volume, 1, 0, 1.0f);
						}
					}

					break;
				}
			}
			
			if(isTouchConsumed)
            {
                // Only a real drawable id is applied; the -1 left by other actions, or by a down
                // on an already pressed picture, keeps the current image.
                if(pictId > 0)
                {
                    imgView.setImageResource(pictId);
                    imgView.setTag(pictId);
                }
            }
		}
		
		return isTouchConsumed;
	}

    //region Ads
    InterstitialAd mInterstitialAdMob;
    /**
     * Sets the ad unit id from a string resource and reloads after each close, so every back press
     * after the first close can find a loaded ad.
     */
    private InterstitialAd createAdmobFullAd() {

        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdListener adListener = new AdListener() {
            public void onAdLoaded() {

            }

            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
        };
        interstitialAd.setAdListener(adListener);
        return interstitialAd;
    }

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Needs mInterstitialAdMob already set, which onCreate does on the line before it calls
        // this.
        mInterstitialAdMob.loadAd(adRequest);
    }

    private void ShowGoogleInterstitial()
    {
        if(mInterstitialAdMob != null && mInterstitialAdMob.isLoaded())
            mInterstitialAdMob.show();
    }
//endregion
}
