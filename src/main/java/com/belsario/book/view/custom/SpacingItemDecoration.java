/*
 * Divider decoration that passes lineMode to the parent's divider size and writes the color
 * straight into the parent's color field.
 */
package com.belsario.book.view.custom;

import com.belsario.onecard.view.custom.SpaceItemDecoration;

/**
 * 列表分隔线（与一卡通的同一种）：lineMode 是线宽，lineColor 是颜色值
 */
public class SpacingItemDecoration extends SpaceItemDecoration {

	public SpacingItemDecoration(int orientation, int leftMargin, int rightMargin) {
		super(orientation, leftMargin, rightMargin);
	}

	public void setLineMode(int lineMode) {
		setDividerSize(lineMode);
	}

	public void setLineColor(int color) {
		this.color = color;
	}
}
