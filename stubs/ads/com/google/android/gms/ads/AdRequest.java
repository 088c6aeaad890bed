// Stand-in for the ad service's request (the real SDK is not served): only what the game calls.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
