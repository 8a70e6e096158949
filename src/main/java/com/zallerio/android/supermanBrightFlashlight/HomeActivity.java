/*
 * Main flashlight screen: a toggle button switches the light on and off, two extra buttons drive
 * HtcLedFlashlight, and the background cycles through seven wallpapers every four seconds. When
 * the manufacturer name contains "motorola", DroidLED switches the LED. Otherwise the camera is
 * opened, its preview started and its flash set to torch, or to on with autofocus when torch is
 * missing. The camera field, the static count flag and the manufacturer name decide which path
 * runs. onPause or the back key releases the camera, and onResume or the next turn-on reopens it.
 * Stored preferences add an optional click sound and automatic shut-off delay.
 */
package com.zallerio.android.supermanBrightFlashlight;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.moolah.PushNotification;

import java.util.List;

public class HomeActivity extends Activity {
	
	LinearLayout mainLayout;
	
    /**
     * Null when opening failed or after a release; onResume and processOnClick try to open it
     * again.
     */
    private Camera mCamera;
    Handler handler;
    Handler soundHandler;
    Handler bgHandler;
    
    /**
     * 0 means preview must be started before the flash mode is set. Only the autofocus callback
     * sets it to 1, and turning off or releasing the camera resets it.
     */
    static int count=0;
    
    Button options;
    Button lightButton;
    Button brightestButton;
    
    ToggleButton toggleLED;
    
    /**
     * Created on the first click of either extra button and reused after that;
     * releaseResourcesAllocated turns it off only if it exists.
     */
    HtcLedFlashlight htcFlashlight;
    
    
    /**
     * Lower-cased manufacturer string; substring checks for "htc" and "motorola" choose the LED
     * path.
     */
    String manuName = "";
    TextView adText;
    
    PushNotification notif;
    
    SharedPreferences pref; 
    
    private static final String notifId = "YOUR_NOTIFICATION_ID";
    
    /**
     * Wallpapers shown in turn by bgRunnable. Its wrap test uses the array length, so entries can
     * be added or removed.
     */
    private static int[] bgRes =  new int[]{
      R.drawable.wall1,
      R.drawable.wall3,
      R.drawable.wall4,
      R.drawable.wall6,
      R.drawable.wall8,
      R.drawable.wall10,
      R.drawable.wall12,
    };
    
    /**
     * Index into bgRes. Every resume sets it to -1, so the first run shows index 0.
     */
    static int bgCounter=0;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        
        disablePhoneSleep();
        
        manuName = Build.MANUFACTURER.toLowerCase();
        
        adText = (TextView) findViewById(R.id.adID);
        
        lightButton = (Button) findViewById(R.id.lightButton);
        brightestButton = (Button) findViewById(R.id.brightestButton);
        
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        
        // Started here and again on every resume; only onDestroy stops it.
        notif = new PushNotification(this, notifId);
		notif.startNotifications();
        
        // A failure here is only logged and leaves mCamera null. processOnClick then retries the
        // open and shows a toast if it still fails.
        try
        {
            mCamera = Camera.open();
        }
        catch (Exception e)
        {
            Log.e(LOG_TAG, "Impossible d'ouvrir la camera");
        }
        
        // Each Handler is created on the thread running onCreate, so the runnables posted to it
        // run on the UI thread.
        handler = new Handler();
        soundHandler = new Handler();
        bgHandler = new Handler();
        
        // Posted with the preference delay after a turn-on. It switches the light off and resets
        // the toggle to its unchecked state and normal background.
        shutOffRunnable = new Runnable() {
           	
    		public void run() {
    			processOffClick();
    			toggleLED.setChecked(false);
    			// The new thread only posts to the toggle's queue, so the background change itself
    			// still happens on the UI thread.
    			Thread t = new Thread(new Runnable() {
					
					public void run() {
						toggleLED.post(new Runnable() {
							
							@Override
							public void run() {
								toggleLED.setBackgroundResource(R.drawable.btn_normal);
							}
						});
					}
				});
				t.start();
    		};
    	};
    	
    	clickSoundRunnable = new Runnable() {
           	
    		public void run() {
    			// Creates a new player for each click; the completion listener releases it once
    			// the sound ends.
    			MediaPlayer mp = MediaPlayer.create(HomeActivity.this, R.raw.camera_rewind);
    			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
    			
    			mp.start();
    			
    		};
    	};
    	
