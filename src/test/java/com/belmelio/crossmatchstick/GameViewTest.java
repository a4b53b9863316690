/*
 * Drives each level's matchstick board with simulated touches under Robolectric, then checks the
 * stick count of every slot, the sounds played and the winning dialog. Each test first calls open,
 * which launches the level screen, clicks a level button and reaches the board's private sound
 * pool so that its shadow records playback. Moves go through drag, which sends down, move and up
 * events at the centres of two slots; weights then snapshots every slot's count for comparison.
 */
package com.belmelio.crossmatchstick;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {

	GameView board;
	ShadowSoundPool sounds;

	/** Opens the level's board from the level screen and completes the loading of its sounds. */
	void open(int buttonId) throws Exception {
		board = StartApp.boardOf(StartApp.openLevel(buttonId));
		// The sound pool is private, so reflection fetches it; its shadow then tells which
		// resources were played.
		Field pool = GameView.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		sounds = shadowOf((SoundPool) pool.get(board));
		// Reports each of the three sounds as loaded successfully before any move is made.
		for (int sound : new int[] { R.raw.right, R.raw.wrong2, R.raw.win2 })
			sounds.notifyResourceLoaded(sound, true);
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		board.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/**
	 * Aims at the centre of the slot's bounds, so the event lands on that slot whatever the screen
	 * size.
	 */
	void touch(int action, int slot) {
		Rect r = board.box[slot].get_bounds();
		touch(action, r.centerX(), r.centerY());
	}

	void drag(int from, int to) {
		touch(MotionEvent.ACTION_DOWN, from);
		touch(MotionEvent.ACTION_MOVE, to);
		touch(MotionEvent.ACTION_UP, to);
	}

	/**
	 * Index i holds slot i's stick count; on the easy board every slot starts at 1.
	 */
	int[] weights() {
		int[] w = new int[board.box.length];
		for (int i = 0; i < w.length; i++)
			w[i] = board.box[i].get_box_weight();
		return w;
	}

	@Test
	public void aStickDroppedOverTwoSticksCrossesTheTarget() throws Exception {
		open(R.id.btnEasy);
		drag(3, 0);
		// Slot 3's stick jumps slots 2 and 1, one stick each, and lands on slot 0, which then
		// holds 2.
		assertArrayEquals(new int[] { 2, 1, 1, 0, 1, 1, 1, 1 }, weights());
		assertTrue(sounds.wasResourcePlayed(R.raw.right));
		assertFalse(sounds.wasResourcePlayed(R.raw.wrong2));
	}

	@Test
	public void aFailedOrCancelledDropPutsTheStickBackAndATapChangesNothing() throws Exception {
		open(R.id.btnEasy);
		int[] start = weights();
		// From slot 0 to slot 2 the stick jumps only one stick, so the move fails and plays the
		// wrong sound.
		drag(0, 2);
		assertArrayEquals(start, weights());
		assertTrue(sounds.wasResourcePlayed(R.raw.wrong2));

		sounds.clearPlayed();
		touch(MotionEvent.ACTION_DOWN, 0);
		touch(MotionEvent.ACTION_MOVE, 1);
		// Releasing at (1,1), away from slot 1 where the move ended, also counts as a failed drop.
		touch(MotionEvent.ACTION_UP, 1f, 1f);
		assertArrayEquals(start, weights());
		assertTrue(sounds.wasResourcePlayed(R.raw.wrong2));

		sounds.clearPlayed();
		// A down and up on the same slot with no move is a tap: no sound and no change.
		touch(MotionEvent.ACTION_DOWN, 0);
		touch(MotionEvent.ACTION_UP, 0);
		assertArrayEquals(start, weights());
		assertFalse(sounds.wasResourcePlayed(R.raw.wrong2));
		assertFalse(sounds.wasResourcePlayed(R.raw.right));

		touch(MotionEvent.ACTION_DOWN, 0);
		touch(MotionEvent.ACTION_MOVE, 2);
		touch(MotionEvent.ACTION_CANCEL, 2);
		assertArrayEquals(start, weights());
	}

	@Test
	public void theFourStickLevelsJumpFourSticks() throws Exception {
		open(R.id.btnNormal4);
		// Jumping two sticks is not enough here, so slot 0 stays at 1; from slot 5 the stick jumps
		// slots 4 to 1, four sticks.
		drag(3, 0);
		assertEquals(1, board.box[0].get_box_weight());
		drag(5, 0);
		assertEquals(2, board.box[0].get_box_weight());
		assertEquals(0, board.box[5].get_box_weight());
	}

	@Test
	public void theLevelIsWonWhenEveryStickIsPaired() throws Exception {
		open(R.id.btnEasy);
		// The third and fourth moves jump a crossed slot (two sticks) and an emptied one (none).
		drag(3, 6);
		drag(5, 1);
		drag(0, 2);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(sounds.wasResourcePlayed(R.raw.win2));
		drag(4, 7);
		AlertDialog won = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Winner", shadowOf(won).getTitle());
		assertEquals("Congratulation you won...", shadowOf(won).getMessage());
		assertTrue(sounds.wasResourcePlayed(R.raw.win2));
	}

	@Test
	public void nothingSoundsInSilentOrVibrateMode() throws Exception {
		open(R.id.btnEasy);
		AudioManager audio = (AudioManager) board.getContext().getSystemService(Context.AUDIO_SERVICE);
		// On the easy board drag(0,2) fails, which in normal mode would play the wrong sound.
		for (int mode : new int[] { AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE }) {
			audio.setRingerMode(mode);
			drag(0, 2);
			assertFalse(sounds.wasResourcePlayed(R.raw.wrong2));
		}
	}
}
