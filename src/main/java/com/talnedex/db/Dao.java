/*
 * Reads and writes cached news articles in per-category tables, choosing the table from the news
 * type and filtering rows by language. Each insert stamps the row with the current time in
 * updt_tmstmp, and after inserting, the count for that type and language is trimmed back to
 * Constants.TOTAL_NEWS_DB by deleting the rows with the earliest stamp. Reads rebuild
 * SingleNewsBean objects from fixed column positions and decode the stored image into a bitmap.
 * Every method opens its own connection into the shared db field and closes it before returning,
 * so a method calls another one only while it holds no open handle itself.
 */
package com.talnedex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.Html;

import com.talnedex.setopati.R;
import com.talnedex.setopati.beans.SingleNewsBean;
import com.talnedex.setopati.engine.Constants;
import com.talnedex.setopati.engine.ImageSampler;
import com.talnedex.setopati.engine.NewsType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Dao {

    /**
     * Reassigned by every method on entry and closed before it returns; because a called helper
     * overwrites and closes this field, callers finish with their own handle before calling one.
     */
    private SQLiteDatabase db;
    private DBHelper dbHelper;
    private Context context;

    public Dao(Context context) {
        dbHelper = new DBHelper(context);
        this.context = context;

    }

    /**
     * Returns true both when a row with the same link already exists in the type's table, in which
     * case nothing is written, and when the insert succeeds; it returns false only when SQLite
     * reports a failed insert.
     */
    public boolean insert(SingleNewsBean newsBean) {
        boolean res = false;
        if (isNewsPresent(newsBean.getLink_href(), newsBean.getNewsType(), newsBean.getLang())) {
            res = true;
        } else {
            db = dbHelper.getWritableDatabase();
            // Write-ahead logging is available from API 11, so older devices skip the call; it is
            // repeated on every open.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                db.enableWriteAheadLogging();
            // Zero-padded fields running from year down to second make the string order of this
            // format match time order, which the ORDER BY updt_tmstmp queries rely on.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date now = Calendar.getInstance().getTime();
            String strNow = formatter.format(now);
            ContentValues cvs = new ContentValues();
            cvs.put("row_id", newsBean.getNewsId());
            cvs.put("link_href", newsBean.getLink_href());
            cvs.put("title", newsBean.getTitle());
            cvs.put("author", newsBean.getAuthor());
            cvs.put("place", newsBean.getPlace());
            cvs.put("news_date", newsBean.getNews_date());
            cvs.put("body", newsBean.getBody());
            cvs.put("has_image", newsBean.getHas_image());
            cvs.put("enc_img_ext", newsBean.getEnc_img_ext());
            cvs.put("enc_img", newsBean.getEnc_img());
            cvs.put("lang", newsBean.getLang());
            cvs.put("updt_tmstmp", strNow);

            db.beginTransaction();
            // SQLiteDatabase.insert returns the new row ID, or -1 on an error such as a duplicate
            // row_id, so only a non-negative result counts as success.
            if (db.insert(getTableName(newsBean.getNewsType()), null, cvs) >= 0) {
                res = true;
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();

            // Keep at most TOTAL_NEWS_DB news per type and language
            if (getCount(newsBean.getNewsType(), newsBean.getLang()) > Constants.TOTAL_NEWS_DB) {
                // A single deletion suffices here because this call added at most one row.
                deleteOldestNews(newsBean.getNewsType(), newsBean.getLang());
            }
        }
        return res;
    }

    /**
     * Inserts every bean without a duplicate check and stamps all rows with one shared time; each
     * row goes to the table of its own bean's type, while newsType and lang only steer the
     * trimming afterwards. Returns true once any bean has been processed, whatever each insert
     * returned, and false for an empty list.
     */
    public boolean insert(ArrayList<SingleNewsBean> list, NewsType newsType, String lang) {
        boolean res = false;
        db = dbHelper.getWritableDatabase();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            db.enableWriteAheadLogging();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = Calendar.getInstance().getTime();
        String strNow = formatter.format(now);
        for (SingleNewsBean newsBean : list) {
            ContentValues cvs = new ContentValues();
            cvs.put("row_id", newsBean.getNewsId());
            cvs.put("link_href", newsBean.getLink_href());
            cvs.put("title", newsBean.getTitle());
            cvs.put("author", newsBean.getAuthor());
            cvs.put("place", newsBean.getPlace());
            cvs.put("news_date", newsBean.getNews_date());
            cvs.put("body", newsBean.getBody());
            cvs.put("has_image", newsBean.getHas_image());
            cvs.put("enc_img_ext", newsBean.getEnc_img_ext());
            cvs.put("enc_img", newsBean.getEnc_img());
            cvs.put("lang", newsBean.getLang());
            cvs.put("updt_tmstmp", strNow);


            // Each row gets its own transaction, so a failing row does not undo earlier ones; the
            // -1 error result of insert is ignored.
            db.beginTransaction();
            db.insert(getTableName(newsBean.getNewsType()), null, cvs);
            db.setTransactionSuccessful();
            db.endTransaction();
            res = true;
        }
        db.close();

        // Removes one oldest row per pass until the count is within the limit; for example, with a
        // limit of 20 and 23 rows after the batch, three passes delete the three oldest rows.
        while (getCount(newsType, lang) > Constants.TOTAL_NEWS_DB) {
            deleteOldestNews(newsType, lang);
        }
        return res;
    }

    /**
     * Returns the row matching the language and row_id, or null when none matches; lang must be
     * non-null because it is upper-cased for the query, so only rows whose stored lang is upper
     * case can match.
     */
    public SingleNewsBean getNews(NewsType newsType, String lang, String newsId) {
        SingleNewsBean newsObj = null;
        db = dbHelper.getReadableDatabase();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            db.enableWriteAheadLogging();
        Cursor cursor = db.rawQuery("SELECT * FROM " + getTableName(newsType) + " WHERE lang=? AND row_id=?", new String[]{lang.toUpperCase(), String.valueOf(newsId)});
        if (cursor != null && cursor.moveToFirst()) {
            newsObj = new SingleNewsBean();
            // These indices follow the CREATE TABLE column order in DBHelper; enc_img_ext at index
            // 8 is not copied by this method.
            newsObj.setNewsId(cursor.getString(0));
            newsObj.setLink_href(cursor.getString(1));
            newsObj.setTitle(cursor.getString(2));
            newsObj.setAuthor(cursor.getString(3));
            newsObj.setPlace(cursor.getString(4));
            newsObj.setNews_date(cursor.getString(5));
            newsObj.setBody(cursor.getString(6));
            newsObj.setHas_image(cursor.getString(7));
            newsObj.setLang(cursor.getString(10));

            // has_image is compared with "yes" ignoring case, and then enc_img at index 9 is
            // decoded at the single-news size.
            if (cursor.getString(7) != null && cursor.getString(7).equalsIgnoreCase("yes")) {
                ImageSampler sampler = new ImageSampler();
                newsObj.setImgBmp(sampler.decodeBmp(cursor.getString(9), Constants.SINGLE_NEWS_IMG_WIDTH, Constants.SINGLE_NEWS_IMG_HEIGHT));
            } else {
                // No stored image: use the default logo for the language
                ImageSampler sampler = new ImageSampler();
                // "np" in any case selects the setonepnew drawable; any other value selects
                // setengnew.
                if (lang != null && lang.equalsIgnoreCase("np")) {
                    newsObj.setImgBmp(sampler.decodeBmp(context, R.drawable.setonepnew, Constants.SINGLE_NEWS_IMG_WIDTH, Constants.SINGLE_NEWS_IMG_HEIGHT));
                } else {
                    newsObj.setImgBmp(sampler.decodeBmp(context, R.drawable.setengnew, Constants.SINGLE_NEWS_IMG_WIDTH, Constants.SINGLE_NEWS_IMG_HEIGHT));
                }
            }

        }
        if (cursor != null)
            cursor.close();
        db.close();
        return newsObj;
    }

    /**
     * Returns up to limit rows for the language, newest updt_tmstmp first, or an empty list when
     * none match; it is synchronized, so two calls of this method on one Dao run one at a time,
     * since each reassigns the shared db field.
     */
    public synchronized ArrayList<SingleNewsBean> getNews(NewsType newsType, int limit, String lang, int bodyLimit) {
        ArrayList<SingleNewsBean> list = new ArrayList<SingleNewsBean>();
        db = dbHelper.getReadableDatabase();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            db.enableWriteAheadLogging();
        // limit is concatenated into the SQL as a number, while lang is bound as a query
        // parameter.
        String query = "SELECT * FROM " + getTableName(newsType) + " WHERE lang=? ORDER BY updt_tmstmp DESC LIMIT " + limit;
        System.out.println(query);
        Cursor cursor = db.rawQuery(query, new String[]{lang.toUpperCase()});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // A row that throws while being read is printed and skipped, so the list can hold
                // fewer beans than the cursor returned.
                try {
                    SingleNewsBean newsBean = new SingleNewsBean();
                    newsBean.setNewsId(cursor.getString(0));
                    newsBean.setLink_href(cursor.getString(1));
                    newsBean.setTitle(cursor.getString(2));
                    newsBean.setAuthor(cursor.getString(3));
                    newsBean.setPlace(cursor.getString(4));
                    newsBean.setNews_date(cursor.getString(5));
                    System.out.println(cursor.getString(6));
                    // Truncation compares against the HTML-stripped text length minus one and cuts
                    // that plain text; for example, text of 100 characters with bodyLimit 50 gives
                    // its first 50 characters, while bodyLimit 99 or 0 keeps the stored body, HTML
                    // included.
                    if (bodyLimit > 0 && bodyLimit < Html.fromHtml(cursor.getString(6)).toString().length() - 1) {
                        newsBean.setBody(Html.fromHtml(cursor.getString(6)).toString().substring(0, bodyLimit));
                    } else {
                        newsBean.setBody(cursor.getString(6));
                    }
                    newsBean.setHas_image(cursor.getString(7));
                    newsBean.setLang(cursor.getString(10));
                    // Only rows marked "yes" get the extension and a list-sized bitmap; other rows
                    // carry no image, unlike the single-news read, which falls back to a logo.
                    if (cursor.getString(7) != null && cursor.getString(7).equalsIgnoreCase("yes")) {
                        newsBean.setEnc_img_ext(cursor.getString(8));
                        ImageSampler sampler = new ImageSampler();
                        newsBean.setImgBmp(sampler.decodeBmp(cursor.getString(9), Constants.LIST_IMG_WIDTH, Constants.LIST_IMG_HEIGHT));
                    }
                    list.add(newsBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
        db.close();
        return list;
    }

    /**
     * Deletes the single row with the earliest updt_tmstmp for the language and returns true when
     * a row was removed; when no row is found it opens no connection and returns false.
     */
    private boolean deleteOldestNews(NewsType newsType, String lang) {
        boolean res = false;
        String oldestRowId = getOldestNewsRowId(newsType, lang);
        if (!oldestRowId.equalsIgnoreCase("")) {
            db = dbHelper.getWritableDatabase();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                db.enableWriteAheadLogging();
            if (db.delete(getTableName(newsType), "row_id = ?", new String[]{oldestRowId}) > 0) {
                res = true;
            }
            db.close();
        }
        return res;
    }

    /**
     * Searches the type's table by link_href alone and returns true when at least one row matches;
     * a null link is bound as an empty string.
     */
    private boolean isNewsPresent(String link, NewsType newsType, String lang) {
        boolean res = false;
        db = dbHelper.getReadableDatabase();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            db.enableWriteAheadLogging();
        Cursor cursor = db.query(getTableName(newsType), null, "link_href = ?", new String[]{link == null ? "" : link}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            res = true;
        }
        if (cursor != null)
            cursor.close();
        db.close();
        return res;
    }

    /**
     * Counts by stepping through every matching row rather than using COUNT(*), and returns 0 when
     * no row matches.
     */
    private int getCount(NewsType newsType, String lang) {
        int count = 0;
        db = dbHelper.getReadableDatabase();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            db.enableWriteAheadLogging();
        Cursor cursor = db.query(getTableName(newsType), null, "lang = ?", new String[]{lang}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                count++;
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
        db.close();
        return count;
    }

    /**
     * Ascending order puts the earliest stamp first, so the first cursor row is the oldest; when
     * nothing matches, the method returns an empty string, which deleteOldestNews treats as
     * nothing to delete.
     */
    private String getOldestNewsRowId(NewsType newsType, String lang) {
        String rowId = "";
        db = dbHelper.getReadableDatabase();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            db.enableWriteAheadLogging();
        Cursor cursor = db.query(getTableName(newsType), new String[]{"row_id"}, "lang = ?", new String[]{lang}, null, null, "updt_tmstmp ASC");
        if (cursor != null && cursor.moveToFirst()) {
            rowId = cursor.getString(0);
        }
        if (cursor != null)
            cursor.close();
        db.close();
        return rowId;
    }

    private String getTableName(NewsType newsType) {
        // Maps each of the nine categories to its table; any other value, null included, falls
        // back to table_politics.
        return newsType == NewsType.POLITICS ? "table_politics" :
                newsType == NewsType.SOCIETY ? "table_society" :
                        newsType == NewsType.BUSINESS ? "table_business" :
                                newsType == NewsType.ART ? "table_art" :
                                        newsType == NewsType.SPORTS ? "table_sports" :
                                                newsType == NewsType.SPECIAL ? "table_special" :
                                                        newsType == NewsType.OPINION ? "table_opinion" :
                                                                newsType == NewsType.BLOG ? "table_blog" :
                                                                        newsType == NewsType.LITERATURE ? "table_literature" : "table_politics";
    }

}
