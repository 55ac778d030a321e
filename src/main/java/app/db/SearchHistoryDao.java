/*
 * Stores search keywords per account in a table whose name the helper builds from the account
 * name. The constructor opens a writable database and creates the table. Every later method
 * fetches a database from the helper again before its query, so the db field holds the last handle
 * fetched. Keywords come back newest first by walking the cursor backwards. Each insert numbers
 * its row with the current row count, and close must come last since it shuts both the db and the
 * helper.
 */
package app.db;

import app.util.Logger;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao{
	
	private static final String TAG = "b";
	
	private SQLiteDatabase db;
	private SearchHistoryHelper helper; 
	
	public SearchHistoryDao(Context context, String accountName){
		helper = new SearchHistoryHelper(context, accountName);
		db = helper.getWritableDatabase();
		helper.createTable(db);
	}

	public void close(){
		db.close();
		helper.close();
	}
	
	/**
	 * 返回数据库记录数目
	 */
	private int count(){
		
		// Returns 0 when the cursor is null or has no row; otherwise count(*) yields exactly one
		// row holding the total.
		db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select count(*) from " + helper.getTableName() , null);
		int n = 0;
		if(cursor != null){
			if(cursor.moveToNext())
				n = cursor.getInt(0);
			cursor.close();
		}
		return n;
	}
	
	/**
	 * 清空表
	 */
	public void clear() {		
		db = helper.getWritableDatabase();
		db.execSQL("delete from " + helper.getTableName());
	}
	
	/**
	 * 根据关键字删除
	 * @param key
	 */
	public void removeKeyword(String key){
		db = helper.getWritableDatabase();
		String whereArgs = "keyword=?";
		String[] args = new String[]{key};
		db.delete(helper.getTableName(), whereArgs, args);
	}
	
	/**
	 * 返回所有关键字的列表，最新插入的在前
	 */		
	public List<String> getKeywords(){
		
		List<String> list = new ArrayList<String>();
		Cursor cursor = queryAll();
		if(cursor != null){
			// Reading from the last row back to the first gives newest-first order, relying on
			// rows coming back in insertion order since the query has no order by.
			if(cursor.moveToLast()){
				do{
					list.add(cursor.getString(cursor.getColumnIndex("keyword")));
				}while (cursor.moveToPrevious());
			}
			cursor.close();
		}
		return list;
	}
	
	private Cursor queryAll(){		
		db = helper.getReadableDatabase();
		String sql = "select * from " + helper.getTableName();
		return db.rawQuery(sql, null);
	}
	
	/**
	 * 插入关键字记录
	 * @param key
	 */
	public void insertKeyword(String key){
		db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// recordId is the row count before this insert, so rows are numbered 0, 1, 2 and so on;
		// after removeKeyword deletes a row, later numbers can repeat earlier ones.
		values.put("recordId", count());
		values.put("keyword",key);
		long id = db.insert(helper.getTableName(), null, values);
		Logger.debug(TAG, "insertRecord ..id = " + id + "....size = " + count());
	}
	

}
