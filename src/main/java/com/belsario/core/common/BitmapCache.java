/*
 * Keeps decoded bitmaps in memory, keyed by URL, for Volley's ImageLoader through one shared
 * instance.
 */
package com.belsario.core.common;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 内存里的图片缓存（按字节数，最多 4 MB）
 */
public class BitmapCache implements ImageLoader.ImageCache {

	private static final BitmapCache instance = new BitmapCache();
	/**
	 * Capacity is counted in bytes because sizeOf returns each bitmap's byte count, so least
	 * recently used images are evicted past 4 MB; a 1 MB bitmap takes a quarter of it.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};

	public static BitmapCache getInstance() {
		return instance;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
