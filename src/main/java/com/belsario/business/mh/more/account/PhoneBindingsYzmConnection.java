package com.belsario.business.mh.more.account;

import android.content.Context;

import com.belsario.core.model.NameValuePair;
import com.belsario.core.model.UserConfig;
import com.belsario.core.net.BaseWebServiceRequest;
import com.belsario.core.util.CryptUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests the code for phone binding, sending username and sjhm encrypted with apptoken.
 */
public class PhoneBindingsYzmConnection extends BaseWebServiceRequest {
    private PhoneBindingsYzmCallback callback;

    public PhoneBindingsYzmConnection(String dhhm, Context context,
                                      PhoneBindingsYzmCallback callback, String ticket, String apptoken) {
        this.callback = callback;
        List localArrayList = new ArrayList();
        // A failed encryption drops the remaining encrypted fields, but the request is still sent.
        try {
            localArrayList.add(new NameValuePair("username", CryptUtil.encrypt(UserConfig.getInstance(context).getAccount(), apptoken)));
            localArrayList.add( new NameValuePair("sjhm", CryptUtil.encrypt(dhhm, apptoken)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Added outside the try, so apptoken is always present.
        localArrayList.add(new NameValuePair("apptoken", apptoken));
        new StringBuilder().append("userName:").append(UserConfig.getInstance(context).getAccount()).
                append("apptoken:").append(apptoken).
                append("sjhm").append(dhhm);
        System.out.println("------------PhoneBindingsYzmConn--------------------");
        send("http://service.mh.com/",
                "getPhoneBindingsYzm",
                ticket,
                localArrayList,
                context);
    }

    @Override
    public void onResponse(String result, boolean canceled) {
        // A cancelled request and a null body are the only cases reported as failure.
        if(canceled || result == null){
            callback.onPhoneBindingsYzmResult(false);
            return;
        }
        System.out.println("------------PhoneBindingsYzmConn--------------------");
        System.out.println(result);
        System.out.println("------------PhoneBindingsYzmConn--------------------");
        // As for the cancel code, success means the body says "成功"; a refusal (such as the
        // 60-second one) does not.
        callback.onPhoneBindingsYzmResult(result.contains("成功"));
    }
}
