/*
 * Hosts the questionnaire editing wizard as fragments inside qnadd_frame. Fragments report their
 * step through onStepChanged, which sets the title and the next-button label, and they move
 * between steps through onNavigate and onEditQuestion. fragmentArgs carries the current
 * questionnaire's bundle (qnid) from step to step. fragmentPushed records whether a screen beyond
 * the question list is showing, so back returns to the list instead of closing.
 * SaveOrPublishClickListener reads the next button's text to choose its action, so the labels here
 * must match the strings it compares.
 */
package com.belsario.questionnaire.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;
import com.belsario.questionnaire.data.TopicRecord;
import com.belsario.questionnaire.data.dao.QuestionDao;
import com.belsario.questionnaire.view.custom.FragmentNavigator;
import com.belsario.questionnaire.view.custom.FragmentNavigator2;
import com.belsario.questionnaire.view.editor.ChoiceEditFragment;
import com.belsario.questionnaire.view.editor.CompletionEditFragment;
import com.belsario.questionnaire.view.editor.MarkingEditFragment;
import com.belsario.questionnaire.view.editor.QnEditorFragment;
import com.belsario.questionnaire.view.editor.QnPreviewFragment;
import com.belsario.questionnaire.view.editor.QnPublishFragment;
import com.belsario.questionnaire.view.editor.QuestionListFragment;
import com.belsario.questionnaire.view.editor.QuestionTypeSelectFragment;

public class QnAddActivity extends QuestionNaireFun implements FragmentNavigator,FragmentNavigator2{

    private TextView titleView;
    TextView nextButton;
    /**
     * Must match the literal that SaveOrPublishClickListener compares against the button text; the
     * same holds for publishLabel.
     */
    private final String saveLabel = "保存";
    private final String publishLabel = "发布";
    
    private QnEditorFragment currentFragment;

    /**
     * -1 means no questionnaire id was passed, and onCreate then opens a blank editor.
     */
    private int previewQnId = -1;

    /**
     * True while an editor, preview or publish screen sits above the question list; both back
     * paths test it to decide between returning to the list and finishing.
     */
    boolean fragmentPushed = false;
    /**
     * Shared with SaveOrPublishClickListener, which reads qnid from it and hands it to the preview
     * and publish fragments.
     */
    Bundle fragmentArgs = new Bundle();

	@Override
    public void onStepChanged(int step) {
        // Step numbers run from 1 to 6. Only steps 2 and 5 show the next button, as save and
        // publish; any unknown step leaves the header unchanged.
        switch (step) {
        case 1:
            titleView.setText("新建问卷");
            nextButton.setVisibility(View.GONE);
            break;
        case 2:
        	titleView.setText("编辑问卷");
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setText(saveLabel);
        	break;
        case 3:
            titleView.setText("选择题目类型");
            nextButton.setVisibility(View.GONE);
            break;
        case 4:
            titleView.setText("编辑题目");
            nextButton.setVisibility(View.GONE);
            break;
        case 5:
            titleView.setText("预览问卷");
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setText(publishLabel);
            break;
        case 6:
            titleView.setText("提交问卷");
            nextButton.setVisibility(View.GONE);
            break;
        default:
            break;
        }

    }

