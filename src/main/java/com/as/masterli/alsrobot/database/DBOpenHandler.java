/*
 * Creates the local SQLite schema: a sign-in table t_aslrobot with one row per sign-in (sign date,
 * user, current date) and a t_nut table holding a nut value per user, both made only if absent.
 */
package com.as.masterli.alsrobot.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHandler extends SQLiteOpenHelper {

    public DBOpenHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    // 重写onCreate方法
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table if not exists t_aslrobot(id integer primary key," +
                "signdate varchar(20)," +
                "signuser varchar(20), " +
                "currentdate varchar(20))");
        sqLiteDatabase.execSQL("create table if not exists t_nut(id integer primary key," +
                "signuser varchar(20)," +
                "nut varchar(20))");
    }

    /**
     * Upgrading just runs onCreate again, so existing tables and rows are kept and only missing
     * tables are added; a changed column in an existing table is not applied.
     */
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // 每次升级的数据库版本号必须比当前版本号高，不然不会重新执行
        onCreate(sqLiteDatabase);
    }
}
