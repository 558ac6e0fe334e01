package com.belsario.questionnaire.view.custom;

/**
 * 编辑器的标题栏随步骤变化（1 新建 … 6 提交）
 */
public interface ToolbarController {
	void onStepChanged(int step);

	default void setToolbarState(int step) {
		onStepChanged(step);
	}
}
