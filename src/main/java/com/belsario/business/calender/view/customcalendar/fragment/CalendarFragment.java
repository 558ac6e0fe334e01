/*
 * Shows a month pager and a week pager above a list of events, and keeps a year, month and
 * school-week header in step with the page on screen. onCreateView creates today and the event
 * list adapter and starts a ScheduleLoader. onActivityCreated finds the views and calls
 * setupPagers. When the term arrives, onTermLoaded stores its range and moves both pagers to the
 * page for the current date. Page indices are offsets from each adapter's middle page (count/2),
 * one month or one week per page. CalendarHandler, MonthPageListener, WeekPageListener and
 * EventItemClickListener read and write this fragment's package-visible fields directly.
 */
package com.belsario.business.calender.view.customcalendar.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.business.calender.R;
import com.belsario.business.calender.model.DateRange;
import com.belsario.business.calender.model.EventItem;
import com.belsario.business.calender.service.ScheduleLoader;
import com.belsario.business.calender.service.callback.ScheduleLoadListener;
import com.belsario.business.calender.view.customcalendar.callback.CalendarViewListener;
import com.belsario.business.calender.view.customcalendar.util.CalendarUtils;
import com.belsario.business.calender.view.customcalendar.fragment.widget.HandMoveLayout;
import com.belsario.business.calender.view.customcalendar.fragment.widget.HasTwoAdapterViewpager;
import com.belsario.business.calender.view.customcalendar.pager.BasePagerAdapter;
import com.belsario.business.calender.view.customcalendar.pager.EventListAdapter;
import com.belsario.business.calender.view.customcalendar.pager.MonthPagerAdapter;
import com.belsario.business.calender.view.customcalendar.pager.WeekPagerAdapter;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.CommonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 一个简单的{@link Fragment}子类。
 */
public class CalendarFragment extends Fragment implements ScheduleLoadListener , CalendarViewListener{

    /**
     * Given to both pager adapters in setupPagers, so messages from those adapters reach
     * CalendarHandler.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new CalendarHandler(this);

    /**
     * Days that have events, each the text before the first space of an EventItem date; the same
     * list object is passed to both pager adapters and to bindMonth.
     */
    ArrayList dates = new ArrayList();
    MonthPagerAdapter monthAdapter;
    WeekPagerAdapter weekAdapter;
    EventListAdapter adapter;
    Calendar today;
    HandMoveLayout handMoveLayout;
    CalendarListener listener;
    private ListView listView;
    private ArrayList items;
    private HasTwoAdapterViewpager monthPager;
    private HasTwoAdapterViewpager weekPager;
    List monthViews;
    private List weekViews;
    TextView yearText;
    TextView monthText;
    TextView weekText;
    /**
     * Set by setTermRange to the first day after the term start whose WEEK_OF_YEAR is higher;
     * weekLabel counts school weeks from it.
     */
    private Calendar firstWeekStart;
    private String yearTerm;
    /**
     * weekLabel parses both bounds, and any exception there is caught and yields an empty label,
     * so labels stay empty until setTermRange has run.
     */
    private String startDate;
    private String endDate;

    @SuppressLint("ValidFragment")
    public CalendarFragment(Handler handler, ArrayList results){
        for (int i = 0; i < results.size(); i++) {
            // Keeps only the date part before the first space, matching the keys the adapters
            // mark.
            dates.add(((EventItem) results.get(i)).getDate().split(" ")[0]);
        }
    }

    public CalendarFragment() {

    }


