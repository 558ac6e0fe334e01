/*
 * Shared base for the microblog screens. It starts the two web-service requests with itself as the
 * callback, and sends their results to the showList and showTimeLine hooks that subclasses
 * override. Errors and the end-of-list case are shown as short toasts. Both requests go to the
 * same service path under the configured server URL and carry the app token. The back key and a
 * back button both call backView.
 */
package com.belsario.business.mh.microblog.controller;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.business.mh.microblog.request.UserTimeLineRequest;
import com.belsario.business.mh.microblog.request.WeiBoListRequest;
import com.belsario.business.mh.microblog.request.callback.TimeLineCallback;
import com.belsario.business.mh.microblog.request.callback.WeiBoListCallback;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.CommonUtil;

import java.util.ArrayList;

public abstract class MicroBolgFun extends AppBaseActivity implements
        TimeLineCallback, WeiBoListCallback {
    /**
     * Intent extra keys; ItemClickListener writes the same literals "userid" and "bac_url"
     * directly, so both places must change together.
     */
    public final String userIdKey = "userid";
    public final String bacUrlKey = "bac_url";

    @Override
    public void onNoMore() {
        Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
    }

    public void loadWeiBoList(int pageIndex, int size) {
        // Page index and size become strings because the request encrypts each parameter as text;
        // the request sends itself from its constructor, so no reference is kept.
        new WeiBoListRequest(this, pageIndex + "", size + "", this,
                AppConfig.getServerUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService", CommonUtil.getAppToken(getApplicationContext()));
    }

    @Override
    public void onError(String result) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }

    protected void showList(ArrayList list) {
    }

    public void loadTimeLine(String weiboId, int pageIndex) {
        new UserTimeLineRequest(this, weiboId, pageIndex + "", this,
                AppConfig.getServerUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
                CommonUtil.getAppToken(getApplicationContext()));
    }

    @Override
    public void onTimeLineError(String result) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }

    protected void showTimeLine(ArrayList list) {

    }

    @Override
    public void onListLoaded(ArrayList list) {
        showList(list);
    }

    @Override
    public void onTimeLineLoaded(ArrayList list) {
        showTimeLine(list);
    }

    public void mb_back(View view) {
        this.backView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.backView();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
