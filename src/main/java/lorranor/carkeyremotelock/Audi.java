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
 * Car screen: pressing the car image swaps in a pressed picture, and releasing it plays a sound
 * picked by the colour under the finger in a separate area map.
 */
public class Audi extends Activity implements View.OnTouchListener {
	
    private SoundPool soundPool;
    private int openSoundId;
    private int closeSoundId;
    private int trunkSoundId;
    boolean soundLoaded = false;

	InterstitialAd mInterstitialAdMob;
	ImageView ivBack;	
	/**
	 * Returns the ARGB colour at (x, y), or 0 when the view is missing or the point is outside it.
	 * The coordinates come from touches on the car image, so the area view must share its size and
	 * placement.
	 */
	public int getPixelAt(int viewId, int x, int y) {
	    ImageView view = findViewById(viewId);
	    if(view != null) {
	        view.setDrawingCacheEnabled(true);
		    // The copy is taken before the cache is turned off, so the pixels stay readable once
		    // the cached bitmap is released.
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
        setContentView(R.layout.audi);
        
		// Must be assigned before loadAdmobAd, which calls loadAd on this field.
		mInterstitialAdMob = createAdmobFullAd();
		loadAdmobAd();	         
	     // The hardware volume keys then adjust the stream the sounds play on.
	     setVolumeControlStream(AudioManager.STREAM_MUSIC);  
	     
	     // Load the sounds  
	     soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);  
	     // Registered before any load so no completion is missed.
	     soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));  

	     // Load sound files  
	     openSoundId = soundPool.load(this, R.raw.abrir, 1);  
	     closeSoundId = soundPool.load(this, R.raw.cerrar, 1);  
	     trunkSoundId = soundPool.load(this, R.raw.maletero, 1); 
        ImageView iv = findViewById(R.id.audi_image);
        if(iv != null)
        	iv.setOnTouchListener(this);
		ivBack = findViewById(R.id.ivBack);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});	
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
 		    	  // Requests the next ad once this one is dismissed, so a later back press has one
 		    	  // ready.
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
    	final Audi owner;  
    	  
    	SoundLoadListener(Audi owner) {  
    		this.owner = owner;  
    	}  
    	  
    	@Override  
    	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {  
    		// Set on the first sample that completes, whatever its status, not once all three are
    		// ready.
    		owner.soundLoaded = true;  
    	}  
    } 

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		ImageView view = v.findViewById(R.id.audi_image);
		if(view != null) {
			// The tag holds the drawable now shown; no tag means the base image.
			Integer tag = (Integer)view.getTag();
	        int resId = -1;
	        int oldResId = R.drawable.audi;
	        if(tag != null) {
	        	oldResId = tag;
	        }
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// change image src on press
		        if(oldResId == R.drawable.audi)
		        	resId = R.drawable.audi1;
				// Returning true for ACTION_DOWN is what makes the view deliver the matching
				// ACTION_UP.
				handled = true;
				break;
				
			case MotionEvent.ACTION_UP:
				// different effects on small touch at different points
				int color = getPixelAt(R.id.audi_image_areas, x, y);
				// play sounds on opening of door on touching certain area
		    	ColorMatcher cm = new ColorMatcher();
		    	// Only the first matching colour plays. 25 is the tolerance given to ColorMatcher.
		    	// A release outside the image reads as 0.
		    	if(cm.isSimilarColor(Color.RED, color, 25)) {
			    	AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			    	float actVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			    	float maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			    	// Matches playback to the current stream volume, e.g. 5 of 15 gives 0.33 on
			    	// both channels.
			    	float volume = actVol / maxVol;
			    	// Is the sound loaded already?  
			    	if (soundLoaded) {
			    		// Priority 1, no loop, normal rate.
			    		soundPool.play(openSoundId, volume, volume, 1, 0, 1f);  
			    	}
		    	} 
		    	// play sounds on closing of door on touching certain area
		    	else if(cm.isSimilarColor(Color.BLUE, color, 25)) {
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
		    	else if(cm.isSimilarColor(Color.YELLOW, color, 25)) {
			    	AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			    	float actVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			    	float maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			    	float volume = actVol / maxVol;
			    	// Is the sound loaded already?  
			    	if (soundLoaded) {
			    		soundPool.play(trunkSoundId, volume, volume, 1, 0, 1f);  
			    	}
		    	}
		        // reset the image src to original
				handled = true;
				resId = R.drawable.audi;
				break;
			// Other actions, such as moves, return false.
			default:
				break;
			}
			if(handled) {
				// -1 leaves the image unchanged, e.g. for a press that starts while the pressed
				// image is already shown.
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
