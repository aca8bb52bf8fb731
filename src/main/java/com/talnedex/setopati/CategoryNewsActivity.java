/*
 * Shows the news of one category in a list with sticky headers, in English when the language code
 * is "en" and in the other language otherwise. onCreate reads the language and a category id from
 * the "extras" bundle, maps the id to a NewsType, and starts a background loader. The loader
 * appends items to newsList, the same list the adapter was built on, by posting to the main
 * thread. The side navigation and options menu replace this screen with MainActivity or another
 * category, or restart in the other language. Tapping an item opens SingleNewsActivity.
 */
package com.talnedex.setopati;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.devspark.sidenavigation.ISideNavigationCallback;
import com.devspark.sidenavigation.SideNavigationView;
import com.talnedex.setopati.adapters.SingleCategoryAdapter;
import com.talnedex.setopati.beans.SingleNewsBean;
import com.talnedex.setopati.engine.Constants;
import com.talnedex.setopati.engine.MyAlertDialogBuilder;
import com.talnedex.setopati.engine.NewsLoader;
import com.talnedex.setopati.engine.NewsRetriever;
import com.talnedex.setopati.engine.NewsType;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CategoryNewsActivity extends SherlockActivity implements ISideNavigationCallback,AdapterView.OnItemClickListener
{

	/**
	 * Language code from the extras. "en" picks the English menus, titles and labels; any other
	 * value picks the other set.
	 */
	private String lang = "";
	private NewsType newsType;
	private ProgressBar progressBar;
	private StickyListHeadersListView stickyList;
	private SingleCategoryAdapter stickyListAdapter;
	private ArrayList<SingleNewsBean> newsList;
	private SideNavigationView sideNav;
	/**
	 * Next item id for a loaded bean. Both load paths increment it once per bean, so ids run 0, 1,
	 * 2 in arrival order.
	 */
	private long startItemId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Every screen here passes its parameters in a bundle under "extras"; the intents built
		// below use the same key and names.
		Bundle bundle = getIntent().getBundleExtra("extras");
		lang = bundle.getString("lang");
		long newsTypeId = bundle.getLong("news_cat_id");
		// getCategoryType turns 1 to 9 into a type; any other id gives POLITICS.
		newsType = getCategoryType(newsTypeId);
		setContentView(R.layout.activity_category_news);
		sideNav = (SideNavigationView) findViewById(R.id.side_nav_cat_news);
		if(lang.equalsIgnoreCase("en")){
			sideNav.setMenuItems(R.menu.side_nav_menu_en);
			getSupportActionBar().setTitle(getResources().getString(R.string.app_name_en));
		}
		else{
			sideNav.setMenuItems(R.menu.side_nav_menu_np);
			getSupportActionBar().setTitle(getResources().getString(R.string.app_name_np));
		}
		sideNav.setMode(SideNavigationView.Mode.LEFT);
		sideNav.setMenuClickCallback(this);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setLogo(R.drawable.menu);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar));
		progressBar = (ProgressBar) this.findViewById(R.id.pbCatNews);
		// getNews must run before the adapter is built, because it creates the newsList the
		// adapter receives. The loader's posted runnables wait in the main-thread queue until
		// onCreate returns, so stickyList and stickyListAdapter are assigned before they run.
		getNews();
		stickyList = (StickyListHeadersListView)findViewById(R.id.news_list_cat_news); 
		stickyListAdapter = new SingleCategoryAdapter(this, newsList);
		stickyList.setAreHeadersSticky(true);
		stickyList.setAdapter(stickyListAdapter);
		stickyList.setOnItemClickListener(this);
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		if(lang!=null && lang.equalsIgnoreCase("en"))
		{
			getSupportMenuInflater().inflate(R.menu.app_menu_en, menu);
		}
		else{
			getSupportMenuInflater().inflate(R.menu.app_menu_np, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Home toggles the side menu. Item 1 switches to the other language and item 2 opens a
		// dialog in the current one.
		switch (item.getItemId()) 
		{
		case android.R.id.home:
			sideNav.toggleMenu();
			break;
		case R.id.app_menu_item1_en:
			switchLang("np");
			break;
		case R.id.app_menu_item2_en:
			MyAlertDialogBuilder.showDialog(this, "en");
			break;
		case R.id.app_menu_item1_np:
			switchLang("en");
			break;
		case R.id.app_menu_item2_np:
			MyAlertDialogBuilder.showDialog(this, "np");
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Restarts MainActivity with the chosen language and finishes this screen.
	 */
	private void switchLang(String lang) 
	{
		Intent i = new Intent(this, MainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("lang", lang);
		i.putExtra("extras", bundle);
		// NEW_TASK together with CLEAR_TASK empties the whole task, so no screen in the old
		// language stays on the back stack.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_from_child,R.anim.slide_out_from_child);
		this.finish();
	}
	

	@Override
	public void onBackPressed() 
	{
		// Back first closes an open side menu; only a second press leaves the screen.
		if(sideNav.isShown()){
			sideNav.hideMenu();
		}
		else{
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_from_child,R.anim.slide_out_from_child);
		}
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}
	

	/**
	 * The long id is cast to int before the switch. For example, 5 gives SPORTS, while 0 or 12
	 * falls to POLITICS.
	 */
	private NewsType getCategoryType(long newsTypeLong)
	{
		NewsType type;
		int newsTypeId = (int) newsTypeLong;
		switch (newsTypeId)
		{
			case 1:
				type = NewsType.POLITICS;
				break;
			case 2:
				type = NewsType.SOCIETY;
				break;
			case 3:
				type = NewsType.BUSINESS;
				break;
			case 4:
				type = NewsType.ART;
				break;
			case 5:
				type = NewsType.SPORTS;
				break;
			case 6:
				type = NewsType.SPECIAL;
				break;
			case 7:
				type = NewsType.OPINION;
				break;
			case 8:
				type = NewsType.BLOG;
				break;
			case 9:
				type = NewsType.LITERATURE;
				break;
			default:
				type = NewsType.POLITICS;
				break;
		}
		return type;
	}


	@Override
	public void onSideNavigationItemClick(int itemId) 
	{
		// English and Nepali menu ids are handled separately but act the same; only the Nepali
		// menu has a literature case here.
		switch (itemId) 
		{
		case R.id.side_nav_menu_item1_top_stories_en:
			Bundle bundle = new Bundle();
			bundle.putString("lang", lang);
			Intent i = new Intent(this,MainActivity.class);
			i.putExtra("extras", bundle);
			// Top stories goes back to MainActivity in the current language and finishes this
			// screen.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_from_child,R.anim.slide_out_from_child);
			this.finish();
			break;
		case R.id.side_nav_menu_item2_politics_en:
			// Choosing the category already shown does nothing, so the same screen is not rebuilt.
			if(getCategoryId(newsType)!=Constants.POLITICS){
				startCatNewsActivity(lang, NewsType.POLITICS);
			}
			break;
		case R.id.side_nav_menu_item3_society_en:
			if(getCategoryId(newsType)!=Constants.SOCIETY){
				startCatNewsActivity(lang, NewsType.SOCIETY);
			}
			break;
		case R.id.side_nav_menu_item4_business_en:
			if(getCategoryId(newsType)!=Constants.BUSINESS){
				startCatNewsActivity(lang, NewsType.BUSINESS);
			}
			break;
		case R.id.side_nav_menu_item5_art_en:
			if(getCategoryId(newsType)!=Constants.ART){
				startCatNewsActivity(lang, NewsType.ART);
			}
			break;
		case R.id.side_nav_menu_item6_sports_en:
			if(getCategoryId(newsType)!=Constants.SPORTS){
				startCatNewsActivity(lang, NewsType.SPORTS);
			}
			break;
		case R.id.side_nav_menu_item7_special_en:
			if(getCategoryId(newsType)!=Constants.SPECIAL){
				startCatNewsActivity(lang, NewsType.SPECIAL);
			}
			break;
		case R.id.side_nav_menu_item8_opinion_en:
			if(getCategoryId(newsType)!=Constants.OPINION){
				startCatNewsActivity(lang, NewsType.OPINION);
			}
			break;
		case R.id.side_nav_menu_item9_blog_en:
			if(getCategoryId(newsType)!=Constants.BLOG){
				startCatNewsActivity(lang, NewsType.BLOG);
			}
			break;
		case R.id.side_nav_menu_item1_top_stories_np:
			Bundle bundle1 = new Bundle();
			bundle1.putString("lang", lang);
			Intent i1 = new Intent(this,MainActivity.class);
			i1.putExtra("extras", bundle1);
			i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i1);
			overridePendingTransition(R.anim.slide_in_from_child,R.anim.slide_out_from_child);
			this.finish();
			break;
		case R.id.side_nav_menu_item2_politics_np:
			if(getCategoryId(newsType)!=Constants.POLITICS){
				startCatNewsActivity(lang, NewsType.POLITICS);
			}
			break;
		case R.id.side_nav_menu_item3_society_np:
			if(getCategoryId(newsType)!=Constants.SOCIETY){
				startCatNewsActivity(lang, NewsType.SOCIETY);
			}
			break;
		case R.id.side_nav_menu_item4_business_np:
			if(getCategoryId(newsType)!=Constants.BUSINESS){
				startCatNewsActivity(lang, NewsType.BUSINESS);
			}
			break;
		case R.id.side_nav_menu_item5_art_np:
			if(getCategoryId(newsType)!=Constants.ART){
				startCatNewsActivity(lang, NewsType.ART);
			}
			break;
		case R.id.side_nav_menu_item6_sports_np:
			if(getCategoryId(newsType)!=Constants.SPORTS){
				startCatNewsActivity(lang, NewsType.SPORTS);
			}
			break;
		case R.id.side_nav_menu_item7_special_np:
			if(getCategoryId(newsType)!=Constants.SPECIAL){
				startCatNewsActivity(lang, NewsType.SPECIAL);
			}
			break;
		case R.id.side_nav_menu_item8_opinion_np:
			if(getCategoryId(newsType)!=Constants.OPINION){
				startCatNewsActivity(lang, NewsType.OPINION);
			}
			break;
		case R.id.side_nav_menu_item9_blog_np:
			if(getCategoryId(newsType)!=Constants.BLOG){
				startCatNewsActivity(lang, NewsType.BLOG);
			}
			break;
		case R.id.side_nav_menu_item10_literature_np:
			if(getCategoryId(newsType)!=Constants.LITERATURE){
				startCatNewsActivity(lang, NewsType.LITERATURE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces this screen with a new one for the given type. The id written by getCategoryId is
	 * read back by getCategoryType in the new onCreate. finish keeps category screens from piling
	 * up on the back stack.
	 */
	private void startCatNewsActivity(String lang, NewsType type) {
		Bundle bundle = new Bundle();
		bundle.putString("lang", lang);
		bundle.putLong("news_cat_id", getCategoryId(type));
		Intent i = new Intent(this,CategoryNewsActivity.class);
		i.putExtra("extras", bundle);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_from_child,R.anim.slide_out_from_child);
		this.finish();
	}
	
	/**
	 * Starts from a fresh empty list that the loader fills in the background.
	 */
	private void getNews() 
	{
		newsList = new ArrayList<SingleNewsBean>();
		AsyncNewsLoader loader = new AsyncNewsLoader();
		loader.execute();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// position indexes newsList directly, which is correct because the adapter shows this same
		// list.
		if(newsList!=null){
			Bundle bundle = new Bundle();
			bundle.putString("lang", lang);
			bundle.putString("news_id", newsList.get(position).getNewsId());
			// The type id comes from the item itself, which the loader stamped with this screen's
			// category.
			bundle.putLong("news_type_id", getCategoryId(newsList.get(position).getNewsType()));
			Intent i = new Intent(this,SingleNewsActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("extras", bundle);
			startActivity(i);
			overridePendingTransition(R.anim.slide_out_main,R.anim.slide_in_main);
		}
	}
	
	/**
	 * Inverse of getCategoryType, e.g. ART gives 4. A type with no case gives 0, which
	 * getCategoryType reads back as POLITICS.
	 */
	private long getCategoryId(NewsType newsType)
	{
		long val = 0;
		switch (newsType) 
		{
		case POLITICS:
			val = Constants.POLITICS;
			break;
		case SOCIETY:
			val = Constants.SOCIETY;
			break;
		case BUSINESS:
			val = Constants.BUSINESS;
			break;
		case ART:
			val = Constants.ART;
			break;
		case SPORTS:
			val = Constants.SPORTS;
			break;
		case SPECIAL:
			val = Constants.SPECIAL;
			break;
		case OPINION:
			val = Constants.OPINION;
			break;
		case BLOG:
			val = Constants.BLOG;
			break;
		case LITERATURE:
			val = Constants.LITERATURE;
			break;
		default:
			break;
		}
		return val;
	}
	
	/**
	 * Gives the label set on each bean: the English word when lang is "en" (any case), otherwise
	 * the other-language label. A null lang gives the non-English label, and an unmatched type
	 * gives the politics label.
	 */
	private String getCategoryName(NewsType newsType,String lang)
	{
		switch (newsType) 
		{
		case POLITICS:
			return lang!=null && lang.equalsIgnoreCase("en") ? "Politics" : "राजनीति";
		case SOCIETY:
			return lang!=null && lang.equalsIgnoreCase("en") ? "Society" : "समाज";
		case BUSINESS:
			return lang!=null && lang.equalsIgnoreCase("en") ? "Business" : "बजार";
		case ART:
			return lang!=null && lang.equalsIgnoreCase("en") ? "Art" : "कला";
		case SPORTS:
			return lang!=null && lang.equalsIgnoreCase("en") ? "Sports" : "खेल";
		case SPECIAL:
			return lang!=null && lang.equalsIgnoreCase("en") ? "Special" : "विशेष";
		case OPINION:
			return lang!=null && lang.equalsIgnoreCase("en") ? "Opinion" : "बिचार";
		case BLOG:
			return lang!=null && lang.equalsIgnoreCase("en") ? "Blog" : "ब्लग";
		case LITERATURE:
			return lang!=null && lang.equalsIgnoreCase("en") ? "Literature" : "साहित्यपाटी";
		default:
			return lang!=null && lang.equalsIgnoreCase("en") ? "Politics" : "राजनीति";
		}
	}
	
	/**
	 * Loads the category off the main thread and appends each item to newsList on it, refreshing
	 * the list as items arrive.
	 */
	private class AsyncNewsLoader extends AsyncTask<Void, Void, String>
	{
		/**
		 * Asks NewsLoader for the category using the count and body-length limits in Constants,
		 * then stamps and posts each item.
		 */
		@Override
		protected String doInBackground(Void... params) 
		{
			NewsLoader loader = new NewsLoader(CategoryNewsActivity.this, lang);
			ArrayList<SingleNewsBean> tempList = loader.loadSingleNewsCategory(newsType, lang, Constants.TOTAL_NEWS_DB, Constants.SHORT_BODY_LEN);
			// When nothing loads at first, the category is retrieved, which appends its own
			// results; tempList stays empty so that none is appended twice.
			if(tempList.size()<=0)
			{
				getNewsSingleCat(loader,null, newsType, lang);
			}
			for (final SingleNewsBean newsBean : tempList) 
			{
				// Each bean is fully stamped before it is posted, so the adapter and onItemClick
				// never see one without its category fields.
				newsBean.setCategoryName(getCategoryName(newsType, lang));
				newsBean.setCategoryId(getCategoryId(newsType));
				newsBean.setNewsType(newsType);
				newsBean.setItemId(startItemId++);
				// The list, views and adapter may only be touched on the main thread, hence the post
				// per item.
				runOnUiThread(new Runnable() 
				{
					
					@Override
					public void run() 
					{
						newsList.add(newsBean);
						progressBar.setVisibility(View.GONE);
						stickyList.setVisibility(View.VISIBLE);
						stickyListAdapter.notifyDataSetChanged();
					}
				});
			}
			// The result is unused; all items reach the screen through the posted runnables.
			return null;
		}
		
		/**
		 * Runs on the main thread after loading ends, so the spinner is hidden and the list shown
		 * even when no item arrived.
		 */
		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			progressBar.setVisibility(View.GONE);
			stickyList.setVisibility(View.VISIBLE);
		}
		
		/**
		 * Fallback load: retrieves the category with NewsRetriever, then loads it again through
		 * NewsLoader and appends items as doInBackground does. Null arguments make it create its
		 * own retriever or loader. A protocol, I/O or JSON error is printed and swallowed. The
		 * list then keeps what it had, and onPostExecute still hides the spinner.
		 */
		private void getNewsSingleCat(NewsLoader loader,NewsRetriever retriever,NewsType newsType,String lang)
		{
			try 
			{
				if(retriever==null){
					retriever = new NewsRetriever(CategoryNewsActivity.this);
				}
				// If retrieval throws, the reload below is skipped and nothing is appended.
				retriever.retrieveSingleCategory(newsType, lang);
				if(loader==null){
					loader = new NewsLoader(CategoryNewsActivity.this,lang);
				}
				ArrayList<SingleNewsBean> tempList = loader.loadSingleNewsCategory(newsType, lang, Constants.TOTAL_NEWS_DB, Constants.SHORT_BODY_LEN);
				for (final SingleNewsBean bean : tempList) 
				{
					System.out.println(bean.toString());
					bean.setCategoryName(getCategoryName(newsType, lang));
					bean.setCategoryId(getCategoryId(newsType));
					bean.setNewsType(newsType);
					bean.setItemId(startItemId++);
					runOnUiThread(new Runnable() 
					{
						
						@Override
						public void run() 
						{
							newsList.add(bean);
							stickyListAdapter.notifyDataSetChanged();
							progressBar.setVisibility(View.GONE);
							stickyList.setVisibility(View.VISIBLE);
						}
					});
				}
			} 
			catch (ClientProtocolException e) 
			{
				e.printStackTrace();
			}
			catch (IOException e) 
			{
				e.printStackTrace();
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
	}

}