    /**
     * 在选择Fragment互相跳转的时候需要携带参数
     */
    @Override
    public void onNavigate(Bundle bundle, int nextStep) {
        switch (nextStep) {
            case 2:
                // 编辑
                if (bundle != null) {
                    // A null bundle keeps the previous fragmentArgs, so the list reopens on the
                    // same questionnaire.
                    fragmentArgs = bundle;
                }
                // Clears the whole back stack before showing the list, so a later back press from
                // the list closes the activity.
                getSupportFragmentManager().popBackStackImmediate(null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                replaceFragment(R.id.qnadd_frame,
                        QuestionListFragment.newInstance(fragmentArgs));
                fragmentPushed = false;
                break;
            case 3:
                QuestionTypeSelectFragment questionTypeFragment = QuestionTypeSelectFragment
                        .newInstance();
                // Only the type-select step is added to the back stack, with its own enter and pop
                // animations.
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.slide_up, 0, R.anim.push_left_in, R.anim.push_left_out)
                        .replace(R.id.qnadd_frame, questionTypeFragment)
                        .addToBackStack(null).commit();
                fragmentPushed = true;
                break;
            case 4:
                // bundle must be non-null here. q_type picks the editor: 8 and 16 open ChoiceEdit,
                // 12 opens CompletionEdit and 24 opens MarkingEdit. Any other value leaves the
                // frame unchanged but still sets fragmentPushed. The editors receive fragmentArgs,
                // not bundle.
                int qtype = bundle.getInt("q_type",-1);
                if (qtype == 8) {
                    replaceFragment(R.id.qnadd_frame,
                            ChoiceEditFragment.newInstance(fragmentArgs, 8, false));
                }else if(qtype == 16){
                    replaceFragment(R.id.qnadd_frame,
                            ChoiceEditFragment.newInstance(fragmentArgs,16, false));
                }else if(qtype == 12){
                    replaceFragment(R.id.qnadd_frame,
                            CompletionEditFragment.newInstance(fragmentArgs,12, false));
                }else if(qtype == 24){
                    replaceFragment(R.id.qnadd_frame,
                            MarkingEditFragment.newInstance(fragmentArgs,24, false));
                }

                fragmentPushed = true;
                break;
            case 6:
                // Step 6 closes the activity.
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onEditQuestion(int qtId) {
        // Builds a fresh bundle from the stored topic, with modifyqtid naming the topic being
        // changed. The editors get true as their last argument here, where onNavigate passes
        // false.
        TopicRecord topicRecord = QuestionDao.queryTopic(this,qtId);
            int qt_type = topicRecord.getType();
            Bundle args = new Bundle();
            args.putInt("qnid",  topicRecord.getQnId());
            args.putInt("modifyqtid", qtId);
            args.putInt("maxsel", topicRecord.getMaxSelect());
            args.putString("selection", topicRecord.getOptions());
            args.putString("content", topicRecord.getTitle());
        // The same type codes as onNavigate decide the editor; a topic of any other type opens
        // nothing.
        if (qt_type==8||qt_type==16) {
            replaceFragment(R.id.qnadd_frame,
                    ChoiceEditFragment.newInstance(args, qt_type, true));
        }
        if (qt_type==12) {
            replaceFragment(R.id.qnadd_frame,
                    CompletionEditFragment.newInstance(args,qt_type, true));
        }
        if (qt_type==24) {
            replaceFragment(R.id.qnadd_frame,
                    MarkingEditFragment.newInstance(args,qt_type, true));
        }

        fragmentPushed = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aty_qnadd);
        // 预览问卷（编辑）
        previewQnId = getIntent().getIntExtra("PREVIEWQNID",-1);

        titleView = (TextView) findViewById(R.id.qnadd_title);
        nextButton = (TextView) findViewById(R.id.qnadd_next);

        QuestionDao.init(this);
        // With a questionnaire id, TAB picks the first screen: 1 opens the list, 2 opens publish
        // and 3 opens preview. Any other value adds no fragment, yet fragmentArgs still takes the
        // qnid bundle.
        if (previewQnId != -1) {
            int tab = getIntent().getIntExtra("TAB",-1);
            Bundle bundle = new Bundle();
            bundle.putInt("qnid", previewQnId);
            // 列表
            if (tab == 1) {
                getSupportFragmentManager().popBackStackImmediate(null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                replaceFragment(
                        R.id.qnadd_frame,
                        QuestionListFragment.newInstance(bundle));
                fragmentPushed = false;
                // 发布
            } else if (tab == 2) {
                replaceFragment(R.id.qnadd_frame,
                        QnPublishFragment.newInstance(bundle));
                fragmentPushed = false;
                // 预览
            } else if (tab == 3) {
                replaceFragment(R.id.qnadd_frame,
                        QnPreviewFragment.newInstance(bundle));
                fragmentPushed = false;
            }
            fragmentArgs = bundle;
        } else {
            // The editor is added rather than replaced because the frame starts empty; it is kept
            // in currentFragment.
            currentFragment = QnEditorFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.qnadd_frame, currentFragment)
                    .commit();
            fragmentPushed = false;
        }

        nextButton.setOnClickListener(new SaveOrPublishClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clears the stack, then either returns to the list for fragmentArgs or
        // finishes. The method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getSupportFragmentManager().popBackStackImmediate(null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
            if (fragmentPushed) {
                replaceFragment(R.id.qnadd_frame,
                        QuestionListFragment.newInstance(fragmentArgs));
                fragmentPushed = false;
            } else {
                finish();
            }

        }

        return false;
    }

    /**
     * Called from the on-screen back control and repeats the back-key logic in onKeyDown; keep the
     * two in step.
     */
    public void qnAdd_BackView(View view) {
        getSupportFragmentManager().popBackStackImmediate(null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (fragmentPushed) {
            replaceFragment(R.id.qnadd_frame,
                    QuestionListFragment.newInstance(fragmentArgs));
            fragmentPushed = false;
        } else {
            finish();
        }

    }
}
