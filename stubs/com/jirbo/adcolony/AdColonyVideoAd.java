// Stand-in for the AdColony SDK's AdColonyVideoAd: show() plays no video; it
// logs the zone and reports the attempt finished to its listener.
package com.jirbo.adcolony;

import android.util.Log;

public class AdColonyVideoAd extends AdColonyAd {
	private final String zoneId;
	private AdColonyAdListener listener;

	public AdColonyVideoAd(String zoneId) {
		this.zoneId = zoneId;
	}

	public AdColonyVideoAd withListener(AdColonyAdListener listener) {
		this.listener = listener;
		return this;
	}

	public void show() {
		Log.i("AdColonyVideoAd", "shown " + zoneId);
		listener.onAdColonyAdAttemptFinished(this);
	}
}
