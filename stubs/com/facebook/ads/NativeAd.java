package com.facebook.ads;

import android.view.View;

import java.util.List;

/**
 * Stand-in for Facebook's native ad (an ad service, not rebuilt here): a placeholder test ad with
 * a title, a call to action and an icon whose URL the image loader can open without a network.
 */
public class NativeAd {
	private final String title, callToAction;
	private final Image icon;

	public NativeAd(String title, String callToAction, String iconUrl) {
		this.title = title;
		this.callToAction = callToAction;
		this.icon = new Image(iconUrl);
	}

	public String getAdTitle() {
		return title;
	}

	public String getAdCallToAction() {
		return callToAction;
	}

	public Image getAdIcon() {
		return icon;
	}

	/** The placeholder ad leads nowhere, so no click handling is attached. */
	public void registerViewForInteraction(View view, List<View> clickableViews) {
	}

	public static class Image {
		private final String url;

		Image(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}
	}
}
