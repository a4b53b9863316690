/*
 * Checks the level screen's six buttons: each must start a GameScreen with level 1 to 6 in its
 * intent and a board of the expected slot count. Only the last two, the four-stick levels, may
 * show the rules dialog on opening.
 */
package com.belmelio.crossmatchstick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LevelScreenTest {

	static final int[] BUTTONS = { R.id.btnEasy, R.id.btnNormal, R.id.btnHard, R.id.btnExpert, R.id.btnNormal4, R.id.btnHard4 };

	@Test
	public void eachButtonOpensItsLevelsBoard() throws Exception {
		// Expected slot count for each button, in the order of BUTTONS.
		int[] slots = { 8, 10, 12, 14, 12, 14 };
		LevelScreen levels = StartApp.launch();
		for (int i = 0; i < BUTTONS.length; i++) {
			levels.findViewById(BUTTONS[i]).performClick();
			Intent intent = shadowOf(levels).getNextStartedActivity();
			assertEquals(i + 1, intent.getIntExtra("level", 0));
			// The started intent must resolve to an activity declared in the manifest.
			assertNotNull(levels.getPackageManager().resolveActivity(intent, 0));
			GameView board = StartApp.boardOf((GameScreen) StartApp.start(intent));
			assertEquals(slots[i], board.box.length);
			// The board's last slot must be filled, not left null.
			assertNotNull(board.box[slots[i] - 1]);
		}
	}

	@Test
	public void onlyTheFourStickLevelsOpenWithTheRules() throws Exception {
		for (int i = 0; i < BUTTONS.length; i++) {
			// Shown dialogs pile up over the loop, so each level is measured against the count
			// before it opens.
			int shownBefore = ShadowDialog.getShownDialogs().size();
			StartApp.openLevel(BUTTONS[i]);
			boolean fourSticks = i >= 4;
			assertEquals(fourSticks ? shownBefore + 1 : shownBefore, ShadowDialog.getShownDialogs().size());
			if (fourSticks) {
				assertEquals("Rules", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
			}
		}
	}
}
