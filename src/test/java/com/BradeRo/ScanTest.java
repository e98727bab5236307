/*
 * Checks the couple-date step of the scan screen. A date 30 days back is stored as the day count
 * and opens the result screen. Tapping start with no date shows the fill-data toast and opens
 * nothing.
 */
package com.BradeRo;

import static com.BradeRo.DataTest.pickDate;
import static com.BradeRo.DataTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

	@Test
	public void storesDaysTogetherAndOpensResult() {
		Scan scan = Robolectric.buildActivity(Scan.class).setup().get();
		Calendar day = Calendar.getInstance();
		// Calendar rolls the month and year over as needed, so the date is exactly 30 days before
		// today.
		day.add(Calendar.DAY_OF_YEAR, -30);
		// Calendar months start at 0, as the picker's do, so the parts pass straight through.
		pickDate(scan.findViewById(R.id.date), day.get(Calendar.YEAR), day.get(Calendar.MONTH),
				day.get(Calendar.DAY_OF_MONTH));
		tap(scan.findViewById(R.id.start));

		assertEquals(30, PreferenceManager.getDefaultSharedPreferences(scan).getInt("daysTogether", -1));
		assertEquals(Result.class.getName(),
				shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
		assertTrue(scan.isFinishing());
	}

	@Test
	public void withoutDateShowsToastAndOpensNothing() {
		Scan scan = Robolectric.buildActivity(Scan.class).setup().get();
		tap(scan.findViewById(R.id.start));

		assertEquals(scan.getString(R.string.fill_data), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(scan).getNextStartedActivity());
	}
}
