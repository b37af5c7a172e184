/*
 * Shows a car picture that reacts to touch: a press swaps in a pressed image, and a release
 * restores the normal image. On release it also reads the colour at the same point in a separate
 * hotspot image and plays one of three preloaded SoundPool clips. Sounds load asynchronously in
 * onCreate, so a shared soundLoaded flag holds back playback until the pool reports a finished
 * load. A Google Mobile Ads interstitial is requested at start, requested again after each close,
 * and shown when leaving through the back key or the ivBack view.
 */
package lorranor.carkeyremotelock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Honda extends Activity  implements View.OnTouchListener {
	private SoundPool soundPool;
	private int openSoundId, closeSoundId, trunkSoundId;
	/**
	 * Set by SoundLoadListener on the first load completion, whichever of the three samples it is.
	 * onTouch reads it before every play call.
	 */
	boolean soundLoaded=false;
	ImageView ivBack;

	/**
	 * Returns the colour under (x, y) in the given view's drawing cache. It returns 0 when the
	 * view is absent or the point lies outside the bitmap, and callers treat 0 as no hotspot. The
	 * coordinates come from touches on the car view, so the hotspot view must line up with it
	 * pixel for pixel for a touch to land on the intended area.
	 */
	public int getPixelAt(int viewId, int x, int y) {

		ImageView img = this.findViewById(viewId);

		if(img == null)
			return 0;

		// The drawing cache is a bitmap of the view as drawn on screen, so view coordinates index
		// its pixels directly.
		img.setDrawingCacheEnabled(true);

		Bitmap hotspots = Bitmap.createBitmap(img.getDrawingCache());


		if(hotspots == null)
			return 0;

		img.setDrawingCacheEnabled(false);

		// Touches outside the hotspot map hit no area
		if(x < 0 || y < 0 || x >= hotspots.getWidth() || y >= hotspots.getHeight())
			return 0;

		return hotspots.getPixel(x,y);
	}
	InterstitialAd mInterstitialAdMob;

	/** Override the Back Button to go to main Activity **/
	@Override
	public void onBackPressed() {
		// If MainAcitivity is already in the task, CLEAR_TOP closes the activities above it, this
		// one included.
		startActivity(new Intent(getApplicationContext(), MainAcitivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		ShowGoogleInterstitial();
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.honda);


		// The ad must exist before loadAdmobAd runs, because that method calls loadAd on this
		// field without a null check.
		mInterstitialAdMob= createAdmobFullAd();
		loadAdmobAd();
		// The hardware volume keys then adjust the music stream, which is the stream the pool
		// plays on and the one onTouch reads its volume from.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Allows up to 10 clips to play at once on the music stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

		// Registered before any load call, so no completion callback is missed.
		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
		openSoundId = soundPool.load(this, R.raw.abrir, 1);
		closeSoundId = soundPool.load(this, R.raw.cerrar, 1);
		trunkSoundId = soundPool.load(this, R.raw.maletero, 1);



		ImageView carImage = findViewById(R.id.honda_image);

		if(carImage!=null){
			carImage.setOnTouchListener(this);
		}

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
		// Frees the loaded samples; the pool can't play after this.
		soundPool.release();
	}

	/**
	 * Listener to ensure the sound is loaded properly before trying to play
	 */
	class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
		final Honda activity;

		SoundLoadListener(Honda a) {
			activity = a;
		}

		@Override
		public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
			activity.soundLoaded=true;
		}


	}

	private InterstitialAd createAdmobFullAd() {
		// Configure the ad
		InterstitialAd mInterstitialAd = new InterstitialAd(Honda.this);
		mInterstitialAd.setAdUnitId( getString(R.string.interstitial_full_screen));
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdClosed() {
				// Requests the next ad as soon as one is dismissed, so a later back press has one
				// ready to show.
				loadAdmobAd();
			}

			@Override
			public void onAdOpened() {
			}
		});
		return mInterstitialAd;
	}


	private void loadAdmobAd(){
		// Load the ad
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		mInterstitialAdMob.loadAd(interstitialRequest);
	}

	private void ShowGoogleInterstitial() {
		// Show the ad
		if(mInterstitialAdMob!=null) {
			// When no ad has finished loading, nothing is shown, but the back press still
			// navigates.
			if (mInterstitialAdMob.isLoaded()) {
				mInterstitialAdMob.show();
			}
		}
	}

	/**
	 * Returns true for down and up, so the view keeps receiving the gesture after the press. Other
	 * actions, such as moves, return false and change nothing.
	 */
	public boolean onTouch(View v, MotionEvent event) {

		boolean changeImage=false;
		int  newImage=-1;


		int x = (int)event.getX();
		int y = (int)event.getY();
		int action = event.getAction();

		ImageView carImage = v.findViewById(R.id.honda_image);
		if(carImage!=null){
			// The tag records the drawable resource currently shown. A null tag means the initial
			// layout image, which is treated as R.drawable.honda.
			Integer currentImage=(Integer)carImage.getTag();

			if(currentImage==null){
				currentImage=R.drawable.honda;
			}

			switch(action) {
				case MotionEvent.ACTION_DOWN :
					// If the tag holds any other image, newImage stays -1 and the swap below is
					// skipped, but the event is still reported as handled.
					if(currentImage==R.drawable.honda){
						newImage=R.drawable.honda1;
					}
					changeImage=true;
					break;

				case MotionEvent.ACTION_UP :
					newImage=R.drawable.honda;
					changeImage=true;
					// Red, blue and yellow are tested in that order, each with tolerance 25 passed
					// to ColorMatcher. The first match picks the clip, and a point matching none
					// plays nothing.
					int nearestColor = getPixelAt(R.id.honda_image_areas, x, y);
					ColorMatcher similarityMatcher=new ColorMatcher();
					if(similarityMatcher.isSimilarColor(Color.RED, nearestColor, 25)) {
						AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
						float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						float maxVolume =
								audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
						// Playback follows the music volume as a fraction of its maximum: for
						// example, level 7 of 15 gives about 0.47 on both channels.
						float volume = actualVolume / maxVolume;
						if (soundLoaded) {
							// The arguments are left and right volume, priority 1, no loop (0) and
							// normal rate 1f.
							soundPool.play(openSoundId, volume, volume, 1, 0, 1f);
						}
					}else if(similarityMatcher.isSimilarColor(Color.BLUE, nearestColor, 25)) {
						AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
						float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						float maxVolume =
								audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
						float volume = actualVolume / maxVolume;
						if (soundLoaded) {
							soundPool.play(closeSoundId, volume, volume, 1, 0, 1f);
						}
					}else if(similarityMatcher.isSimilarColor(Color.YELLOW, nearestColor, 25)) {
						AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
						float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						float maxVolume =
								audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
						float volume = actualVolume / maxVolume;
						if (soundLoaded) {
							soundPool.play(trunkSoundId, volume, volume, 1, 0, 1f);
						}
					}
					break;
			}

			// Didn't change the image?  Nothing left to do here.
			if(!changeImage) {
				return false;
			}

			// Only positive resource ids are applied, which skips the -1 default.
			if(newImage>0){
				carImage.setImageResource(newImage);
				carImage.setTag(newImage);
			}
		}


		// We handled it!
		return changeImage;
	}
}
