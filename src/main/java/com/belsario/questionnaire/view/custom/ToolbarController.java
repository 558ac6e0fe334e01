package com.belsario.questionnaire.view.custom;

/**
 * The editor's title bar follows the step (1 new ... 6 submit)
 */
public interface ToolbarController {
    void onStepChanged(int step);

    default void setToolbarState(int step) {
        onStepChanged(step);
    }
}
