/*
 * Builds a SlidingMenu by hand with a 60dp right padding and a menu pane plus a content pane, then
 * lays it out at full screen width. It checks the menu width, the closed scroll position and
 * translation, and that toggle, scrollTo and close update the open state and the menu's
 * translation.
 */
package com.belsario.archives.business.archives.view.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belsario.archives.business.archives.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {

	@Test
	public void inflatedMenuOpensClosesAndFollowsTheScroll() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The rightPadding attribute is given in dp, so the expected width has to be converted
		// with the display density.
		SlidingMenu menu = new SlidingMenu(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.rightPadding, "60dp").build());
		LinearLayout wrapper = new LinearLayout(activity);
		FrameLayout menuView = new FrameLayout(activity);
		wrapper.addView(menuView, new LinearLayout.LayoutParams(10, 100));
		wrapper.addView(new FrameLayout(activity), new LinearLayout.LayoutParams(10, 100));
		menu.addView(wrapper);
		activity.setContentView(menu);
		int screen = activity.getResources().getDisplayMetrics().widthPixels;
		// The menu width is the screen width minus the padding in pixels. For example, a 320-pixel
		// screen at density 1 gives 260.
		int menuWidth = screen - Math.round(60 * activity.getResources().getDisplayMetrics().density);
		menu.measure(View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		menu.layout(0, 0, screen, 100);
		assertEquals(menuWidth, menuView.getLayoutParams().width);
		// Closed means the view is scrolled by a whole menu width, which hides the menu pane.
		assertEquals(menuWidth, menu.getScrollX());
		// The menu pane's translation tracks the scroll, so the closed menu is shifted by the same
		// amount.
		assertEquals(menuWidth, menuView.getTranslationX(), 0.5f);
		assertFalse(menu.isOpened());

		menu.toggle();
		assertTrue(menu.isOpened());
		menu.scrollTo(0, 0);
		// Scrolling fully open brings the translation back to 0, within the half-pixel tolerance.
		assertEquals(0f, menuView.getTranslationX(), 0.5f);
		menu.close();
		assertFalse(menu.isOpened());
	}
}
