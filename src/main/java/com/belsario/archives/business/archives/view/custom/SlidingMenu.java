/*
 * Turns a horizontal scroll view into a side menu. Its single child must be a LinearLayout holding
 * the menu at index 0 and the content at index 1. The first measure pass sizes the menu to the
 * screen width minus rightPadding and the content to the full screen width. Each layout change
 * scrolls to menuWidth, so the menu starts hidden. Scroll offset 0 means open and menuWidth means
 * closed, and open, close, toggle and the finger-up snap all move between these two points while
 * keeping opened in step.
 */
package com.belsario.archives.business.archives.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.belsario.archives.business.archives.R;

@SuppressLint("NewApi")
public class SlidingMenu extends HorizontalScrollView {

	/**
	 * 变量控制是否可以滑动
	 */
	public boolean touchEnabled = true;
	
	/**
	 * 是否已经完成布局,只在首次布局前调整菜单与内容的宽度
	 */
	private boolean laidOut ;
	/**
	 * 是否已经打开,在手指抬起时决定打开还是关闭侧滑
	 */
	private boolean opened;
	/**
	 * 滑动菜单的距离
	 */
	private int menuWidth;
	/**
	 * 菜单右侧留出的宽度(默认50DP)
	 */
	private int rightPadding;
	/**
	 * 滚动时的临界值
	 */
	private int snapThreshold;
	/**
	 * 侧滑的菜单
	 */
	private ViewGroup menuView;
	/**
	 * 中间内容的容器
	 */
	private ViewGroup contentView;
	
	/**
	 * Read once from the default display in the constructor and not updated afterwards, so later
	 * width changes still use this value.
	 */
	private int screenWidth;
	
	public SlidingMenu(Context context) {
		this(context, null);
	}
	
	public SlidingMenu(Context context, AttributeSet attrs)	{
		this(context, attrs, 0);
	}
	
	public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		//拿到屏幕的宽度
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		
		//读取右边距属性,默认50dp转换成的像素值
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SlidingMenu, defStyle, 0);
		
		// getIndexCount counts only attributes that carry a value, so rightPadding is assigned
		// only when the layout or style sets it; otherwise it keeps its field default of 0.
		int n = typedArray.getIndexCount();
		for (int i = 0; i < n; i++) {
			int attr = typedArray.getIndex(i);
			if (attr == R.styleable.SlidingMenu_rightPadding) {
				rightPadding = typedArray.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getResources().getDisplayMetrics()));
			}
		}
		
		// TypedArray instances are pooled, so this one is handed back once the single attribute
		// has been read.
		typedArray.recycle();
	}
	/**
	 * 设置是否能够滑动
	 * 
	 * @param touchEnabled
	 */
	public void setTouchEnabled(boolean touchEnabled) {
		this.touchEnabled = touchEnabled;
	}
	
	public boolean isOpened() {
		return opened;
	}
	
	/**
	 * 打开
	 */
	public void open() {
		if (!opened) {
			// Scroll offset 0 shows the whole menu; opened is set at once, before the smooth
			// scroll finishes.
			smoothScrollTo(0, 0);
			opened = true;
		}
	}
	
	/**
	 * 关闭
	 */
	public void close() {
		if (opened) {
			// Scrolling by menuWidth moves the menu past the left edge so only the content shows.
			smoothScrollTo(menuWidth, 0);
			opened = false;
		}
	}
	
	/**
	 * 切换
	 */
	public void toggle() {
		if (opened) {
			close();
		} else {
			open();
		}
	}
	
	/**
	 * 菜单已打开时关闭菜单
	 */
	public void closeIfOpened(){
		if (opened) {
			close();
		}
	};
	
	/**
	 * 布局变化时滚动到内容区,隐藏菜单
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		if (changed) {		
			// Any layout change, such as a new size, puts the view back in the closed position, so
			// relayout closes an open menu. Setting laidOut stops onMeasure from resetting the
			// child widths again.
			scrollTo(menuWidth, 0);
			opened = false;
			laidOut = true;
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//仅仅在第一次测量的时候调整menu的大小
		if (!laidOut) {
			// The casts expect the wrapper LinearLayout as the only child, with the menu first and
			// the content second; any other structure makes these casts fail.
			LinearLayout mWrapper = (LinearLayout)getChildAt(0);
			menuView = (ViewGroup)mWrapper.getChildAt(0);
			contentView = (ViewGroup)mWrapper.getChildAt(1);
			
			//调整menu与content的宽度，减去右边的空白屏幕
			menuWidth = screenWidth - rightPadding;
			
			// With the 930px example the threshold is 465, so lifting the finger at scrollX 500
			// closes the menu and at 400 opens it.
			snapThreshold = menuWidth / 2;
			
			// Widths go into the layout params before super.onMeasure so that this same pass
			// measures with them. Because the content matches the screen width, menuWidth is the
			// whole scroll range.
			menuView.getLayoutParams().width = menuWidth;
			contentView.getLayoutParams().width = screenWidth;
		}
				
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 滚动时按滚动距离平移菜单
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		
		//偏移百分比
		float percent = 1f * l / menuWidth ;
		
		// percent times menuWidth equals l, so the menu is shifted right by exactly the scroll
		// offset and stays put on screen while the content moves.
		menuView.setTranslationX(percent * menuWidth);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {	
		//不可滑动时直接消费事件
		if(touchEnabled){
			switch (ev.getAction()) {
			case MotionEvent.ACTION_UP://按临界值决定打开还是关闭
				// ACTION_UP is not passed to super, so no fling runs; the view instead snaps fully
				// closed or fully open depending on the threshold.
				if (getScrollX() > snapThreshold) {
					smoothScrollTo(menuWidth, 0);
					opened = false;
				} else {
					smoothScrollTo(0, 0);
					opened = true;
				}
				break;
			default:
				// Down and move events go to HorizontalScrollView, so the finger drags the view.
				return super.onTouchEvent(ev);
			}
			
		}
		return true;
	}
	
}
