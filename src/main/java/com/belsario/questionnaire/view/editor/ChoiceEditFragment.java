/*
 * Edits a choice question whose options are a column of EditText views in optionContainer. Taps on
 * the two tabs switch questionType between 8 and 16 and show or hide the maximum-selection row.
 * That row opens a dialog, and MaxSelectItemClickListener writes the pick back into maxSelection
 * and selectCountText. The confirm button checks the title and first two options, joins the
 * options with "\r\n", and inserts or updates the row through QuestionDao, chosen by the "mode"
 * argument. In edit mode, onCreateView splits the stored options on the same separator to rebuild
 * the fields.
 */
package com.belsario.questionnaire.view.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.dao.QuestionDao;
import com.belsario.questionnaire.view.custom.FragmentNavigator;
import com.belsario.questionnaire.view.custom.NsListView;
import com.belsario.questionnaire.view.custom.ToolbarController;

public class ChoiceEditFragment extends Fragment implements View.OnClickListener
{
    private FragmentNavigator navigator;
    private ToolbarController toolbar;
    /**
     * Set only in edit mode, from the "modifyqtid" argument; it is the row id passed to
     * QuestionDao.updateQuestion.
     */
    private int modifyQuestionId;


    /**
     * Writes "sqc_type" and "mode" into the caller's bundle, so args must be non-null. The other
     * keys read later ("qnid", and in edit mode "modifyqtid", "content", "selection", "maxsel")
     * must already be in it.
     */
    public static ChoiceEditFragment newInstance(Bundle args, int questionType, boolean mode)
    {

        ChoiceEditFragment fragment = new ChoiceEditFragment();
        args.putInt("sqc_type", questionType);
        args.putBoolean("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both casts throw ClassCastException unless the host activity implements ToolbarController
     * and FragmentNavigator.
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
        // First tab: restyles both tabs as a pair and hides the maximum-selection row.
        // maxSelection is left as it was, so a limit picked under the second tab is still saved.
        if(v.getId() == R.id.q_sqc)
        {
            singleChoiceTab.setBackgroundColor(getResources().getColor(R.color.color_topbar));
            singleChoiceTab.setTextColor(getResources().getColor(R.color.white));
            multiChoiceTab.setBackgroundColor(getResources().getColor(R.color.white));
            multiChoiceTab.setTextColor(getResources().getColor(R.color.color_topbar));
            this.maxSelectContainer.setVisibility(View.GONE);
            questionType = 8;
        }
        else if(v.getId() == R.id.q_dqc)
        {
            singleChoiceTab.setBackgroundColor(getResources().getColor(R.color.white));
            singleChoiceTab.setTextColor(getResources().getColor(R.color.color_topbar));
            multiChoiceTab.setBackgroundColor(getResources().getColor(R.color.color_topbar));
            multiChoiceTab.setTextColor(getResources().getColor(R.color.white));
            maxSelectContainer.setVisibility(View.VISIBLE);
            questionType = 16;
        }
        else if (v.getId() == R.id.q_btn_makesure)
        {
            // A blank title stops the save with a toast. Whitespace-only text counts as non-blank.
            if ("".equals(titleEdit.getText().toString()))
            {
                Toast.makeText(getActivity(), "您还没有输入题目名称", Toast.LENGTH_SHORT).show();
            }
            else if ("".equals(((EditText) optionContainer.getChildAt(0)).getText().toString()) || "".equals(((EditText) optionContainer.getChildAt(1)).getText().toString()))
            {
                Toast.makeText(getActivity(), "至少两个选项", Toast.LENGTH_SHORT).show();
            }
            else
            {
                // Every field is joined, blank ones included, with the separator between fields
                // but not after the last: "A", "B", "C" gives "A\r\nB\r\nC". A trailing blank
                // field gives "A\r\nB\r\n", and String.split drops that trailing empty piece when
                // the question is reloaded.
                String selection = "";
                for (int i = 0; i < optionContainer.getChildCount(); i++)
                    if (i == optionContainer.getChildCount() - 1) // 最后一个项
                        selection += ((EditText) optionContainer.getChildAt(i)).getText().toString();
                    else
                        selection += ((EditText) optionContainer.getChildAt(i)).getText().toString() + "\r\n";

                // With 4 options and no limit picked, maxSelection becomes 4. onCreateView and
                // MaxSelectItemClickListener display a value equal to the option count as "不限".
                if (questionType == 16 /*多选*/ && maxSelection == 1 /*默认值，用户没有手动改*/) {
                    maxSelection = optionContainer.getChildCount(); // 自动填上
                }

                // build question item
                ContentValues item = new ContentValues();
                item.put("qt_name", titleEdit.getText().toString());
                // Bundle.getInt returns 0 when "qnid" is absent.
                item.put("qn_id", getArguments().getInt("qnid"));
                item.put("qt_maxsel", maxSelection);
                item.put("qt_selection", selection);
                item.put("qt_type", questionType);

                // The same ContentValues serves both paths; update targets modifyQuestionId.
                if (editMode)
                    QuestionDao.updateQuestion(getActivity(), item, modifyQuestionId);
                else QuestionDao.insertQuestion(getActivity(), item);

                // Runs only after a successful insert or update; the validation branches keep the
                // user on this screen.
                navigator.navigate(null, 2);
            }
        }
        else if (v.getId() == R.id.q_addqs)
        {
            // A new field gets the same styling as the ones built in edit mode and goes to the end
            // of the container, so it is joined last on save.
            EditText edittext = new EditText(getActivity());
            edittext.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            edittext.setTextSize(13);
            edittext.setTextColor(getActivity().getResources().getColor(R.color.color_black));
            edittext.setHint("添加新选项");
            edittext.setBackgroundResource(R.drawable.qnet_squarebotton);
            optionContainer.addView(edittext);
            edittext.requestFocus();
        }
        else if (v.getId()==R.id.zdxz)
        {
            if (optionContainer.getChildCount()<=2) return; // 否则只会有一个“不限”
            // With c options the dialog lists c-1 values, 2 through c. For example, 4 options give
            // "2", "3", "4", and the list position maps back as 2 + position.
            int selection_count = optionContainer.getChildCount()-1; // 上限从 2 到选项总数
            String [] state=new String[selection_count];
            for (int i=0;i< selection_count;i++) state[i]=String.valueOf(2+i);

            // The adapter is rebuilt on every tap so the choices track the current option count.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.dialog,
                    state);
            // The dialog is built once and kept in maxSelectDialog, which
            // MaxSelectItemClickListener dismisses. Later taps only show it again and swap in the
            // fresh adapter.
            if (maxSelectDialog == null) // 第一次点开对话框
            {
                // The dialog is shown before setContentView replaces its content with the custom
                // list layout.
                maxSelectDialog = new AlertDialog.Builder(getActivity()).create();
                maxSelectDialog.show();
                maxSelectDialog.setContentView(R.layout.item_preview_sele);
                maxSelectDialog.setTitle("设置选择上限");
                maxSelectDialog.findViewById(R.id.tv_qtname).setVisibility(View.GONE);
                final NsListView nsListView = (NsListView) maxSelectDialog.findViewById(R.id.nslv_qt);
                nsListView.setOnItemClickListener(new MaxSelectItemClickListener(this));
                nsListView.setAdapter(adapter);
            }
            else
            {
                maxSelectDialog.show();
                NsListView listView=(NsListView) maxSelectDialog.findViewById(R.id.nslv_qt);
                listView.setAdapter(adapter);
            }
        }
    }