    	bgRunnable =  new Runnable() {
			
			@Override
			public void run() {
				// Wraps after the last image: with 7 images, index 6 goes to 0. A resume sets -1,
				// so the first run shows index 0.
				if(bgCounter >= (bgRes.length-1)){
					bgCounter = 0;
				}else{
					bgCounter++;
				}
				// The background is set through mainLayout.post, so the view changes on the UI
				// thread.
				Thread t = new Thread(new Runnable() {
					
					public void run() {
						mainLayout.post(new Runnable() {
							
							@Override
							public void run() {
								mainLayout.setBackgroundResource(bgRes[bgCounter]);
							}
						});
					}
				});
				t.start();
				// Reschedules itself every 4000 ms until onPause removes it.
				bgHandler.postDelayed(this, 1000*4);
			}
		};
        
		lightButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				// Does nothing when the manufacturer name lacks "htc" or the flashlight reports no
				// support.
				if (manuName.contains("htc"))
		        {
	                // HTC System:
	                if (htcFlashlight == null)
	                {
	                	htcFlashlight = new HtcLedFlashlight();
	                }
	                
	                if (htcFlashlight.isSupported(HomeActivity.this))
	                {
	                    // Switched off first and then on with the argument 1; the other button
	                    // does the same with 2.
	                    htcFlashlight.setOn(false, HomeActivity.this);
	                    htcFlashlight.setOn(true, HomeActivity.this, 1);
	                }
		        }
			}
		});
		
		brightestButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				if (manuName.contains("htc"))
		        {
	                // HTC System:
	                if (htcFlashlight == null)
	                {
	                	htcFlashlight = new HtcLedFlashlight();
	                }
	                
	                if (htcFlashlight.isSupported(HomeActivity.this))
	                {
	                	htcFlashlight.setOn(false, HomeActivity.this);
	                	htcFlashlight.setOn(true, HomeActivity.this, 2);
	                }
		        }
			}
		});
		
		
    	toggleLED = (ToggleButton)findViewById(R.id.toggleLED);
    	
    	options = (Button)findViewById(R.id.options);
    	options.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				Intent intent = new Intent(HomeActivity.this, FlashOptionsActivity.class);
				startActivity(intent);	
			}
		});
    	
    	
    	toggleLED.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
            	
            	// The sound plays only when the stored value is exactly 1; a missing key counts as
            	// 0.
            	if(pref.getInt(MySettings.SOUND_OPT, 0) == 1){
            		
            		soundHandler.post(clickSoundRunnable);
            	}
            	
            	// ToggleButton flips its checked state before this listener runs, so a checked
            	// state here means the user just asked for light.
            	if (toggleLED.isChecked()) { // to turn on
            	
            		processOnClick();
            		Thread t = new Thread(new Runnable() {
    					
    					public void run() {
    						toggleLED.post(new Runnable() {
    							
    							@Override
    							public void run() {
    								toggleLED.setBackgroundResource(R.drawable.btn_pressed);
    							}
    						});
    					}
    				});
    				t.start();
    				
    				// In milliseconds, as postDelayed expects. 0 or unset means no auto shut-off. A
    				// shut-off still pending from an earlier turn-on is cancelled first.
    				handler.removeCallbacks(shutOffRunnable);
    				int time = pref.getInt(MySettings.SHUTOFF_PERIOD, 0);
            		
            		if(time == 0){
            			
            		}else{
            			handler.postDelayed(shutOffRunnable, time);
            		}
            		
            	}else{
            		
            		Thread t = new Thread(new Runnable() {
    					
    					public void run() {
    						toggleLED.post(new Runnable() {
    							
    							@Override
    							public void run() {
    								toggleLED.setBackgroundResource(R.drawable.btn_normal);
    							}
    						});
    					}
    				});
    				t.start();
                    processOffClick();
                    
            	}
            	
            }
    	});
    	
    	// Opens the same fixed address as the other screens.
    	adText.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				String URL = "http://bit.ly/supermanflashcomscoresurvey";													       
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
				startActivity(intent);	 
			}
		});
    	
 }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// Creates the notification object only if it is missing, then starts notifications on
    	// every resume.
    	if(notif == null){
    		notif = new PushNotification(HomeActivity.this, notifId);
    	}
    	notif.startNotifications();
    	
    	// Reopens the camera that onPause released; a failure leaves mCamera null for
    	// processOnClick to retry.
    	if(mCamera == null){
			try {
				mCamera = Camera.open();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	bgCounter = -1;
    	bgHandler.post(bgRunnable);
    	
    	// Every resume shows the light as off, since onPause has just switched off the LED and
    	// released the camera.
    	toggleLED.setChecked(false);
    	Thread t = new Thread(new Runnable() {
			
			public void run() {
				toggleLED.post(new Runnable() {
					
					@Override
					public void run() {
						toggleLED.setBackgroundResource(R.drawable.btn_normal);
					}
				});
			}
		});
		t.start();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// stop the background cycling so resuming doesn't start a second loop
    	bgHandler.removeCallbacks(bgRunnable);
    	// Releases the camera and sets mCamera to null, so onResume reopens it.
    	releaseResourcesAllocated();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Pairs with startNotifications in onCreate and onResume.
    	notif.stopNotifications();
    }
    	
    

    private static final String LOG_TAG = "FlashLight";

    /**
     * Keeps the screen on while this activity is visible.
     */
    private void disablePhoneSleep()
    {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    Runnable shutOffRunnable;
    Runnable clickSoundRunnable;
    Runnable bgRunnable;
    
    private void processOffClick()
    {
        // DroidLED failures are printed and ignored. On other devices the preview is stopped and
        // count reset, so the next turn-on restarts the preview before it sets the flash mode.
        if (manuName.contains("motorola"))
        {
        	// Special system process:
			try {
				new DroidLED().enable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
            
        } else {
            // Generic system process:

            if (mCamera != null) {

            	count = 0;
                mCamera.stopPreview();
            }

        }

    }
    /**
     * Turns the flash on.
     */
    private void processOnClick()
    {
        if (manuName.contains("motorola"))
        {
            // Special system process:
        	try {
				new DroidLED().enable(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
        } else {
            // Generic system process:
        	
            if (mCamera == null)
            {
                // Reopens the camera if the constructor or a release left it null.
                try
                {
                    mCamera = Camera.open();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            if (mCamera != null)
            {
                Parameters params = mCamera.getParameters();
                List<String> flashModes = params.getSupportedFlashModes();

                // Check if camera flash exists
                if (flashModes == null)
                {
                    // No flash modes means no flash, so nothing switches on and no toast is shown.
                    return;
                }

                // With count at 0, the preview restarts with the flash off. params then holds
                // FLASH_MODE_OFF, so the check below always sets a new mode.
                if(count == 0){
                	 params.setFlashMode(Parameters.FLASH_MODE_OFF);
                     mCamera.setParameters(params);
                     mCamera.startPreview();
                     
                }
                
                
                // When count is 1, the mode comes straight from getParameters, so a camera already
                // in torch mode is left as it is.
                String flashMode = params.getFlashMode();
                if (!Parameters.FLASH_MODE_TORCH.equals(flashMode))
                {
                    // Turn on the flash
                    if (flashModes.contains(Parameters.FLASH_MODE_TORCH))
                    {
                    	params.setFlashMode(Parameters.FLASH_MODE_TORCH);
                        mCamera.setParameters(params);
                        
                    }
                    else
                    {
                    	// Without torch support, the flash is set to on and autofocus runs. Until
                    	// its callback fires, count stays 0 and each turn-on restarts the preview.
                    	params.setFlashMode(Parameters.FLASH_MODE_ON);
                        mCamera.setParameters(params);
                        try{
                        	mCamera.autoFocus(new AutoFocusCallback() {
    							
    							@Override
    							public void onAutoFocus(boolean success, Camera camera) {
    								count=1;
    							}
    						});
                        }catch (Exception e) {
                        	e.printStackTrace();
						}
                        
                    }
                }
            }

        }

        // Reached on every path that leaves mCamera null, including the DroidLED path, which does
        // not open the camera itself.
        if (mCamera == null) {
        	
        	 Toast.makeText(this, "Camera not found", Toast.LENGTH_LONG).show();
        }

    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.settingmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        
        
        // Only the settings item is handled here; any other item goes to the superclass.
        case R.id.mySettings:
        	Intent intent = new Intent(HomeActivity.this, MySettings.class);
        	startActivity(intent);
        	return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onBackPressed() {
    	
		// Releases the LED and camera before finishing. The following onPause runs the release
		// again, but its camera part is skipped because mCamera is already null.
		releaseResourcesAllocated();
		finish();
	}

	/**
	 * Turns off the vendor-specific LED, then stops and releases the camera. mCamera is set to
	 * null and count to 0, so later code reopens the camera and restarts its preview.
	 */
	public void releaseResourcesAllocated(){
		// The HtcLedFlashlight is turned off only if one of the extra buttons created it.
		if (manuName.contains("htc")) {
            // HTC System:
            if (htcFlashlight != null) {
            	
            	if (htcFlashlight.isSupported(HomeActivity.this)) {
	            	htcFlashlight.setOn(false, HomeActivity.this);
            	}
            }
        } else if (manuName.contains("motorola")) {
            // Motorola devices:
			try {
				new DroidLED().enable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}

        }
        try {
            if (mCamera != null) {
                mCamera.stopPreview();
                // Clears the preview callback before release. If any call here throws, the
                // exception is only logged and mCamera and count are not reset.
                mCamera.setPreviewCallback(null);
                mCamera.release();
                mCamera = null;
                count = 0;
            }
        } catch (Exception e) {
            Log.e("Inside Onpause--catch", e.toString());
        }

    }
    
}
