// Stand-in for the ad service's listener (the real SDK is not served): only what the game calls.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
