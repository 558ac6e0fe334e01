/*
 * Asks the account service to send a verification code for removing a phone binding. Only the
 * phone number is encrypted, with apptoken as the key, and no account name is sent. The
 * getPhoneCancelBindingsYzm request goes out from the constructor, and onResponse gives the
 * callback one boolean.
 */
package com.belsario.business.mh.more.account;

import android.content.Context;

import com.belsario.core.model.NameValuePair;
import com.belsario.core.net.BaseWebServiceRequest;
import com.belsario.core.util.CryptUtil;

import java.util.ArrayList;
import java.util.List;

public class PhoneCancelBindingsYzmConnection extends BaseWebServiceRequest {
    public PhoneCancelBindingsYzmCallback callback;

    public PhoneCancelBindingsYzmConnection(String dhhm, Context context,
                                            PhoneCancelBindingsYzmCallback callback, String ticket, String apptoken) {
        this.callback = callback;
        List list = new ArrayList();
        // If encrypting the number throws, the request is sent with only apptoken.
        try {
            list.add( new NameValuePair("sjhm", CryptUtil.encrypt(dhhm, apptoken)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        list.add(new NameValuePair("apptoken", apptoken));
        System.out.println("------------PhoneCancelBindingsYzmConn--------------------");
        send("http://service.mh.com/",
                "getPhoneCancelBindingsYzm",
                ticket,
                list,
                context);
    }


    @Override
    public void onResponse(String result, boolean canceled) {
        // Cancellation or a null body is a failure and ends the handling before the text checks.
        if(canceled || result == null){
            callback.onPhoneCancelBindingsYzmResult(false);
            return;
        }
        System.out.println("------------PhoneCancelBindingsYzmConn--------------------");
        System.out.println(result);
        System.out.println("------------PhoneCancelBindingsYzmConn--------------------");
        // Exactly one callback: the 60-second refusal is a failure, otherwise success means the
        // body says "成功".
        if (result.contains("请在60秒后再获取验证码")) {
            callback.onPhoneCancelBindingsYzmResult(false);
        } else {
            callback.onPhoneCancelBindingsYzmResult(result.contains("成功"));
        }
    }
}
