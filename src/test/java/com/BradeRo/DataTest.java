/*
 * Drives the data-entry screen through Robolectric and checks each outcome. The tests fill both
 * names and birth dates, tap start, and check what is stored and which screen opens; they also
 * cover the back press, the score formula and the loading overlay. The static helpers idle, tap
 * and pickDate are reused by the other test classes. Every wait advances the main looper's virtual
 * clock, so no real time passes.
 */
package com.BradeRo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Presses and releases a button as a finger would, then lets its release animation end. */
	static void tap(View button) {
		// Both events use time 0 and the view's own point (0,0), so the press and release land
		// inside the button.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		idle(1000);
	}

	/** Opens the date picker behind a date field and confirms the given date in it. */
	static void pickDate(TextView field, int year, int month, int day) {
		field.performClick();
		// The click on the field must have opened a DatePickerDialog as the newest dialog, or the
		// cast fails.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
	}

	static void fill(Data data, String first1, String last1, String first2, String last2) {
		((EditText) data.findViewById(R.id.firstname1)).setText(first1);
		((EditText) data.findViewById(R.id.secondname1)).setText(last1);
		((EditText) data.findViewById(R.id.firstname2)).setText(first2);
		((EditText) data.findViewById(R.id.secondname2)).setText(last2);
		// Month 4 is May and month 10 is November, because the picker counts months from 0.
		pickDate(data.findViewById(R.id.date1), 1990, 4, 12);
		pickDate(data.findViewById(R.id.date2), 1992, 10, 3);
	}

	@Test
	public void entryStoresScoreAndOpensScan() {
		Data data = Robolectric.buildActivity(Data.class).setup().get();
		idle(1000);
		fill(data, "Ana", "Horvat", "Marko", "Kovac");
		assertEquals("5/12/1990 ", ((TextView) data.findViewById(R.id.date1)).getText().toString());
		tap(data.findViewById(R.id.start));

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(data);
		// The expected score comes from the same method, called with the four names, then days 12
		// and 3, months 5 and 11 (the picked 4 and 10 plus one), then years 1990 and 1992.
		assertEquals(data.loveAlgoritam("Ana", "Horvat", "Marko", "Kovac", 12, 3, 5, 11, 1990, 1992),
				prefs.getInt("rezultat", -1));
		assertEquals("Ana", prefs.getString("firstNameOne", null));
		assertEquals("Marko", prefs.getString("firstNameTwo", null));
		Intent next = shadowOf(data).getNextStartedActivity();
		assertEquals(Scan.class.getName(), next.getComponent().getClassName());
		assertTrue(data.isFinishing());
	}

	@Test
	public void emptyNameShowsToastAndOpensNothing() {
		Data data = Robolectric.buildActivity(Data.class).setup().get();
		idle(1000);
		// Only the second person's surname is empty, and that alone is enough to block the start.
		fill(data, "Ana", "Horvat", "Marko", "");
		tap(data.findViewById(R.id.start));

		assertEquals(data.getString(R.string.fill_data), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(data).getNextStartedActivity());
		assertFalse(data.isFinishing());
	}

	@Test
	public void backShowsExitAdAndFinishes() {
		Data data = Robolectric.buildActivity(Data.class).setup().get();
		idle(1000);
		// Drops the logs from setup, so only output from the back press is searched.
		ShadowLog.clear();
		data.onBackPressed();

		assertTrue(ShadowLog.getLogsForTag("WAMS").stream().anyMatch(l -> l.msg.equals("interstitial Exit")));
		assertTrue(data.isFinishing());
	}

	@Test
	public void loveAlgoritamRaisesLowBands() {
		// Built without setup, so onCreate never runs; the scoring method needs no lifecycle.
		Data data = Robolectric.buildActivity(Data.class).get();
		// Empty names hash to 0, so the sum is the date parts alone.
		int[][] sumAndScore = {{5, 71}, {15, 84}, {25, 68}, {35, 72}, {40, 40}, {100, 100}, {101, 66}, {-25, 68}};
		// Each row puts its sum into a single date argument and leaves everything else zero. Sums
		// 40 and 100 come out unchanged, and -25 scores the same 68 as 25.
		for (int[] c : sumAndScore)
			assertEquals("sum " + c[0], c[1], data.loveAlgoritam("", "", "", "", 0, 0, 0, 0, c[0], 0));
		// The same letters in upper case give the same score, so case does not affect names.
		assertEquals(data.loveAlgoritam("ana", "b", "c", "d", 1, 2, 3, 4, 5, 6),
				data.loveAlgoritam("ANA", "B", "C", "D", 1, 2, 3, 4, 5, 6));
	}

	@Test
	public void loaderTimesOutWithNoAd() {
		View layout = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.data, null);
		RelativeLayout container = layout.findViewById(R.id.loadingContainerR);
		// These flags are static and outlive any one activity, so values left by earlier tests are
		// cleared first.
		Data.adDisplayed = Data.loadingHideStarted = Data.timeUp = false;
		new LoadingHelper(container, layout.findViewById(R.id.progressBarLoading));
		idle(9000);
		assertFalse(Data.timeUp);
		assertEquals(View.VISIBLE, container.getVisibility());
		// After 10.2 s in all the overlay is gone, so the timeout falls between 9 and 10.2
		// seconds.
		idle(1200);
		assertTrue(Data.timeUp);
		assertEquals(View.GONE, container.getVisibility());
	}

	@Test
	public void resumeAfterPauseShowsLoadedStartAdAgain() {
		ActivityController<Data> controller = Robolectric.buildActivity(Data.class).setup();
		Data data = controller.get();
		LoadingHelper first = data.mLoadingHelper;
		controller.pause();
		idle(600);
		assertFalse("the start ad is held back while paused", Data.adDisplayed);
		controller.resume();
		assertNotSame(first, data.mLoadingHelper);
		idle(2000);
		assertTrue(Data.adDisplayed);
		assertEquals(View.GONE, data.findViewById(R.id.loadingContainerR).getVisibility());
	}
}
