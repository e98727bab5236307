/*
 * Checks the result screen. It reads the score, the two first names and the day count from default
 * shared preferences, and it counts the percentage up to the score. It pulses the heart when the
 * window gains focus. Both the new-test button and back open the data screen with the InApp flag
 * set.
 */
package com.BradeRo;

import static com.BradeRo.DataTest.idle;
import static com.BradeRo.DataTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

	@Test
	public void showsNamesDaysAndCountsUpToScore() throws InterruptedException {
		// commit writes at once, so the values are in place before the activity is built.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("rezultat", 12).putString("firstNameOne", "Ana").putString("firstNameTwo", "Marko")
				.putInt("daysTogether", 30).commit();
		Result result = Robolectric.buildActivity(Result.class).setup().get();
		assertEquals("Ana and Marko\nhave been 30 days\ntogether",
				((TextView) result.findViewById(R.id.resultText)).getText().toString());

		// The count runs on a java.util.Timer thread and posts each step to the main looper.
		TextView percent = result.findViewById(R.id.resultPrecent);
		// Polls for up to 100 rounds of 50 ms of real time, running any posted steps after each
		// sleep.
		for (int i = 0; i < 100 && !"12%".contentEquals(percent.getText()); i++) {
			Thread.sleep(50);
			idle(0);
		}
		assertEquals("12%", percent.getText().toString());
		// A further 300 ms must leave 12% in place, so the count stops at the score instead of
		// running past it.
		Thread.sleep(300);
		idle(0);
		assertEquals("12%", percent.getText().toString());

		View heart = result.findViewById(R.id.heart);
		assertNull(heart.getAnimation());
		result.onWindowFocusChanged(true);
		assertSame(result.pulseDown, heart.getAnimation());
		// Four down-and-up pulses, then the heart rests with its counter reset for the next focus.
		idle(3000);
		assertTrue(result.pulseUp.hasEnded());
		assertNull(heart.getAnimation());
		assertEquals(0, result.numberOfPulses);
	}

	@Test
	public void newTestAndBackOpenDataInApp() {
		Result result = Robolectric.buildActivity(Result.class).setup().get();
		tap(result.findViewById(R.id.newtest));
		Intent data = shadowOf(result).getNextStartedActivity();
		assertDataInApp(data);
		assertTrue(result.isFinishing());

		result = Robolectric.buildActivity(Result.class).setup().get();
		result.onBackPressed();
		assertDataInApp(shadowOf(result).getNextStartedActivity());
		assertTrue(result.isFinishing());

		// Reuses the intent from the new-test tap, so this form starts with the InApp extra.
		Activity form = Robolectric.buildActivity(Data.class, data).setup().get();
		// Only 150 ms is enough here for the overlay to go, far below the nine seconds it stays up
		// when nothing hides it.
		idle(150);
		assertEquals(View.GONE, form.findViewById(R.id.loadingContainerR).getVisibility());
		EditText name = form.findViewById(R.id.firstname1);
		assertEquals("", name.getText().toString());
		assertEquals(form.getString(R.string.firstname), name.getHint().toString());
	}

	private static void assertDataInApp(Intent intent) {
		assertEquals(Data.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("InApp", false));
	}
}
