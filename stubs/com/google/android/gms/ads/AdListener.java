// Stand-in for the AdMob SDK's AdListener: ad services are not rebuilt here.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
