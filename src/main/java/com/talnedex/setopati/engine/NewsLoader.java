/*
 * Reads stored news back from the database for display, either a category list or one item, each
 * through a fresh Dao.
 */
package com.talnedex.setopati.engine;

import android.content.Context;

import com.talnedex.db.Dao;
import com.talnedex.setopati.beans.SingleNewsBean;

import java.util.ArrayList;

public class NewsLoader {
	
	private Context context;
	private String lang = "";
	
	public NewsLoader(Context context, String lang){
		this.context = context;
		this.lang = lang;
	}
	
	/**
	 * Passes the category, lang, limit and bodyLimit straight to Dao.getNews and returns its list
	 * as is.
	 */
	public ArrayList<SingleNewsBean> loadSingleNewsCategory(NewsType newsType, String lang, int limit, int bodyLimit){		
		Dao dao = new Dao(context);
		ArrayList<SingleNewsBean> list = dao.getNews(newsType, limit, lang, bodyLimit);
		return list;
	}
	
	/**
	 * Looks up a single stored item by category, language and newsId.
	 */
	public SingleNewsBean loadSingleNews(NewsType newsType, String lang, String newsId){
		Dao dao = new Dao(context);
		SingleNewsBean news = dao.getNews(newsType, lang, newsId);
		return news;
	}
}
