/*
 * Shows a result screen built from values in the default shared preferences: two names and a day
 * count as HTML text, a percentage that counts up from 0 to the stored "rezultat" value, and a
 * heart that pulses four times whenever the window gains focus. A press on the newtest image plays
 * a press-down and a release animation. When the release animation ends, an interstitial is
 * requested and the screen moves on to Data with "InApp" set to true. That happens at once when no
 * interstitial is shown, or from onInterstitialClose once an interstitial with the Click action id
 * closes. The nativeReady and viewsReady flags let the native ad callback arrive either before or
 * after onCreate has found its views.
 */
package com.BradeRo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.wamslib.WAMSActivity;
import com.wamslib.manager.ProviderManager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Result extends WAMSActivity implements View.OnTouchListener
{

	TextView resultPercentText, resultText;

	RelativeLayout nativeAdHolder;
	String nameOne, nameTwo;
	/**
	 * resultPercentNumber is the target percentage and shownPercent is the value displayed so far;
	 * the timer runnable changes shownPercent only on the UI thread.
	 */
	int resultPercentNumber, shownPercent;

	ImageView newtest, heart;

	Animation clickDownAnimation, clickUpAnimation, pulseDown, pulseUp;

	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	Timer timer;

	/**
	 * Counts completed down-and-up pulse cycles; it goes back to 0 after the fourth cycle.
	 */
	int numberOfPulses = 0;
	int daysTogether = 0;

	String appClick;

	Context mContext = this;

	ImageLoader imageLoader;
	/**
	 * Handshake flags: the ad can only be placed once the holder view exists, so whichever side
	 * comes second does the placing.
	 */
	boolean viewsReady = false;
	boolean nativeReady = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);

		initImageLoader();

		nativeAdHolder = (RelativeLayout) findViewById(R.id.native_ad_holder);
		// viewsReady is set before the check so the replayed onWAMSNativeReady call passes its own
		// viewsReady test; that method never reads its argument.
		viewsReady = true;
		if (this.nativeReady)
		{
			onWAMSNativeReady("7");
		}

		shownPercent = 0;

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();

		timer = new Timer();

		resultPercentText = (TextView) findViewById(R.id.resultPrecent);
		// Defaults to 100 when nothing is stored; at one step per 40 ms tick, counting to 100
		// takes about 4 seconds.
		resultPercentNumber = preferences.getInt("rezultat", 100);
		resultText = (TextView) findViewById(R.id.resultText);
		nameOne = preferences.getString("firstNameOne", "NameOne");
		nameTwo = preferences.getString("firstNameTwo", "NameTwo");
		// The large default shows up in the text only if no day count was ever stored.
		daysTogether = preferences.getInt("daysTogether", 123456789);
		// Html.fromHtml turns the br tags into line breaks in the TextView.
		resultText.setText(Html.fromHtml(nameOne + " and " + nameTwo + "<br/>"
				+ "have been " + daysTogether + " days<br/>"
				+ getString(R.string.together)));

		heart = (ImageView) findViewById(R.id.heart);
		newtest = (ImageView) findViewById(R.id.newtest);
		newtest.setOnTouchListener(this);

		clickDownAnimation = AnimationUtils.loadAnimation(this,
				R.anim.click_down);
		// Fill-after keeps the pressed scale on the view after the animation ends, so it holds
		// until the release animation plays.
		clickDownAnimation.setFillAfter(true);
		clickUpAnimation = AnimationUtils
				.loadAnimation(this, R.anim.click_up);
		clickUpAnimation.setFillAfter(true);

		clickUpAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// A false return means no interstitial was displayed, so navigation happens here;
				// on true it is left to onInterstitialClose.
				if (!com.wamslib.WAMS.getInstance().showInterstitial(Result.this,
						getString(R.string.Click), Result.this))
				{
					Intent intentResult = new Intent(Result.this, Data.class);
					intentResult.putExtra("InApp", true);
					startActivity(intentResult);
					finish();
				}
			}
		});

		pulseDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);
		pulseUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);

		pulseDown.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// Chains the pulse: the scale-down end starts the scale-up, and the scale-up end
				// may start another scale-down.
				heart.startAnimation(pulseUp);
			}
		});

		pulseUp.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// After the fourth scale-up the chain stops and the counter resets, so the next
				// focus gain runs four fresh pulses.
				numberOfPulses++;
				if (numberOfPulses == 4)
				{
					numberOfPulses = 0;
				}
				else
				{
					heart.startAnimation(pulseDown);
				}
			}
		});

		TimerTask timerTask = new TimerTask()
		{
			@Override
			public void run()
			{
				// TimerTask runs on the Timer's own thread, so both the counter and the TextView
				// are updated through the UI thread.
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						shownPercent++;
						if (shownPercent == resultPercentNumber)
						{
							// Runnables already queued can still run after cancel and push the count
							// past the target. The check below keeps the text from going above it.
							timer.cancel();
						}
						if (shownPercent <= resultPercentNumber)
						{
							resultPercentText.setText(shownPercent + "%");
						}
					}
				});

			}
		};
		// First tick after 1 ms, then every 40 ms after the previous run.
		timer.schedule(timerTask, 1, 40);

		// Kept for the action id comparison in onInterstitialClose.
		appClick = getString(R.string.Click);


	}

	private void initImageLoader()
	{
		// Disc caching, stretched scaling and RGB_565 bitmaps become the defaults for every
		// displayImage call; here only the ad icon uses them.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(options).memoryCache(
				new WeakMemoryCache());

		ImageLoaderConfiguration config = builder.build();

		imageLoader = ImageLoader.getInstance();
		// Configures the ImageLoader singleton from this activity.
		imageLoader.init(config);
	}

	@Override
	public void onInterstitialClose(String actionId)
	{
		// Only the interstitial opened with the Click action id leads to Data; a close with any
		// other id leaves the screen as it is.
		if (actionId.equalsIgnoreCase(this.appClick))
		{
			Intent intentResult = new Intent(this, Data.class);
			intentResult.putExtra("InApp", true);
			startActivity(intentResult);
			finish();
		}
	}

	@Override
	public void onAppStartReady(boolean success)
	{

	}

	@Override
	public void onAppStartLoaded(int count, ProviderManager startManager)
	{

	}

	@Override
	public void onAppStartAllFailed()
	{

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.splash, menu);
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		if (hasFocus)
		{
			// Runs every time focus returns, for example after an interstitial or a dialog closes.
			heart.startAnimation(pulseDown);
		}
		super.onWindowFocusChanged(hasFocus);

	}

	@Override
	public void onBackPressed()
	{
		// Same gating as the release animation: while an interstitial is shown, back does nothing
		// more, and onInterstitialClose does the navigation.
		if (!com.wamslib.WAMS.getInstance().showInterstitial(this, getString(R.string.Click), this))
		{
			finish();

			Intent intentResult = new Intent(this, Data.class);
			intentResult.putExtra("InApp", true);
			startActivity(intentResult);
			super.onBackPressed();
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		boolean isConsumed = false;
		int viewID = v.getId();
		switch (viewID)
		{
		case R.id.newtest:

			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:

				newtest.startAnimation(clickDownAnimation);

				break;

			case MotionEvent.ACTION_UP:

				newtest.startAnimation(clickUpAnimation);

				break;
			}

			// Returning true for newtest makes the later events of the gesture, including
			// ACTION_UP, reach this listener.
			isConsumed = true;

			break;

		default:
			break;
		}
		return isConsumed;
	}

	@Override
	public void onWAMSBannerReady(String actionId)
	{

	}

	@Override
	public void onWAMSNativeReady(String actionID)
	{
		this.nativeReady = true;
		if (viewsReady)
		{
			// Looked up by the Native string action id; null when no ad is loaded.
			NativeAd ad = com.wamslib.WAMS.getInstance().getNativeAd(this, getString(R.string.Native));
			if (ad != null)
			{
				Log.v("NATIVE_TEST", "object received");

				// Inflated without a parent; it is attached to nativeAdHolder at the end.
				RelativeLayout adView = (RelativeLayout) ((LayoutInflater) getApplicationContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.native_ad_view, null);

				ImageView img = (ImageView) adView.findViewById(R.id.native_ad_icon);

				try
				{
					// An icon failure is only logged; the ad is still shown without its icon.
					imageLoader.displayImage(ad.getAdIcon().getUrl(), img);
				}
				catch (Exception e)
				{
					Log.e("NATIVE_TEST", "Can not load ad icon for error: "
							+ e.toString());
				}

				TextView txt = (TextView) adView
						.findViewById(R.id.native_ad_text);
				txt.setText(ad.getAdTitle());

				Button button = (Button) adView
						.findViewById(R.id.native_ad_button);

				button.setText(ad.getAdCallToAction());

				RelativeLayout click_button = (RelativeLayout) adView
						.findViewById(R.id.native_ad_click_button);
				ArrayList<View> clickableViews = new ArrayList<View>();
				clickableViews.add(adView.findViewById(R.id.native_ad_button));
				clickableViews.add(adView.findViewById(R.id.native_ad_icon));

				// Clicks on the container, the button and the icon are handled by the ad object.
				ad.registerViewForInteraction(click_button, clickableViews);

				AdChoicesView adChoicesView = new AdChoicesView(this, ad, true);
				RelativeLayout choise_view = (RelativeLayout) adView
						.findViewById(R.id.native_ad_choise_view);

				if (adChoicesView != null)
				{
					choise_view.removeAllViews();
					choise_view.addView(adChoicesView);
				}

				// Clearing first means a repeated callback replaces the ad instead of stacking a
				// second one.
				nativeAdHolder.removeAllViews();

				nativeAdHolder.setVisibility(View.VISIBLE);
				nativeAdHolder.addView(adView);
			}
			else
			{
				Log.v("NATIVE_TEST", "object NOT received");
			}
		}
	}

}
