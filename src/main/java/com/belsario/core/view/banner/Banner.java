/*
 * Auto-playing image carousel: callers set the images, loader, scale mode, indicator mode and
 * click listener, then call start, which installs a fresh PagerAdapter, rebuilds the dot row and
 * begins auto-play. The view posts itself as a Runnable on its Handler every 3 seconds, and run
 * advances the pager and reposts while playing is true. A page-change listener keeps the dot at
 * the current page selected and all others not.
 */
package com.belsario.core.view.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belsario.R;
import com.belsario.core.view.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的图片：displayMode 是图片的 ImageView.ScaleType 序号，indicatorMode 为 1 时显示圆点指示。
 */
public class Banner extends FrameLayout implements Runnable {

	private static final int DELAY = 3000;
	private final ViewPager pager;
	private final LinearLayout indicator;
	/**
	 * Created on the constructing thread's looper; run is posted here, so pages advance on that
	 * thread.
	 */
	private final Handler handler = new Handler();
	private List<String> images = new ArrayList<String>();
	private BannerImageLoader imageLoader;
	/**
	 * Index into ImageView.ScaleType.values(); instantiateItem uses it directly, so it must be
	 * within that enum's range.
	 */
	private int displayMode = ImageView.ScaleType.CENTER_CROP.ordinal();
	private int indicatorMode;
	private OnBannerClickListener listener;
	private boolean playing;

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new LinearLayout(context);
		addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Dots are added in page order, so child i matches page i; with the indicator off
				// there are no children and nothing changes.
				for (int i = 0; i < indicator.getChildCount(); i++) {
					indicator.getChildAt(i).setSelected(i == position);
				}
			}
		});
	}

	public void setImages(List<String> images) {
		// Kept as given, not copied; call start afterwards so the adapter and dots are rebuilt for
		// the new list.
		this.images = images;
	}

	public void setImageLoader(BannerImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	public void setIndicatorMode(int indicatorMode) {
		this.indicatorMode = indicatorMode;
	}

	public void setOnBannerClickListener(OnBannerClickListener listener) {
		this.listener = listener;
	}

	/** 按当前的图片和设置显示，并开始轮播 */
	public void start() {
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView image = new ImageView(getContext());
				// Each page gets a new ImageView; imageLoader must be set before start or loading
				// the image throws.
				image.setScaleType(ImageView.ScaleType.values()[displayMode]);
				image.setBackgroundResource(R.color.color_bg);
				imageLoader.displayImage(getContext(), images.get(position), image);
				image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							// Reported one-based: a tap on the first image gives 1.
							listener.onBannerClick(position + 1);
						}
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// ViewPager keeps only nearby pages, so off-screen ImageViews are removed and
				// rebuilt when scrolled back.
				container.removeView((View) object);
			}
		});
		// Cleared first so repeated start calls do not stack dots.
		indicator.removeAllViews();
		if (indicatorMode == 1) {
			for (int i = 0; i < images.size(); i++) {
				View dot = new View(getContext());
				dot.setBackgroundResource(R.drawable.banner_dot);
				// Dot 0 starts selected to match the first page.
				dot.setSelected(i == 0);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(16, 16);
				lp.setMargins(6, 6, 6, 12);
				indicator.addView(dot, lp);
			}
		}
		startAutoPlay();
	}

	public void startAutoPlay() {
		// Removing pending posts first keeps one run scheduled, so calling start twice does not
		// double the speed.
		handler.removeCallbacks(this);
		playing = true;
		handler.postDelayed(this, DELAY);
	}

	public void stopAutoPlay() {
		playing = false;
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		if (playing && images.size() > 1) {
			// Wraps with modulo: with 3 images, page 2 goes to (2 + 1) % 3 = 0.
			pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
		}
		// The timer keeps running with zero or one image; only the page change is skipped.
		if (playing) {
			handler.postDelayed(this, DELAY);
		}
	}
}
