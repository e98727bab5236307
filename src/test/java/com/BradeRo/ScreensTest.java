/*
 * Opens each of the three screens and checks two things: that every listed view exists, and that
 * the screen fills the options menu with exactly one item.
 */
package com.BradeRo;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.Menu;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static void assertOpens(Class<? extends Activity> screen, int... ids) {
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		for (int id : ids)
			assertNotNull(activity.getResources().getResourceEntryName(id), activity.findViewById(id));
		// A popup menu supplies an empty Menu without a toolbar; the null anchor is never shown.
		Menu menu = new PopupMenu(activity, null).getMenu();
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(1, menu.size());
	}

	@Test
	public void screensOpenWithTheirViewsAndMenu() {
		assertOpens(Data.class, R.id.firstname1, R.id.secondname1, R.id.firstname2, R.id.secondname2,
				R.id.date1, R.id.date2, R.id.start, R.id.banner, R.id.loadingContainerR, R.id.progressBarLoading);
		assertOpens(Scan.class, R.id.date, R.id.start, R.id.banner, R.id.native_ad_holder);
		assertOpens(Result.class, R.id.resultPrecent, R.id.resultText, R.id.heart, R.id.newtest,
				R.id.native_ad_holder);
	}
}
