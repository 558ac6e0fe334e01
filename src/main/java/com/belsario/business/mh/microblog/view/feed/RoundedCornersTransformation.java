/*
 * A Glide bitmap transformation that redraws an image with rounded corners of a fixed radius. The
 * radius is converted from dp in the constructor and is also part of the cache id, so the same
 * image rounded with different radii is cached separately.
 */
package com.belsario.business.mh.microblog.view.feed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * 转换后圆角的半径
     */
    private float radius = 0f;

    /**
     *
     * @param context 上下文
     * @param value 圆角半径，单位dp
     */
    public RoundedCornersTransformation(Context context, int value) {
        super(context);
        // Each instance keeps its own radius, which getId uses too. It uses system density, e.g.
        // value 8 at density 2.0 gives 16 px.
        radius = Resources.getSystem().getDisplayMetrics().density * value;
    }

    /**
     * Builds an ARGB_8888 bitmap the same size as the source and draws a rounded rectangle filled
     * with the source through a shader. Only the inside of the rectangle is painted, which leaves
     * the corners transparent.
     */
    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if(source == null) return null;
        // A pooled bitmap of the right size is reused when one is available, and a new one is
        // allocated only when the pool has none.
        Bitmap result = pool.get(source.getWidth(),
                source.getHeight(), Bitmap.Config.ARGB_8888);
        if(result == null) {
            result = Bitmap.createBitmap(source.getWidth(),
                    source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader maps source pixels one-to-one onto the rectangle, and CLAMP repeats edge
        // pixels if drawing goes past the source bounds.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP)); //选择渲染器，CLAMP模式
        // Anti-aliasing smooths the curved corner edges.
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, (float)source.getWidth(), (float)source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the size of toTransform; outWidth and outHeight are not used in the
        // result.
        return roundBitmap(pool, toTransform);
    }

    @Override
    public String getId() {
        // 缓存键中包含圆角半径
        return (getClass().getName() + Math.round(radius));
    }
}
