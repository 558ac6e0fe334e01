package com.belsario.questionnaire.view.custom;

/**
 * Editor pages report their current step
 */
public interface FragmentNavigator2 extends ToolbarController {
    default void setCurrentPage(int step) {
        onStepChanged(step);
    }
}
