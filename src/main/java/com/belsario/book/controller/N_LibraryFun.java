/*
 * Base activity for library screens that fetches reader, circulation, debt and pre-arrival data
 * from one web service. Each request method builds a request object whose constructor sends the
 * call, passing the current user name, the service address on the configured server and the app
 * token, with this activity as the callback. Loaded lists go to empty protected show methods that
 * subclasses can override. Errors go to showMessage, which logs them and shows a short toast.
 * Nothing is requested in onCreate, so callers or subclasses must call the request methods.
 */
package com.belsario.book.controller;

import android.os.Bundle;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.book.task.CircsCallback;
import com.belsario.book.task.CircsRequest;
import com.belsario.book.task.DebtsCallback;
import com.belsario.book.task.DebtsRequest;
import com.belsario.book.task.PregArrivalsCallback;
import com.belsario.book.task.PregArrivalsRequest;
import com.belsario.book.task.ReaderCallback;
import com.belsario.book.task.ReaderRequest;
import com.belsario.core.model.UserConfig;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.CommonUtil;
import com.belsario.core.util.EventLogger;

import java.util.ArrayList;

public class N_LibraryFun extends AppBaseActivity implements CircsCallback, DebtsCallback, PregArrivalsCallback,
		ReaderCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void requestReaders() {
		// The new object is not kept, because its constructor already sent the call; the reply
		// comes back through onReaderLoaded or onReaderError on this activity.
		new ReaderRequest(N_LibraryFun.this, this, UserConfig.getInstance(this).getUserName(), AppConfig.getServerUrl(this)
				+ "/zftal-mobile/webservice/newmobile/MobileHWWebService", CommonUtil.getAppToken(getApplicationContext()));
	}

	@Override
	public void onReaderError(String msg) {
		showMessage(msg);

	}

	protected void showReaders(ArrayList list) {

	}

	public void requestCircs() {
		new CircsRequest(N_LibraryFun.this, this, UserConfig.getInstance(this).getUserName(), AppConfig.getServerUrl(this)
				+ "/zftal-mobile/webservice/newmobile/MobileHWWebService", CommonUtil.getAppToken(getApplicationContext()));
	}

	/**
	 * Logs under the package name before showing the toast, so each message also reaches the event
	 * log.
	 */
	public void showMessage(String msg) {
		EventLogger.log(getPackageName(), msg);
		Toast.makeText(N_LibraryFun.this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCircsError(String msg) {
		showMessage(msg);

	}

	protected void showCircs(ArrayList list) {

	}

	public void requestDebts() {
		new DebtsRequest(N_LibraryFun.this, this, UserConfig.getInstance(this).getUserName(), AppConfig.getServerUrl(this)
				+ "/zftal-mobile/webservice/newmobile/MobileHWWebService", CommonUtil.getAppToken(getApplicationContext()));
	}

	protected void showDebts(ArrayList list) {

	}

	public void requestPregArrivals() {
		new PregArrivalsRequest(N_LibraryFun.this, this, UserConfig.getInstance(this).getUserName(), AppConfig.getServerUrl(this)
				+ "/zftal-mobile/webservice/newmobile/MobileHWWebService", CommonUtil.getAppToken(getApplicationContext()));
	}

	@Override
	public void onDebtsError(String msg) {
		showMessage(msg);

	}

	protected void showPregArrivals(ArrayList list) {

	}

	@Override
	public void onPregArrivalsError(String msg) {
		showMessage(msg);
	}

	@Override
	public void onReaderLoaded(ArrayList list) {
		// Only non-empty lists arrive here; ReaderRequest turns an empty result into
		// onReaderError.
		showReaders(list);
	}

	@Override
	public void onCircsLoaded(ArrayList list) {
		showCircs(list);
	}

	@Override
	public void onDebtsLoaded(ArrayList list) {
		showDebts(list);
	}

	@Override
	public void onPregArrivalsLoaded(ArrayList list) {
		showPregArrivals(list);
	}

}
