/*
 * Volley NetworkImageView drawn inside a circle.
 */
package com.belsario.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 圆形的网络图片（头像）
 */
public class CircleNetworkImage extends NetworkImageView {

	private final Path clip = new Path();

	public CircleNetworkImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clip.reset();
		// Radius is half the shorter side, so a 100x60 view shows a 60-pixel circle centred in it;
		// the path is rebuilt on each draw to follow size changes.
		clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.clipPath(clip);
		super.onDraw(canvas);
	}
}