    /**
     * These views are bound in onCreateView; onClick relies on them being set.
     */
    private TextView singleChoiceTab;
    private TextView multiChoiceTab;
    private TextView confirmButton;
    private TextView addOptionButton;
    /**
     * Package-private, like maxSelection, maxSelectDialog and selectCountText, because
     * MaxSelectItemClickListener reads or writes it directly.
     */
    LinearLayout optionContainer;
    private LinearLayout maxSelectRow;
    private LinearLayout maxSelectContainer;
    /**
     * onCreateView overwrites this default with the "sqc_type" argument, or -1 if that key is
     * missing.
     */
    private int questionType = 8;
    /**
     * Boxed Boolean; it is unboxed in the save branch of onClick.
     */
    private Boolean editMode = false;

    /**
     * The value 1 is what the save branch takes to mean "no limit chosen" for the second tab. A
     * single-choice question is saved with whatever value this holds.
     */
    int maxSelection = 1;
    AlertDialog maxSelectDialog;

    private EditText titleEdit;

    TextView selectCountText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Arguments are read before any view is bound, so "mode" and "sqc_type" must be present
        // when the fragment is created.
        editMode = getArguments().getBoolean("mode");
        questionType = getArguments().getInt("sqc_type", -1);
        toolbar.setToolbarState(4);
        View fragmentView = inflater.inflate(R.layout.fmg_qtcq, container, false);
        this.titleEdit = fragmentView.findViewById(R.id.q_title);
        this.singleChoiceTab = fragmentView.findViewById(R.id.q_sqc);
        this.multiChoiceTab = fragmentView.findViewById(R.id.q_dqc);
        this.confirmButton = fragmentView.findViewById(R.id.q_btn_makesure);
        this.addOptionButton = fragmentView.findViewById(R.id.q_addqs);
        this.optionContainer = fragmentView.findViewById(R.id.q_qclinear);
        this.maxSelectContainer = fragmentView.findViewById(R.id.zdxz_contain);
        this.maxSelectRow = fragmentView.findViewById(R.id.zdxz);
        this.selectCountText = fragmentView.findViewById(R.id.tvselcount);

