/*
 * Drives a freshly launched reader activity through its pager and action-bar buttons under
 * Robolectric, then checks what each action leaves behind: the page counter text, files in
 * external storage, toasts, started intents and log lines. Ads are counted from ShadowLog entries,
 * because InterstitialAd.show and AdColonyVideoAd.show write a "shown" line instead of drawing
 * anything. Every interaction goes through tap or an explicit looper idle, so work posted to the
 * main thread runs before the assertions read its effects.
 */
package com.dalvaDor.ramkathahindi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * JUnit builds a new instance for each test method, so these initializers launch a new
	 * activity every time and each test starts on the first page.
	 */
	private final MainActivity activity = StartTest.launch();
	private final ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
	/**
	 * The download and share tests expect the first page's image to be copied to this path.
	 */
	private final File page1 = new File(Environment.getExternalStorageDirectory(), "page1.jpg");

	/**
	 * Idling the main looper runs anything the click posted, such as InterstitialAd.loadAd's
	 * callback that marks the ad loaded; without it, later counts would miss that work.
	 */
	private void tap(int id) {
		activity.findViewById(id).performClick();
		shadowOf(getMainLooper()).idle();
	}

	private String counter() {
		return StartTest.counter(activity, pager.getCurrentItem());
	}

	/**
	 * Counts only exact message matches under the tag, so "shown" lines for other ad units or
	 * zones are not counted.
	 */
	private int logs(String tag, String message) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.equals(message))
				count++;
		return count;
	}

	/**
	 * show logs only while loaded and then clears the flag, so this count equals the interstitials
	 * actually shown with this unit id.
	 */
	private int interstitialsShown() {
		return logs("InterstitialAd", "shown " + activity.getString(R.string.adMobe_full_key));
	}

	@Test
	public void nextAndPreviousTurnOnePageAndStopAtTheFirst() {
		// On the first page, previous leaves the counter at 1/108.
		tap(R.id.previous);
		assertEquals("1/108", counter());
		tap(R.id.next);
		tap(R.id.next);
		assertEquals("3/108", counter());
		tap(R.id.previous);
		assertEquals("2/108", counter());
		// Only the interstitial from launch is expected; turning pages 1 to 3 shows no new one.
		assertEquals(1, interstitialsShown());
	}

	@Test
	public void reachingPageElevenShowsANewInterstitial() {
		// Item index 9 is page 10/108; one next gives index 10, shown as 11/108, where a second
		// interstitial is expected.
		pager.setCurrentItem(9);
		tap(R.id.next);
		assertEquals("11/108", counter());
		assertEquals(2, interstitialsShown());
	}

	@Test
	public void downloadCopiesThePageAndLeavesAnExistingFile() throws Exception {
		tap(R.id.actionbar_imageView_menu_download);
		try (InputStream asset = activity.getAssets().open("page1.jpg")) {
			assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(page1.toPath()));
		}
		assertEquals("Download compalit", ShadowToast.getTextOfLatestToast());
		assertEquals(2, interstitialsShown());

		// After the file is overwritten with the single byte 7, a second download is expected to
		// leave it as is instead of copying again.
		Files.write(page1.toPath(), new byte[] { 7 });
		tap(R.id.actionbar_imageView_menu_download);
		assertArrayEquals(new byte[] { 7 }, Files.readAllBytes(page1.toPath()));
	}

	@Test
	public void setWallpaperSetsTheSystemWallpaper() {
		tap(R.id.actionbar_imageView_menu_satWall);
		assertNotNull(shadowOf(WallpaperManager.getInstance(activity))
				.getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertEquals("wallpaper has been set", ShadowToast.getTextOfLatestToast());
		assertEquals(2, interstitialsShown());
	}

	@Test
	public void shareOffersTheCopiedPage() {
		// Running AsyncTask work inline on the calling thread makes the copy finish within tap,
		// before the chooser is read.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		tap(R.id.actionbar_imageView_menu_share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(page1), share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(page1.exists());
	}

	@Test
	public void shareToastsWhenTheCopyFails() throws Exception {
		File storage = Environment.getExternalStorageDirectory();
		// Replacing the storage directory with an empty regular file makes any copy into it fail,
		// so the test expects the failure toast and no started activity.
		Files.delete(storage.toPath());
		Files.write(storage.toPath(), new byte[0]);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		tap(R.id.actionbar_imageView_menu_share);
		assertEquals("Downloading Fall", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void moreAppsAndRateOpenTheMarket() {
		tap(R.id.actionbar_imageView_menu_moreApp);
		assertEquals("market://developer?id=Sample+Studio",
				shadowOf(activity).getNextStartedActivity().getDataString());
		tap(R.id.actionbar_imageView_menu_appRating);
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.dalvaDor.ramkathahindi", rate.getDataString());
	}

	@Test
	public void moreAppsAndRateFallBackToThePlayStorePage() {
		// With checkActivities on, Robolectric's startActivity throws when no activity resolves
		// the intent, so market: links fail; the browser registered for http VIEW gives the http
		// fallback something to resolve.
		shadowOf(activity.getApplication()).checkActivities(true);
		ComponentName browser = new ComponentName("browser", "browser.Main");
		IntentFilter http = new IntentFilter(Intent.ACTION_VIEW);
		http.addCategory(Intent.CATEGORY_DEFAULT);
		http.addDataScheme("http");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, http);
		tap(R.id.actionbar_imageView_menu_moreApp);
		assertEquals("http://play.google.com/store/apps/developer?id=Sample+Studio",
				shadowOf(activity).getNextStartedActivity().getDataString());
		tap(R.id.actionbar_imageView_menu_appRating);
		assertEquals("http://play.google.com/store/apps/details?id=com.dalvaDor.ramkathahindi",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void adsLoadAtStartAndAdColonyShowsVideosOfAvailableZones() {
		assertEquals(1, logs("AdView", "banner loaded"));
		assertEquals(1, interstitialsShown());

		// Zone 2 is reported unavailable and zone 1 available, so only zone 1 is expected in the
		// update list.
		activity.onAdColonyAdAvailabilityChange(false, MainActivity.ZONE_2);
		activity.onAdColonyAdAvailabilityChange(true, MainActivity.ZONE_1);
		assertEquals(Arrays.asList(MainActivity.ZONE_1), activity.zones_to_update);
		shadowOf(getMainLooper()).idle();
		assertEquals(1, logs("AdColonyVideoAd", "shown " + MainActivity.ZONE_1));

		// Back press is expected to finish the activity, show zone 2's video and raise the
		// interstitial count to 2.
		activity.onBackPressed();
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals(1, logs("AdColonyVideoAd", "shown " + MainActivity.ZONE_2));
		assertEquals(2, interstitialsShown());
	}
}
