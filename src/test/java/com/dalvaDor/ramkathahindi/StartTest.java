/*
 * Holds the launch and counter helpers that JobsTest reuses, plus startup checks: the action-bar
 * buttons, the first page text, a page image as wide as the display, and the requested orientation
 * on phone and tablet configurations. The last test simulates a new process by saving state,
 * destroying the activity and nulling the page fragment's static fields, then expects the saved
 * page to come back from the bundle alone.
 */
package com.dalvaDor.ramkathahindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Starting from the launcher intent mirrors a home-screen launch; setup() runs create through
	 * resume and makes the window visible, so views are laid out.
	 */
	static MainActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dalvaDor.ramkathahindi");
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/**
	 * Looks the fragment up by the "android:switcher:<pager id>:<position>" tag that
	 * FragmentPagerAdapter uses. If no fragment is attached for that item, getView is called on
	 * null and the helper throws.
	 */
	static String counter(MainActivity activity, int item) {
		View page = activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + item).getView();
		return ((TextView) page.findViewById(R.id.text)).getText().toString();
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
		// The page bitmap is expected to be scaled to the full display width.
		assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth(), page.getBitmap().getWidth());
		assertTrue(activity.findViewById(R.id.pager).getHeight() > 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void tabletIsNotLockedToPortrait() {
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, launch().getRequestedOrientation());
	}

	@Test
	public void aNewProcessRestoresTheOpenPage() throws Exception {
		ActivityController<MainActivity> before = Robolectric.buildActivity(MainActivity.class).setup();
		((ViewPager) before.get().findViewById(R.id.pager)).setCurrentItem(4);
		Bundle saved = new Bundle();
		// Saving before pause and stop puts pager position 4 into the bundle that is later passed
		// to setup.
		before.saveInstanceState(saved).pause().stop().destroy();
		// a new process starts with the page fragment's static fields empty
		for (Field field : EditorFragment.class.getDeclaredFields())
			if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
				// Only static non-final fields are cleared, because final ones can't be assigned;
				// a primitive static field would make set(null, null) throw.
				field.setAccessible(true);
				field.set(null, null);
			}
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
		// Item 4 is page 5/108, so the page must be rebuilt from the bundle, since the static
		// fields are now empty.
		assertEquals("5/108", counter(activity, 4));
	}
}
