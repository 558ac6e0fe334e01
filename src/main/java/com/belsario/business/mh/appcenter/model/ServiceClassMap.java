/*
 * Maps service ids sent by the server to the Activity classes that open them. The table is filled
 * once, when the class loads, and is read-only afterwards. Callers look up an id and start the
 * returned class.
 */
package com.belsario.business.mh.appcenter.model;

import android.util.SparseArray;

import com.belsario.book.view.BookCardActivity;
import com.belsario.book.view.N_BooksListActivity;
import com.belsario.book.view.N_BooksQueryActivity;
import com.belsario.book.view.N_DebtsActivity;
import com.belsario.book.view.N_PregArrivalsActivity;
import com.belsario.book.view.N_VisitorActivity;
import com.belsario.business.calender.view.CalenderOoActivity;
import com.belsario.business.mh.microblog.view.BolgListActivity;
import com.belsario.onecard.view.N_OneCardAcvivity;
import com.belsario.onecard.view.OneCardActivity;
import com.belsario.questionnaire.view.QuestionNaireActivity;

/**
 * 本地服务 id（服务器给的）到页面的对应
 */
public class ServiceClassMap {

	/**
	 * A SparseArray keyed by the int id avoids boxing. A new service needs one put() in the static
	 * block below.
	 */
	private static final SparseArray<Class> CLASSES = new SparseArray<Class>();

	static {
		CLASSES.put(1, CalenderOoActivity.class);
		CLASSES.put(4, BolgListActivity.class);
		CLASSES.put(5, N_OneCardAcvivity.class);
		CLASSES.put(6, OneCardActivity.class);
		CLASSES.put(7, N_BooksListActivity.class);
		CLASSES.put(8, N_DebtsActivity.class);
		CLASSES.put(9, N_PregArrivalsActivity.class);
		CLASSES.put(10, N_VisitorActivity.class);
		CLASSES.put(11, BookCardActivity.class);
		CLASSES.put(12, N_BooksQueryActivity.class);
		CLASSES.put(14, QuestionNaireActivity.class);
	}

	/**
	 * Ids with no entry, such as 2, 3 or 13, return null, so callers must check before building an
	 * Intent.
	 */
	public static Class getServiceClass(int id) {
		return CLASSES.get(id);
	}
}
