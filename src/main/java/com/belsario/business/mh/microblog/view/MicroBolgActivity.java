/*
 * Shows one user's timeline in a RecyclerView with pull-to-refresh and load-on-scroll, starting
 * from the user id and background URL in the launching intent. Pages arrive through showTimeLine.
 * The first non-empty page also builds a header from its first item's user. A page that arrives
 * during a refresh replaces the items, and any other page is appended. RefreshListener and
 * ScrollListener change pageIndex, refreshing and canLoadMore directly. Errors and the no-more
 * case also end a refresh.
 */
package com.belsario.business.mh.microblog.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.belsario.R;
import com.belsario.business.mh.microblog.model.UserCard;
import com.belsario.business.mh.microblog.model.MicroblogItem;
import com.belsario.business.mh.microblog.controller.MicroBolgFun;
import com.belsario.business.mh.microblog.view.feed.MicroblogAdapter;
import com.belsario.business.mh.microblog.view.feed.RoundedCornersTransformation;

import java.util.ArrayList;

public class MicroBolgActivity extends MicroBolgFun {

    String userId;
    /**
     * Number of the last page requested; it starts at 1, is reset to 1 on refresh, and is
     * incremented before each scroll load.
     */
    int pageIndex = 1;
    /**
     * Set by ScrollListener from the last scroll movement; it is true only after a downward
     * scroll.
     */
    boolean canLoadMore = false;
    /**
     * 下拉刷新进行中，下一次结果替换列表内容
     */
    boolean refreshing;
    SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    private MicroblogAdapter adapter;

    LinearLayout headerLayout;

    /**
     * Cleared once the header has been added, so addHeader runs at most once.
     */
    private boolean firstLoad = true;

    private String bacUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_microbolg);

        userId = getIntent().getStringExtra(userIdKey);
        bacUrl = getIntent().getStringExtra(bacUrlKey);

        recyclerView = (RecyclerView) findViewById(R.id.mbrecycler);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mbswipe);

        layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new MicroblogAdapter(this);
        recyclerView.setAdapter(adapter);
        setupRefresh();
        setupScroll();

        refreshLayout.setColorSchemeResources(R.color.swipe_color_purple, R.color.swipe_color_blue,
                R.color.swipe_color_orange, R.color.swipe_color_red);

        // The first page is requested with pageIndex 1 while refreshing is false, so its result is
        // appended to the empty adapter.
        loadTimeLine(userId, pageIndex);


    }



    /**
     * 添加HeaderView，只执行一次
     *
     * @param parent
     * @param item
     */
    private void addHeader(RecyclerView parent, UserCard item) {
        // Inflated against the RecyclerView for layout params but not attached; the adapter
        // decides where the header goes.
        View headerView = LayoutInflater.from(this).inflate(R.layout.head_microbolg, parent, false);
        // The request is queued before headerLayout is assigned below; Volley delivers the
        // response later on the main thread, so the field is set by then.
        loadBackground(bacUrl);

        ImageView iconView = (ImageView) headerView.findViewById(R.id.head_icv);
        TextView nameView = (TextView) headerView.findViewById(R.id.head_name);
        headerLayout = (LinearLayout) headerView.findViewById(R.id.head_ll);
        TextView friendsView = (TextView) headerView.findViewById(R.id.head_friends);
        TextView followersView = (TextView) headerView.findViewById(R.id.head_followers);
        TextView interestView = (TextView) headerView.findViewById(R.id.head_reason);
        ImageView genderView = (ImageView) headerView.findViewById(R.id.head_gender);
        ImageView verifiedView = (ImageView) headerView.findViewById(R.id.head_verified);

        Glide.with(this).load(item.profileImageUrl)
                .transform(new RoundedCornersTransformation(this, 45))
                .into(iconView);

        nameView.setText(item.screenName);
        friendsView.setText("关注  " + item.friendsCount);
        followersView.setText(item.followersCount + "  粉丝");
        // A non-empty verified reason wins; an empty string falls back to the description.
        interestView.setText("".equals(item.verifiedReason) ? item.description : item.verifiedReason);

        // Gender "f" or "m" picks an icon; any other value, including null, hides the icon.
        if ("f".equals(item.gender)) {
            genderView.setBackgroundResource(R.drawable.list_female);
        } else if ("m".equals(item.gender)) {
            genderView.setBackgroundResource(R.drawable.list_male);
        } else {
            genderView.setVisibility(View.GONE);
        }

        if (item.verified) {
            verifiedView.setVisibility(View.VISIBLE);
        } else {
            verifiedView.setVisibility(View.GONE);
        }

        adapter.setHeaderView(headerView);
    }

    /**
     * 设置下拉刷新监听器
     */
    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    /**
     * 设置滑动加载监听器
     */
    private void setupScroll() {
        recyclerView.setOnScrollListener(new ScrollListener(this));
    }

    @SuppressLint("NewApi")
    private void loadBackground(String bacUrl) {
        // A new request queue is made on each call. The image is limited to height 260 with width
        // 0, so Volley scales by height and keeps the aspect ratio, and it is decoded as RGB_565.
        Volley.newRequestQueue(MicroBolgActivity.this).add(new ImageRequest(bacUrl, new BackgroundImageListener(this), 0, 260,
                Bitmap.Config.RGB_565, new LoadErrorListener(this)));
    }

    /** An error or the end of the list also ends a refresh. */
    @Override
    public void onTimeLineError(String result) {
        // The flag must be cleared here, or the next scroll page would replace the list instead of
        // being appended.
        refreshLayout.setRefreshing(refreshing = false);
        super.onTimeLineError(result);
    }

    @Override
    public void onNoMore() {
        refreshLayout.setRefreshing(refreshing = false);
        super.onNoMore();
    }

    @Override
    protected void showTimeLine(ArrayList list) {
        super.showTimeLine(list);

        // The header is built from element 0 of the first result that has one.
        if (firstLoad && !list.isEmpty()) {
            MicroblogItem item = (MicroblogItem) list.get(0);
            addHeader(recyclerView, item.user);
            firstLoad = false;
        }

        // Example: after a pull, RefreshListener has set refreshing and pageIndex 1, so that page
        // replaces the items; page 3 from scrolling, with no refresh running, is added at the end.
        if (refreshing) {
            adapter.setItems(list);
            refreshing = false;
            refreshLayout.setRefreshing(refreshing);
        } else {
            adapter.addItems(list);
        }
    }

}
