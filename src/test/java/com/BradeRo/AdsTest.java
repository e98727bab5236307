/*
 * Opens the scan screen and the data screen and checks their ads. The scan screen's native-ad
 * holder gets one filled layout with the ad's title, its button text and a choices badge. The data
 * screen's banner slot gets one view.
 */
package com.BradeRo;

import static org.junit.Assert.*;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void nativeAdAndBannerAreShown() {
		Scan scan = Robolectric.buildActivity(Scan.class).setup().get();
		RelativeLayout holder = scan.findViewById(R.id.native_ad_holder);
		assertEquals(1, holder.getChildCount());
		assertEquals("Test ad", ((TextView) holder.findViewById(R.id.native_ad_text)).getText().toString());
		assertEquals("Open", ((Button) holder.findViewById(R.id.native_ad_button)).getText().toString());
		assertEquals(1, ((RelativeLayout) holder.findViewById(R.id.native_ad_choise_view)).getChildCount());

		Data data = Robolectric.buildActivity(Data.class).setup().get();
		// addBanner empties the slot before it adds the banner, so exactly one child is expected
		// however often it runs.
		assertEquals(1, ((RelativeLayout) data.findViewById(R.id.banner)).getChildCount());
	}
}
