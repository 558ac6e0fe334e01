/*
 * Applies the maximum-selection pick from ChoiceEditFragment's dialog. It updates the fragment's
 * limit and its label, then closes the dialog.
 */
package com.belsario.questionnaire.view.editor;

import android.view.View;
import android.widget.AdapterView;

class MaxSelectItemClickListener implements AdapterView.OnItemClickListener
{
    final ChoiceEditFragment fragment;

    MaxSelectItemClickListener(ChoiceEditFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id)
    {
        // The list starts at "2", so position 2 gives a limit of 4.
        fragment.maxSelection = 2 + position;
        if (fragment.maxSelection == fragment.optionContainer.getChildCount()) // user chose 不限
            fragment.selectCountText.setText("不限");
        else
            fragment.selectCountText.setText(String.valueOf(fragment.maxSelection));
        fragment.maxSelectDialog.dismiss();
    }
}
