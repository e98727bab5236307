package com.wamslib.manager;

/**
 * Stand-in for the WAMS SDK's handle of a loaded start ad, handed back to
 * WAMS.showInterstitialAtStart. It holds only the action id of the placeholder ad.
 */
public class ProviderManager {
	final String actionId;

	public ProviderManager(String actionId) {
		this.actionId = actionId;
	}

	public String getActionId() {
		return actionId;
	}
}
