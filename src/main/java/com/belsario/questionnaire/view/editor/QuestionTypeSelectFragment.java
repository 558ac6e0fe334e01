/*
 * Offers four buttons for choosing a question type. A tap maps the clicked view id to a type code
 * (8, 16, 12 or 24), stores it under "q_type" in a new bundle and passes it to
 * navigator.navigate(bundle, 4). The host activity supplies both the navigator and the toolbar,
 * and onCreateView sets the toolbar to state 3.
 */
package com.belsario.questionnaire.view.editor;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.view.custom.FragmentNavigator;
import com.belsario.questionnaire.view.custom.ToolbarController;

public class QuestionTypeSelectFragment extends Fragment implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        Bundle bundle = new Bundle();
        // Only the four buttons registered in onCreateView use this listener, so the -1 default is
        // replaced on every tap from the shown layout.
        int questionType = -1;
        if (v.getId() == R.id.qts_tv_dx)
            questionType = 8;
        else if (v.getId() == R.id.qts_tv_dxt)
            questionType = 16;
        else if (v.getId() == R.id.qts_tv_tk)
            questionType = 12;
        else if (v.getId() == R.id.qts_tv_df)
            questionType = 24;
        // A new bundle per tap carries only the type code.
        bundle.putInt("q_type", questionType);
        navigator.navigate(bundle, 4);
    }


    public static QuestionTypeSelectFragment newInstance()
    {
        return new QuestionTypeSelectFragment();
    }

    /**
     * Throws ClassCastException unless the activity implements ToolbarController and
     * FragmentNavigator.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.toolbar = (ToolbarController) activity;
        this.navigator = (FragmentNavigator) activity;
    }

    private ToolbarController toolbar;
    private FragmentNavigator navigator;
    private TextView singleChoiceButton;
    private TextView multiChoiceButton;
    private TextView fillBlankButton;
    private TextView essayButton;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        toolbar.setToolbarState(3);
        View fragmentView = inflater.inflate(R.layout.fmg_qtselect, container, false);
        this.singleChoiceButton = fragmentView.findViewById(R.id.qts_tv_dx);
        this.multiChoiceButton = fragmentView.findViewById(R.id.qts_tv_dxt);
        this.fillBlankButton = fragmentView.findViewById(R.id.qts_tv_tk);
        this.essayButton = fragmentView.findViewById(R.id.qts_tv_df);

        // All four buttons share this fragment as their listener; onClick tells them apart by view
        // id.
        singleChoiceButton.setOnClickListener(this);
        multiChoiceButton.setOnClickListener(this);
        fillBlankButton.setOnClickListener(this);
        essayButton.setOnClickListener(this);

        return fragmentView;
    }
}
