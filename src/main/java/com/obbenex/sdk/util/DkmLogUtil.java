/*
 * Appends timestamped text entries to a log file on external storage. The static block runs once
 * when the class loads. It checks that storage is mounted, creates a dkmgame folder holding a text
 * log and a SQLite database with a CXLOG table, and records both paths. log writes only if storage
 * was mounted at that moment.
 */
package com.obbenex.sdk.util;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DkmLogUtil {
	private static String LOGPATH = "";
	private static String LOG_SQLITE_PATH = "";
	private static boolean sdIsExist = true;

	static {
		// Checked only once at class load, so storage mounted later is not picked up.
		sdIsExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdIsExist) {
			File sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
			File dirFile = new File(sdDir.getPath() + "/dkmgame");
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			File sqliteFile = new File(dirFile.getPath() + "/cxlog.db");
			File txtFile = new File(dirFile.getPath() + "/cxlog.txt");
			try {
				if (!sqliteFile.exists()) {
					sqliteFile.createNewFile();
					// The table is created only when the database file is new; an existing file is
					// reused as it is.
					String sql = "CREATE  TABLE \"CXLOG\" (\"_id\" INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , \"gameid\" VARCHAR NOT NULL , \"data_url\" VARCHAR NOT NULL," + " \"action\" VARCHAR NOT NULL," + " \"status\" VARCHAR NOT NULL , \"post_time\" VARCHAR )";
					SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(sqliteFile, null);
					database.execSQL(sql);
					database.close();
				}
				if (!txtFile.exists()) {
					txtFile.createNewFile();
				}
				// Both paths are set only if neither file step threw an IOException; otherwise
				// they stay empty.
				LOG_SQLITE_PATH = sqliteFile.getPath();
				LOGPATH = txtFile.getPath();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("resource")
	public static void log(String log) {
		/** 当sd卡存在的时候才可以进行日志记录 */
		if (sdIsExist) {
			writeLog(log);
		}
	}

	private static void writeLog(String log) {
		File logFile = new File(LOGPATH);
		FileWriter writer = null;
		boolean isAppend = true;
		try {
			if (!logFile.exists()) {
				if (!logFile.getParentFile().exists()) {
					logFile.getParentFile().mkdirs();
				}
				logFile.createNewFile();
			} else {
				// Once the file passes 200 KB (204,800 bytes), the writer opens in overwrite mode.
				// The next entry then replaces the whole file, which grows again from that one
				// entry.
				if (logFile.length() > 200 * 1024) {// 文件大于200k;
					isAppend = false;
				}
			}
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Each entry is written as a blank line, the formatted time, " : ", the text and a
			// trailing newline.
			String str = df.format(new Date()) + " : " + log + " \n";
			writer = new FileWriter(logFile, isAppend);
			writer.append("\n");
			writer.append(str);
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the file handle even when a write fails.
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
