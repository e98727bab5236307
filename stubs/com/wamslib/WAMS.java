package com.wamslib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.wamslib.manager.ProviderManager;

/**
 * Stand-in for the WAMS ad-mediation SDK (an ad service, not rebuilt here). No network is
 * reached: it serves one placeholder test ad of each kind. Interstitials show and close at once,
 * the banner is a plain coloured strip, and the native ad is a placeholder NativeAd.
 */
public class WAMS {
	static final String START = "Start";
	private static WAMS instance;
	private boolean showLog = false;

	public static WAMS getInstance() {
		if (instance == null)
			instance = new WAMS();
		return instance;
	}

	public void init(Activity activity, Context context, WAMSActivity listener) {
		log("init");
		listener.onWAMSReady(true);
		listener.onAppStartReady(true);
	}

	public void setShowLog(boolean showLog) {
		this.showLog = showLog;
	}

	public void loadInterstitialAtStart(Activity activity, WAMSActivity listener) {
		log("start ad loaded");
		listener.onAppStartLoaded(1, new ProviderManager());
	}

	public void showInterstitialAtStart(Activity activity, WAMSActivity listener, ProviderManager providerManager) {
		showInterstitial(activity, START, listener);
	}

	/** Shows the placeholder interstitial, which closes at once; always true, as one is served. */
	public boolean showInterstitial(Activity activity, String actionId, WAMSActivity listener) {
		log("interstitial " + actionId);
		listener.onInterstitialShow(actionId);
		listener.onInterstitialClose(actionId);
		return true;
	}

	public void addBanner(Activity activity, RelativeLayout layout, String actionId) {
		TextView banner = new TextView(activity);
		banner.setText("Test banner");
		banner.setTextColor(Color.WHITE);
		banner.setBackgroundColor(Color.DKGRAY);
		banner.setGravity(Gravity.CENTER);
		banner.setPadding(0, 24, 0, 24);
		layout.removeAllViews();
		layout.addView(banner, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		log("banner " + actionId);
	}

	public NativeAd getNativeAd(Context context, String actionId) {
		log("native ad " + actionId);
		return new NativeAd("Test ad", "Open",
				"drawable://" + android.R.drawable.sym_def_app_icon);
	}

	public void finish() {
		log("session finished");
	}

	private void log(String message) {
		if (showLog)
			Log.v("WAMS", message);
	}
}
