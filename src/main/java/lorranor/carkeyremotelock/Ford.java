package lorranor.carkeyremotelock;

import android.app.Activity;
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

/**
 * Car screen: a press can start an alarm and shows a pressed picture; a release plays a door or
 * trunk sound, or pauses the alarm, by the colour at that point in a separate area map.
 */
public class Ford extends Activity implements View.OnTouchListener {
    private SoundPool soundPool;
    private MediaPlayer mediaPlayer;
    private int openSoundId;
    private int closeSoundId;
    private int trunkSoundId;
    private int alarmSoundId;
	InterstitialAd mInterstitialAdMob;
	ImageView ivBack;
    boolean soundLoaded = false;

	
	/**
	 * ARGB colour at (x, y), or 0 when the view is missing or the point lies outside it. The point
	 * is measured on the car image, so the area view must match its size and position.
	 */
	public int getPixelAt(int viewId, int x, int y) {
	    ImageView view = findViewById(viewId);
	    if(view != null) {
	        view.setDrawingCacheEnabled(true);
		    // The copy is taken before the cache is switched off, which releases the cached
		    // bitmap.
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
        setContentView(R.layout.ford);
        // Must be set before loadAdmobAd, which calls loadAd on the field.
        mInterstitialAdMob = createAdmobFullAd();
 		loadAdmobAd();
        // The alarm is played with this player: green press starts it, green release pauses it,
        // and start() resumes from the paused position.
        mediaPlayer = MediaPlayer.create(this,R.raw.alarma);
	     // Volume keys then adjust the stream the pool plays on.
	     setVolumeControlStream(AudioManager.STREAM_MUSIC);  
	       
	     // Load the sounds  
	    soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);  
	    // Registered before the loads so no completion is missed.
	    soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));  
	     // Load sound files  
	    openSoundId = soundPool.load(this, R.raw.abrir, 1);  
	    closeSoundId = soundPool.load(this, R.raw.cerrar, 1);  
	    trunkSoundId = soundPool.load(this, R.raw.maletero, 1);  
	    alarmSoundId = soundPool.load(this, R.raw.alarma, 1);   
        ImageView iv = findViewById(R.id.ford_image);
        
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
 		    	  // Fetches a new ad after each close so a later back press has one ready.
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
         if(mediaPlayer != null)
             mediaPlayer.release();
         soundPool.release();
     }

    class SoundLoadListener implements SoundPool.OnLoadCompleteListener {  
    	final Ford owner;  
    	  
    	SoundLoadListener(Ford owner) {  
    		this.owner = owner;  
    	}  
    	  
    	@Override  
    	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {  
    		// True after any one of the four samples completes, whatever its status.
    		owner.soundLoaded = true;  
    	}  
    } 
    
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		ImageView iv = v.findViewById(R.id.ford_image);
		if(iv != null) {
	        int resId = -1;
			switch(action) {
			case MotionEvent.ACTION_DOWN:				
				// different effects on small touch at different points
				int colorDown = getPixelAt(R.id.ford_image_areas, x, y);
				
		    	ColorMatcher cm = new ColorMatcher();
		    	// start the alarm while the green area is pressed
		    	if(cm.isSimilarColor(Color.GREEN, colorDown, 25)) {
		    		// Plays once; a release over any other area leaves it running until it ends.
		    		mediaPlayer.setLooping(false);
		    		mediaPlayer.start();                    
		    	} 
				// change image src on press
		        resId = R.drawable.ford1;
				// Returning true on ACTION_DOWN is what brings the matching ACTION_UP.
				handled = true;
				break;
			case MotionEvent.ACTION_UP:				
				// different effects on small touch at different points
				int color = getPixelAt(R.id.ford_image_areas, x, y);
				// play sounds on opening of door on touching certain area
		    	ColorMatcher cmUp = new ColorMatcher();
		    	// Branches are exclusive, so only the first colour within tolerance 25 acts. A
		    	// release outside the image reads as 0.
		    	if(cmUp.isSimilarColor(Color.RED, color, 25)) {
			    	AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			    	float actVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			    	float maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			    	// Fraction of the maximum, e.g. 6 of 15 gives 0.4 on both channels.
			    	float volume = actVol / maxVol;
			    	// Is the sound loaded already?  
			    	if (soundLoaded) {
			    		// Priority 1, single play, normal rate.
			    		soundPool.play(openSoundId, volume, volume, 1, 0, 1f);  
			    	}
		    	} 
		    	// play sounds on closing of door on touching certain area
		    	else if(cmUp.isSimilarColor(Color.BLUE, color, 25)) {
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
		    	else if(cmUp.isSimilarColor(Color.YELLOW, color, 25)) {
			    	AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			    	float actVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			    	float maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			    	float volume = actVol / maxVol;
			    	// Is the sound loaded already?  
			    	if (soundLoaded) {
			    		soundPool.play(trunkSoundId, volume, volume, 1, 0, 1f);  
			    	}
		    	}
		    	// pause the alarm when released over the green area
		    	else if(cmUp.isSimilarColor(Color.GREEN, color, 25)) {
		    		// Pausing keeps the position, so the next green press continues the alarm
		    		// rather than restarting it.
		    		if(mediaPlayer.isPlaying())
		    			mediaPlayer.pause();
		    	}
		    	
		        // reset image src to original
				resId = R.drawable.ford;
				handled = true;
				break;
			// Moves and other actions are left unhandled and return false.
			default:
				break; 
			}
			if(handled) {
				// resId is positive after both handled actions, so the image is always updated
				// here.
				if(resId > 0) {
					// set image src to resId
					iv.setImageResource(resId);
					iv.setTag(resId);				
				}
			}
		}
		return handled;
	}
}
