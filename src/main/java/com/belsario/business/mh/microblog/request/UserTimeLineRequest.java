/*
 * Fetches one page of a user's timeline from the web service and reports it through a
 * TimeLineCallback. The constructor builds the parameters and sends at once: page index and id are
 * encrypted with the token, and the token itself goes in plain. onResponse then picks exactly one
 * callback: onNoMore for the empty marker, onTimeLineLoaded for a parsed list, or onTimeLineError
 * otherwise.
 */
package com.belsario.business.mh.microblog.request;

import android.content.Context;

import com.belsario.business.mh.microblog.parser.TimeLineParser;
import com.belsario.business.mh.microblog.request.callback.TimeLineCallback;
import com.belsario.core.model.NameValuePair;
import com.belsario.core.util.ErrorHandler;
import com.belsario.core.util.CryptUtil;
import com.belsario.core.net.BaseWebServiceRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class UserTimeLineRequest extends BaseWebServiceRequest {

    private final String methodName = "getUserTimeLine";

    TimeLineCallback callback;

    public UserTimeLineRequest(Context context, String weiboId, String pageIndex, TimeLineCallback callback, String serviceUrl, String token) {
        this.callback = callback;

        List<NameValuePair> paramList = new ArrayList<>();
        try {
            // Parameter order is pageindex, wbbh, apptoken, and every value except the token is
            // encrypted with the token.
            paramList.add(new NameValuePair("pageindex", CryptUtil.encrypt(pageIndex, token)));
            paramList.add(new NameValuePair("wbbh", CryptUtil.encrypt(weiboId, token)));
            paramList.add(new NameValuePair("apptoken", token));
        } catch (Exception e) {
            e.printStackTrace();
        }

        send("http://service.login.newmobile.example/", methodName, serviceUrl, paramList, context);
    }

    @Override
    public void onResponse(String result, boolean isError) throws JSONException {
        // A null result or a set error flag goes straight to onTimeLineError, with the message
        // ErrorHandler builds from both values.
        if (result != null && !isError) {

            // This literal (no more pages) is reported through onNoMore only.
            if ("anyType{}".equals(result)) {
                callback.onNoMore();
                return;
            }

            ArrayList timeList = TimeLineParser.parse(result);
            // Only a null from TimeLineParser counts as failure; a non-null list, even an empty
            // one, goes to onTimeLineLoaded.
            if (timeList != null)
                callback.onTimeLineLoaded(timeList);
            else
                callback.onTimeLineError(ErrorHandler.getErrorMessage(result, isError));
        } else {
            callback.onTimeLineError(ErrorHandler.getErrorMessage(result, isError));
        }

    }

}
