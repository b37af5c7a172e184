/*
 * Shows a car picture whose touch areas are read from a colour-coded hotspot image. Releasing on
 * red, blue or yellow plays one of three SoundPool clips, while green controls a separate
 * MediaPlayer alarm that starts on press and pauses on release. Any press swaps in a pressed
 * image, and any release restores the normal one. SoundPool loads asynchronously, so a soundLoaded
 * flag set by the load listener holds back every play call until a load has finished. A Google
 * Mobile Ads interstitial is requested in onCreate, requested again after each close, and shown
 * when leaving through back.
 */
package lorranor.carkeyremotelock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Mercedes extends Activity implements View.OnTouchListener {
	private SoundPool soundPool;
	private int openSoundId, closeSoundId, trunkSoundId, alarmSoundId;
	/**
	 * Plays the alarm as its own clip that can be started and paused, apart from the short pool
	 * sounds; it is released in onDestroy.
	 */
	private MediaPlayer alarmPlayer;
	boolean soundLoaded = false;
	ImageView ivBack;


	/**
	 * Returns the colour under the touch point in the hotspot view's drawing cache, or 0 when the
	 * view is missing or the point falls outside the bitmap. Touch coordinates come from the car
	 * view, so both views must line up pixel for pixel.
	 */
	public int getPixelAt(int viewId, int x, int y) {

		ImageView img = this.findViewById(viewId);

		if(img == null)
			return 0;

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

	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mercedes);


		mInterstitialAdMob= createAdmobFullAd();
		loadAdmobAd();

		// MediaPlayer.create returns a player that is already prepared, so start can be called
		// directly, or it returns null if creation fails.
		alarmPlayer = MediaPlayer.create(this, R.raw.alarma);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

		// Registered before the four load calls, so no completion callback is missed.
		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));

		openSoundId = soundPool.load(this, R.raw.abrir, 1);
		closeSoundId = soundPool.load(this, R.raw.cerrar, 1);
		trunkSoundId = soundPool.load(this, R.raw.maletero, 1);
		alarmSoundId = soundPool.load(this, R.raw.alarma, 1);



		ImageView carImage = findViewById(R.id.mercedes_image);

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
		// Releases the alarm before the pool; the null check covers a MediaPlayer.create call that
		// failed.
		if (alarmPlayer != null) {
			alarmPlayer.release();
		}
		soundPool.release();
	}

	/**
	 * Listener to ensure the sound is loaded properly before trying to play
	 */
	class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
		final Mercedes activity;

		SoundLoadListener(Mercedes a) {
			activity = a;
		}

		@Override
		public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
			// Any completed sample sets the flag, so playback can begin as soon as the first of
			// the four loads finishes.
			activity.soundLoaded=true;
		}


	}

	private InterstitialAd createAdmobFullAd() {
		// Configure the ad
		InterstitialAd mInterstitialAd = new InterstitialAd(Mercedes.this);
		mInterstitialAd.setAdUnitId( getString(R.string.interstitial_full_screen));
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdClosed() {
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
			if (mInterstitialAdMob.isLoaded()) {
				mInterstitialAdMob.show();
			}
		}
	}

	/**
	 * Down and up both return true, so the rest of the gesture keeps coming to this listener. All
	 * other actions fall to default and return false.
	 */
	public boolean onTouch(View v, MotionEvent event) {

		boolean changeImage = false;
		int newImage = -1;


		int x = (int) event.getX();
		int y = (int) event.getY();
		int action = event.getAction();

		ImageView carImage = v.findViewById(R.id.mercedes_image);

		if (carImage != null) {
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					// The hotspot is sampled on press only to check for green, so the alarm starts
					// as soon as the finger lands on that area.
					int nearestColorDown = getPixelAt(R.id.mercedes_image_areas, x, y);
					ColorMatcher similarityMatcherDown = new ColorMatcher();

					if (similarityMatcherDown.isSimilarColor(Color.GREEN, nearestColorDown, 25)) {
						// With looping off the clip plays once. A press while it is paused resumes
						// from the paused position, because start continues a paused MediaPlayer.
						alarmPlayer.setLooping(false);
						alarmPlayer.start();
					}
					// The pressed image is set on every down with no check of the current image,
					// since this class never reads the tag.
					newImage = R.drawable.mercedes1;
					changeImage = true;
					break;

				case MotionEvent.ACTION_UP:
					newImage = R.drawable.mercedes;
					changeImage = true;
					int nearestColor = getPixelAt(R.id.mercedes_image_areas, x, y);
					ColorMatcher similarityMatcher = new ColorMatcher();

					// The first match wins, in the order red, blue, yellow, green, each with
					// tolerance 25 passed to ColorMatcher.
					if (similarityMatcher.isSimilarColor(Color.RED, nearestColor, 25)) {
						AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
						float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						float maxVolume =
								audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
						// For example, music level 10 of 15 gives about 0.67 on both channels.
						float volume = actualVolume / maxVolume;
						if (soundLoaded) {
							soundPool.play(openSoundId, volume, volume, 1, 0, 1f);
						}
					} else if (similarityMatcher.isSimilarColor(Color.BLUE, nearestColor, 25)) {
						AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
						float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						float maxVolume =
								audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
						float volume = actualVolume / maxVolume;
						if (soundLoaded) {
							soundPool.play(closeSoundId, volume, volume, 1, 0, 1f);
						}
					} else if (similarityMatcher.isSimilarColor(Color.YELLOW, nearestColor, 25)) {
						AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
						float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						float maxVolume =
								audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
						float volume = actualVolume / maxVolume;
						if (soundLoaded) {
							soundPool.play(trunkSoundId, volume, volume, 1, 0, 1f);
						}
					} else if (similarityMatcher.isSimilarColor(Color.GREEN, nearestColor, 25)) {
						// Releasing on green pauses the alarm, so it sounds while the finger stays
						// on that area and stops where it is when the finger lifts.
						if (alarmPlayer.isPlaying()) {
							alarmPlayer.pause();
						}
					}

					break;
				default:
					break;
			}

			// Didn't change the image?  Nothing left to do here.
			if (!changeImage) {
				return false;
			}

			// The -1 default is never applied; both handled actions set a real image before
			// reaching this point.
			if (newImage > 0) {
				carImage.setImageResource(newImage);
				carImage.setTag(newImage);
			}


		}

		// We handled it!
		return changeImage;
	}
}
