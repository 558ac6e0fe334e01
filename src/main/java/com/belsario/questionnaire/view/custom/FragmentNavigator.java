package com.belsario.questionnaire.view.custom;

import android.os.Bundle;

/**
 * Moves between the editor's pages: to a step (2 question list, 3 choose a type, 4 edit a question, 6 finish), or to editing a question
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
