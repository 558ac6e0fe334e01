/*
 * Lists the questions of one questionnaire in a RecyclerView backed by QuestionListAdapter. The
 * adapter is made once in onCreate, and each onCreateView refills it from QuestionDao using the
 * "qnid" argument. A header shows the questionnaire title, and a footer button is wired to
 * AddQuestionClickListener. The adapter calls back through onPageSelected, which forwards the
 * question id to navigator.openQuestion.
 */
package com.belsario.questionnaire.view.editor;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.dao.QuestionDao;
import com.belsario.questionnaire.view.adapter.QuestionListAdapter;
import com.belsario.questionnaire.view.adapter.QuestionListCallback;
import com.belsario.questionnaire.view.custom.FragmentNavigator;
import com.belsario.questionnaire.view.custom.ToolbarController;

public class QuestionListFragment extends Fragment implements QuestionListCallback
{
    /**
     * Invoked by the adapter, which receives this fragment as its QuestionListCallback in
     * onCreate.
     */
    @Override
    public void onPageSelected(int questionId)
    {
        navigator.openQuestion(questionId);
    }


    /**
     * The bundle must contain "qnid"; onCreateView reads it.
     */
    public static QuestionListFragment newInstance(Bundle args)
    {
        QuestionListFragment fragment = new QuestionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private ToolbarController toolbar;
    /**
     * Package-private because AddQuestionClickListener calls navigate on it.
     */
    FragmentNavigator navigator;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.toolbar = (ToolbarController) activity;
        this.navigator = (FragmentNavigator) activity;
    }

    private RecyclerView recyclerView;
    private QuestionListAdapter adapter;

    /**
     * Creating the adapter here keeps one instance across view recreation; onCreateView only swaps
     * in fresh items.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        adapter = new QuestionListAdapter(getActivity(), this);
    }

    /**
     * Inflates both views against the list without attaching them, then hands them to the adapter.
     * A null title falls back to "问卷调查".
     */
    private void addHeaderAndFooter(RecyclerView view, String title)
    {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_hfqtlist, view, false);
        TextView textView = header.findViewById(R.id.qt_title);
        textView.setText(title == null ? "问卷调查" : title);

        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.footer_hfqtlist, view, false);
        TextView addQtBtn = footer.findViewById(R.id.qtadd);
        addQtBtn.setOnClickListener(new AddQuestionClickListener(this));

        adapter.setHeaderAndFooter(header, footer);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Bundle.getInt gives 0 if "qnid" was not supplied.
        int questionnaireId = getArguments().getInt("qnid");
        String questionnaireTitle = QuestionDao.getQuestionnaireTitle(getActivity(), questionnaireId);

        toolbar.setToolbarState(2);
        View fragmentView = inflater.inflate(R.layout.fmg_hfqtlist, container, false);
        this.recyclerView = fragmentView.findViewById(R.id.hfrecycler);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Reloaded on each view creation, so returning from an editor shows the saved changes.
        adapter.setItems(QuestionDao.getTopics(getActivity(), questionnaireId));

        // Runs on every onCreateView, so each new view hierarchy gets its own header and footer.
        addHeaderAndFooter(recyclerView, questionnaireTitle);

        return fragmentView;
    }
}
