/*
 * Lets the user pick a start date, turns it into a whole-day count up to now, and passes that
 * count to Result through the default shared preferences under "daysTogether". Tapping the date
 * text opens a date picker; the picked date is written to the text as M/D/YYYY and then parsed
 * back to compute the days. A press on the start image stores the count on touch-down. When the
 * release animation ends, Result opens, either directly or after an interstitial with the Click
 * action id closes, but only if a date was picked since the last resume; otherwise a hint toast is
 * shown. Banner and native ad callbacks fill their containers, and the native ad uses the
 * nativeReady and viewsReady handshake.
 */
package com.BradeRo;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.wamslib.WAMSActivity;
import com.wamslib.manager.ProviderManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class Scan extends WAMSActivity implements View.OnTouchListener
{

	TextView dateOne;
	ImageView start;

	RelativeLayout nativeAdHolder;

	/**
	 * month1 holds the 1-based month, unlike the 0-based value the picker reports.
	 */
	int month1, year1, day1;
	Animation clickDownAnimation, clickUpAnimation;

	/**
	 * Becomes true once a date is chosen in the dialog.
	 */
	boolean dateEntered = false;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	int daysTogether = 0;

	/**
	 * Id handed to showDialog; onCreateDialog ignores it and always builds the date picker.
	 */
	static int DateDialog = 999;

	private RelativeLayout BannerLayout;
	
	String appClick;
	
	ImageLoader imageLoader;
	boolean viewsReady = false;
	boolean nativeReady = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan);

		initImageLoader();
		
		nativeAdHolder = (RelativeLayout) findViewById(R.id.native_ad_holder);
		viewsReady = true;
		// The replayed call's argument is never read by onWAMSNativeReady.
		if (this.nativeReady)
		{
			onWAMSNativeReady("7");
		}

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();

		dateOne = (TextView) findViewById(R.id.date);

		dateOne.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// showDialog builds the dialog through onCreateDialog only the first time and
				// reuses it afterwards, so the initial picker date is the day it was first opened.
				showDialog(DateDialog);
			}
		});

		start = (ImageView) findViewById(R.id.start);
		start.setOnTouchListener(this);

		clickDownAnimation = AnimationUtils.loadAnimation(this,
				R.anim.click_down);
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
				// Without a picked date, the release only shows a hint toast and stays on
				// this screen.
				if (dateEntered)
				{
					if (!com.wamslib.WAMS.getInstance().showInterstitial(Scan.this,
							getString(R.string.Click), Scan.this))
					{
						Intent intentResult = new Intent(Scan.this, Result.class);
						startActivity(intentResult);
						finish();
					}
				}
				else
				{
					Context context = getApplicationContext();
					CharSequence text = getString(R.string.fill_data);
					int duration = Toast.LENGTH_SHORT;
					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
				}
			}
		});

		BannerLayout = (RelativeLayout) findViewById(R.id.banner);
		// The banner container is shown at once and gets its content when onWAMSBannerReady fires.
		BannerLayout.setVisibility(View.VISIBLE);
		
		appClick = getString(R.string.Click);

	}

	private void initImageLoader()
	{
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(options).memoryCache(new WeakMemoryCache());

		ImageLoaderConfiguration config = builder.build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}

	@Override
	public void onWAMSBannerReady(String actionId)
	{
		com.wamslib.WAMS.getInstance().addBanner(this, BannerLayout, getString(R.string.Banner));		
	}
	
	@Override
	public void onInterstitialClose(String actionId)
	{
		if (actionId.equalsIgnoreCase(this.appClick))
		{
			Intent intentResult = new Intent(this, Result.class);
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
	public void onResume()
	{
		super.onResume();

		// Runs on every resume, including a return from Result, so a new date must be picked;
		// daysTogether keeps its old value, but the cleared dateEntered flag blocks navigation.
		dateOne.setText(null);
		dateOne.setHint(R.string.date1);
		dateEntered = false;

	}

	protected Dialog onCreateDialog(int id)
	{
		// The picker opens on the current year, month and day.
		final Calendar c = Calendar.getInstance();
		return new DatePickerDialog(this, datePickerListener,
				c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay)
		{
			dateEntered = true;
			// DatePicker months are 0-based, so a selectedMonth of 2 is stored as 3.
			month1 = selectedMonth + 1;
			year1 = selectedYear;
			day1 = selectedDay;

			// For example, month 2 and day 5 give "3/5/" followed by the year and a trailing
			// space; calculateDaysTogether reads this exact text back.
			dateOne.setText(new StringBuilder().append(selectedMonth + 1)
					.append("/").append(selectedDay).append("/")
					.append(selectedYear).append(" "));
			daysTogether = calculateDaysTogether();
		}
	};

	public int calculateDaysTogether()
	{
		String strThatDay = dateOne.getText().toString();

		// When parsing, SimpleDateFormat accepts one-digit months and days and stops before the
		// trailing space.
		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

		Date d = null;
		try
		{
			d = formatter.parse(strThatDay);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

		Calendar today = Calendar.getInstance();
		// pickedDate ends up at midnight of the picked day, while today keeps the current time, so
		// Days counts whole 24-hour days: yesterday gives 1, today gives 0, and a future date
		// gives a negative count.
		Calendar pickedDate = Calendar.getInstance();
		pickedDate.setTime(d);
		int days = Days.daysBetween(new DateTime(pickedDate), new DateTime(today))
				.getDays();
		Context context = getApplicationContext();
		CharSequence text = "Zajedno ste " + days + " dana";
		int duration = Toast.LENGTH_SHORT;

		Toast.makeText(context, text, duration).show();
		return days;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.splash, menu);
		return true;
	}

	// Methods of class implements OnTouchListener
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		boolean isConsumed = false;
		int viewID = v.getId();
		switch (viewID)
		{
		case R.id.start:

			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:

				// Stored on touch-down, before the release animation can start Result, so Result
				// reads this value; commit writes it synchronously.
				editor.putInt("daysTogether", this.daysTogether);
				editor.commit();

				start.startAnimation(clickDownAnimation);

				break;

			case MotionEvent.ACTION_UP:

				start.startAnimation(clickUpAnimation);

				break;
			}

			// Consuming the touch keeps the rest of the gesture, including ACTION_UP, coming to
			// this listener.
			isConsumed = true;

			break;

		default:
			break;
		}
		return isConsumed;
	}

	@Override
	public void onWAMSNativeReady(String actionID)
	{
		this.nativeReady = true;
		// The ad is only placed once onCreate has found nativeAdHolder; otherwise onCreate replays
		// this call.
		if (viewsReady)
		{
			NativeAd ad = com.wamslib.WAMS.getInstance().getNativeAd(this, getString(R.string.Native));
			if (ad != null)
			{
				Log.v("NATIVE_TEST", "object received");

				RelativeLayout adView = (RelativeLayout) ((LayoutInflater) getApplicationContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.native_ad_view, null);

				ImageView img = (ImageView) adView.findViewById(R.id.native_ad_icon);

				try
				{
					// Failures while loading the icon are only logged.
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

				// Clicks on the container, the button and the icon are routed to the ad.
				ad.registerViewForInteraction(click_button, clickableViews);

				AdChoicesView adChoicesView = new AdChoicesView(this, ad, true);
				RelativeLayout choise_view = (RelativeLayout) adView
						.findViewById(R.id.native_ad_choise_view);

				if (adChoicesView != null)
				{
					choise_view.removeAllViews();
					choise_view.addView(adChoicesView);
				}

				// Removes any earlier ad so a repeated callback shows only the newest one.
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
