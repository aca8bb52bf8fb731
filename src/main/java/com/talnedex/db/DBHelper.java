/*
 * Defines the SQLite schema of a local news cache: nine tables, one per news category, all with
 * identical columns and each row keyed by a text row_id. SQLiteOpenHelper calls onCreate when the
 * database file is first created and onUpgrade when VER is higher than the stored version; both
 * build the tables through createTables, so the schema is written once. SQL failures in either
 * callback are printed and swallowed, so opening the database still completes even when some
 * tables could not be created.
 */
package com.talnedex.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * File name of the database; a different name makes the helper open a separate, empty database
     * instead of the existing one.
     */
    private static final String DB_NAME = "setopati";
    /**
     * Schema version; raising it makes the framework run onUpgrade on the next open, which throws
     * away every cached row.
     */
    private static final int VER = 1;
    private Context context;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, VER);
        this.context = context;
    }

    /**
     * The column order here fixes the indices readers use with SELECT *: row_id is 0, link_href 1,
     * has_image 7, enc_img_ext 8, enc_img 9, lang 10 and updt_tmstmp 11, and the other eight
     * statements keep exactly the same order.
     */
    private static final String CREATE_POLITICS_TABLE = "CREATE TABLE IF NOT EXISTS table_politics (row_id TEXT PRIMARY KEY,link_href TEXT,title TEXT,author TEXT,place TEXT,news_date TEXT,body TEXT,has_image TEXT,enc_img_ext TEXT,enc_img TEXT,lang TEXT,updt_tmstmp text)";
    private static final String CREATE_SOCIETY_TABLE = "CREATE TABLE IF NOT EXISTS table_society (row_id TEXT PRIMARY KEY,link_href TEXT,title TEXT,author TEXT,place TEXT,news_date TEXT,body TEXT,has_image TEXT,enc_img_ext TEXT,enc_img TEXT,lang TEXT,updt_tmstmp text)";
    private static final String CREATE_BUSINESS_TABLE = "CREATE TABLE IF NOT EXISTS table_business (row_id TEXT PRIMARY KEY,link_href TEXT,title TEXT,author TEXT,place TEXT,news_date TEXT,body TEXT,has_image TEXT,enc_img_ext TEXT,enc_img TEXT,lang TEXT,updt_tmstmp text)";
    private static final String CREATE_ART_TABLE = "CREATE TABLE IF NOT EXISTS table_art (row_id TEXT PRIMARY KEY,link_href TEXT,title TEXT,author TEXT,place TEXT,news_date TEXT,body TEXT,has_image TEXT,enc_img_ext TEXT,enc_img TEXT,lang TEXT,updt_tmstmp text)";
    private static final String CREATE_SPORTS_TABLE = "CREATE TABLE IF NOT EXISTS table_sports (row_id TEXT PRIMARY KEY,link_href TEXT,title TEXT,author TEXT,place TEXT,news_date TEXT,body TEXT,has_image TEXT,enc_img_ext TEXT,enc_img TEXT,lang TEXT,updt_tmstmp text)";
    private static final String CREATE_SPECIAL_TABLE = "CREATE TABLE IF NOT EXISTS table_special (row_id TEXT PRIMARY KEY,link_href TEXT,title TEXT,author TEXT,place TEXT,news_date TEXT,body TEXT,has_image TEXT,enc_img_ext TEXT,enc_img TEXT,lang TEXT,updt_tmstmp text)";
    private static final String CREATE_OPINION_TABLE = "CREATE TABLE IF NOT EXISTS table_opinion (row_id TEXT PRIMARY KEY,link_href TEXT,title TEXT,author TEXT,place TEXT,news_date TEXT,body TEXT,has_image TEXT,enc_img_ext TEXT,enc_img TEXT,lang TEXT,updt_tmstmp text)";
    private static final String CREATE_BLOG_TABLE = "CREATE TABLE IF NOT EXISTS table_blog (row_id TEXT PRIMARY KEY,link_href TEXT,title TEXT,author TEXT,place TEXT,news_date TEXT,body TEXT,has_image TEXT,enc_img_ext TEXT,enc_img TEXT,lang TEXT,updt_tmstmp text)";
    private static final String CREATE_LITERATURE_TABLE = "CREATE TABLE IF NOT EXISTS table_literature (row_id TEXT PRIMARY KEY,link_href TEXT,title TEXT,author TEXT,place TEXT,news_date TEXT,body TEXT,has_image TEXT,enc_img_ext TEXT,enc_img TEXT,lang TEXT,updt_tmstmp text)";

    /**
     * Runs the nine statements in sequence; IF NOT EXISTS makes a repeated call harmless, while an
     * exception stops at the failing table and leaves the later tables uncreated.
     */
    private void createTables(SQLiteDatabase sqliteDb) throws SQLException {
        sqliteDb.execSQL(CREATE_POLITICS_TABLE);
        sqliteDb.execSQL(CREATE_SOCIETY_TABLE);
        sqliteDb.execSQL(CREATE_BUSINESS_TABLE);
        sqliteDb.execSQL(CREATE_ART_TABLE);
        sqliteDb.execSQL(CREATE_SPORTS_TABLE);
        sqliteDb.execSQL(CREATE_SPECIAL_TABLE);
        sqliteDb.execSQL(CREATE_OPINION_TABLE);
        sqliteDb.execSQL(CREATE_BLOG_TABLE);
        sqliteDb.execSQL(CREATE_LITERATURE_TABLE);
    }

    /**
     * Runs once, when the database file is first created, inside the open that triggered it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createTables(db);
        } catch (SQLException se) {
            se.printStackTrace();
        }
    }

    /**
     * Drops all nine category tables and the cached news in them, then creates them again empty.
     * Dropping an absent table is not an error.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drops must come before createTables, because its IF NOT EXISTS clauses would
        // otherwise keep the old tables and their rows.
        try {
            db.execSQL("DROP TABLE IF EXISTS `table_politics`");
            db.execSQL("DROP TABLE IF EXISTS `table_society`");
            db.execSQL("DROP TABLE IF EXISTS `table_business`");
            db.execSQL("DROP TABLE IF EXISTS `table_art`");
            db.execSQL("DROP TABLE IF EXISTS `table_sports`");
            db.execSQL("DROP TABLE IF EXISTS `table_special`");
            db.execSQL("DROP TABLE IF EXISTS `table_opinion`");
            db.execSQL("DROP TABLE IF EXISTS `table_blog`");
            db.execSQL("DROP TABLE IF EXISTS `table_literature`");
            createTables(db);
        } catch (SQLException se) {
            se.printStackTrace();
        }
    }
}
