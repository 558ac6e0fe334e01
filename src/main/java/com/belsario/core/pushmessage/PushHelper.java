/*
 * Keeps a message waiting for login in a static field and shows it as a long toast on request.
 * bindRegistrationId posts the account and the push registration id, each encrypted with the
 * stored app token, to the server's mobile-manage web service. Each getInstance call returns a new
 * helper bound to the application context.
 */
package com.belsario.core.pushmessage;

import android.content.Context;
import android.widget.Toast;

import com.belsario.core.connection.callback.BaseCallback;
import com.belsario.core.net.BaseWebServiceRequest;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.CommonUtil;


/**
 * 推送：登录前点开的消息，以及把设备的推送 id 绑定到帐号
 */
public class PushHelper {

	/** 登录前收到、等登录后处理的消息 */
	public static String pendingMessage = "";

	private final Context context;

	private PushHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public static PushHelper getInstance(Context context) {
		return new PushHelper(context);
	}

	public void handlePendingMessage() {
		Toast.makeText(context, pendingMessage, Toast.LENGTH_LONG).show();
	}

	public static void bindRegistrationId(Context context, String account, String registrationId, BaseCallback callback) {
		new BaseWebServiceRequest() {
			{
				// The request starts in the anonymous subclass's instance initializer, so
				// constructing the object is enough; onResponse below discards whatever comes
				// back.
				send("http://service.mh.com/", "bindRegistrationId",
						AppConfig.getServerUrl(context) + "/zftal-mobile/webservice/mh/MobileManageXMLService",
						encrypted(CommonUtil.getAppToken(context), "username", account, "registrationId", registrationId), context);
			}

			@Override
			public void onResponse(String result, boolean isError) {
			}
		};
	}
}
