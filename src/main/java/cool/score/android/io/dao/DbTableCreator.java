/*
 * Creates the four SQLite tables that hold the chat service's data: user accounts, friend-request
 * messages, app preferences and a robot list. Each CREATE statement runs in turn against the
 * database passed in.
 */
package cool.score.android.io.dao;

import android.database.sqlite.SQLiteDatabase;

public class DbTableCreator {
    public static void createTables(SQLiteDatabase db, boolean ifNotExists) {
        // Every statement includes IF NOT EXISTS, so calling this on a database that already has
        // these tables leaves them and their rows as they are.
        String constraint = "IF NOT EXISTS";
        // 环信——用户帐号
        String createUerTableSql = "CREATE TABLE " + constraint + " uers (nick TEXT, avatar TEXT, username TEXT PRIMARY KEY);";
        // username is the primary key here and in robots, so a second row with the same username
        // is rejected, while new_friends_msgs assigns its own autoincrementing id.
        db.execSQL(createUerTableSql);
        //环信——好友请求表
        String createInvitesTableSql = "CREATE TABLE " + constraint + " new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, groupname TEXT, reason TEXT, status INTEGER, isInviteFromMe INTEGER, unreadMsgCount INTEGER, time TEXT, groupinviter TEXT); ";
        db.execSQL(createInvitesTableSql);
        // 环信——应用设置表
        String createPrefTableSql = "CREATE TABLE " + constraint + " pref (disabled_groups TEXT, disabled_ids TEXT);";
        db.execSQL(createPrefTableSql);
        // 环信——机器人列表
        String createRobotTableSql = "CREATE TABLE " + constraint + " robots (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT);";
        db.execSQL(createRobotTableSql);

    }
}
