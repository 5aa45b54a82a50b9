// Stand-in for the AdMob SDK's banner AdView: an empty view that logs each
// request instead of fetching an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// nothing to show, so wrap_content takes no height from the pages
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "banner loaded");
	}
}
