package lorranor.carkeyremotelock;

import android.app.Activity;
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

/**
 * Car screen: a press shows the pressed picture, and the release plays a sound chosen by the
 * colour at that point in a separate area map.
 */
public class Bmw extends Activity implements View.OnTouchListener {
	
    private SoundPool soundPool;
    private int openSoundId;
    private int closeSoundId;
    private int trunkSoundId;
    boolean soundLoaded = false;
	InterstitialAd mInterstitialAdMob;
	ImageView ivBack;	
	/**
	 * Gives the ARGB colour at (x, y), or 0 if the view is absent or the point lies outside it. x
	 * and y are measured on the car image, so the area view must have the same size and position.
	 */
	public int getPixelAt(int viewId, int x, int y) {
	    ImageView view = findViewById(viewId);
	    if(view != null) {
	        view.setDrawingCacheEnabled(true);
		    // Copied while the cache is on; turning it off releases the cached bitmap.
		    Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache());
		    if(bmp != null) {
		    	view.setDrawingCacheEnabled(false);
		    	// a touch released outside the image has no pixel
		    	if(x < 0 || y < 0 || x >= bmp.getWidth() || y >= bmp.getHeight())
		    		return 0;
		        return bmp.getPixel(x, y);
		    }
	    }
		return 0;
	}
	
	// implemented the back button to show interstitial ad on back press
	@Override
	public void onBackPressed() {
		// super is not called; the flag closes this activity and brings back a fresh main screen in
		// place of the one below.
		Intent backIntent = new Intent(getApplicationContext(),
				MainAcitivity.class);
		backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(backIntent);
		ShowGoogleInterstitial();
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bmw);
        
		// Assigned first because loadAdmobAd dereferences this field.
		mInterstitialAdMob = createAdmobFullAd();
		loadAdmobAd();
	     // Volume keys then control the music stream used by the pool.
	     setVolumeControlStream(AudioManager.STREAM_MUSIC);  	     
	     // Load the sounds  
	     soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);  
	     // Set before loading so every completion reaches the listener.
	     soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));  

	     // Load sound files  
	     openSoundId = soundPool.load(this, R.raw.abrir, 1);  
	     closeSoundId = soundPool.load(this, R.raw.cerrar, 1);  
	     trunkSoundId = soundPool.load(this, R.raw.maletero, 1); 
        ImageView iv = findViewById(R.id.bmw_image);
        if(iv != null)
        	iv.setOnTouchListener(this);
		
		 ivBack = findViewById(R.id.ivBack);
		 // The on-screen back arrow goes through the same path as the hardware back key.
		 ivBack.setOnClickListener(new BackClickListener(this));
    }

  class BackClickListener implements View.OnClickListener{

	  final Bmw owner;
	BackClickListener(Bmw activity)
	 {
		owner = activity;
	 }
	@Override
	public void onClick(View v) {
		owner.onBackPressed();
		
	}
	  
  }  
     private InterstitialAd createAdmobFullAd(){
 	  	   InterstitialAd interstitialAd = new InterstitialAd(this);
 		   // Set the adUnitId (defined in values/strings.xml)
 		   interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

 		   // Set Ad Listener to use the callbacks below
 		   interstitialAd.setAdListener(new AdListener() {
 		      @Override
 		      public void onAdLoaded() {
 		      }

 		      @Override
 		      public void onAdOpened() {
 		      }

 		      @Override
 		      public void onAdClosed() {
 		    	  // Loads a fresh ad after each one closes, so the next back press can show it.
 		    	  loadAdmobAd();
 		      }
 		      
 		  });
 		   return  interstitialAd;
 	}
 	 
 	 private void loadAdmobAd(){
 		 
 	  // Create ad request
		  AdRequest adRequest = new AdRequest.Builder().build();
			  
 		mInterstitialAdMob.loadAd(adRequest);
 	 } 
 	 
 	 private void ShowGoogleInterstitial(){
 		  if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
 			   mInterstitialAdMob.show();
 			  }  	  
 	 }

     @Override
     protected void onDestroy() {
         super.onDestroy();
         soundPool.release();
     }

 class SoundLoadListener implements SoundPool.OnLoadCompleteListener {  
 	final Bmw owner;  
 	  
 	SoundLoadListener(Bmw owner) {  
 		this.owner = owner;  
 	}  
 	  
 	@Override  
 	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {  
 		// Becomes true after any single sample completes, whatever its status.
 		owner.soundLoaded = true;  
 	}  
 } 
 
 
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		ImageView view = v.findViewById(R.id.bmw_image);
		if(view != null) {
			// The tag records the drawable shown; with no tag the base image is assumed.
			Integer tag = (Integer)view.getTag();
	        int resId = -1;
	        int oldResId = R.drawable.bmw;
	        if(tag != null) {
	        	oldResId = tag;
	        }
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// change image src on press
		        if(oldResId == R.drawable.bmw)
		        	resId = R.drawable.bmw1;
				// Returning true on ACTION_DOWN is required to receive the later ACTION_UP.
				handled = true;
				break;
				
			case MotionEvent.ACTION_UP:
				// different effects on small touch at different points
				int colorUp = getPixelAt(R.id.bmw_image_areas, x, y);

				// play sounds on opening of door on touching certain area
		    	ColorMatcher cm = new ColorMatcher();
		    	// The branches exclude each other, so only the first colour within tolerance 25
		    	// plays. A release outside the image reads as 0.
		    	if(cm.isSimilarColor(Color.RED, colorUp, 25)) {
			    	AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			    	float actVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			    	float maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			    	// Volume as a fraction of the stream maximum, e.g. 3 of 15 gives 0.2.
			    	float volume = actVol / maxVol;
			    	// Is the sound loaded already?  
			    	if (soundLoaded) {
			    		// Priority 1, played once, at normal rate.
			    		soundPool.play(openSoundId, volume, volume, 1, 0, 1f);  
			    	}
		    	} 
		    	// play sounds on closing of door on touching certain area
		    	else if(cm.isSimilarColor(Color.BLUE, colorUp, 25)) {
			    	AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			    	float actVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			    	float maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			    	float volume = actVol / maxVol;
			    	// Is the sound loaded already?  
			    	if (soundLoaded) {
			    		soundPool.play(closeSoundId, volume, volume, 1, 0, 1f);  
			    	}
		    	} 
		    	// play sounds on opening of trunk on touching certain area
		    	else if(cm.isSimilarColor(Color.YELLOW, colorUp, 25)) {
			    	AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			    	float actVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			    	float maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			    	float volume = actVol / maxVol;
			    	// Is the sound loaded already?  
			    	if (soundLoaded) {
			    		soundPool.play(trunkSoundId, volume, volume, 1, 0, 1f);  
			    	}
		    	}
				handled = true;
				resId = R.drawable.bmw;
				break;
			// Moves and other actions are not handled and return false.
			default:
				break;
			}
			if(handled) {
				// -1 means no change, as when a press begins on the pressed image.
				if(resId > 0) {
					// set the image src to resId
					view.setImageResource(resId);
					view.setTag(resId);				
				}
			}
		}
		return handled;
	}

   
}
