package com.d.a;

import android.animation.ValueAnimator;

/**
 * Stand-in for an obfuscated animation library's value animator (not served by any registry):
 * only the members the app calls, handing on to the platform's ValueAnimator.
 */
public class an {

	private final ValueAnimator animator;

	private an(ValueAnimator animator) {
		this.animator = animator;
	}

	/** ofFloat */
	public static an b(float... values) {
		return new an(ValueAnimator.ofFloat(values));
	}

	/** ofInt */
	public static an b(int... values) {
		return new an(ValueAnimator.ofInt(values));
	}

	/** setDuration */
	public an c(long duration) {
		animator.setDuration(duration);
		return this;
	}

	/** addUpdateListener */
	public void a(final au listener) {
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				listener.a(an.this);
			}
		});
	}

	/** start */
	public void a() {
		animator.start();
	}

	/** getAnimatedValue */
	public Object k() {
		return animator.getAnimatedValue();
	}

	/** getAnimatedFraction */
	public float l() {
		return animator.getAnimatedFraction();
	}
}
