/*
 * Hosts a swipeable reader of page images bundled as assets and runs ads around it. onCreate fills
 * the shared static imgName table with page1.jpg through page108.jpg before it attaches the pager
 * adapter, because the adapter and each page fragment read that table. The action-bar icons act on
 * whichever page the pager shows. copyIMG copies that asset to external storage and records the
 * outcome in imageCopied, which ShareImageTask reads back on the UI thread to build a share
 * intent, and setWall decodes the asset and installs it as the wallpaper. An interstitial is shown
 * as soon as a load completes, and video ads play when a zone reports availability and on back
 * press.
 */
package com.dalvaDor.ramkathahindi;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MainActivity extends SherlockFragmentActivity implements
		View.OnClickListener, AdColonyAdListener, AdColonyAdAvailabilityListener {
	/**
	 * AdColony identifiers passed to AdColony.configure. ZONE_1 serves the video posted on
	 * availability and ZONE_2 the video shown on back press.
	 */
	public static final String APP_ID = "YOUR_ADCOLONY_APP_ID";
	public static final String ZONE_1 = "YOUR_ADCOLONY_ZONE_1";
	public static final String ZONE_2 = "YOUR_ADCOLONY_ZONE_2";
	private ViewPager pager;
	/**
	 * Shared with SampleAdapter and EditorFragment. Entries stay null until onCreate fills them,
	 * so the adapter must be attached after that loop.
	 */
	public static String[] imgName = new String[108];
	ActionBar actionBar;
	private ImageView prev, next;
	private ImageView ivDownload, ivSetWall, ivShare, ivMoreApp, ivRating;
	static WallpaperManager wallpaperManager;
	private InterstitialAd interstitial;
	/**
	 * Outcome of the last copyIMG call, which ShareImageTask.onPostExecute reads once the
	 * background copy has finished.
	 */
	boolean imageCopied = false;
	int addCount = 0;
	int width;
	int height;
	/**
	 * Created on the UI thread in onCreate, so the posted runnable shows the video ad on that
	 * thread, whatever thread reported availability.
	 */
	Handler video_ad_handler;
	Runnable video_ad_runnable;
	ArrayList<String> zones_to_update;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdColony.configure(this,
				"version:1.0,store:google",
				APP_ID, ZONE_1,ZONE_2);

		AdColony.addAdAvailabilityListener(this);
		
		// Phones are locked to portrait, while tablets keep free rotation.
		if (!AdColony.isTablet()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.home_activity);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(false);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		actionBar.setDisplayShowTitleEnabled(false);

		// A custom action-bar view holds the five menu icons, and the title is hidden so only this
		// view shows.
		View view = inflater.inflate(R.layout.actionbar_view, null);
		actionBar.setCustomView(view);
		actionBar.setDisplayShowCustomEnabled(true);

		ivDownload = (ImageView) view
				.findViewById(R.id.actionbar_imageView_menu_download);
		ivSetWall = (ImageView) view
				.findViewById(R.id.actionbar_imageView_menu_satWall);
		ivShare = (ImageView) view
				.findViewById(R.id.actionbar_imageView_menu_share);
		ivMoreApp = (ImageView) view
				.findViewById(R.id.actionbar_imageView_menu_moreApp);
		ivRating = (ImageView) view
				.findViewById(R.id.actionbar_imageView_menu_appRating);

		ivDownload.setOnClickListener(this);
		ivSetWall.setOnClickListener(this);
		ivShare.setOnClickListener(this);
		ivMoreApp.setOnClickListener(this);
		ivRating.setOnClickListener(this);

		next = (ImageView) findViewById(R.id.next);
		prev = (ImageView) findViewById(R.id.previous);
		next.setOnClickListener(this);
		prev.setOnClickListener(this);

		// Index i gets page(i+1).jpg, so index 0 is page1.jpg and index 107 is page108.jpg,
		// matching the asset names opened elsewhere.
		for (int i = 0; i < imgName.length; i++)
			imgName[i] = String.format("page%d.jpg", (i + 1));
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new SampleAdapter(getSupportFragmentManager(), this));



		AdView adView = (AdView) this.findViewById(R.id.ad);
		adView.loadAd(new AdRequest.Builder().build());

		interstitial = new InterstitialAd(MainActivity.this);
		interstitial.setAdUnitId(getString(R.string.adMobe_full_key));
		interstitial.loadAd(new AdRequest.Builder().build());


		video_ad_handler = new Handler();
		video_ad_runnable = new Runnable(){
			public void run(){
				AdColonyVideoAd ad = new AdColonyVideoAd(ZONE_1).withListener(MainActivity.this); 

				ad.show();
			}
		}; 
		zones_to_update = new ArrayList<String>();


		// Shows the interstitial as soon as any load finishes, so each later loadAd call in
		// onClick and onBackPressed leads to an ad once it arrives.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == next) {
			// ViewPager clamps out-of-range indices, so tapping next on the last page or previous
			// on the first leaves the page unchanged.
			pager.setCurrentItem(pager.getCurrentItem() + 1);
			// After the move, landing on index 10, 20, and so on up to 100 requests an
			// interstitial. For example, tapping next from index 9 lands on 10 and triggers one.
			if (pager.getCurrentItem() == 10 || pager.getCurrentItem() == 20
					|| pager.getCurrentItem() == 30
					|| pager.getCurrentItem() == 40
					|| pager.getCurrentItem() == 50
					|| pager.getCurrentItem() == 60
					|| pager.getCurrentItem() == 70
					|| pager.getCurrentItem() == 80
					|| pager.getCurrentItem() == 90
					|| pager.getCurrentItem() == 100) {
				interstitial.loadAd(new AdRequest.Builder().build());
			}
		} else if (v == prev) {
			pager.setCurrentItem(pager.getCurrentItem() - 1);
		} else if (v == ivDownload) {
			copyIMG();
			Toast.makeText(MainActivity.this, "Download compalit",
					Toast.LENGTH_LONG).show();
			interstitial.loadAd(new AdRequest.Builder().build());
		} else if (v == ivMoreApp) {
			try {
				// Opens the store app through its market scheme, and if no activity handles that,
				// the catch falls back to the web version of the same page.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://developer?id=Sample+Studio")));
			} catch (android.content.ActivityNotFoundException anfe) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/developer?id=Sample+Studio")));
			}
		} else if (v == ivSetWall) {
			setWall();
			interstitial.loadAd(new AdRequest.Builder().build());
		} else if (v == ivShare) {
			// The copy runs off the UI thread, and sharing happens in onPostExecute.
			new ShareImageTask()
			.execute();
		} else if (v == ivRating) {
			final String appPackageName = getPackageName();
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + appPackageName)));
			} catch (android.content.ActivityNotFoundException anfe) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ appPackageName)));
			}

		}
	}
	
	/**
	 * Copies the current page out of the APK on a worker thread behind a blocking progress dialog,
	 * then offers the file to other apps.
	 */
	private class ShareImageTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			progressDialog = ProgressDialog
					.show(MainActivity.this, "", "Please Wait", true);

		}

		@Override
		protected Void doInBackground(Void... params) {

			copyIMG();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (imageCopied) {
				// Reset so a later share cannot reuse an earlier success.
				imageCopied = false;
				Intent share = new Intent(Intent.ACTION_SEND);
				String root = Environment.getExternalStorageDirectory()
						.toString();
				share.setType("image/*");
				// The same path copyIMG writes to: the external storage root plus the page file
				// name.
				File f1 = new File(root, imgName[pager.getCurrentItem()]);
				Uri uri = Uri.fromFile(f1);
				share.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(Intent.createChooser(share, "Share Image!"));
			} else {
				Toast.makeText(MainActivity.this, "Downloading Fall",
						Toast.LENGTH_SHORT).show();
			}
			// Dismissed on both branches, after the outcome has been reported.
			progressDialog.dismiss();
			
			
		}
	}

	/**
	 * Installs the current page as the system wallpaper, with the size hint set to the display's
	 * pixel width and height.
	 */
	private void setWall() {
		Toast.makeText(MainActivity.this, "wallpaper has been set",
				Toast.LENGTH_LONG).show();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		AssetManager am = getAssets();
		try {
			// The full asset is decoded and handed over without scaling to the display.
			BufferedInputStream buf = new BufferedInputStream(am.open(imgName[pager.getCurrentItem()]));
			Bitmap bitmap = BitmapFactory.decodeStream(buf);
			buf.close();
			int height = displayMetrics.heightPixels;
			int width = displayMetrics.widthPixels;
			wallpaperManager = WallpaperManager.getInstance(MainActivity.this);
			wallpaperManager.setWallpaperOffsetSteps(1, 1);
			wallpaperManager.suggestDesiredDimensions(width, height);
			wallpaperManager.setBitmap(bitmap);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the current page asset to the external storage root unless a file with that name
	 * already exists, which counts as success. Any exception sets imageCopied to false and is
	 * logged.
	 */
	private void copyIMG() {
		File file = new File(Environment.getExternalStorageDirectory() + "/"
				+ imgName[pager.getCurrentItem()]);
		if (!file.exists()) {

			AssetManager assetManager = getAssets();
			// try-with-resources closes both streams even when the copy throws.
			try (InputStream in = assetManager
						.open(imgName[pager.getCurrentItem()]);
				OutputStream out = new FileOutputStream(
						Environment.getExternalStorageDirectory() + "/"
								+ imgName[pager.getCurrentItem()])) {
				imageCopied = copyFile(in, out);
				out.flush();
			} catch (Exception e) {
				imageCopied = false;
				Log.e("tag", e.getMessage());
			}

		} else {
			imageCopied = true;
		}
	}

	/**
	 * Streams in to out 1024 bytes at a time until read returns -1. An IOException propagates to
	 * copyIMG, which records the failure, so a normal return is always true.
	 */
	private boolean copyFile(InputStream in, OutputStream out)
			throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		return true;
	}

	/** Called when leaving the activity */
	@Override
	public void onPause() {
		super.onPause();
		// Keeps the AdColony SDK in step with the activity lifecycle, paired with the resume call
		// below.
		AdColony.pause();
	}

	/** Called when returning to the activity */
	@Override
	public void onResume() {
		super.onResume();
		AdColony.resume(this);
	}



//--------------------------------------------------------------------------------------//
//--------> funtions related to AdMob
//--------------------------------------------------------------------	

	public void displayInterstitial() {
		if (interstitial.isLoaded()) 
			interstitial.show();
	}


	/**
	 * After the default back handling runs, requests an interstitial and shows the ZONE_2 video.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		interstitial.loadAd(new AdRequest.Builder().build());

		final AdColonyVideoAd ad = new AdColonyVideoAd(ZONE_2).withListener(this); 
		
		ad.show();
	}

	//--------------------------------------------------------------------------------------//
	//--------> funtions related to AdColony 
	//--------------------------------------------------------------------	

	@Override
	public void onAdColonyAdAttemptFinished(AdColonyAd ad) {

	}

	@Override
	public void onAdColonyAdStarted(AdColonyAd ad) {

	}

	/**
	 * Each availability report appends the zone ID to zones_to_update and posts video_ad_runnable,
	 * which shows a ZONE_1 video whichever zone became available. Reports of unavailability are
	 * ignored.
	 */
	@Override
	public void onAdColonyAdAvailabilityChange(boolean available, String zone_id) {
		if(available) {
			zones_to_update.add(zone_id);
			video_ad_handler.post(video_ad_runnable);
		}
	}

}
