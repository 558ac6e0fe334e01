/*
 * Edits a question made of one text field. onCreateView reads the type and mode from the arguments
 * and, in edit mode, prefills the text and target id. The submit button rejects blank text, builds
 * a row with an empty qt_selection and no qt_maxsel, and inserts or updates it through
 * QuestionDao. After a save it calls navigator.navigate(null, 2).
 */
package com.belsario.questionnaire.view.editor;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.dao.QuestionDao;
import com.belsario.questionnaire.view.custom.FragmentNavigator;
import com.belsario.questionnaire.view.custom.ToolbarController;

public class CompletionEditFragment extends Fragment implements View.OnClickListener
{
    private FragmentNavigator navigator;
    private ToolbarController toolbar;
    private int modifyQuestionId;


    /**
     * Mutates the passed bundle, which must be non-null and already carry "qnid". Edit mode also
     * needs "content" and "modifyqtid".
     */
    public static CompletionEditFragment newInstance(Bundle args, int questionType, boolean mode)
    {
        CompletionEditFragment fragment = new CompletionEditFragment();
        args.putInt("sqc_type", questionType);
        args.putBoolean("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Throws ClassCastException unless the activity implements both ToolbarController and
     * FragmentNavigator.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.toolbar = (ToolbarController) activity;
        this.navigator = (FragmentNavigator) activity;
    }


    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btn_comp_mas)
        {
            // Only the empty string is rejected; spaces alone pass.
            if ("".equals(contentEdit.getText().toString()))
            {
                Toast.makeText(getActivity(), "请输入题目内容", Toast.LENGTH_SHORT).show();
            }
            else
            {
                ContentValues item = new ContentValues();
                item.put("qt_name", contentEdit.getText().toString());
                // Bundle.getInt yields 0 if "qnid" is missing.
                item.put("qn_id", getArguments().getInt("qnid"));
                // An empty string records that the question has no options.
                item.put("qt_selection", "");
                item.put("qt_type", questionType);
                // The choice depends on the "mode" argument. An update rewrites the row with id
                // modifyQuestionId.
                if (editMode)
                    QuestionDao.updateQuestion(getActivity(), item, modifyQuestionId);
                else
                    QuestionDao.insertQuestion(getActivity(), item);

                navigator.navigate(null, 2);
            }
        }
    }

    /**
     * Replaced in onCreateView by "sqc_type", or -1 when that key is absent.
     */
    private int questionType = 12;
    private Boolean editMode = false;
    private EditText contentEdit;
    private TextView submitButton;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        questionType = getArguments().getInt("sqc_type", -1);
        toolbar.setToolbarState(4);
        View fragmentView = inflater.inflate(R.layout.fmg_compl, container, false);
        this.contentEdit = fragmentView.findViewById(R.id.et_comp_timu);
        this.submitButton = fragmentView.findViewById(R.id.btn_comp_mas);
        submitButton.setOnClickListener(this);

        // Read after the views are bound, so the prefill below can target contentEdit.
        editMode = getArguments().getBoolean("mode");
        if (editMode) {
            contentEdit.setText(getArguments().getString("content"));
            modifyQuestionId = getArguments().getInt("modifyqtid");
        }

        return fragmentView;
    }
}
