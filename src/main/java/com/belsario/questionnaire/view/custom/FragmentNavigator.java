package com.belsario.questionnaire.view.custom;

import android.os.Bundle;

/**
 * 编辑器页面之间的跳转：到某一步（2 题目列表、3 选题型、4 编辑题目、6 结束），或编辑某道题
 */
public interface FragmentNavigator extends ToolbarController {
	void onNavigate(Bundle bundle, int nextStep);

	void onEditQuestion(int qtId);

	default void navigate(Bundle bundle, int nextStep) {
		onNavigate(bundle, nextStep);
	}

	default void showFragment(Bundle bundle, int nextStep) {
		onNavigate(bundle, nextStep);
	}

	default void openQuestion(int qtId) {
		onEditQuestion(qtId);
	}
}
