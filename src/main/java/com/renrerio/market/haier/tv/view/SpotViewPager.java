/*
 * Mirrors the pages of a ViewPager as a row of dot images in a separately supplied LinearLayout,
 * with the current page's dot highlighted. Setting an adapter builds the dots and registers an
 * observer, so any adapter change rebuilds them. Each rebuild swaps in a fresh page-change
 * listener that moves the highlight. The dot layout, size and spacing are read only during a
 * rebuild, so set them before the adapter.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renrerio.market.haier.tv.R;

public class SpotViewPager extends ViewPager {
	Context context;
	/**
	 * Width and height of each dot in pixels, passed straight to the layout params.
	 */
	private int spotSize = 17;
	private int spotSpacing = 30;
	private PagerObserver mObserver;
	private OnPageChangeListener spotListener;
	PagerAdapter adapter;
	LinearLayout spotLayout;
	/**
	 * Index of the highlighted dot, reset to 0 on each rebuild because dot 0 is drawn selected.
	 */
	int prePosition = 0;

	public void setSpotSize(int spotSize) {
		this.spotSize = spotSize;
	}

	public SpotViewPager(Context context) {
		super(context);
		this.context = context;
	}

	public SpotViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SpotViewPager(Context context, AttributeSet attrs,
			LinearLayout spotLayout) {
		super(context, attrs);
		this.context = context;
		this.spotLayout = spotLayout;
	}

	public SpotViewPager(Context context, LinearLayout spotLayout) {
		super(context);
		this.context = context;
		this.spotLayout = spotLayout;
	}

	public void setSpotSpacing(int spotSpacing) {
		this.spotSpacing = spotSpacing;
	}

	public void setSpotLayout(LinearLayout spotLayout) {
		this.spotLayout = spotLayout;
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		// Detaches the observer from the previous adapter so its changes stop triggering rebuilds.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(mObserver);
			this.adapter = null;
		}
		if (adapter != null) {
			this.adapter = adapter;
			if (mObserver == null) {
				mObserver = new PagerObserver();
			}
			dataSetChanged();
			adapter.registerDataSetObserver(mObserver);
		}

	}

	public void dataSetChanged() {
		if (spotLayout != null) {
			spotLayout.removeAllViews();
			// Keeps only one highlighting listener attached across rebuilds.
			removeOnPageChangeListener(spotListener);
			prePosition = 0;
			if (getAdapter() == null) {
				return;
			}
			// With zero or one page the row stays empty and no listener is added.
			if (getAdapter().getCount() <= 1) {
				return;
			}
			for (int i = 0; i < getAdapter().getCount(); i++) {
				ImageView img = new ImageView(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						spotSize, spotSize);
				// Only a right margin, so three dots of 17 with spacing 30 take 3*17 + 3*30 = 141
				// px.
				lp.setMargins(0, 0, spotSpacing, 0);
				img.setLayoutParams(lp);
				if (i == 0) {
					img.setBackgroundResource(R.drawable.spot_select);
				} else {
					img.setBackgroundResource(R.drawable.spot_unselect);
				}
				spotLayout.addView(img);

			}

			spotListener = new OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageSelected(int index) {
					if (spotLayout != null) {
						// Relies on one dot per page, so the page index matches the child index.
						spotLayout.getChildAt(prePosition).setBackgroundResource(
								R.drawable.spot_unselect);
						spotLayout.getChildAt(index).setBackgroundResource(
								R.drawable.spot_select);
						prePosition = index;
					}
				}
			};
			addOnPageChangeListener(spotListener);

		}
	}

	/**
	 * Rebuilds the dots on both change and invalidation of the adapter.
	 */
	private class PagerObserver extends DataSetObserver {

		@Override
		public void onChanged() {
			dataSetChanged();
		}

		@Override
		public void onInvalidated() {
			dataSetChanged();
		}

	}
}
