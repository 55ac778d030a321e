/*
 * Opens rccmsg.db at version 1 whatever name and version the caller passes, keeping the given
 * cursor factory. Its lifecycle callbacks are empty, so the userlist table appears only when
 * createTable runs, which UserAccountDao does in its constructor.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDbHelper extends SQLiteOpenHelper {

	/*
	 * 固定使用数据库名称rccmsg.db和版本号1，忽略传入的名称和版本号
	 */
	
	public UserDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, "rccmsg.db", factory, 1);
	}

	/* 创建用户账户表 */
	public void createTable(SQLiteDatabase db) {		
		// The autoincrement _id gives each account the row id that insertUser returns; SQLite
		// accepts text(15) but does not cap the string length.
		String sl = "create table if not exists " + "userlist"
				+ " ("
				+ "_id integer primary key autoincrement,"
				+ "username text(15)" + ","
				+ "userpwd text(15)" + " "
				+ 
				")";
		
		db.execSQL(sl);
	}
	
	/* 当数据库版本发生升级时被调用 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/* 数据库首次创建时被调用 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

}
