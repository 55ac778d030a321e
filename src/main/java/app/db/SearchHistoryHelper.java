/*
 * Opens the shared goods_search_history database at version 1 and builds one table per suffix,
 * with recordId, keyword and date columns. onCreate and onUpgrade do nothing, so a table exists
 * only after createTable is called.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchHistoryHelper extends SQLiteOpenHelper{

	private String suffix;

	public SearchHistoryHelper(Context context, String suffix) {
		super(context, "goods_search_history", null, 1);
		this.suffix = suffix;
	}

	public void createTable(SQLiteDatabase db){
		// The if not exists clause lets every new DAO call this safely on an existing table; the
		// name must match getTableName.
		db.execSQL("create table if not exists search_keyword_" + this.suffix + " (recordId integer, keyword text, date text)");
	}
	
	public String getTableName(){
		return "search_keyword_" + this.suffix;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
