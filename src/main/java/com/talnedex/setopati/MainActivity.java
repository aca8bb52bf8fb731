/*
 * Shows a home screen of top news stories, grouped by category under sticky headers, in English or
 * Nepali according to the "lang" string in the launching intent's "extras" bundle. getNews
 * replaces newsList with a new empty list and starts AsyncMainStoriesLoader, and onCreate then
 * builds the adapter from that same list. The task loads the categories in a fixed order, tags
 * each bean and posts ListAdder runnables that append to newsList on the main thread. Item taps
 * open SingleNewsActivity, while header and side-menu taps open CategoryNewsActivity, each with an
 * "extras" bundle holding lang and an id. The loader is cancelled on pause, on destroy and on
 * those taps, and every resume after the first reloads the whole list.
 */
package com.talnedex.setopati;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.devspark.sidenavigation.ISideNavigationCallback;
import com.devspark.sidenavigation.SideNavigationView;
import com.talnedex.setopati.adapters.TopStoriesAdapter;
import com.talnedex.setopati.beans.SingleNewsBean;
import com.talnedex.setopati.engine.Constants;
import com.talnedex.setopati.engine.MyAlertDialogBuilder;
import com.talnedex.setopati.engine.NewsLoader;
import com.talnedex.setopati.engine.NewsRetriever;
import com.talnedex.setopati.engine.NewsType;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MainActivity extends SherlockActivity implements ISideNavigationCallback, AdapterView.OnItemClickListener,
		StickyListHeadersListView.OnHeaderClickListener, ICatNewsFetch {

	private TopStoriesAdapter topStoriesAdapter;
	private SideNavigationView sideNav;
	private StickyListHeadersListView stickyList;
	private TopStoriesAdapter stickyListAdapter;
	private Handler handler = new Handler();
	/**
	 * Language code from the intent. Only a case-insensitive "en" selects the English menus and
	 * title; any other value selects the Nepali ones.
	 */
	private String lang = "";
	private ArrayList<SingleNewsBean> newsList;
	/**
	 * The task started by the latest getNews call, and the one every cancel targets.
	 */
	private AsyncMainStoriesLoader mainStoriesLoader;
	private long itemId = 0;
	/**
	 * Counts back presses made while the side menu is hidden. It is reset to 0 only when back
	 * closes the menu.
	 */
	private int firstTouch = 0;
	/**
	 * Stays false until the first onResume ends, so the resume that follows onCreate does not
	 * start a second load.
	 */
	private boolean bRes = false;
	private ProgressBar progressBar, pbMainOthers;
	private StickyListHeadersListView topStoriesList;
	private String TAG = MainActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// log the hash of each signing certificate
		try {
			PackageInfo info = getPackageManager().getPackageInfo("com.talnedex.setopati",
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				// "SHA" is the standard Java name for SHA-1, so each logged value is the Base64
				// form of a 20-byte digest.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		}

		catch (PackageManager.NameNotFoundException e) {

		}

		catch (NoSuchAlgorithmException e) {

		}

		// The launching intent needs an "extras" bundle whose "lang" entry is non-null. Without
		// the bundle this line throws, and with a null lang the equalsIgnoreCase call below
		// throws.
		Bundle extras = getIntent().getBundleExtra("extras");
		lang = extras.getString("lang");

		setContentView(R.layout.activity_main);

		sideNav = (SideNavigationView) findViewById(R.id.side_nav);
		if (lang.equalsIgnoreCase("en"))
		{
			sideNav.setMenuItems(R.menu.side_nav_menu_en);
			getSupportActionBar().setTitle(getResources().getString(R.string.app_name_en));
		}

		else
		{
			sideNav.setMenuItems(R.menu.side_nav_menu_np);
			getSupportActionBar().setTitle(getResources().getString(R.string.app_name_np));
		}

		sideNav.setMode(SideNavigationView.Mode.LEFT);
		sideNav.setMenuClickCallback(this);

		// show home button
		getSupportActionBar().setHomeButtonEnabled(true);
		// use the menu icon as the action bar logo
		getSupportActionBar().setLogo(R.drawable.menu);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar));

		progressBar = (ProgressBar) findViewById(R.id.pbMain);
		pbMainOthers = (ProgressBar) findViewById(R.id.pbMainOthers);

		// getNews has to run before the adapter is created, so that the adapter receives the new
		// list that ListAdder appends to. The task's main-thread posts cannot run until onCreate
		// returns, so stickyListAdapter is set by the time they use it.
		getNews();

		stickyList = (StickyListHeadersListView) findViewById(R.id.top_stories_list);

		stickyListAdapter = new TopStoriesAdapter(this, newsList);

		stickyList.setAreHeadersSticky(true);

		stickyList.setAdapter(stickyListAdapter);

		stickyList.setOnHeaderClickListener(this);
		stickyList.setOnItemClickListener(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Null-safe unlike onCreate. A null or any non-"en" lang inflates the Nepali menu, whose
		// item ids are the *_np cases handled below.
		if (lang != null && lang.equalsIgnoreCase("en"))
			getSupportMenuInflater().inflate(R.menu.app_menu_en, menu);
		else
			getSupportMenuInflater().inflate(R.menu.app_menu_np, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId())
		{
		case android.R.id.home:
			// menu icon is pressed

			sideNav.toggleMenu();
			break;
		// Item 1 in each menu switches to the other language: the English menu goes to "np" and
		// the Nepali menu goes to "en".
		case R.id.app_menu_item1_en:
			switchLang("np");
			break;
		case R.id.app_menu_item2_en:
			// Item 2 passes the code of the menu it came from, which is the current language.
			MyAlertDialogBuilder.showDialog(MainActivity.this, "en");

			break;
		case R.id.app_menu_item1_np:
			switchLang("en");
			break;
		case R.id.app_menu_item2_np:
			MyAlertDialogBuilder.showDialog(MainActivity.this, "np");

			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// AsyncTask.cancel has no effect on a task that has already finished or been cancelled,
		// for example by onPause, so calling it again here is harmless.
		if (mainStoriesLoader != null)
			mainStoriesLoader.cancel(true);
	}

	/**
	 * Restarts MainActivity with the same "extras"/"lang" bundle that onCreate reads, then
	 * finishes this instance so that only the new language stays on screen. The parameter shadows
	 * the lang field.
	 */
	private void switchLang(String lang) {
		Intent i = new Intent(this, MainActivity.class);
		final Bundle extras = new Bundle();
		extras.putString("lang", lang);
		i.putExtra("extras", extras);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_from_child, R.anim.slide_out_from_child);
		finish();
	}

	@Override
	public void onBackPressed() {
		// When the side menu is shown, back only closes it and restarts the two-press exit count.
		if (sideNav.isShown())
		{
			sideNav.hideMenu();
			firstTouch = 0;
		}

		else
		{
			firstTouch += 1;
			// Example: the first press sets firstTouch to 1 and shows the toast, and the second
			// sets it to 2 and leaves. The count is never cleared otherwise, so the second press
			// exits however much later it comes.
			if (firstTouch >= 2)
				super.onBackPressed();

			else
			{
				String strMsg;
				// The toast is Nepali only for "np". Null or any other value gets the English
				// text.
				if (lang != null && lang.equalsIgnoreCase("np"))
				{
					strMsg = getResources().getString(R.string.app_close_np);
				}

				else
				{
					strMsg = getResources().getString(R.string.app_close_en);
				}

				Toast.makeText(this, strMsg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		Log.d(Constants.APP_TAG, "onPause");
		if (mainStoriesLoader != null)
			mainStoriesLoader.cancel(true);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reached after a pause, which cancelled the previous task. The list is rebuilt from
		// empty, with a new list, a new adapter and a new task, in the same order as onCreate.
		if (bRes)
		{
			progressBar = (ProgressBar) findViewById(R.id.pbMain);
			pbMainOthers = (ProgressBar) findViewById(R.id.pbMainOthers);

			getNews();

			stickyList = (StickyListHeadersListView) findViewById(R.id.top_stories_list);

			stickyListAdapter = new TopStoriesAdapter(this, newsList);

			stickyList.setAreHeadersSticky(true);

			stickyList.setAdapter(stickyListAdapter);

			stickyList.setOnHeaderClickListener(this);
			stickyList.setOnItemClickListener(this);
		}

		bRes = true;
	}

	@Override
	public void onSideNavigationItemClick(int itemId) {
		// The English and Nepali ids map to the same Constants category ids, 1 to 8, which
		// getCategoryId also gives. Literature (9) exists only in the Nepali menu.
		switch (itemId)
		{
		case R.id.side_nav_menu_item2_politics_en:
			startCatNewsActivity(lang, Constants.POLITICS);
			break;
		case R.id.side_nav_menu_item3_society_en:
			startCatNewsActivity(lang, Constants.SOCIETY);
			break;
		case R.id.side_nav_menu_item4_business_en:
			startCatNewsActivity(lang, Constants.BUSINESS);
			break;
		case R.id.side_nav_menu_item5_art_en:
			startCatNewsActivity(lang, Constants.ART);
			break;
		case R.id.side_nav_menu_item6_sports_en:
			startCatNewsActivity(lang, Constants.SPORTS);
			break;
		case R.id.side_nav_menu_item7_special_en:
			startCatNewsActivity(lang, Constants.SPECIAL);
			break;
		case R.id.side_nav_menu_item8_opinion_en:
			startCatNewsActivity(lang, Constants.OPINION);
			break;
		case R.id.side_nav_menu_item9_blog_en:
			startCatNewsActivity(lang, Constants.BLOG);
			break;

		case R.id.side_nav_menu_item2_politics_np:
			startCatNewsActivity(lang, Constants.POLITICS);
			break;
		case R.id.side_nav_menu_item3_society_np:
			startCatNewsActivity(lang, Constants.SOCIETY);
			break;
		case R.id.side_nav_menu_item4_business_np:
			startCatNewsActivity(lang, Constants.BUSINESS);
			break;
		case R.id.side_nav_menu_item5_art_np:
			startCatNewsActivity(lang, Constants.ART);
			break;
		case R.id.side_nav_menu_item6_sports_np:
			startCatNewsActivity(lang, Constants.SPORTS);
			break;
		case R.id.side_nav_menu_item7_special_np:
			startCatNewsActivity(lang, Constants.SPECIAL);
			break;
		case R.id.side_nav_menu_item8_opinion_np:
			startCatNewsActivity(lang, Constants.OPINION);
			break;
		case R.id.side_nav_menu_item9_blog_np:
			startCatNewsActivity(lang, Constants.BLOG);
			break;
		case R.id.side_nav_menu_item10_literature_np:
			startCatNewsActivity(lang, Constants.LITERATURE);
			break;

		default:
			break;
		}
	}

	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
			boolean currentlySticky) {

		// headerId from the adapter is sent as news_cat_id, the key that startCatNewsActivity
		// fills with a Constants category id. Unlike that method, no CLEAR_TOP flag is set here.
		Bundle extras = new Bundle();
		extras.putString("lang", lang);
		extras.putLong("news_cat_id", headerId);

		Intent i = new Intent(MainActivity.this, CategoryNewsActivity.class);
		i.putExtra("extras", extras);
		startActivity(i);

		overridePendingTransition(R.anim.slide_out_main, R.anim.slide_in_main);

		Log.d(Constants.APP_TAG, "cancelling header click");

		// Stops the home load while the category screen is shown. onPause would also cancel it.
		if (mainStoriesLoader != null)
			mainStoriesLoader.cancel(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (newsList != null)
		{

			Bundle extras = new Bundle();

			extras.putString("lang", lang);
			// position is used directly as an index into newsList, so the list's row order has to
			// match the order in which ListAdder appended the beans.
			extras.putString("news_id", newsList.get(position).getNewsId());
			// The bean's NewsType is sent back as its Constants category id.
			extras.putLong("news_type_id", getCategoryId(newsList.get(position).getNewsType()));

			Intent i = new Intent(MainActivity.this, SingleNewsActivity.class);
			i.putExtra("extras", extras);
			startActivity(i);
			overridePendingTransition(R.anim.slide_out_main, R.anim.slide_in_main);

			Log.d(Constants.APP_TAG, "Canceling item click");

			if (mainStoriesLoader != null)
				mainStoriesLoader.cancel(true);

		}

	}

	/**
	 * Shared by all side-menu entries. The caller passes the current lang, so the category screen
	 * uses the same language.
	 */
	private void startCatNewsActivity(String lang, long catNewsId) {

		final Bundle extras = new Bundle();

		extras.putString("lang", lang);
		extras.putLong("news_cat_id", catNewsId);

		Intent i = new Intent(MainActivity.this, CategoryNewsActivity.class);
		// With CLEAR_TOP, an existing CategoryNewsActivity in the task is brought back and the
		// activities above it are removed, rather than stacking another copy.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("extras", extras);
		startActivity(i);

		overridePendingTransition(R.anim.slide_out_main, R.anim.slide_in_main);

	}

	/**
	 * Background loader for the home list. getNews uses the no-argument constructor, so newsType
	 * stays unset and startItemId starts at 0. From there startItemId numbers the beans
	 * continuously across every category.
	 */
	private class AsyncMainStoriesLoader extends AsyncTask<Void, Void, String> {

		private NewsType newsType;
		private long startItemId;

		public AsyncMainStoriesLoader() {

		}

		public AsyncMainStoriesLoader(NewsType newsType, long startItemId) {
			super();
			this.newsType = newsType;
			this.startItemId = startItemId;
		}

		public NewsType getNewsType() {
			return newsType;
		}

		public void setNewsType(NewsType newsType) {
			this.newsType = newsType;
		}

		public long getStartItemId() {
			return startItemId;
		}

		public void setStartItemId(long startItemId) {
			this.startItemId = startItemId;
		}

		/**
		 * Fallback for a category whose local load came back empty. It calls
		 * retrieveSingleCategory first and then loads the category again, tagging and posting each
		 * bean as doInBackground does. Every call here passes null for both helpers, so new ones
		 * are built each time.
		 */
		private void getNewsSingleCat(NewsLoader loader, NewsRetriever retriever, final NewsType newsType, String lang) {

			if (retriever == null)
			{
				retriever = new NewsRetriever(MainActivity.this);
			}

			try {
				// If this throws, nothing is loaded for the category. The catches below log the
				// error and the task moves on to the next category.
				retriever.retrieveSingleCategory(newsType, lang);

				if (loader == null)
					loader = new NewsLoader(MainActivity.this, lang);

				// Categories are loaded with the same header and short-body lengths as in
				// doInBackground.
				ArrayList<SingleNewsBean> tempList = loader.loadSingleNewsCategory(newsType, lang, Constants.NEWS_HEADERS_LEN, Constants.SHORT_BODY_LEN);

				for (SingleNewsBean bean : tempList)
				{
					System.out.println(bean.toString());

					bean.setCategoryName(getCategoryName(newsType, lang));
					bean.setCategoryId(getCategoryId(newsType));
					bean.setNewsType(newsType);
					// Example: if politics yields 3 beans they get ids 0, 1 and 2, and the next
					// category's first bean gets 3.
					bean.setItemId(startItemId++);

					// Both posts go to the main looper in order, so the refresh runnable always
					// runs after the bean it follows has been added.
					runOnUiThread(new ListAdder(bean));

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							stickyListAdapter.notifyDataSetChanged();

							// Null-checked here but not in doInBackground's politics branch, which
							// reads progressBar directly.
							if (progressBar != null && progressBar.getVisibility() == View.VISIBLE)
								progressBar.setVisibility(View.GONE);

							if (stickyList.getVisibility() == View.INVISIBLE
									|| stickyList.getVisibility() == View.GONE)
								stickyList.setVisibility(View.VISIBLE);
						}
					});
				}
			}

			catch (ClientProtocolException e) {

				// Returning here skips the remaining steps for this category only. The
				// JSONException case below ends the method in the same way.
				e.printStackTrace();

				return;
			}

			catch (IOException e) {

				e.printStackTrace();

				return;
			}

			catch (JSONException e) {

				e.printStackTrace();
			}
		}

		private void display() {

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					stickyListAdapter.notifyDataSetChanged();
					progressBar.setVisibility(View.GONE);
					stickyList.setVisibility(View.VISIBLE);
					pbMainOthers.setVisibility(View.VISIBLE);
                    
				}
			});
		}

		private void getNewsAllCat(NewsLoader loader, NewsRetriever retriever, String lang) {

			getNewsSingleCat(loader, retriever, NewsType.POLITICS, lang);
			getNewsSingleCat(loader, retriever, NewsType.SOCIETY, lang);
			getNewsSingleCat(loader, retriever, NewsType.BUSINESS, lang);
			getNewsSingleCat(loader, retriever, NewsType.ART, lang);
			getNewsSingleCat(loader, retriever, NewsType.SPORTS, lang);
			getNewsSingleCat(loader, retriever, NewsType.SPECIAL, lang);
			getNewsSingleCat(loader, retriever, NewsType.OPINION, lang);
			getNewsSingleCat(loader, retriever, NewsType.BLOG, lang);
			getNewsSingleCat(loader, retriever, NewsType.LITERATURE, lang);
		}

		/**
		 * Loads the categories in the order politics, society, business, art, sports, special,
		 * opinion, blog, then literature for Nepali only, so the list is grouped in that order.
		 * Each category is first read through the shared loader, and getNewsSingleCat handles it
		 * when that read is empty. Always returns null.
		 */
		@Override
		protected String doInBackground(Void... params) {

			// One loader serves every category in this task. lang is read from the activity field
			// and is not passed in.
			final NewsLoader loader = new NewsLoader(MainActivity.this, lang);

			ArrayList<SingleNewsBean> tempList;

			tempList = loader.loadSingleNewsCategory(NewsType.POLITICS, lang, Constants.NEWS_HEADERS_LEN, Constants.SHORT_BODY_LEN);

			// Only this politics branch posts a refresh runnable after every bean; the later
			// categories post one per batch.
			if (tempList.size() > 0)
			{
				for (SingleNewsBean bean : tempList)
				{
					System.out.println(bean.toString());

					bean.setCategoryName(getCategoryName(NewsType.POLITICS, lang));
					bean.setCategoryId(getCategoryId(NewsType.POLITICS));
					bean.setNewsType(NewsType.POLITICS);
					bean.setItemId(startItemId++);

					// Beans are appended through ListAdder on the main thread, where the adapter
					// reads the list.
					runOnUiThread(new ListAdder(bean));

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							stickyListAdapter.notifyDataSetChanged();

							if (progressBar.getVisibility() == View.VISIBLE)
								progressBar.setVisibility(View.GONE);

							if (stickyList.getVisibility() == View.INVISIBLE
									|| stickyList.getVisibility() == View.GONE)
								stickyList.setVisibility(View.VISIBLE);
						}
					});
				}
			}

			else
			{
				// The fallback posts its own beans and refreshes, so the empty tempList from the
				// first read is not used further.
				getNewsSingleCat(null, null, NewsType.POLITICS, lang);
			}

			// Cancellation is honoured only between categories, so a category already being loaded
			// finishes first; ListAdder drops the beans it would add after the cancel.
			if (isCancelled())
				return null;

			incItemId(6);

			tempList = loader.loadSingleNewsCategory(NewsType.SOCIETY, lang, Constants.NEWS_HEADERS_LEN, Constants.SHORT_BODY_LEN);

			if (tempList.size() > 0)
			{
				for (SingleNewsBean bean : tempList)
				{
					System.out.println(bean.toString());

					bean.setCategoryName(getCategoryName(NewsType.SOCIETY, lang));
					bean.setCategoryId(getCategoryId(NewsType.SOCIETY));
					bean.setNewsType(NewsType.SOCIETY);
					bean.setItemId(startItemId++);

					runOnUiThread(new ListAdder(bean));

				}

				// Unlike politics, this category posts this runnable once per batch instead of
				// once per bean; ListAdder notifies per bean in both.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						stickyListAdapter.notifyDataSetChanged();
						progressBar.setVisibility(View.GONE);
						stickyList.setVisibility(View.VISIBLE);
						pbMainOthers.setVisibility(View.VISIBLE);
					}
				});
			}

			else
			{
				getNewsSingleCat(null, null, NewsType.SOCIETY, lang);
			}

			if (isCancelled())
				return null;

			incItemId(6);

			tempList = loader.loadSingleNewsCategory(NewsType.BUSINESS, lang, Constants.NEWS_HEADERS_LEN, Constants.SHORT_BODY_LEN);

			if (tempList.size() > 0)
			{
				for (SingleNewsBean bean : tempList)
				{
					System.out.println(bean.toString());

					bean.setCategoryName(getCategoryName(NewsType.BUSINESS, lang));
					bean.setCategoryId(getCategoryId(NewsType.BUSINESS));
					bean.setNewsType(NewsType.BUSINESS);
					bean.setItemId(startItemId++);

					runOnUiThread(new ListAdder(bean));
				}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						stickyListAdapter.notifyDataSetChanged();
						progressBar.setVisibility(View.GONE);
						stickyList.setVisibility(View.VISIBLE);
						pbMainOthers.setVisibility(View.VISIBLE);
					}
				});
			}

			else
			{
				getNewsSingleCat(null, null, NewsType.BUSINESS, lang);
			}

			if (isCancelled())
				return null;

			incItemId(6);

			tempList = loader.loadSingleNewsCategory(NewsType.ART, lang, Constants.NEWS_HEADERS_LEN, Constants.SHORT_BODY_LEN);

			if (tempList.size() > 0)
			{
				for (SingleNewsBean bean : tempList)
				{
					System.out.println(bean.toString());

					bean.setCategoryName(getCategoryName(NewsType.ART, lang));
					bean.setCategoryId(getCategoryId(NewsType.ART));
					bean.setNewsType(NewsType.ART);
					bean.setItemId(startItemId++);

					runOnUiThread(new ListAdder(bean));
				}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						stickyListAdapter.notifyDataSetChanged();
						progressBar.setVisibility(View.GONE);
						stickyList.setVisibility(View.VISIBLE);
						pbMainOthers.setVisibility(View.VISIBLE);
					}
				});
			}

			else
			{
				getNewsSingleCat(null, null, NewsType.ART, lang);
			}

			if (isCancelled())
				return null;

			incItemId(6);

			tempList = loader.loadSingleNewsCategory(NewsType.SPORTS, lang, Constants.NEWS_HEADERS_LEN, Constants.SHORT_BODY_LEN);

			if (tempList.size() > 0)
			{
				for (SingleNewsBean bean : tempList)
				{
					System.out.println(bean.toString());

					bean.setCategoryName(getCategoryName(NewsType.SPORTS, lang));
					bean.setCategoryId(getCategoryId(NewsType.SPORTS));
					bean.setNewsType(NewsType.SPORTS);
					bean.setItemId(startItemId++);

					runOnUiThread(new ListAdder(bean));
				}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						stickyListAdapter.notifyDataSetChanged();
						progressBar.setVisibility(View.GONE);
						stickyList.setVisibility(View.VISIBLE);
						pbMainOthers.setVisibility(View.VISIBLE);
					}
				});
			}

			else
			{
				getNewsSingleCat(null, null, NewsType.SPORTS, lang);
			}

			if (isCancelled())
				return null;

			incItemId(6);

			tempList = loader.loadSingleNewsCategory(NewsType.SPECIAL, lang, Constants.NEWS_HEADERS_LEN, Constants.SHORT_BODY_LEN);

			if (tempList.size() > 0)
			{
				for (SingleNewsBean bean : tempList)
				{
					System.out.println(bean.toString());

					bean.setCategoryName(getCategoryName(NewsType.SPECIAL, lang));
					bean.setCategoryId(getCategoryId(NewsType.SPECIAL));
					bean.setNewsType(NewsType.SPECIAL);
					bean.setItemId(startItemId++);

					runOnUiThread(new ListAdder(bean));
				}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						stickyListAdapter.notifyDataSetChanged();
						progressBar.setVisibility(View.GONE);
						stickyList.setVisibility(View.VISIBLE);
						pbMainOthers.setVisibility(View.VISIBLE);
					}
				});
			}

			else
			{
				getNewsSingleCat(null, null, NewsType.SPECIAL, lang);
			}

			if (isCancelled())
				return null;

			incItemId(6);

			incItemId(6);

			tempList = loader.loadSingleNewsCategory(NewsType.OPINION, lang, Constants.NEWS_HEADERS_LEN, Constants.SHORT_BODY_LEN);

			if (tempList.size() > 0)
			{
				for (SingleNewsBean bean : tempList)
				{
					System.out.println(bean.toString());

					bean.setCategoryName(getCategoryName(NewsType.OPINION, lang));
					bean.setCategoryId(getCategoryId(NewsType.OPINION));
					bean.setNewsType(NewsType.OPINION);
					bean.setItemId(startItemId++);

					runOnUiThread(new ListAdder(bean));
				}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						stickyListAdapter.notifyDataSetChanged();
						progressBar.setVisibility(View.GONE);
						stickyList.setVisibility(View.VISIBLE);
						pbMainOthers.setVisibility(View.VISIBLE);
					}
				});
			}

			else
			{
				getNewsSingleCat(null, null, NewsType.OPINION, lang);
			}

			if (isCancelled())
				return null;


			tempList = loader.loadSingleNewsCategory(NewsType.BLOG, lang, Constants.NEWS_HEADERS_LEN, Constants.SHORT_BODY_LEN);

			if (tempList.size() > 0)
			{
				for (SingleNewsBean bean : tempList)
				{
					System.out.println(bean.toString());

					bean.setCategoryName(getCategoryName(NewsType.BLOG, lang));
					bean.setCategoryId(getCategoryId(NewsType.BLOG));
					bean.setNewsType(NewsType.BLOG);
					bean.setItemId(startItemId++);

					runOnUiThread(new ListAdder(bean));
				}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						stickyListAdapter.notifyDataSetChanged();
						progressBar.setVisibility(View.GONE);
						stickyList.setVisibility(View.VISIBLE);
						pbMainOthers.setVisibility(View.VISIBLE);
					}
				});
			}

			else
			{
				getNewsSingleCat(null, null, NewsType.BLOG, lang);
			}

			if (isCancelled())
				return null;

			// Literature is loaded here only when lang is Nepali, the only menu that lists it. Any
			// other value ends the task after the blog category.
			if (lang != null && lang.equalsIgnoreCase("NP"))
			{
				tempList = loader.loadSingleNewsCategory(NewsType.LITERATURE, lang, Constants.NEWS_HEADERS_LEN, Constants.SHORT_BODY_LEN);

				if (tempList.size() > 0)
				{
					for (SingleNewsBean bean : tempList)
					{
						System.out.println(bean.toString());

						bean.setCategoryName(getCategoryName(NewsType.LITERATURE, lang));
						bean.setCategoryId(getCategoryId(NewsType.LITERATURE));
						bean.setNewsType(NewsType.LITERATURE);
						bean.setItemId(startItemId++);

						runOnUiThread(new ListAdder(bean));
					}

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							stickyListAdapter.notifyDataSetChanged();
							progressBar.setVisibility(View.GONE);
							stickyList.setVisibility(View.VISIBLE);
							pbMainOthers.setVisibility(View.VISIBLE);
						}
					});
				}

				else
				{
					getNewsSingleCat(null, null, NewsType.LITERATURE, lang);
				}
			}

			return null;
		}

		/**
		 * AsyncTask skips this once cancel has been called, so it runs only when every category
		 * finished without a cancel.
		 */
		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			// onPostExecute already runs on the main thread, so runOnUiThread runs this runnable
			// at once rather than queueing it. It hides both progress bars and registers the
			// listeners onCreate already set.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					progressBar.setVisibility(View.GONE);
					stickyList.setVisibility(View.VISIBLE);
					pbMainOthers.setVisibility(View.GONE);

					stickyList.setOnHeaderClickListener(MainActivity.this);
					stickyList.setOnItemClickListener(MainActivity.this);
				}
			});

			// The ListAdder posts were queued on the main looper before the result was posted, so
			// this count includes every bean that was added.
			System.out.println("Load finished.." + newsList.size());
		}

		/**
		 * Appends one bean on the main thread, where the adapter reads newsList.
		 */
		private class ListAdder implements Runnable {

			private SingleNewsBean _bean;

			public ListAdder(SingleNewsBean bean) {

				_bean = bean;
			}

			@Override
			public void run() {

				// isCancelled refers to the task that created this runnable. newsList is read when
				// the runnable runs, so without this check a cancelled task's queued beans could
				// land in the new list that a later getNews created.
				if (isCancelled())
					return;
				newsList.add(_bean);
				stickyListAdapter.notifyDataSetChanged();

				progressBar.setVisibility(View.GONE);
				stickyList.setVisibility(View.VISIBLE);
				pbMainOthers.setVisibility(View.VISIBLE);
			}

		}

	}

	private class StoriesLoader implements Runnable {

		private NewsType newsType;
		private String lang;

		public StoriesLoader(NewsType newsType, String lang) {
			this.newsType = newsType;
			this.lang = lang;
		}

		@Override
		public void run() {

		}

	}

	private boolean getPref(String pref_name) {

		SharedPreferences sharedPreferences = getSharedPreferences(Constants.PREFS_STRING, MODE_PRIVATE);

		return sharedPreferences.getBoolean(pref_name, true);

	}

	private void setPrefB(String pref_name, boolean pref) {

		SharedPreferences sharedPreferences = getSharedPreferences(Constants.PREFS_STRING, MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(pref_name, pref);
		editor.commit();
	}

	private synchronized void incItemId(int num) {
		itemId += num;
	}

	private synchronized long getItemId() {
		return itemId;
	}

	private synchronized void initItemId() {
		itemId = 0;
	}

	/**
	 * Creating the new list before the task starts means the task's posts and the next adapter
	 * share that list. A previous task left running is not cancelled here; its ListAdders are
	 * dropped only if it was cancelled elsewhere.
	 */
	private void getNews() {
		newsList = new ArrayList<SingleNewsBean>();
		mainStoriesLoader = new AsyncMainStoriesLoader();
		mainStoriesLoader.execute();
	}

	/**
	 * Gives the category id from Constants (1 to 9), the same one onSideNavigationItemClick starts
	 * with. Any other type gives 0.
	 */
	private long getCategoryId(NewsType type) {
		long catId;
		switch (type)
		{
		case POLITICS:
			catId = Constants.POLITICS;
			break;
		case SOCIETY:
			catId = Constants.SOCIETY;
			break;
		case BUSINESS:
			catId = Constants.BUSINESS;
			break;
		case ART:
			catId = Constants.ART;
			break;
		case SPORTS:
			catId = Constants.SPORTS;
			break;
		case SPECIAL:
			catId = Constants.SPECIAL;
			break;
		case OPINION:
			catId = Constants.OPINION;
			break;
		case BLOG:
			catId = Constants.BLOG;
			break;
		case LITERATURE:
			catId = Constants.LITERATURE;
			break;

		default:
			catId = 0;
			break;
		}

		return catId;
	}

	/**
	 * Gives the English label only when lang equals "EN" ignoring case. Null or any other code
	 * gives the Nepali label.
	 */
	private String getCategoryName(NewsType type, String lang) {

		String catName;
		switch (type)
		{
		case POLITICS:
			catName = ((lang != null && lang.equalsIgnoreCase("EN")) ? "Politics" : "राजनीति");
			break;
		case SOCIETY:
			catName = ((lang != null && lang.equalsIgnoreCase("EN")) ? "Society" : "समाज");
			break;
		case BUSINESS:
			catName = ((lang != null && lang.equalsIgnoreCase("EN")) ? "Business" : "बजार");
			break;
		case ART:
			catName = ((lang != null && lang.equalsIgnoreCase("EN")) ? "Art" : "कला");
			break;
		case SPORTS:
			catName = ((lang != null && lang.equalsIgnoreCase("EN")) ? "Sports" : "खेल");
			break;
		case SPECIAL:
			catName = ((lang != null && lang.equalsIgnoreCase("EN")) ? "Special" : "विशेष");
			break;
		case OPINION:
			catName = ((lang != null && lang.equalsIgnoreCase("EN")) ? "Opinion" : "बिचार");
			break;
			
		case BLOG:
			catName = ((lang != null && lang.equalsIgnoreCase("EN")) ? "Blog" : "ब्लग");
			break;
			
		case LITERATURE:
			catName = ((lang != null && lang.equalsIgnoreCase("EN")) ? "Literature": "साहित्यपाटी");
			break;

		default:
			// A type outside the listed cases is labelled as politics, although getCategoryId
			// gives 0 for it.
			catName = ((lang != null && lang.equalsIgnoreCase("EN")) ? "Politics" : "राजनीति");
			break;
		}
		return catName;
	}

	@Override
	public void catNewsFetched(NewsType type, String lang) {

	}
}
