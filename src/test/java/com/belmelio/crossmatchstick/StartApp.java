package com.belmelio.crossmatchstick;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app with Robolectric as its Android host, as a launcher does: the activity of the
 * manifest's MAIN/LAUNCHER entry, resolved by the package manager. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** Creates, starts and shows the activity that the intent names, as Android would. */
	static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	static LevelScreen launch() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		return (LevelScreen) start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Opens a level the way a player does: the level's button on the launcher's screen. */
	static GameScreen openLevel(int buttonId) throws ClassNotFoundException {
		LevelScreen levels = launch();
		levels.findViewById(buttonId).performClick();
		return (GameScreen) start(shadowOf(levels).getNextStartedActivity());
	}

	/** The board that GameScreen shows as its content. */
	static GameView boardOf(GameScreen game) {
		return (GameView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void start() throws Exception {
		LevelScreen screen = launch();
		ViewGroup buttons = (ViewGroup) screen.findViewById(R.id.btnEasy).getParent();
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < buttons.getChildCount(); i++)
			shown.append(" [").append(((Button) buttons.getChildAt(i)).getText()).append(']');
		assertTrue(buttons.isShown());
		System.out.println("Started " + screen.getLocalClassName() + ":" + shown);
	}
}
