package com.belsario.business.mh.microblog.request;

import android.content.Context;

import com.belsario.business.mh.microblog.parser.TimeLineParser;
import com.belsario.business.mh.microblog.request.callback.TimeLineCallback;
import com.belsario.core.entity.NameValuePair;
import com.belsario.core.util.ErrorHandler;
import com.belsario.core.util.ParamEncoder;
import com.belsario.core.webservice.BaseWebServiceRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Fetches one page of a user's timeline. The request is sent from the constructor, so creating the
 * object is enough.
 */
public class UserTimeLineRequest extends BaseWebServiceRequest {

    private final String methodName = "getUserTimeLine";

    TimeLineCallback callback;

    public UserTimeLineRequest(Context context, String weiboId, String pageIndex, TimeLineCallback callback2, String serviceUrl, String token) {
        callback = callback2;

        List<NameValuePair> paramList = new ArrayList<>();
        try {
            // Page index and id are encoded with the token, while the token itself goes out as is.
            // If encoding throws, the pairs after it are not added, but the request is still sent.
            paramList.add(new NameValuePair("pageindex", ParamEncoder.encode(pageIndex, token)));
            paramList.add(new NameValuePair("wbbh", ParamEncoder.encode(weiboId, token)));
            paramList.add(new NameValuePair("apptoken", token));
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRequest("http://service.login.newmobile.example/", methodName, serviceUrl, paramList);
    }

    @Override
    public void onResult(String result, boolean isError) throws JSONException {
        // A null result and a flagged error both go to onTimeLineError.
        if (result != null && !isError) {

            // This literal is reported through onNoMore, and the same result is then still passed
            // to the parser.
            if ("anyType{}".equals(result)) {
                callback.onNoMore();
            }

            ArrayList timeList = TimeLineParser.parse(result);
            // A null parse result counts as an error, and ErrorHandler builds the message from the
            // raw result.
            if (timeList != null)
                callback.onTimeLineLoaded(timeList);
            else
                callback.onTimeLineError(ErrorHandler.getErrorMessage(result, isError));
        } else {
            callback.onTimeLineError(ErrorHandler.getErrorMessage(result, isError));
        }

    }

}
