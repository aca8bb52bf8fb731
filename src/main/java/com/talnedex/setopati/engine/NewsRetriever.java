/*
 * Downloads one category's news feed as JSON for a language, turns each item in its data array
 * into a SingleNewsBean, and saves the batch with one Dao insert. retrieveSingleCategory picks the
 * URL with getCategoryNewsUrl and fetches through the jsonRetriever field, which getJsonRetriever
 * recreates if null. retrieveAllCategories calls it once per category in a fixed order.
 */
package com.talnedex.setopati.engine;

import android.content.Context;

import com.talnedex.db.Dao;
import com.talnedex.setopati.beans.SingleNewsBean;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class retrieves news from the Server, and inserts new items into the
 * database.
 */
public class NewsRetriever {
	
	private JSONRetriever jsonRetriever;
	private Context context;	
	
	public NewsRetriever(Context context){
		this.context = context;
		jsonRetriever = new JSONRetriever();
	}
	
	/**
	 * @return int count of news received and inserted in db
	 */
	public int retrieveSingleCategory(NewsType newsType, String lang) throws ClientProtocolException,
			IOException, JSONException {
		// count ends as the number of items parsed from the data array. It stays 0 when the fetch
		// returns null or res is not success.
		int count = 0;
		String url = getCategoryNewsUrl(newsType, lang);
		
			ArrayList<SingleNewsBean> list;
			System.out.println(url);            		
			
			// read from remote service			
			Dao dao = new Dao(context);
			jsonRetriever = getJsonRetriever();
			
			JSONObject jsonObj = jsonRetriever.getJSON(url);
			
			if (jsonObj != null) {
				
				// getString and getJSONArray from org.json throw JSONException on a missing key. A
				// missing res or data key, or a missing field in any item, therefore aborts the
				// call before the insert, and none of the batch is saved.
				String res = jsonObj.getString("res");
				if (res != null && res.equalsIgnoreCase("success")) {					
					JSONArray jsonArr = jsonObj.getJSONArray("data");
						
			if (jsonArr != null) {
				list =  new ArrayList<>();				
				for (int x = 0; x < jsonArr.length(); x++) {
					JSONObject singleNewsJsonObj = jsonArr.getJSONObject(x);
					SingleNewsBean newsBean = new SingleNewsBean();
					newsBean.setNewsType(newsType);
					newsBean.setNewsId(singleNewsJsonObj.getString("row_id"));
					newsBean.setLink_href(singleNewsJsonObj.getString("href_link"));
					newsBean.setTitle(singleNewsJsonObj.getString("title"));
					newsBean.setNews_date(singleNewsJsonObj.getString("news_mixedintro"));
					newsBean.setBody(singleNewsJsonObj.getString("body"));
					newsBean.setHas_image(singleNewsJsonObj.getString("hasimage"));							
										
					// A hasimage of "no", in any case, leaves both image fields empty. Any other
					// value copies the image key into enc_img, and the extension is left empty
					// either way.
					if(singleNewsJsonObj.getString("hasimage") != null)
						if (singleNewsJsonObj.getString("hasimage")
								.equalsIgnoreCase("no")) { // no image for this news
							newsBean.setEnc_img_ext("");
							newsBean.setEnc_img("");
						} else { // hasimage has other value
							newsBean.setEnc_img_ext("");
							newsBean.setEnc_img(singleNewsJsonObj.getString("image"));
						}						
					newsBean.setLang(singleNewsJsonObj.getString("lang"));
							
					list.add(newsBean);
					count++;
				}				
				// The batch is stored under the category and lang of its first item, so the
				// language comes from the server's lang field, not from the lang argument.
				if (list != null && list.size() > 0) {
					// Insert into database
					dao.insert(list, list.get(0).getNewsType(), list
							.get(0).getLang());
				}
			}
				}
			}			
		
		return count;
	}	
	
	/**
	 * Fetches the nine categories one after another, and counts[i] follows the call order; for
	 * example, counts[4] is SPORTS. An exception from any call propagates at once, so later
	 * categories are not fetched and no array is returned, while categories fetched earlier stay
	 * inserted.
	 */
	public int[] retrieveAllCategories(String lang) throws ClientProtocolException, IOException, JSONException{
		int[] counts = new int[9]; // one entry per category, HOME and NONE excluded
		
		counts[0] = retrieveSingleCategory(NewsType.POLITICS, lang);
		counts[1] = retrieveSingleCategory(NewsType.SOCIETY, lang);
		counts[2] = retrieveSingleCategory(NewsType.BUSINESS, lang);
		counts[3] = retrieveSingleCategory(NewsType.ART, lang);
		counts[4] = retrieveSingleCategory(NewsType.SPORTS, lang);
		counts[5] = retrieveSingleCategory(NewsType.SPECIAL, lang);
		counts[6] = retrieveSingleCategory(NewsType.OPINION, lang);
		counts[7] = retrieveSingleCategory(NewsType.BLOG, lang);
		counts[8] = retrieveSingleCategory(NewsType.LITERATURE, lang);
		
		return counts;
	}
	
	private JSONRetriever getJsonRetriever() {
		if (jsonRetriever == null) {
			jsonRetriever = new JSONRetriever();
		}
		return jsonRetriever;
	}	
	
	/**
	 * lang matches "NP" case-insensitively to pick the _NP URL, and null or any other value picks
	 * _EN. For example, (SPORTS, "np") gives URL_SPORTS_NP and (SPORTS, null) gives URL_SPORTS_EN.
	 * HOME, NONE or a null category fall through to the POLITICS URL of that language.
	 */
	private String getCategoryNewsUrl (NewsType newsType, String lang) {
		if (lang != null && lang.equalsIgnoreCase("NP")) {
			return newsType == NewsType.POLITICS ? Constants.URL_POLITICS_NP
					: newsType == NewsType.SOCIETY ? Constants.URL_SOCIETY_NP
							: newsType == NewsType.BUSINESS ? Constants.URL_BUSINESS_NP
									: newsType == NewsType.ART ? Constants.URL_ART_NP
											: newsType == NewsType.SPORTS ? Constants.URL_SPORTS_NP
													: newsType == NewsType.SPECIAL ? Constants.URL_SPECIAL_NP
															: newsType == NewsType.OPINION ? Constants.URL_OPINION_NP
																	: newsType == NewsType.BLOG ? Constants.URL_BLOG_NP
																			: newsType == NewsType.LITERATURE ? Constants.URL_LITERATURE_NP
																					: Constants.URL_POLITICS_NP;
		}else{
			return newsType == NewsType.POLITICS ? Constants.URL_POLITICS_EN
					: newsType == NewsType.SOCIETY ? Constants.URL_SOCIETY_EN
							: newsType == NewsType.BUSINESS ? Constants.URL_BUSINESS_EN
									: newsType == NewsType.ART ? Constants.URL_ART_EN
											: newsType == NewsType.SPORTS ? Constants.URL_SPORTS_EN
													: newsType == NewsType.SPECIAL ? Constants.URL_SPECIAL_EN
															: newsType == NewsType.OPINION ? Constants.URL_OPINION_EN
																	: newsType == NewsType.BLOG ? Constants.URL_BLOG_EN
																			: newsType == NewsType.LITERATURE ? Constants.URL_LITERATURE_EN
																					: Constants.URL_POLITICS_EN;
		}
	}
	
}
