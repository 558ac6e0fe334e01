/*
 * A vertical container inflated from XML. Its first child is the index area, onFinishInflate
 * inserts the dot indicator right after it, and the web content follows. An upward drag past the
 * touch slop while at the index hides both and sends message 2. back() shows them again and sends
 * message 1. setHandler must be called before any drag or back(), since both post to the handler.
 */
package com.belsario.business.mh.homepage_m.view.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.belsario.R;

/**
 * 首页的"索引"容器：第一个子 View 是索引区（轮播、服务），其下是页数指示和门户网页。
 * 在索引状态向上拖动即离开索引（收起索引区，网页占满），back() 回到索引。
 * 进入索引发消息 1，离开发消息 2。
 */
public class UCIndexView extends LinearLayout {

    /**
     * This is the system's scaled minimum movement that counts as a drag, in pixels.
     */
    private final int touchSlop;
    private final LinearLayout indicator;
    private Handler handler;
    private boolean atIndex = true;
    private float downY;

    public UCIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicator = new LinearLayout(context);
        indicator.setGravity(android.view.Gravity.CENTER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Index 1 places the indicator after the inflated first child, so getChildAt(0) remains
        // the index area.
        addView(indicator, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** 开始时处于索引状态 */
    public void setHandler(Handler handler) {
        this.handler = handler;
        // Message 1 is sent at once because the view starts at the index.
        handler.sendEmptyMessage(1);
    }

    /** 服务区的页数圆点 */
    public void updateIndicator(Context context, int count) {
        indicator.removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            dot.setBackgroundResource(R.drawable.banner_dot);
            // The first dot starts selected. The 12×12 size and 6 margins are raw pixels.
            dot.setSelected(i == 0);
            LayoutParams lp = new LayoutParams(12, 12);
            lp.setMargins(6, 6, 6, 6);
            indicator.addView(dot, lp);
        }
    }

    public void back() {
        // Repeated calls while already at the index do nothing and send no duplicate message.
        if (!atIndex) {
            atIndex = true;
            getChildAt(0).setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
            handler.sendEmptyMessage(1);
        }
    }

    private void leave() {
        atIndex = false;
        getChildAt(0).setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);
        handler.sendEmptyMessage(2);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // downY is recorded here on every DOWN, whether or not a child then takes the gesture. For
        // example, with a slop of 24, a DOWN at y 500 and a MOVE at 470 gives 30 > 24, so the view
        // leaves the index.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && atIndex && downY - ev.getY() > touchSlop) {
            // Returning true steals the rest of the gesture from the children, so the drag is not
            // also delivered to the web content.
            leave();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This is reached when no child consumed DOWN. Intercept is then skipped for later moves,
        // so the same drag test is repeated here.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && atIndex && downY - ev.getY() > touchSlop) {
            leave();
        }
        // Always consuming keeps MOVE events coming to this view.
        return true;
    }
}
