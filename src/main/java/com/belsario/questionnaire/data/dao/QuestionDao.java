/*
 * Stores local questionnaire drafts in SQLite, with one questionnaire table and a question table
 * linked to it by qn_id. The helper is a lazily created singleton held in a static field. Every
 * public method goes through db(), which runs init first, so callers never have to set anything
 * up. Read methods turn cursors into QnListItem or TopicRecord lists. Writes pass the caller's
 * ContentValues straight to SQLite.
 */
package com.belsario.questionnaire.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belsario.questionnaire.data.QnListItem;
import com.belsario.questionnaire.data.TopicRecord;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 本机的问卷草稿（SQLite 表 questionnaire 和 question）；第一次用到时自己打开
 */
public class QuestionDao extends SQLiteOpenHelper {

	/**
	 * The single shared helper, replaced only when a different application context shows up.
	 */
	private static QuestionDao helper;
	/**
	 * The application context the helper was built with, which init uses to tell whether it can
	 * reuse the helper.
	 */
	private final Context context;

	private QuestionDao(Context context) {
		// The file name and schema version 1. SQLiteOpenHelper runs onCreate only when the file
		// does not exist yet.
		super(context, "questionnaire.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE questionnaire (_id INTEGER PRIMARY KEY AUTOINCREMENT, qn_name TEXT, qn_intro TEXT,"
				+ " savetime TEXT, qn_remark TEXT)");
		// Each question points at its questionnaire through qn_id, which deleteQuestionnaire and
		// getTopics filter on.
		db.execSQL("CREATE TABLE question (_id INTEGER PRIMARY KEY AUTOINCREMENT, qt_name TEXT, qn_id INTEGER,"
				+ " qt_maxsel INTEGER DEFAULT 1, qt_selection TEXT, qt_type INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static synchronized void init(Context context) {
		// The contexts are compared by reference. If a new application context shows up, such as a
		// fresh Application, a new helper is built.
		if (helper == null || helper.context != context.getApplicationContext()) {
			helper = new QuestionDao(context.getApplicationContext());
		}
	}

	private static SQLiteDatabase db(Context context) {
		init(context);
		// SQLiteOpenHelper opens or creates the database on the first call and returns the cached
		// connection after that.
		return helper.getWritableDatabase();
	}

	/**
	 * Wraps an id as the single bind argument for a "= ?" clause.
	 */
	private static String[] args(int id) {
		return new String[] { String.valueOf(id) };
	}

	public static int insertQuestionnaire(Context context, ContentValues values) {
		// SQLite's new row id is narrowed to int. A failed insert gives -1.
		return (int) db(context).insert("questionnaire", null, values);
	}

	public static void updateQuestionnaire(Context context, ContentValues values, int qnId) {
		db(context).update("questionnaire", values, "_id = ?", args(qnId));
	}

	/** 连同它的题目一起删除 */
	public static void deleteQuestionnaire(Context context, int qnId) {
		// The child questions are removed first, then the questionnaire row itself.
		db(context).delete("question", "qn_id = ?", args(qnId));
		db(context).delete("questionnaire", "_id = ?", args(qnId));
	}

	public static ArrayList getQuestionnaires(Context context) {
		ArrayList<QnListItem> list = new ArrayList<QnListItem>();
		// Newest first, because autoincrement ids grow with each insert.
		Cursor c = db(context).query("questionnaire", new String[] { "_id", "qn_name", "savetime", "qn_intro" }, null,
				null, null, null, "_id DESC");
		while (c.moveToNext()) {
			// The column indices follow the projection. Name becomes the name, savetime the time
			// and intro the content. State is left empty, and _id is turned into text.
			list.add(new QnListItem(c.getString(1), c.getString(2), c.getString(3), "", String.valueOf(c.getInt(0))));
		}
		c.close();
		return list;
	}

	public static String getQuestionnaireTitle(Context context, int qnId) {
		Cursor c = db(context).query("questionnaire", new String[] { "qn_name" }, "_id = ?", args(qnId), null, null, null);
		// Returns null when no row has that id.
		String title = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return title;
	}

	/** 发布用：问卷的名称、介绍、备注和各题 */
	public static Object getQuestionnaireData(Context context, int qnId) {
		// A LinkedHashMap keeps the key order as title, intro, remark, questions. If the
		// questionnaire row is missing, only "questions" is present.
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		Cursor c = db(context).query("questionnaire", new String[] { "qn_name", "qn_intro", "qn_remark" }, "_id = ?",
				args(qnId), null, null, null);
		if (c.moveToFirst()) {
			data.put("title", c.getString(0));
			data.put("intro", c.getString(1));
			data.put("remark", c.getString(2));
		}
		c.close();
		data.put("questions", getTopics(context, qnId));
		return data;
	}

	public static void insertQuestion(Context context, ContentValues values) {
		db(context).insert("question", null, values);
	}

	public static void updateQuestion(Context context, ContentValues values, int qtId) {
		db(context).update("question", values, "_id = ?", args(qtId));
	}

	public static void deleteTopic(Context context, int qtId) {
		db(context).delete("question", "_id = ?", args(qtId));
	}

	/**
	 * Shared query for the question table. The filter column differs, but there is always a single
	 * int argument. Rows are ordered by _id, which is their insert order.
	 */
	private static ArrayList<TopicRecord> topics(Context context, String where, int id) {
		ArrayList<TopicRecord> list = new ArrayList<TopicRecord>();
		Cursor c = db(context).query("question",
				new String[] { "_id", "qn_id", "qt_name", "qt_type", "qt_maxsel", "qt_selection" }, where, args(id), null,
				null, "_id");
		while (c.moveToNext()) {
			list.add(new TopicRecord(c.getInt(0), c.getInt(1), c.getString(2), c.getInt(3), c.getInt(4), c.getString(5)));
		}
		c.close();
		return list;
	}

	public static TopicRecord queryTopic(Context context, int qtId) {
		ArrayList<TopicRecord> list = topics(context, "_id = ?", qtId);
		// Returns null when no question has that id.
		return list.isEmpty() ? null : list.get(0);
	}

	public static ArrayList getTopics(Context context, int qnId) {
		return topics(context, "qn_id = ?", qnId);
	}
}
