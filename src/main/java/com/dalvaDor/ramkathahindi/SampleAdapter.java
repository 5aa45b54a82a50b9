/*
 * Supplies the pager with one EditorFragment per entry of MainActivity.imgName, so the page count
 * follows that array's length and each fragment is built from its index.
 */
package com.dalvaDor.ramkathahindi;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class SampleAdapter extends FragmentPagerAdapter {
	private Context cont;
	public SampleAdapter(FragmentManager fm,Context context) {
		super(fm);
		cont=context;
	}

	@Override
	public int getCount() {
		return(MainActivity.imgName.length);
	}

	@Override
	public Fragment getItem(int position) {
		return(EditorFragment.newInstance(position,cont));
	}
}
