/*
 * Holds app-wide values shared by the engine classes: the alarm action and request code used by
 * BootBroadcastHandler and AlarmHandler, the repeat interval, preference keys, image and list
 * sizes, numeric category ids, and the per-category feed URLs that NewsRetriever picks by
 * language.
 */
package com.talnedex.setopati.engine;

public class Constants {
	public static final String APP_TAG = "com.talnedex.setpati";
	
	public static final String URL_USER_DATA = "http://www.newsapi.example/News/newsapiV1.php?action=user_data";

	/**
	 * This string is both the action of the alarm broadcast and the value AlarmHandler compares,
	 * case-insensitively, before doing anything, so changing it here keeps the two in step.
	 */
	public static final String INTENT_ALARM = "com.tek.setopati.alarm1";
	public static final String PREFS_START_KEY_NP = "start_key_np";
	public static final String PREFS_START_KEY_EN = "start_key_en";
	public static final String PREFS_START_ALARM = "start_alarm";

	public static final String PREFS_STRING = "com.tek.setopati.prefs";

	public static final int ALARM_REQ_CODE = 9001; // request code for getting pending intent, used while setting alarm
	public static final int SER_ACT_REQ_CODE = 9002;
	public static final int NOTI_ID = 9003; // notification id 

	/**
	 * 4 * 60 * 60 * 1000 gives 14,400,000 ms, which is four hours. BootBroadcastHandler uses it as
	 * both the delay before the first alarm and the repeat interval. The product fits in an int
	 * before it widens to long.
	 */
	public static final long ALARM_TIME_DIFF = 4 * 60 * 60 * 1000; // in milliseconds
	/**
	 * One eighth of the interval: 14,400,000 / 8 = 1,800,000 ms, thirty minutes.
	 */
	public static final long ALARM_TIME_OFFSET = ALARM_TIME_DIFF/8;
	
	public static final int LIST_IMG_WIDTH = 80;
	public static final int LIST_IMG_HEIGHT = 80;

	public static final int SINGLE_NEWS_IMG_WIDTH = 512;
	public static final int SINGLE_NEWS_IMG_HEIGHT = 512;
	
	public static final int TOTAL_NEWS_DB = 10;
	public static final int SHORT_BODY_LEN = 200;
	public static final int NEWS_HEADERS_LEN = 2;
	
	/**
	 * These ids run 1 to 9 in the same order as the NewsType constants, so each equals its
	 * NewsType ordinal, from POLITICS 1 through LITERATURE 9, with HOME at ordinal 0.
	 */
	public static final long POLITICS = 1;
	public static final long SOCIETY = 2;
	public static final long BUSINESS = 3;
	public static final long ART = 4;
	public static final long SPORTS = 5;
	public static final long SPECIAL = 6;
	public static final long OPINION = 7;
	public static final long BLOG = 8;
	public static final long LITERATURE = 9;
	
	public static final String URL_SETOPATI_FACEBOOK = "https://www.facebook.com/newsportalpage";
	
	public static final String URL_SETOPATI_HOME_NP = "http://www.newsportal-np.example";
	public static final String URL_SETOPATI_HOME_EN = "http://www.newsportal-en.example";
	
	/**
	 * Each category has an _NP and an _EN feed URL. NewsRetriever.getCategoryNewsUrl chooses
	 * between them and falls back to the POLITICS pair for unmatched categories.
	 */
	public static final String URL_POLITICS_NP = "http://www.newsapi.example/News/082015/newsapiV2.php?action=politics_np";
	public static final String URL_POLITICS_EN = "http://www.newsapi.example/News/082015/newsapiV2.php?action=politics_en";
	public static final String URL_SOCIETY_NP = "http://www.newsapi.example/News/082015/newsapiV2.php?action=society_np";
	public static final String URL_SOCIETY_EN = "http://www.newsapi.example/News/082015/newsapiV2.php?action=society_en";
	public static final String URL_SPECIAL_NP = "http://www.newsapi.example/News/082015/newsapiV2.php?action=special_np";
	public static final String URL_SPECIAL_EN = "http://www.newsapi.example/News/082015/newsapiV2.php?action=special_en";
	public static final String URL_BUSINESS_NP = "http://www.newsapi.example/News/082015/newsapiV2.php?action=business_np";
	public static final String URL_BUSINESS_EN = "http://www.newsapi.example/News/082015/newsapiV2.php?action=business_en";
	public static final String URL_SPORTS_NP = "http://www.newsapi.example/News/082015/newsapiV2.php?action=sports_np";
	public static final String URL_SPORTS_EN = "http://www.newsapi.example/News/082015/newsapiV2.php?action=sports_en";
	public static final String URL_ART_NP = "http://www.newsapi.example/News/082015/newsapiV2.php?action=art_np";
	public static final String URL_ART_EN = "http://www.newsapi.example/News/082015/newsapiV2.php?action=art_en";
	public static final String URL_OPINION_NP = "http://www.newsapi.example/News/082015/newsapiV2.php?action=opinion_np";
	public static final String URL_OPINION_EN = "http://www.newsapi.example/News/082015/newsapiV2.php?action=opinion_en";
	public static final String URL_BLOG_NP = "http://www.newsapi.example/News/082015/newsapiV2.php?action=blog_np";
	public static final String URL_BLOG_EN = "http://www.newsapi.example/News/082015/newsapiV2.php?action=blog_en";
	public static final String URL_LITERATURE_NP = "http://www.newsapi.example/News/082015/newsapiV2.php?action=literature_np";
	public static final String URL_LITERATURE_EN = "http://www.newsapi.example/News/082015/newsapiV2.php?action=literature_en";
}
