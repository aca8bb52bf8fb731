/*
 * Carries one news item: the text shown in list rows, the category it is grouped under, its ids,
 * further descriptive strings and a decoded bitmap. The adapters read title, body, language and
 * bitmap to fill rows, and category id and name to group them under headers. Every field is plain
 * mutable state with its own getter and setter.
 */
package com.talnedex.setopati.beans;

import android.graphics.Bitmap;

import com.talnedex.setopati.engine.NewsType;

public class SingleNewsBean {

	private String imgNews;
	private String title;
	private String body;
	private long itemId;
	private String categoryName;
	private long categoryId;
	private NewsType newsType;
	private String newsId;
	
	/**
	 * These eight strings start null under both constructors, which is why the adapters check
	 * getLang for null before comparing it.
	 */
	private String author, place, news_date, lang, has_image, enc_img_ext, enc_img, link_href;
	
	/**
	 * Starts null; the row adapters show a placeholder drawable until a bitmap is set.
	 */
	private Bitmap imgBmp;
	
	/**
	 * Defaults are empty strings and -1 ids, so an unfilled bean shows no null text and all such
	 * beans share header id -1; newsType and the fields declared after newsId stay null.
	 */
	public SingleNewsBean() {
		this.imgNews = "";
		this.title = "";
		this.body = "";
		this.itemId = -1;
		this.categoryName = "";
		this.categoryId = -1;
		this.newsId = "";
	}
	
	/**
	 * Sets the seven core fields exactly as given, so null arguments stay null.
	 */
	public SingleNewsBean(String imgNews, String title, String body, long itemId, String categoryName, long categoryId, String newsId) {
		this.imgNews = imgNews;
		this.title = title;
		this.body = body;
		this.itemId = itemId;
		this.categoryName = categoryName;
		this.categoryId = categoryId;
		this.newsId = newsId;
	}
	
	public String getImgNews() {
		return imgNews;
	}
	public void setImgNews(String imgNews) {
		this.imgNews = imgNews;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public long getItemId() {
		return itemId;
	}
	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * The sticky-header adapters use this as the header id, so it decides which adjacent rows
	 * share a header.
	 */
	public long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public NewsType getNewsType() {
		return newsType;
	}

	public void setNewsType(NewsType newsType) {
		this.newsType = newsType;
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getNews_date() {
		return news_date;
	}

	public void setNews_date(String news_date) {
		this.news_date = news_date;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getHas_image() {
		return has_image;
	}

	public void setHas_image(String has_image) {
		this.has_image = has_image;
	}

	public String getEnc_img_ext() {
		return enc_img_ext;
	}

	public void setEnc_img_ext(String enc_img_ext) {
		this.enc_img_ext = enc_img_ext;
	}

	public String getEnc_img() {
		return enc_img;
	}

	public void setEnc_img(String enc_img) {
		this.enc_img = enc_img;
	}

	public String getLink_href() {
		return link_href;
	}

	public void setLink_href(String link_href) {
		this.link_href = link_href;
	}

	public Bitmap getImgBmp() {
		return imgBmp;
	}

	public void setImgBmp(Bitmap imgBmp) {
		this.imgBmp = imgBmp;
	}

	/**
	 * Includes every string field, enc_img among them, but leaves out the bitmap.
	 */
	@Override
	public String toString() {
		return "SingleNewsBean [imgNews=" + imgNews + ", title=" + title
				+ ", body=" + body + ", itemId=" + itemId + ", categoryName="
				+ categoryName + ", categoryId=" + categoryId + ", newsType="
				+ newsType + ", newsId=" + newsId + ", author=" + author
				+ ", place=" + place + ", news_date=" + news_date + ", lang="
				+ lang + ", has_image=" + has_image + ", enc_img_ext="
				+ enc_img_ext + ", enc_img=" + enc_img + ", link_href="
				+ link_href + "]";
	}
	
	
	
}
