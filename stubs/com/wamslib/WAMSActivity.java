package com.wamslib;

import android.app.Activity;

import com.wamslib.manager.ProviderManager;

/**
 * Stand-in for the WAMS ad-mediation SDK's activity base class (the real SDK is an ad service and
 * is not rebuilt here). It carries the SDK's callbacks, empty unless a screen overrides them, and
 * tells a resumed screen that a banner and a native ad are ready.
 */
public class WAMSActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		onWAMSBannerReady("Banner");
		onWAMSNativeReady("Native");
	}

	public void onWAMSReady(boolean ready) {
	}

	public void onAppStartReady(boolean ready) {
	}

	public void onAppStartLoaded(int appStartPolicy, ProviderManager providerManager) {
	}

	public void onAppStartAllFailed() {
	}

	public void onInterstitialShow(String actionId) {
	}

	public void onInterstitialClose(String actionId) {
	}

	public void onWAMSBannerReady(String bannerId) {
	}

	public void onWAMSNativeReady(String actionId) {
	}
}
