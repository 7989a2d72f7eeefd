/*
 * Stand-in for the legacy ad SDK's banner view (ad services are not rebuilt here): an empty
 * view of the banner's size that fetches no ad.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	private final AdSize g_size;

	public AdView(Activity activity, AdSize size, String publisherId) {
		super(activity);
		g_size = size;
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (g_size.width * density), (int) (g_size.height * density));
	}
}
