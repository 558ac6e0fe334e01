/*
 * Runs the book list web service call through one shared instance and hands the parsed list or an
 * error message to the callback. getInstance starts a load only when the busy flag is true and
 * clears the flag first. onResponse sets the flag back to true, so only one load runs at a time.
 */
package com.belsario.book.task;

import android.content.Context;

import com.belsario.book.xml.BookListParser;
import com.belsario.core.common.AppContext;
import com.belsario.core.model.NameValuePair;
import com.belsario.core.model.UserConfig;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.ErrorHandler;
import com.belsario.core.util.EventLogger;
import com.belsario.core.net.BaseWebServiceRequest;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class BookListRequest extends BaseWebServiceRequest {
	private static BookListRequest instance = null;
	private BookListCallback callback = null;
	private Context context = null;
	private boolean busy = true;

	/**
	 * A call made while a load is in flight returns the shared instance without storing its
	 * context or callback, so only the first caller's callback hears that result.
	 */
	public static BookListRequest getInstance(Context context, BookListCallback callback) {
		if (instance == null)
			instance = new BookListRequest();
		if (instance.busy) {
			instance.context = context;
			instance.callback = callback;
			instance.busy = false;
			instance.loadBookList();
		}
		return instance;
	}

	private void loadBookList() {
		List params = new ArrayList();
		params.clear();
		params.add(new NameValuePair("username", UserConfig.getInstance().getUserName()));
		params.add(new NameValuePair("strKey", AppContext.getInstance().getStrKey()));
		String str = AppConfig.getServerUrl(this.context) + "/zftal-mobile/webservice/sjzx/BookXMLService";
		send("http://imp.service.book.sjzx.com", "jyxxb", str, params, this.context);
	}

	@Override
	public void onResponse(String response, boolean isError) {
		EventLogger.log("OneCardBalanceConn", "response = " + response);
		// The flag is reset before any branch so the next getInstance can start a load whether
		// this reply succeeded or failed.
		this.busy = true;
		if ((isError) || (response == null)) {
			this.callback.onBookListError(ErrorHandler.getErrorMessage(response, isError));
			return;
		}
		try {
			ArrayList list = BookListParser.parse(response);
			this.callback.onBookListLoaded(list);
			return;
		} catch (DocumentException e) {
			// Parse failures go to ErrorHandler, then to the callback as a server error.
			ErrorHandler.handleException(e, this);
		} catch (Exception e) {
			ErrorHandler.handleException(e, this);
		}
		this.callback.onBookListError(ErrorHandler.getErrorMessage(response, true));
	}
}
