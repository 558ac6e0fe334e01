/*
 * Lists one-card recharge or spending records for a chosen date range, page by page. newInstance
 * stores a title and type in the arguments. onCreate sets a default range ending now and starting
 * 30 days earlier, and builds the adapter, progress dialog and layout manager. onCreateView wires
 * the date icons, the query button and a RecyclerView whose scroll listener asks for further
 * pages. The query button clears the list and posts RefreshTask, which loads page 1 after 500 ms;
 * each page comes back in onDetailLoaded and is appended.
 */
package com.belsario.onecard.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.core.util.AppConfig;
import com.belsario.core.util.CommonUtil;
import com.belsario.core.view.DatePickerDialog;
import com.belsario.core.view.DateSetListener;
import com.belsario.onecard.R;
import com.belsario.onecard.service.DetailCallback;
import com.belsario.onecard.service.task.DetailTask;
import com.belsario.onecard.view.adapter.OcDetailAdapter;
import com.belsario.onecard.view.custom.SpaceItemDecoration;
import com.belsario.onecard.view.custom.TitleListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * 一卡通 充值，消费明细
 * 
 */
public class OneCardDetailFragment extends Fragment implements View.OnClickListener,
        DetailCallback, DateSetListener {

    private Context context;

    private TextView dateFromView;
    private TextView dateToView;

    // 开始时间控件
    private ImageView dateFromIcon;

    // 结束时间控件
    private ImageView dateToIcon;

    // 查询按钮
    private Button queryButton;

    /**
     * 当前选中时间本地化--today
     */
    private String todayText;

    /**
     * 当前选中时间本地化--前一个月
     */
    private String beginDateText;

    /* 数据查询 */
    // 开始时间
    private Date beginDate;

    // 结束时间
    private Date endDate;

    /**
     * The yyyy-MM-dd pattern formats both the shown dates and the dates sent in requests.
     */
    private SimpleDateFormat dateFormat;

    /**
     * The same list object backs recordAdapter, so rows appended here appear after
     * notifyDataSetChanged.
     */
    private ArrayList records;

    private RecyclerView recyclerView;

    private OcDetailAdapter recordAdapter;

    /**
     * Read and reassigned by DetailScrollListener from the RecyclerView.
     */
    LinearLayoutManager layoutManager;

    /**
     * 记录日期控件目标类型
     */
    private int pickerTarget;

    /**
     * True only while the latest scroll moved downward; DetailScrollListener requires it before
     * loading another page.
     */
    boolean canLoadMore;

    private TextView resultCountView;

    private ProgressDialog progressDialog;

    /**
     * The host passes 1 for spending details and 0 for recharge details; it is sent as a string in
     * each request.
     */
    private int type;

    /**
     * popoup
     */
    private PopupWindow popup = null;

    /**
     * The arguments are kept when the fragment is recreated; onCreateView reads the title and type
     * back from them.
     */
    public static OneCardDetailFragment newInstance(String title, int type) {
        OneCardDetailFragment fragment = new OneCardDetailFragment();

        Bundle args = new Bundle();
        args.putString("title", title);

        args.putInt("type", type);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 显示星期
     * 
     * @param calendar
     * @return String
     */
    private String weekdayName(Calendar calendar) {

        // The default is also returned for a null calendar.
        String resultDate = "  星期一";

        if (calendar == null)
            return resultDate;

        // Calendar.DAY_OF_WEEK counts from SUNDAY = 1 to SATURDAY = 7, and each value is matched
        // by constant.
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);

        if (Calendar.MONDAY == weekday) {
            resultDate = "  星期一";
        } else if (Calendar.TUESDAY == weekday) {
            resultDate = "  星期二";
        } else if (Calendar.WEDNESDAY == weekday) {
            resultDate = "  星期三";
        } else if (Calendar.THURSDAY == weekday) {
            resultDate = "  星期四";
        } else if (Calendar.FRIDAY == weekday) {
            resultDate = "  星期五";
        } else if (Calendar.SATURDAY == weekday) {
            resultDate = "  星期六";
        } else if (Calendar.SUNDAY == weekday) {
            resultDate = "  星期日";
        }

        return resultDate;
    }

    // 总页数
    String pageCount;

    /**
     * Posts loadTask with a delay on the looper of the thread that built the fragment.
     */
    Handler handler = new Handler();

    Runnable loadTask = new RefreshTask(this);

    /**
     * False from a query click until onDetailLoaded runs, so repeated taps are ignored meanwhile.
     */
    boolean isIdle = true;

    /**
     * Next page to load on scroll. Page 1 always comes through RefreshTask, so scrolling starts at
     * 2, and the query button resets it.
     */
    int page = 2;

    /**
     * Requests page pageIndex with 20 rows per page. It sends the type, the card id saved by the
     * balance fragment, and the current begin and end dates as yyyy-MM-dd. The result returns
     * through this fragment as DetailCallback.
     */
    void loadPage(int pageIndex) {
        new DetailTask(context, this, type + "",
                CommonUtil.getValue(context.getApplicationContext(), "onecard", "ocid"), dateFormat.format(beginDate), dateFormat.format(endDate), String.valueOf(pageIndex), String.valueOf(20), AppConfig.getServerUrl(context) +
                "/zftal-mobile/webservice/newmobile/MobileLoginXMLService", CommonUtil.getAppToken(context.getApplicationContext()));
    }

    /**
     * 判断日期是否可用
     * 
     * @param date1
     *            起始日期
     * @param date2
     *            截止日期
     * @return boolean
     */
    private boolean isValidRange(Date date1, Date date2) {
        // The begin date must be strictly before the end date and at most 30 whole days earlier;
        // for example, dates 31 days apart fail, and equal dates fail too.
        return (date1.before(date2) && daysBetween(date1, date2) <= 30);
    }

    /**
     * 计算两个日期之间相隔的天数
     * 
     * @param smdate
     *            较小的时间
     * @param bdate
     *            较大的时间
     * 
     * @return 相隔的天数
     */
    public static int daysBetween(Date smdate, Date bdate) {
        int days = 0;

        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        // Whole days come from integer division of the millisecond gap; for example, 172800000 ms
        // gives 2, and a 1.9-day gap gives 1.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);

        // Goes through a string; a gap beyond the int range throws NumberFormatException.
        days = Integer.parseInt(String.valueOf(between_days));
        return days;
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDetailLoaded(Map detailMap) {
        // Reset first, so a new query is allowed even when the map carries no list.
        isIdle = true;

        progressDialog.dismiss();

        // Without detailList, nothing is appended and the adapter is not notified.
        if (detailMap.get("detailList") != null) {
            records.addAll((ArrayList) detailMap.get("detailList"));

            // pagecount is kept as a string; DetailScrollListener parses it to limit further
            // pages.
            pageCount = (String) detailMap.get("pagecount");
            
            // A page count of "0" only shows a toast and leaves the result count view as it was.
            if(pageCount.equals("0"))
            	Toast.makeText(context, "没有数据", Toast.LENGTH_SHORT).show();

            else {
                resultCountView.setVisibility(View.VISIBLE);

                // Redraws from the shared records list after the new rows are appended.
                recordAdapter.notifyDataSetChanged();
            }
        }
    }

    TitleListener activityListener;

    /** 用于回调，更新父Activity的Titile */

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement TitleListener, or this cast throws ClassCastException.
        activityListener = (TitleListener) activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.noc_iv_datefrom == id) {
            // 开始时间控件
            pickerTarget = R.id.noc_iv_datefrom;
            showDatePicker(beginDate);

        } else if (R.id.noc_iv_dateto == id) {
            // 结束时间控件
            pickerTarget = R.id.noc_iv_dateto;
            showDatePicker(endDate);
        } else if (R.id.btn_query == id) {
            // 查询按钮

            if (isIdle) {
                // Clicks are checked only while idle; an invalid range shows the error toast and
                // keeps the current list.
                if (isValidRange(beginDate, endDate)) {
                    // Cleared so the new first page replaces the earlier results rather than
                    // adding to them; scrolling then goes on from page 2 again.
                    records.clear();
                    recordAdapter.notifyDataSetChanged();
                    page = 2;
                    isIdle = false;
                    progressDialog.show();
                    // Page 1 loads through RefreshTask after 500 ms, and the progress dialog stays
                    // up until onDetailLoaded.
                    handler.postDelayed(loadTask, 500);
                } else {// 开始日期晚于截止日期
                    Toast.makeText(context, R.string.noc_errdateselected,
                            Toast.LENGTH_SHORT).show();
                }
            }
        } else if (R.id.calendarLeft == id) {

        } else if (R.id.calendarRight == id) {

        }
    }

    private void showDatePicker(Date date) {
        // A new dialog opens each time at the given date's year, month and day; the choice comes
        // back through onDateSelected.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        new DatePickerDialog(context, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** 选定的日期按 pickerTarget 成为开始或结束日期 */
    @Override
    public void onDateSelected(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Only the date fields change, so the time of day stays at the current time, and
        // daysBetween measures from that time.
        calendar.set(year, monthOfYear, dayOfMonth);
        String text = dateFormat.format(calendar.getTime()) + weekdayName(calendar);
        // Any target other than the begin icon, including the initial 0, counts as the end date.
        if (pickerTarget == R.id.noc_iv_datefrom) {
            beginDate = calendar.getTime();
            dateFromView.setText(text);
        } else {
            endDate = calendar.getTime();
            dateToView.setText(text);
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onAttach has already run, so getActivity returns the host here.
        context = getActivity();

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        records = new ArrayList();

        Date todayDate = new Date();

        String todayStr = dateFormat.format(todayDate);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(todayDate);

        todayText = todayStr + weekdayName(calendar);

        // Going back exactly 30 days puts the default range at the limit isValidRange allows:
        // daysBetween gives 30, which passes.
        calendar.add(Calendar.DAY_OF_MONTH, -30);

        Date monthAgoDate = calendar.getTime();

        String monthAgoStr = dateFormat.format(monthAgoDate);

        beginDateText = monthAgoStr + weekdayName(calendar);

        beginDate = monthAgoDate;

        endDate = todayDate;

        layoutManager = new LinearLayoutManager(context);

        recordAdapter = new OcDetailAdapter(context, records);

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在查询...");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        Bundle args = getArguments();
        // type and title come from the arguments set in newInstance.
        type = args.getInt("type");

        String titleStr = args.getString("title");

        activityListener.showTitle(titleStr);

        View view = inflater.inflate(R.layout.n_fmg_ocdetail, container, false);

        resultCountView = (TextView) view.findViewById(R.id.noc_re_tv);

        dateFromIcon = (ImageView) view.findViewById(R.id.noc_iv_datefrom);// 开始日期
        dateFromIcon.setOnClickListener(this);

        dateToIcon = (ImageView) view.findViewById(R.id.noc_iv_dateto);// 结束日期
        dateToIcon.setOnClickListener(this);

        dateFromView = (TextView) view.findViewById(R.id.tv_dateFrom);// 开始日期
        dateToView = (TextView) view.findViewById(R.id.tv_dateTo);// 结束日期

        // The default text was built in onCreate from the same dates held in beginDate and
        // endDate.
        dateFromView.setText(beginDateText);// 设置开始日期默认值

        dateToView.setText(todayText);// 设置结束日期默认值

        queryButton = (Button) view.findViewById(R.id.btn_query);// 查询
        queryButton.setOnClickListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.n_ocd_recycler);

        // The layout manager made in onCreate is the one DetailScrollListener replaces with the
        // RecyclerView's own.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recordAdapter);

        // 设置列表项分隔
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(1, 5,
                5);
        spaceItemDecoration.setDividerSize(1);
        spaceItemDecoration.setColorRes(R.color.color_bg_gray1);

        recyclerView.addItemDecoration(spaceItemDecoration);

        /**
         * 监控RecyclerView 的ScrollListener
         */
        recyclerView.setOnScrollListener(new DetailScrollListener(this));

        return view;
    }
}
