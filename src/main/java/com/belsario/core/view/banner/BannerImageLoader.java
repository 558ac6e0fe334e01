/*
 * Loads an image URL into an ImageView through Glide with the given context.
 */
package com.belsario.core.view.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 用 Glide 把图片地址载入轮播图
 */
public class BannerImageLoader {

	public void displayImage(Context context, String url, ImageView imageView) {
		Glide.with(context).load(url).into(imageView);
	}
}