        maxSelectRow.setOnClickListener(this);
        singleChoiceTab.setOnClickListener(this);
        multiChoiceTab.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        addOptionButton.setOnClickListener(this);

        // Applies the same styling as tapping the second tab. Any other type keeps the layout's
        // initial tab styling.
        if (questionType == 16/*多选题*/)
        {
            singleChoiceTab.setBackgroundColor(getResources().getColor(R.color.white));
            singleChoiceTab.setTextColor(getResources().getColor(R.color.color_topbar));
            multiChoiceTab.setBackgroundColor(getResources().getColor(R.color.color_topbar));
            multiChoiceTab.setTextColor(getResources().getColor(R.color.white));
            maxSelectContainer.setVisibility(View.VISIBLE);
        }

        // Edit mode needs "selection" to be non-null, because it is split below.
        if (editMode)
        {
            // fill with bundle data
            modifyQuestionId = getArguments().getInt("modifyqtid");
            titleEdit.setText(getArguments().getString("content"));
            String selection = getArguments().getString("selection");
            int maxSel = getArguments().getInt("maxsel");
            maxSelection = maxSel;
            // Splits on the separator used when saving, so each stored option becomes one field
            // again.
            String [] items = selection.split("\\r\\n");

            // Removes the layout's initial fields so the container holds exactly one field per
            // stored option.
            optionContainer.removeAllViews(); // 先处理选项区域
            for (int i = 0;i<items.length;i++) {
                EditText editText = new EditText(getActivity());
                editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                editText.setTextSize(13);
                editText.setHint("修改选项");
                editText.setTextColor(getActivity().getResources().getColor(R.color.color_black));
                editText.setBackgroundResource(R.drawable.qnet_squarebotton);
                editText.setText(items[i]);
                optionContainer.addView(editText);
            }
            // The same rule the dialog listener uses. With 3 options, maxsel 3 shows "不限" and
            // maxsel 2 shows "2".
            if (maxSel == optionContainer.getChildCount())
                this.selectCountText.setText("不限");
            else
                this.selectCountText.setText(String.valueOf(maxSel));
        }

        return fragmentView;
    }
}
