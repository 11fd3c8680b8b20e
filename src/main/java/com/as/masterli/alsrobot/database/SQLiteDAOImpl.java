/*
 * Reads and writes the sign-in and nut tables that DBOpenHandler defines, getting a database from
 * it on each call. Sign-ins are only ever appended, then looked up by user, or by user and day.
 * Nuts are kept as text per user: saveNuts always inserts a row and updateNuts only changes
 * existing ones, so ifExistNuts tells a caller which of the two applies, and getNuts turns the
 * text back into an int.
 */
package com.as.masterli.alsrobot.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.as.masterli.alsrobot.ui.menu.bean.Sign;

import java.util.ArrayList;
import java.util.List;

public class SQLiteDAOImpl {

    private DBOpenHandler dbOpenHandler;

    public SQLiteDAOImpl(Context mContext) {
        // Opens aslrobot.db at version 2; raising this number makes DBOpenHandler.onUpgrade run
        // onCreate on installs that already have the file.
        dbOpenHandler = new DBOpenHandler(mContext, "aslrobot.db", null, 2);
    }

    // 保存签到信息到本地
    public void saveSignInfo(String signDate, String signUser, String currentDate) {
        SQLiteDatabase db = dbOpenHandler.getWritableDatabase();
        Log.e(signUser+"", currentDate+"");
        db.execSQL("insert into t_aslrobot (signdate,signuser,currentdate) values(?,?,?)", new Object[]{signDate, signUser, currentDate});
        db.close();
    }

    // 判断当天用户是否已经签到
    public boolean ifIsSigned(String account, String currentDate) {
        SQLiteDatabase db = dbOpenHandler.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from t_aslrobot where signuser=? and currentdate=?", new String[]{account, currentDate});
        // moveToFirst is true if at least one row matches, so several sign-ins by the same user on
        // the same day still give a single true.
        boolean result = cursor.moveToFirst();
        cursor.close();
        return result;
    }

    // 查找签到信息
    public List<Sign> getSignInfo(String account) {
        List<Sign> list = new ArrayList<>();
        SQLiteDatabase db = dbOpenHandler.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from t_aslrobot where signuser=?", new String[]{account});
        // Each matching row becomes one Sign in the order SQLite returns them; with no match the
        // list is empty, not null.
        while (cursor.moveToNext()) {
            Sign sign = new Sign();
            sign.setSignDate(cursor.getString(cursor.getColumnIndex("signdate")));
            sign.setSignUser(cursor.getString(cursor.getColumnIndex("signuser")));
            sign.setCurrentDate(cursor.getString(cursor.getColumnIndex("currentdate")));
            list.add(sign);
        }
        cursor.close();
        db.close();
        return list;
    }

    // 新增金币
    public void saveNuts(String account, String nut){
        SQLiteDatabase db = dbOpenHandler.getWritableDatabase();
        db.execSQL("insert into t_nut (signuser,nut) values(?,?)", new Object[]{account, nut});
        db.close();
    }

    // 判断该用户是否已有金币记录
    public boolean ifExistNuts(String account){
        SQLiteDatabase db = dbOpenHandler.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from t_nut where signuser=?", new String[]{account});
        boolean result = cursor.moveToFirst();
        cursor.close();
        db.close();
        return result;
    }

    // 更新金币
    public void updateNuts(String account, String nut){
        SQLiteDatabase db = dbOpenHandler.getWritableDatabase();
        // Changes every t_nut row for this account; if none exists nothing happens, so the first
        // value must be written with saveNuts.
        db.execSQL("update t_nut set nut=? where signuser=?", new Object[]{nut, account});
        db.close();
    }

    // 根据用户名获取金币
    public int getNuts(String account){
        SQLiteDatabase db = dbOpenHandler.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from t_nut where signuser=?", new String[]{account});
        // Stays 0 when the account has no row, so an account that never saved nuts reads as 0.
        int result = 0;
        try {
            if (cursor.moveToFirst()){
                // The nut column is text, so the first matching row is parsed, e.g. "25" gives 25;
                // a non-numeric value throws NumberFormatException after the finally block has
                // closed cursor and db.
                result = Integer.parseInt(cursor.getString(cursor.getColumnIndex("nut")));
            }
        } finally {
            cursor.close();
            db.close();
        }
        return result;
    }
}
