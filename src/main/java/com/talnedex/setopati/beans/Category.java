/*
 * Groups a list of news beans under a news type, a category name and an id, as a mutable holder
 * with a getter and setter for each field.
 */
package com.talnedex.setopati.beans;

import com.talnedex.setopati.engine.NewsType;

import java.util.ArrayList;

public class Category {

	
	private NewsType newsType;
	private String categoryName;
	private ArrayList<SingleNewsBean> newsList;
	private long itemId;

	public Category(NewsType newsType, String categoryName,
			ArrayList<SingleNewsBean> newsList, long itemId) {
		this.newsType = newsType;
		this.categoryName = categoryName;
		// The list is kept by reference, so later changes the caller makes to it show up here.
		this.newsList = newsList;
		this.itemId = itemId;
	}

	public NewsType getNewsType() {
		return newsType;
	}

	public void setNewsType(NewsType newsType) {
		this.newsType = newsType;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public ArrayList<SingleNewsBean> getNewsList() {
		return newsList;
	}

	public void setNewsList(ArrayList<SingleNewsBean> newsList) {
		this.newsList = newsList;
	}

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}
	
	
	
}
