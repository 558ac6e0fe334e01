/*
 * Sends user feedback to the service. The feedback text gets a prefix carrying the school and user
 * names, and is encrypted with apptoken as the key together with the account name and a fixed key
 * string. The submitSuggestion request is sent from the constructor, and onResponse reports the
 * outcome once to the callback.
 */
package com.belsario.business.mh.more.account;

import android.content.Context;

import com.belsario.core.model.NameValuePair;
import com.belsario.core.model.UserConfig;
import com.belsario.core.net.BaseWebServiceRequest;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.CryptUtil;

import java.util.ArrayList;
import java.util.List;

public class SubmitSuggestionConnection extends BaseWebServiceRequest {

    private SubmitSuggestionCallback callback;

    public SubmitSuggestionConnection(String yjfk, Context context, SubmitSuggestionCallback callback,
                                      String ticket, String apptoken) {
        this.callback = callback;
        List list = new ArrayList();
        // The labels are joined with no separators. For example, school A, user B and feedback
        // "hi" give "schoolName:AuserName:Bsuggest:hi".
        String tem = "schoolName:" + AppConfig.getSchoolName(context) + "userName:" + UserConfig.getInstance(context).getUserName()
                + "suggest:";
        // This constant is encrypted and sent as the strKey field.
        String strKey = "YOUR_STR_KEY";
        // apptoken is added last inside the try block, so if any encryption throws, the fields
        // after it, apptoken included, are missing from the request that is sent.
        try {
            list.add(
                    new NameValuePair("userName", CryptUtil.encrypt(UserConfig.getInstance(context).getAccount(), apptoken))
            );
            list.add(new NameValuePair("suggestion",
                    CryptUtil.encrypt(tem + yjfk, apptoken)));
            list.add(
                    new NameValuePair("strKey", CryptUtil.encrypt(strKey, apptoken)));
            list.add(
                    new NameValuePair("apptoken", apptoken));
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("------------submitSuggestConn--------------------");
        send("http://service.login.newmobile.com/", "submitSuggestion", ticket, list,
                context);
    }


    @Override
    public void onResponse(String result, boolean canceled) {
        // Only cancellation or a null body is reported as failure.
        if (canceled || result == null) {
            callback.onSubmitSuggestionResult(false);
            return;
        }
        System.out.println("------------submitSuggestConntaskexecutesecess--------------------");
        System.out.println(result);
        System.out.println("------------submitSuggestConntaskexecutesecess--------------------");
        // The body is printed but not examined, so any reply that arrives is reported as success.
        callback.onSubmitSuggestionResult(true);
    }
}
