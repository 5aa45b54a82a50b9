/*
 * Displays one page image. It opens the asset named at its pager position in MainActivity.imgName,
 * stretches the decoded bitmap to fit the screen, and labels it with a one-based page counter. The
 * position reaches onCreateView only through the argument bundle filled by newInstance, so
 * fragments must be built through that factory.
 */
package com.dalvaDor.ramkathahindi;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.IOException;

public class EditorFragment extends Fragment {
	WindowManager windowManager;
	private static final String KEY_POSITION = "position";

	static EditorFragment newInstance(int position, Context cont) {
		EditorFragment frag = new EditorFragment();
		Bundle args = new Bundle();
		args.putInt(KEY_POSITION, position);
		frag.setArguments(args);
		return (frag);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View result = inflater.inflate(R.layout.image, container, false);
		ImageView img = (ImageView) result.findViewById(R.id.imag);
		TextView txt = (TextView) result.findViewById(R.id.text);

		int position = getArguments().getInt(KEY_POSITION, -1);

		windowManager = (WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE);
		int width = windowManager.getDefaultDisplay().getWidth();

		int height = windowManager.getDefaultDisplay().getHeight();

		AssetManager am = getActivity().getAssets();
		try {
			BufferedInputStream buf = new BufferedInputStream(
					am.open(MainActivity.imgName[position]));
			Bitmap bitmap = BitmapFactory.decodeStream(buf);
			buf.close();
			// The aspect ratio is not kept. On a 720x1280 display the page becomes 720x1160,
			// because 120 pixels are taken off the height, and the true flag turns on filtering
			// while scaling.
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height - 120, true);
			img.setImageBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The counter is one-based, so position 2 of the 108 names reads 3/108.
		txt.setText((position + 1) + "/"
				+ MainActivity.imgName.length);

		return (result);
	}
}
