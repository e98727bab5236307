package com.wamslib.manager;

/**
 * Stand-in for the WAMS SDK's handle of a loaded start ad, handed back to
 * WAMS.showInterstitialAtStart. The stand-in has one placeholder start ad, so it holds nothing.
 */
public class ProviderManager {
}