    /**
     * Last target page worked out by resetPagerToToday.
     */
    int pagerIndex = 0;
    private int updateMonthHeader(){
        Calendar today = new GregorianCalendar();
        today.setTimeInMillis(System.currentTimeMillis());
        Date date = CalendarUtils.parseDate(monthAdapter.getCurrentDate());
        Calendar now = new GregorianCalendar();
        now.setTimeInMillis(date.getTime());
        // Whole-month distance from the real current month to the month adapter's date.
        // Calendar.MONTH is 0-based: month index 1 of next year against index 11 of this year
        // gives 1*12 + 1 - 11 = 2.
        int diff = (now.get(Calendar.YEAR) - today.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - today.get(Calendar.MONTH);
        weekText.setText(weekLabel(now));
        monthText.setText((now.get(Calendar.MONTH)+1)+"月");
        yearText.setText(now.get(Calendar.YEAR)+"\n"+CalendarUtils.formatSubtitle(now));
        // The middle page stands for the current month, so the target page is count/2 plus the
        // month distance.
        return monthAdapter.getCount()/2+diff;
    }

    public int daysBetween(String startDate, String endDate)
    {
        Date smdate=CalendarUtils.parseDate(startDate, "yyyy-MM-dd");
        Date bdate=CalendarUtils.parseDate(endDate, "yyyy-MM-dd");
        // Integer division truncates toward zero, so a span of 23 hours between two midnights, as
        // across a daylight-saving change, counts as 0 days.
        long between_days=(smdate.getTime()-bdate.getTime())/(1000*3600*24);
        return (int)between_days;
    }

    public void nextPage(){
        // monthPager is only set in setupPagers, so calls that arrive before it are ignored.
        if (monthPager!=null){
            monthPager.setCurrentItem(monthPager.getCurrentItem()+1);
        }
    }

    @Override
    public void resetPagerToToday(ViewPager pager) {
        pagerIndex = 0;
        if (pager.getAdapter() instanceof MonthPagerAdapter){
            monthAdapter.setMarkedDates(dates);
            pagerIndex = updateMonthHeader();
            int oldIndex = pager.getCurrentItem();
            // Moves without animation, so the pager does not scroll through the pages in between.
            pager.setCurrentItem(pagerIndex,false);

            // After a move of at most one page, ViewPager keeps the neighbouring pages it already
            // built. The three pages around the current one are instantiated again so they show
            // the new marked dates.
            if (Math.abs(oldIndex - pagerIndex) <= 1){
                monthAdapter.instantiateItem(pager,pager.getCurrentItem() -1);
                monthAdapter.instantiateItem(pager,pager.getCurrentItem());
                monthAdapter.instantiateItem(pager,pager.getCurrentItem() + 1);

            }

            monthAdapter.notifyDataSetChanged();

        }else{
            // calcWeekOffset also rewrites the three header texts from the week adapter's date.
            pagerIndex  = calcWeekOffset();
            Date date = CalendarUtils.parseDate(monthAdapter.getCurrentDate());
            // The weekday name is taken from the month adapter's date. When it equals 星期日, the
            // target moves one week forward.
            if (CalendarUtils.getWeekDayName(date).equals("星期日")){
                pagerIndex ++ ;
            }
            weekAdapter.setMarkedDates(dates);
            int oldIndex = pager.getCurrentItem();
            pager.setCurrentItem(pagerIndex,false);

            if (Math.abs(oldIndex - pagerIndex) <= 1){
                weekAdapter.instantiateItem(pager,pager.getCurrentItem() -1);
                weekAdapter.instantiateItem(pager,pager.getCurrentItem());
                weekAdapter.instantiateItem(pager,pager.getCurrentItem() + 1);

            }

            weekAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onTermLoaded(DateRange dateRange) {
        // setTermRange must run first, because weekLabel, which both resets use, needs the term
        // bounds and firstWeekStart.
        setTermRange(dateRange);
        resetPagerToToday(monthPager);
        resetPagerToToday(weekPager);
        weekText.setText(weekLabel(today));
    }

    public void setListener(CalendarListener listener) {
        this.listener = listener;
    }

    @Override
    public void printMessage(String message) {
        System.out.println(message);
    }

    public void loadSchedule(final Calendar today) {
        // Passes this fragment as the ScheduleLoadListener. Here its listener methods are
        // onTermLoaded and printMessage.
        new ScheduleLoader(getActivity(),this,CalendarUtils.formatDate(today), AppConfig.getServerUrl(getActivity()) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService"
                 , CommonUtil.getAppToken(getActivity().getApplicationContext()));


    }
    public String weekLabel(final Calendar now){
        String weekLabel = "";

        try {
            Date date = CalendarUtils.parseDate(endDate);
            // Dates after the term end or before the term start get an empty label.
            if(date.before(now.getTime())){
                return "";
            }

            if(CalendarUtils.parseDate(startDate).after(now.getTime())){
                return "";
            }

            int days = CalendarUtils.daysBetween(this.firstWeekStart.getTime(),now.getTime());
            // A negative count gives 第1周. Otherwise each full 7 days adds one week, starting at 2:
            // a count of 0–6 gives 第2周 and 7–13 gives 第3周.
            if(days < 0){
                weekLabel = yearTerm+" 第1周";
            }else{
                int weekOfYear = days/7;
                weekLabel = yearTerm+" 第"+(weekOfYear+2)+"周";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return weekLabel;

    }


    public void previousPage(){
        if (monthPager!=null){
            monthPager.setCurrentItem(monthPager.getCurrentItem()-1);
        }
    }

    /**
     * Also writes the bounds into the static semester keys of BasePagerAdapter, so every pager
     * adapter labels the last loaded term's first and last day.
     */
    public void setTermRange(DateRange dateRange)
    {
        startDate = dateRange.getStartDate().split(" ")[0];
        endDate = dateRange.getEndDate().split(" ")[0];
        // These are static fields, so the last term loaded here applies to every BasePagerAdapter.
        BasePagerAdapter.semesterStartKey = startDate;
        BasePagerAdapter.semesterEndKey = endDate;

        Date sdate = CalendarUtils.parseDate(startDate,"yyyy-MM-dd");
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(sdate);
        // Week numbers follow the default locale's first day of the week.
        int startWeek = calendar.get(Calendar.WEEK_OF_YEAR);

        // Steps forward up to seven days, changing calendar itself. If no step reaches a higher
        // week number, firstWeekStart keeps its previous value.
        for(int i=1;i<8;i++)
        {
            calendar.add(Calendar.DATE, 1);
            int temp = calendar.get(Calendar.WEEK_OF_YEAR);
            if ( temp > startWeek )
            {
                // Stores the stepped calendar object itself, which now holds the first day of the
                // next week.
                firstWeekStart = calendar ;
                break;
            }
        }

        String[] termDate = dateRange.getTerm().split("-");
        // termDate[1] goes through Integer.valueOf, so a term "A-02" gives "A学年\n第2学期". A second
        // part that is missing throws ArrayIndexOutOfBoundsException, and one that is not an
        // integer throws NumberFormatException.
        yearTerm =  termDate[0]+"学年\n第"+Integer.valueOf(termDate[1])+"学期";
    }



    public void setupPagers(){
        monthPager = (HasTwoAdapterViewpager) getView().findViewById(R.id.calendar_viewpager);
        weekPager = (HasTwoAdapterViewpager) getView().findViewById(R.id.calendar_viewpager_week);
        monthPager.setListener(this);
        weekPager.setListener(this);
        monthViews = new ArrayList<View>();
        // Each pager gets four layouts that its adapter reuses across pages; MonthPageListener
        // picks one by position modulo the list size.
        LinearLayout view1 = (LinearLayout) View.inflate(getActivity(), R.layout.mouth, null);
        LinearLayout view2 = (LinearLayout) View.inflate(getActivity(), R.layout.mouth, null);
        LinearLayout view3 = (LinearLayout) View.inflate(getActivity(), R.layout.mouth, null);
        final LinearLayout view4 = (LinearLayout) View.inflate(getActivity(), R.layout.mouth, null);

        monthViews.add(view1);
        monthViews.add(view2);
        monthViews.add(view3);
        monthViews.add(view4);
        // dates存储的是用于标识哪一天有日程的日期
        monthAdapter = new MonthPagerAdapter(monthViews,getActivity(),dates,this.today);
        monthAdapter.setHandler(handler);

        weekViews = new ArrayList<View>();
        LinearLayout view5 = (LinearLayout) View.inflate(getActivity(), R.layout.week, null);
        LinearLayout view6 = (LinearLayout) View.inflate(getActivity(), R.layout.week, null);
        LinearLayout view7 = (LinearLayout) View.inflate(getActivity(), R.layout.week, null);
        LinearLayout view8 = (LinearLayout) View.inflate(getActivity(), R.layout.week, null);
        weekViews.add(view5);
        weekViews.add(view6);
        weekViews.add(view7);
        weekViews.add(view8);
        weekAdapter = new WeekPagerAdapter(weekViews,getActivity(),dates,this.today);
        weekAdapter.setHandler(handler);

        // 设置adapter
        monthPager.setAdapter(monthAdapter);
        // The month pager starts at 1200, the page MonthPageListener reads as the current month
        // when count/2 is 1200.
        monthPager.setCurrentItem(1200,true);
        weekPager.setAdapter(weekAdapter);
        weekPager.setCurrentItem(weekAdapter.getCount()/2);
        Calendar today = new GregorianCalendar();
        today.setTimeInMillis(System.currentTimeMillis());

        // The page listeners are attached after the initial setCurrentItem calls, so those first
        // moves do not reach them.
        monthPager.setOnPageChangeListener(new MonthPageListener(this));
        weekPager.setOnPageChangeListener(new WeekPageListener(this));


    }

    public void resetToToday(){
        // Uses the same start pages as setupPagers, without refreshing the marked dates.
        monthPager.setCurrentItem(1200, true);
        weekPager.setCurrentItem(weekAdapter.getCount()/2);
    }

    /**
     * 计算初始化skip 的个数
     */
    public int calcWeekOffset(){
        Calendar today = new GregorianCalendar();
        today.setTimeInMillis(System.currentTimeMillis());

        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Going back i days, with Sunday mapped
        // to 7, lands on the most recent Sunday before today: Monday goes back 1 day and Sunday
        // goes back 7.
        int i = today.get(Calendar.DAY_OF_WEEK)-1;
        if (i == 0){
            i = 7;
        }
        today.add(Calendar.DATE, - i);
        Date date = CalendarUtils.parseDate(weekAdapter.getCurrentDate());
        Calendar now = new GregorianCalendar();
        now.setTimeInMillis(date.getTime());
        weekText.setText(weekLabel(now));
        monthText.setText((now.get(Calendar.MONTH) + 1) + "月");
        yearText.setText(now.get(Calendar.YEAR) + "\n" + CalendarUtils.formatSubtitle(now));
        // The difference is taken in seconds, then cut to whole days rounded down. 36 hours after
        // the anchor counts as 1 day, and 36 hours before counts as -2.
        int diff = (int)(now.getTime().getTime() /1000) - (int)(today.getTime().getTime()/1000);
        diff = (int) Math.floor(diff/3600.0/24);
        int weeks;
        if (Math.abs(diff)%7 == 0){
            weeks = Math.abs(diff)/7;
        }else{
            weeks = Math.abs(diff)/7;
        }

        // A difference of 10 days gives weeks = 1 and page count/2 + 1. A difference of -3 days
        // gives weeks = 0 and page count/2 - 1, because any earlier day belongs to the week before
        // the anchor's week.
        if (diff >= 0){
            return weekAdapter.getCount()/2 + weeks;
        }else {
            return weekAdapter.getCount()/2 - weeks - 1;

        }
    }

    public void notifyListener(){
        if (listener != null){
            // Only reaches a listener that was set before onCreateView, which is where this is
            // called.
            listener.onDateSelected(adapter,CalendarUtils.formatDate(today));

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handMoveLayout = (HandMoveLayout)getView().findViewById(R.id.handmovelayout);

        listView = (ListView) getView().findViewById(R.id.list);
        // adapter was created in onCreateView, which runs before this.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new EventItemClickListener(this));

        weekText = (TextView) getView().findViewById(R.id.school_yw);
        monthText = (TextView) getView().findViewById(R.id.calender_tv_imonth);
        yearText = (TextView) getView().findViewById(R.id.calender_tv_iyear);
        // Fills the header from today before any page is selected; the school-week text waits for
        // the term.
        monthText.setText((today.get(Calendar.MONTH) + 1)+"月");
        yearText.setText(today.get(Calendar.YEAR) + "\n"+ CalendarUtils.formatSubtitle(today));
        // Runs last, because setupPagers looks up views through getView and the page listeners it
        // attaches write to the header views found above.
        setupPagers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before loadSchedule and before the adapters, all of which read it.
        today = new GregorianCalendar();


        loadSchedule(today);

        items = new ArrayList();
        adapter = new EventListAdapter(getActivity(),items);
        notifyListener();

        return inflater.inflate(R.layout.fragment_my_calender,
                container,
                false);
    }
}
