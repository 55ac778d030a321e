/*
 * Keeps saved account names and passwords in the userlist table of the database opened by
 * UserDbHelper. The constructor creates the table once and closes that handle. Each later method
 * asks the helper for a database again, and the writers close it right after use, so the db field
 * holds only the last handle fetched. getAccounts lists rows last to first, and close shuts the db
 * only if it is still open.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordavo.rccsec.bean.RccAccount;

import java.util.ArrayList;
import java.util.List;

public class UserAccountDao{


	private SQLiteDatabase db;
	private UserDbHelper helper; 
	
	
	public UserAccountDao(Context context){
		// UserDbHelper ignores the name and version passed here and fixes both itself.
		helper = new UserDbHelper(context, null, null, 1);
		SQLiteDatabase database = helper.getWritableDatabase();
		helper.createTable(database);
		database.close();
	}
	
	/**
	 * 查询所有账户记录，返回cursor
	 */
	private Cursor queryAll() {
		db = helper.getReadableDatabase();
		String qstr = "select * from " + "userlist";
		return db.rawQuery(qstr, null);
	}
	
	
	public Boolean exists(String userName){
		
		db = helper.getReadableDatabase();
		
		Cursor cursor = db.query("userlist", new String[]{"username"}, 
								 "username" + " = ?", new String[]{userName}, null, null, null);



		// Any row matching the username gives true, after the cursor and database are closed.
		if(cursor.getCount() > 0){
			cursor.close();
			db.close();
			return true;
		}
		else{
			return false;			
		}
	}
	
	/**
	 * 关闭db
	 */
	public void close() {
		if (db != null && db.isOpen()) {
			db.close();
		}
	}
	
	public int deleteUser(String userName){
		db = helper.getWritableDatabase();
		int rows = db.delete("userlist",
				"username" + " = ?", new String[]{userName});
		db.close();
		return rows;
	}
	
	/**
	 * 返回保存的账户列表
	 */
	public List<RccAccount> getAccounts(){
		List<RccAccount> list = new ArrayList<RccAccount>();
		Cursor cursor = queryAll();
		if(cursor != null){
			// Reading from moveToLast backwards lists the most recently inserted accounts first,
			// relying on rows coming back in insertion order.
			if(cursor.moveToLast()){
				do{
					RccAccount account = new RccAccount();
					String username = cursor.getString(cursor.getColumnIndex("username"));
					String userpwd = cursor.getString(cursor.getColumnIndex("userpwd"));
					account.setUserName(username);
					account.setPassword(userpwd);
					
					list.add(account);

				}while (cursor.moveToPrevious());
			}
			cursor.close();
		}
		return list;
	}
	
	
	public long insertUser(String username,String userpwd){
		db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();	
		values.put("username", username);
		values.put("userpwd", userpwd);
		
		// insert returns the new row's _id, or -1 when SQLite rejects the row, and that value goes
		// back to the caller.
		long id = db.insert("userlist", null, values);

		db.close();
		return id;
	}
	
	public int updatePassword(String username, String newpass){
		db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();	
		values.put("userpwd", newpass);
		// Returns how many rows matched the username, 0 when no account has that name.
		int rows = db.update("userlist", values, "username" + " = ?", new String[]{username});
		db.close();
		return rows;
	}


}
