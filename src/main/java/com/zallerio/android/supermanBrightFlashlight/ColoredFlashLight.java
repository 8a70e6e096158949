/*
 * Shows a full-screen solid color that the user changes by swiping. Horizontal swipes step through
 * three colors, and vertical swipes raise or lower the window's screen brightness. The inner touch
 * listener records where the finger goes down and where it comes up, then calls one of four swipe
 * handlers. Those handlers update the outer activity's color index, brightness level and window
 * attributes. Both colorIndex and bLevel are static, so they carry over to a new instance of this
 * activity. onPause puts the window brightness back to the value read in onCreate.
 */
package com.zallerio.android.supermanBrightFlashlight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ColoredFlashLight extends Activity {
	
	LinearLayout coloredView;
	/**
	 * Static, so the chosen color outlives this instance while the process lives; onCreate applies
	 * it at once.
	 */
	static int colorIndex=0;
	int[] colorValues = new int[]{
		Color.parseColor("#b80202"),
		Color.parseColor("#ffd500"),
		Color.parseColor("#00024a")
	};
	
	TextView adText;
	Button homeButton;
	
	Window window;
	float defaultBrightness=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coloredflashlight);
		
		adText = (TextView)findViewById(R.id.adId);
		
		coloredView = (LinearLayout)findViewById(R.id.coloredScreen);
		coloredView.setBackgroundColor(colorValues[colorIndex]);
		
		homeButton = (Button) findViewById(R.id.options);
		
		// Opens the home screen as a new activity; this activity is not finished.
		homeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ColoredFlashLight.this, HomeActivity.class);
				startActivity(intent);
			}
		});
		
		// Opens a fixed web address with ACTION_VIEW, letting the system pick the app.
		adText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String URL = "http://bit.ly/supermanflashcomscoresurvey";
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
				startActivity(intent);	
			}
		});
		
		ActivitySwipeDetector activitySwipeDetector = new ActivitySwipeDetector();
		coloredView.setOnTouchListener(activitySwipeDetector);
		
		 window = getWindow();
	 	 // Saved before any swipe changes brightness, so that onPause can put back this original
	 	 // value.
	 	 defaultBrightness =getWindow().getAttributes().screenBrightness;
	 	 
	 	 window.setAttributes(window.getAttributes());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// getAttributes gives the window's own params object, and setAttributes applies the edited
		// value to the window.
		window.getAttributes().screenBrightness = defaultBrightness;
		window.setAttributes(window.getAttributes());
	}
	
	/**
	 * The brightness that vertical swipes apply, kept between 0.2 and 1.0. It is static and
	 * onPause does not reset it, so a reopened screen starts from the last level set rather than
	 * from 0.5.
	 */
	static float bLevel = 0.5f;
			
	public class ActivitySwipeDetector implements View.OnTouchListener {
	    static final String logTag = "ActivitySwipeDetector";
	    private float downX, downY, upX, upY;
	    
	    public void onRightToLeftSwipe(){
	    	
	    	// Steps back one color and wraps from index 0 to the last index, which is 2 with three
	    	// colors.
	    	if((colorIndex-1) == -1){
	    		colorIndex = (colorValues.length-1);
	    	}else{
	    		colorIndex = colorIndex-1;
	    	}
	    	coloredView.setBackgroundColor(colorValues[colorIndex]);
	    }
	    public void onLeftToRightSwipe(){
	    	// Steps forward and wraps from the last index to 0, giving 0, 1, 2, 0.
	    	if(colorIndex+1 == colorValues.length){
	    		colorIndex = 0;
	    	}else{
	    		colorIndex = colorIndex+1;
	    	}
	    	coloredView.setBackgroundColor(colorValues[colorIndex]);
	    }
	    public void onTopToBottomSwipe(){
	    	// Steps of 0.2 from 0.5 give 0.3 and then 0.2, because 0.1 is clamped.
	    	// never go below the minimum brightness
	    	if(bLevel - 0.2f <= 0.2f){
	    		bLevel = 0.2f;
	    	}else{
	    		bLevel = bLevel - 0.2f;
	    	}
	    	
	    	window.getAttributes().screenBrightness = bLevel;
		 	window.setAttributes(window.getAttributes());
	    }
	    public void onBottomToTopSwipe(){
	    	// Steps of 0.2 from 0.5 give 0.7, 0.9 and then 1.0, because 1.1 is clamped.
	    	// never go above full brightness
	    	if(bLevel + 0.2f >= 1.0f){
	    		bLevel = 1.0f;
	    	}else{
	    		bLevel = bLevel + 0.2f;
	    	}
	    	window.getAttributes().screenBrightness = bLevel;
		 	window.setAttributes(window.getAttributes());
	    }
	    
	    public boolean onTouch(View v, MotionEvent event) {
	    	// Returns true for press and release events and false for any other action.
	    	boolean ret = true;
	        switch(event.getAction()) {
	        case MotionEvent.ACTION_DOWN: {
	            downX = event.getX();
	            downY = event.getY();
	            break;
	        }
	        case MotionEvent.ACTION_UP: {
	            upX = event.getX();
	            upY = event.getY();

	            // Both deltas are start minus end, so a positive deltaX means the finger moved
	            // left and a negative deltaY means it moved down. For example, down at (300, 400)
	            // and up at (120, 420) gives deltaX 180 and deltaY -20, which is a right-to-left
	            // swipe.
	            float deltaX = downX - upX;
	            float deltaY = downY - upY;

	            // swipe horizontal?
	            if(Math.abs(deltaX) > MIN_DISTANCE){
	                // left or right
	                if(deltaX < 0) { this.onLeftToRightSwipe(); break; }
	                if(deltaX > 0) { this.onRightToLeftSwipe(); break; }
	            }
	            else {
	                Log.i(logTag, "Swipe was only " + Math.abs(deltaX) + " long, need at least " + MIN_DISTANCE);
	            }
	            // swipe vertical?
	            if(Math.abs(deltaY) > MIN_DISTANCE){
	                // top or down
	                if(deltaY < 0) { this.onTopToBottomSwipe(); break; }
	                // The vertical test runs only when the horizontal move was 100 px or less,
	                // because a longer horizontal move breaks out above. So a diagonal swipe that
	                // is long on both axes changes only the color.
	                if(deltaY > 0) { this.onBottomToTopSwipe(); }
	            }
	            else {
	                Log.i(logTag, "Swipe was only " + Math.abs(deltaY) + " long, need at least " + MIN_DISTANCE);
	            }

	            break;
	        }
	        default:
	            ret = false;
	            break;
	        }
	        return ret;
	    }

	    /**
	     * Minimum travel in pixels, compared with a strict >, so a move of exactly 100 counts as
	     * too short.
	     */
	    static final int MIN_DISTANCE = 100;
	}

}
