/*
 * Shows a menu screen whose two buttons start the colored-screen activity or the strobe activity,
 * and whose text view opens a fixed web address. Both activity intents are built once in onCreate
 * and reused on every click.
 */
package com.zallerio.android.supermanBrightFlashlight;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class FlashOptionsActivity extends Activity{
	
	TextView adText;
	
	Button lampBtn;
	Button policeBtn;
	Intent lampAct;
	Intent policeAct;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flashoptions);
		
		adText = (TextView) findViewById(R.id.adId);
		
		lampBtn = (Button) findViewById(R.id.lampOptn);
		policeBtn = (Button) findViewById(R.id.policeOptn);
		
		// Built once here and handed to startActivity again on each click.
		lampAct = new Intent(FlashOptionsActivity.this, ColoredFlashLight.class);
		policeAct = new Intent(FlashOptionsActivity.this, StrobeLight.class);
		
		lampBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(lampAct);
			}
		});
		
		policeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(policeAct);
			}
		});
		
		adText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The same fixed address the other screens open; ACTION_VIEW lets the system
				// choose the app.
				String URL = "http://bit.ly/supermanflashcomscoresurvey";
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
				startActivity(intent);
			}
		});
		
	}

}
