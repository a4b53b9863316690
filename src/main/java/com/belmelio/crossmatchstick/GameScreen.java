package com.belmelio.crossmatchstick;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class GameScreen extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		// LevelScreen puts the chosen level (1 to 6) in the "level" extra.
		setContentView(new GameView(this, getIntent().getIntExtra("level", 1)));
	}
}
