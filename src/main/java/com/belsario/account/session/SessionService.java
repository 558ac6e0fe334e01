/*
 * Keeps users stored on this device in one SQLite table, with one text column per COLUMNS entry
 * and the account as primary key, behind a per-application singleton. COLUMNS order sets both the
 * table schema and the argument order of saveUser. Call open before saveUser, because saveUser
 * writes through the handle that open stores; hasUser fetches its own readable handle.
 */
package com.belsario.account.session;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本机保存的登录用户（SQLite 表 users，按帐号一行）
 */
public class SessionService extends SQLiteOpenHelper {

	private static SessionService instance;
	private static final String[] COLUMNS = { "account", "realName", "password", "role", "department",
			"userType", "photoUrl", "ext1", "ext2", "ext3", "ext4", "ext5", "schoolCode", "loginType" };
	private final Context context;
	private SQLiteDatabase db;

	private SessionService(Context context) {
		super(context.getApplicationContext(), "session.db", null, 1);
		this.context = context.getApplicationContext();
	}

	public static synchronized SessionService getInstance(Context context) {
		// A new helper replaces the cached one when it is called with a different application
		// context.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new SessionService(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder("CREATE TABLE users (account TEXT PRIMARY KEY");
		// The first column is already declared as the primary key, so the loop starts at index 1
		// and adds the other 13 as TEXT.
		for (int i = 1; i < COLUMNS.length; i++) {
			sql.append(", ").append(COLUMNS[i]).append(" TEXT");
		}
		db.execSQL(sql.append(")").toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void open() {
		db = getWritableDatabase();
	}

	public void saveUser(String... values) {
		ContentValues row = new ContentValues();
		// Values are matched to COLUMNS by position, so at least 14 are needed or this loop
		// throws; an existing row with the same account is replaced, not duplicated.
		for (int i = 0; i < COLUMNS.length; i++) {
			row.put(COLUMNS[i], values[i]);
		}
		db.insertWithOnConflict("users", null, row, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** 该帐号是否在本机登录成功过 */
	public boolean hasUser(String account) {
		return DatabaseUtils.queryNumEntries(getReadableDatabase(), "users", "account = ?", new String[] { account }) > 0;
	}
}
