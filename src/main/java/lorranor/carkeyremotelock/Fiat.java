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
 * Car screen: pressing shows a pressed picture, and releasing plays a sound chosen by the colour
 * found at that point in a separate area map.
 */
public class Fiat extends Activity implements View.OnTouchListener {
	
    private SoundPool soundPool;
    private int openSoundId;
    private int closeSoundId;
    private int trunkSoundId;
    boolean soundLoaded = false;
	InterstitialAd mInterstitialAdMob;
	ImageView ivBack;	
	/**
	 * ARGB colour at (x, y), or 0 when the view is missing or the point is outside its bounds. The
	 * point is measured on the car image, so the area view must line up with it exactly.
	 */
	public int getPixelAt(int viewId, int x, int y) {
	    ImageView view = findViewById(viewId);
	    if(view != null) {
	        view.setDrawingCacheEnabled(true);
		    // Copied before the cache is disabled, since disabling it frees the cached bitmap.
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
        setContentView(R.layout.fiat);
        
		// Has to come before loadAdmobAd, which uses this field.
		mInterstitialAdMob = createAdmobFullAd();
		loadAdmobAd();	          
	     // The volume keys then act on the stream the sounds use.
	     setVolumeControlStream(AudioManager.STREAM_MUSIC);  
	     
	     // Load the sounds  
	     soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);  
	     // Listener set before the loads so none of their completions is lost.
	     soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));  

	     // Load sound files  
	     openSoundId = soundPool.load(this, R.raw.abrir, 1);  
	     closeSoundId = soundPool.load(this, R.raw.cerrar, 1);  
	     trunkSoundId = soundPool.load(this, R.raw.maletero, 1); 
        ImageView iv = findViewById(R.id.fiat_image);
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
 		    	  // Reloads after each close so a later back press has an ad ready.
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
    	final Fiat owner;  
    	  
    	SoundLoadListener(Fiat owner) {  
    		this.owner = owner;  
    	}  
    	  
    	@Override  
    	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {  
    		// Set on the first completed sample, whatever its status, not after all three.
    		owner.soundLoaded = true;  
    	}  
    } 

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		ImageView view = v.findViewById(R.id.fiat_image);
		if(view != null) {
			// The tag stores the drawable on screen; no tag means the base image.
			Integer tag = (Integer)view.getTag();
	        int resId = -1;
	        int oldResId = R.drawable.fiat;
	        if(tag != null) {
	        	oldResId = tag;
	        }
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// change image src on press
		        if(oldResId == R.drawable.fiat)
		        	resId = R.drawable.fiat1;
				// ACTION_DOWN must return true for the view to report the ACTION_UP.
				handled = true;
				break;
				
			case MotionEvent.ACTION_UP:				
				// different effects on small touch at different points
				int color = getPixelAt(R.id.fiat_image_areas, x, y);
				
				// play sounds on opening of door on touching certain area
		    	ColorMatcher cm = new ColorMatcher();
		    	// Only the first colour within tolerance 25 plays. A release outside the image
		    	// reads as 0.
		    	if(cm.isSimilarColor(Color.RED, color, 25)) {
			    	AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			    	float actVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			    	float maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			    	// Fraction of the maximum stream volume, e.g. 10 of 15 gives about 0.67.
			    	float volume = actVol / maxVol;
			    	// Is the sound loaded already?  
			    	if (soundLoaded) {
			    		// Priority 1, no repeat, rate 1.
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
				resId = R.drawable.fiat;
				break;
			// Other actions, such as moves, go unhandled and return false.
			default:
				break;
			}
			if(handled) {
				// -1 leaves the image as is, e.g. for a press made while the pressed image is
				// showing.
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
