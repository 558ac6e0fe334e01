package com.belsario.questionnaire.view.custom;

/**
 * 编辑器页面报告当前步骤
 */
public interface FragmentNavigator2 extends ToolbarController {
	default void setCurrentPage(int step) {
		onStepChanged(step);
	}
}
