/*
 * Shows the level menu and starts GameScreen with the chosen level. Each of the six buttons sends
 * the integer extra "level", from 1 to 6 in the order the buttons are declared; these are the same
 * numbers that GameView's constructor switches on to size the row and set the jump count.
 */
package com.belmelio.crossmatchstick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class LevelScreen extends Activity implements View.OnClickListener{
	
	Button btnEasy, btnNormal, btnHard, btnExpert, btnNormal4, btnHard4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_level_selection);
		
		btnEasy = (Button)findViewById(R.id.btnEasy);
		btnNormal = (Button)findViewById(R.id.btnNormal);
		btnHard = (Button)findViewById(R.id.btnHard);
		btnExpert = (Button)findViewById(R.id.btnExpert);
		btnNormal4 = (Button)findViewById(R.id.btnNormal4);
		btnHard4 = (Button)findViewById(R.id.btnHard4);
		
		btnEasy.setOnClickListener(this);
		btnNormal.setOnClickListener(this);
		btnHard.setOnClickListener(this);
		btnExpert.setOnClickListener(this);
		btnNormal4.setOnClickListener(this);
		btnHard4.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The buttons are matched by identity, since one listener serves all six; easy to expert
		// send 1 to 4 and the two four-stick buttons send 5 and 6.
		if(v == btnEasy){
			Intent i = new Intent(this,GameScreen.class);
			i.putExtra("level", 1);
			startActivity(i);
		}else if(v == btnNormal){
			Intent i = new Intent(this,GameScreen.class);
			i.putExtra("level", 2);
			startActivity(i);
		}else if(v == btnHard){
			Intent i = new Intent(this,GameScreen.class);
			i.putExtra("level", 3);
			startActivity(i);
		}else if(v == btnExpert){
			Intent i = new Intent(this,GameScreen.class);
			i.putExtra("level", 4);
			startActivity(i);
		}else if(v == btnNormal4){
			Intent i = new Intent(this,GameScreen.class);
			i.putExtra("level", 5);
			startActivity(i);
		}else if(v == btnHard4){
			Intent i = new Intent(this,GameScreen.class);
			i.putExtra("level", 6);
			startActivity(i);
		}
	}
}
