/*
 * Checks that the launcher entry is the data screen and that its loading overlay is gone once
 * launch returns.
 */
package com.BradeRo;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensDataAndStartAdClearsLoader() throws Exception {
		Activity activity = Start.launch();
		assertTrue(activity instanceof Data);
		assertEquals(View.GONE, activity.findViewById(R.id.loadingContainerR).getVisibility());
		assertTrue("the start ad was shown", Data.adDisplayed);
		// With timeUp still false, the start ad cleared the overlay, not the timeout.
		assertFalse("hidden by the ad, not by the timeout", Data.timeUp);
	}
}
