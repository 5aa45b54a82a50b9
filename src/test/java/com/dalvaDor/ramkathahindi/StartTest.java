package com.dalvaDor.ramkathahindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	static MainActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dalvaDor.ramkathahindi");
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	@Test
	public void launcherOpensTheBookOnItsFirstPageInPortrait() {
		MainActivity activity = launch();
		View bar = activity.getSupportActionBar().getCustomView();
		for (int id : new int[] { R.id.actionbar_imageView_menu_download,
				R.id.actionbar_imageView_menu_satWall,
				R.id.actionbar_imageView_menu_share,
				R.id.actionbar_imageView_menu_moreApp,
				R.id.actionbar_imageView_menu_appRating })
			assertNotNull(bar.findViewById(id));
		assertEquals("1/108", ((TextView) activity.findViewById(R.id.text)).getText().toString());
		BitmapDrawable page = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.imag)).getDrawable();
		assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth(), page.getBitmap().getWidth());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void tabletIsNotLockedToPortrait() {
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, launch().getRequestedOrientation());
	}
}
