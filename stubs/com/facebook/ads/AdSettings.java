package com.facebook.ads;

/** Stand-in for Facebook's ad settings: the placeholder ads are test ads on every device. */
public class AdSettings {
	public static void addTestDevice(String deviceHash) {
	}
}
