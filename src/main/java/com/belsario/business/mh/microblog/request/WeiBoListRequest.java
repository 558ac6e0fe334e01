/*
 * Requests one page of the microblog account list and delivers it to a WeiBoListCallback. Like the
 * timeline request, it encrypts pageindex and size with the app token, adds the token unencrypted,
 * and sends from the constructor. onResponse parses the reply with WeiBoListParser and calls
 * exactly one of onListLoaded or onError. There is no separate end-of-list case here.
 */
package com.belsario.business.mh.microblog.request;

import android.content.Context;

import com.belsario.business.mh.microblog.parser.WeiBoListParser;
import com.belsario.business.mh.microblog.request.callback.WeiBoListCallback;
import com.belsario.core.model.NameValuePair;
import com.belsario.core.util.ErrorHandler;
import com.belsario.core.util.CryptUtil;
import com.belsario.core.net.BaseWebServiceRequest;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class WeiBoListRequest extends BaseWebServiceRequest {

    private final String methodName = "getWeiBoList";

    private WeiBoListCallback callback;

    public WeiBoListRequest(Context context, String pageIndex, String size, WeiBoListCallback callback, String serviceUrl, String token) {
        this.callback = callback;

        List<NameValuePair> paramList = new ArrayList<>();
        try {
            paramList.add(new NameValuePair("pageindex", CryptUtil.encrypt(pageIndex, token)));
            paramList.add(new NameValuePair("size", CryptUtil.encrypt(size, token)));
            paramList.add(new NameValuePair("apptoken", token));
        } catch (Exception e) {
            e.printStackTrace();
        }

        send("http://service.login.newmobile.example/", methodName, serviceUrl, paramList, context);
    }


    @Override
    public void onResponse(String result, boolean isError) throws DocumentException {
        if (result != null && !isError) {

            ArrayList bolgList = WeiBoListParser.parse(result);
            // A non-null parsed list, empty or not, is delivered; a null list passes the response
            // text itself to onError.
            if (bolgList != null)
                callback.onListLoaded(bolgList);
            else
                callback.onError(result);
        } else {
            callback.onError(ErrorHandler.getErrorMessage(result, isError));
        }
    }

}
