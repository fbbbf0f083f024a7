/*
 * Opens the app's SQLite database and, when the database file does not exist yet, builds the
 * ElectionData table from a bundled CSV asset. createDataBase opens a writable database, and that
 * first open is what runs onCreate. openDataBase then caches a readable handle, which MyDB
 * returns. SQLiteOpenHelper runs onCreate inside its creation transaction, so a read failure
 * during setup leaves no half-filled table behind.
 */
package com.cybelio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app's SQLite database. On first use it creates the table ElectionData and fills it from
 * the asset ElectionData.csv (Phase, DCID, DCName, PCNO, PCName, ACID, ACName).
 */
public class DbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "Election.db";
	private static final String DATA_ASSET = "ElectionData.csv";
	private final Context mContext;
	private SQLiteDatabase mDatabase;

	public DbHelper(Context context) {
		// Schema version 1. SQLiteOpenHelper calls onCreate only while the stored version is still
		// 0, which means only on the first open of a new database.
		super(context, DB_NAME, null, 1);
		mContext = context;
	}

	public void createDataBase() {
		// The lock is on the class object, so concurrent createDataBase calls from different
		// helper instances take turns creating and filling the table.
		synchronized (DbHelper.class) {
			getWritableDatabase();
		}
	}

	public void openDataBase() {
		mDatabase = getReadableDatabase();
	}

	/**
	 * Returns null until openDataBase has been called on this instance.
	 */
	public SQLiteDatabase MyDB() {
		return mDatabase;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE ElectionData (Phase TEXT, DCID TEXT, DCName TEXT, PCNO TEXT, PCName TEXT, ACID TEXT, ACName TEXT)");
		String[] columns = {"Phase", "DCID", "DCName", "PCNO", "PCName", "ACID", "ACName"};
		// The asset is decoded as UTF-8. Try-with-resources closes it even when a line read fails.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open(DATA_ASSET), "UTF-8"))) {
			// Skips the header row.
			reader.readLine();
			String line;
			while ((line = reader.readLine()) != null) {
				// String.split with no limit drops trailing empty strings. A row ending in an
				// empty ACName therefore gives 6 fields and is skipped by the check below.
				String[] fields = line.split(",");
				// A row with any other field count is skipped, so values are never put under the
				// wrong column.
				if (fields.length != columns.length) {
					continue;
				}
				ContentValues values = new ContentValues();
				for (int i = 0; i < columns.length; i++) {
					// Values are trimmed and stored by position. The CSV column order must
					// therefore match the columns array.
					values.put(columns[i], fields[i].trim());
				}
				db.insert("ElectionData", null, values);
			}
		} catch (IOException e) {
			// Rethrowing makes onCreate fail. The helper's creation transaction is then not
			// committed, and the next open runs onCreate again.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
