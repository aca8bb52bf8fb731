/*
 * Displays one news article. onCreate reads the language, article id and numeric category from the
 * "extras" bundle, wires the buttons and side navigation, then starts AsyncNewsLoader. The loader
 * fetches the article through NewsLoader on a background thread into newsObj, posts a UI update
 * that rewrites the body markup and fills the views, and finally swaps the progress bar for the
 * scroll view. Menu, side-navigation and back actions leave for MainActivity or
 * CategoryNewsActivity with slide animations, passing the current language along.
 */
package com.talnedex.setopati;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.devspark.sidenavigation.ISideNavigationCallback;
import com.devspark.sidenavigation.SideNavigationView;
import com.talnedex.setopati.beans.SingleNewsBean;
import com.talnedex.setopati.engine.Constants;
import com.talnedex.setopati.engine.MyAlertDialogBuilder;
import com.talnedex.setopati.engine.NewsLoader;
import com.talnedex.setopati.engine.NewsType;

public class SingleNewsActivity extends SherlockFragmentActivity implements ISideNavigationCallback, View.OnClickListener {

	// views
	
	private ProgressBar pbSingleNews;
	private ScrollView svSingleNews;
	private TextView txtvTitle;
	private TextView txtvAuthorPlaceDate;
	private WebView webvBody;
	private TextView txtvBody;
	private ImageView imgvNews;
	private Button btnSingleNewsViewWeb;
	private ImageButton btnSinglenewsshare;
	
	// logic
	
	private NewsType newsType;
	/**
	 * Stays null until the background load returns an article; the share button and the view-web
	 * click both test it before use.
	 */
	private SingleNewsBean newsObj = null;
	
	private String lang = "";
	private String newsId = "";	

	private SideNavigationView sideNav;
	
	private final int SECONDARY_ACTIVITY_REQUEST_CODE = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getBundleExtra("extras");
		lang = bundle.getString("lang");
		newsId = bundle.getString("news_id");
		// A missing "news_type_id" reads as 0, which getCategoryType maps to POLITICS.
		long newsTypeId = bundle.getLong("news_type_id");
		newsType = getCategoryType(newsTypeId);

		setContentView(R.layout.activity_single_news);
		
		pbSingleNews = (ProgressBar) findViewById(R.id.pbSingleNews);
		svSingleNews = (ScrollView) findViewById(R.id.svSingleNews);
		txtvTitle = (TextView) findViewById(R.id.txtvTitleSingleNews);
		txtvAuthorPlaceDate = (TextView) findViewById(R.id.txtvAuthorPlaceDate);
		txtvBody = (TextView) findViewById(R.id.txtvBodySingleNews);
		imgvNews = (ImageView) findViewById(R.id.imgvSingleNews);
		btnSingleNewsViewWeb = (Button) findViewById(R.id.btnSingleNewsViewWeb);
		if(lang!=null && lang.equalsIgnoreCase("en")) {
			btnSingleNewsViewWeb.setText(getResources().getString(R.string.str_single_news_btn_view_web_en));
		} else {
			btnSingleNewsViewWeb.setText(getResources().getString(R.string.str_single_news_btn_view_web_np));
		}
		btnSingleNewsViewWeb.setOnClickListener(this);
		btnSinglenewsshare = (ImageButton) findViewById(
				R.id.btnSingleNewsshare	
			);
		btnSinglenewsshare.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Sends the title and author line as currently displayed, plus the article link
				// from newsObj; does nothing until the article has loaded.
				if (newsObj == null) return;
				Bundle b = new Bundle();
				b.putString("title", txtvTitle.getText().toString());
				b.putString("date", txtvAuthorPlaceDate.getText().toString());
				b.putString("getlink", newsObj.getLink_href());
				// facebookcollect receives the keys "title", "date" and "getlink".
				Intent i = new Intent(getApplicationContext(), facebookcollect.class);
				i.putExtras(b);
				startActivity(i);
			}
		});
		
		sideNav = (SideNavigationView) findViewById(R.id.side_nav_single_news);
		// The side menu resource and action bar title follow the language: "en" in any case gives
		// English, and every other value gives Nepali.
		if(lang.equalsIgnoreCase("en")) {
			sideNav.setMenuItems(R.menu.side_nav_menu_en);
			getSupportActionBar().setTitle(getResources().getString(R.string.app_name_en));
		} else {
			sideNav.setMenuItems(R.menu.side_nav_menu_np);
			getSupportActionBar().setTitle(getResources().getString(R.string.app_name_np));
		}
		sideNav.setMode(SideNavigationView.Mode.LEFT);
		sideNav.setMenuClickCallback(this);
		getSupportActionBar().setHomeButtonEnabled(true);									
		getSupportActionBar().setLogo(R.drawable.menu);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar));
		
		getNews();
		
	}
		
	/**
	 * Tries the Facebook app's share composer directly. If starting it throws, for example because
	 * the app is not installed, it opens the link through the web sharer in a browser instead.
	 * Both paths need newsObj loaded.
	 */
	private void shareAppLinkViaFacebook() {
		try {
        	Intent intent1 = new Intent(Intent.ACTION_SEND);
        	intent1.setClassName("com.facebook.katana", "com.facebook.katana.activity.composer.ImplicitShareIntentHandler");
        	intent1.setType("text/plain");
        	intent1.putExtra(Intent.EXTRA_TEXT, newsObj.getLink_href());
        	startActivity(intent1);
        	Toast.makeText(getApplicationContext(), "Please Wait", Toast.LENGTH_SHORT).show();
		} catch(Exception e) {
			String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + newsObj.getLink_href();
   
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
			startActivity(intent);
			Toast.makeText(getApplicationContext(), "Please Wait", Toast.LENGTH_SHORT).show();
        }
	}
	/**
	 * Shares the news title and body via a chooser.
	 */
	private void shareIt() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TITLE, txtvTitle.getText().toString());
		share.putExtra(Intent.EXTRA_TEXT, txtvBody.getText().toString());
		
		startActivity(Intent.createChooser(share, "share via"));
	}
	
	
	//action bar
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	
    	// Menu item ids differ by language, so onOptionsItemSelected handles both the _en and _np
    	// sets.
    	if(lang!=null && lang.equalsIgnoreCase("en")) {
    		getSupportMenuInflater().inflate(R.menu.app_menu_en, menu);
		} else {
			getSupportMenuInflater().inflate(R.menu.app_menu_np, menu);
		}
    	return true;
    }
	
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Item 1 switches to the other language and item 2 shows the dialog in the current one.
        // Handled items return true, and all others go to the superclass.
        switch (itemId) {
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
	 * Restarts MainActivity with the new language and clear-top flags, then finishes so Back does
	 * not return to the old language.
	 */
	private void switchLang(String lang) {
		
		Intent i = new Intent(this, MainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("lang", lang);
		i.putExtra("extras", bundle);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_from_child, R.anim.slide_out_from_child);
		finish();							
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super.onBackPressed so the exit uses the slide animation instead of the
		// default transition.
		overridePendingTransition(R.anim.slide_in_from_child, R.anim.slide_out_from_child);
		finish();
	}

	@Override
	public void onSideNavigationItemClick(int itemId) {
		// Top-stories items return to MainActivity with the current language, and other items open
		// that category in CategoryNewsActivity. Only the Nepali menu has a literature item, and
		// unknown ids do nothing.
		switch (itemId) {
		/** English Items **/
		case R.id.side_nav_menu_item1_top_stories_en:
			Bundle bundle = new Bundle();
			bundle.putString("lang", lang);
			Intent i = new Intent(this, MainActivity.class);										
			i.putExtra("extras", bundle);		
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_from_child, R.anim.slide_out_from_child);
			finish();
			break;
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
		/** Nepali Items **/
		case R.id.side_nav_menu_item1_top_stories_np:
			Bundle bundle1 = new Bundle();
			bundle1.putString("lang", lang);
			Intent i1 = new Intent(this, MainActivity.class);										
			i1.putExtra("extras", bundle1);		
			i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i1);
			overridePendingTransition(R.anim.slide_in_from_child, R.anim.slide_out_from_child);
			finish();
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
	
	/**
	 * The category id travels as "news_cat_id" beside "lang". This screen finishes so Back from
	 * the category list does not return to the article.
	 */
	private void startCatNewsActivity(String lang, long catNewsId) {
		Bundle bundle = new Bundle();
		bundle.putString("lang", lang);
		bundle.putLong("news_cat_id", catNewsId);
		Intent i = new Intent(this, CategoryNewsActivity.class);										
		i.putExtra("extras", bundle);							
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_from_child, R.anim.slide_out_from_child);
		finish();								
	}
	
	private void getNews() {
		AsyncNewsLoader loader = new AsyncNewsLoader();
		loader.execute();
	}	
	
	
/**
 * doInBackground fetches the article and posts the view update with runOnUiThread. onPostExecute,
 * already on the UI thread, then hides the progress bar and shows the content even when no article
 * was loaded.
 */
private class AsyncNewsLoader extends AsyncTask<Void, Void, String> {
		
	public AsyncNewsLoader() {
			if (webvBody != null) {
				webvBody.getSettings().setDefaultTextEncodingName("utf-8");
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {

			NewsLoader loader = new NewsLoader(
					SingleNewsActivity.this, lang);
			
			// Written on the background thread and read inside the posted Runnable, which is
			// queued only after this assignment.
			newsObj = loader.loadSingleNews(newsType, lang, newsId);		

			// View changes must run on the UI thread, so the rewrite and view filling are posted.
			// The body is rewritten in place, so newsObj keeps the converted markup afterwards.
			SingleNewsActivity.this.runOnUiThread(new Runnable() {
				public void run() {

					if (newsObj != null) {											
						System.out.println("BEFORE :"+newsObj.getBody());
						// Html.fromHtml treats plain newlines and tabs as spaces, so intended
						// breaks must become <br /> tags. Nepali example: "a&nbsp;b\t\tc" becomes
						// "a b<br />c".
						String t = "";
						if(lang!=null && lang.equalsIgnoreCase("np")) {						
							t = newsObj.getBody().replaceAll(
									"(&nbsp;){1}", " "
							);
							newsObj.setBody(t);
							
							// Existing <br /> tags are stripped before tabs are converted, so only
							// breaks made from tabs survive. Reversing the order would remove
							// those too.
							t = newsObj.getBody().replaceAll(
									"(<br />){1,}", ""
							).replaceAll(
									"(\n){1,}", "\n\n"
							);
							newsObj.setBody(t);
							
							t = newsObj.getBody().replaceAll(
									"([\t])+", "<br />"
							);
							newsObj.setBody(t);
							
							t = newsObj.getBody().replaceAll(
									"(<br />){3,}", "<br /><br />"
							);
							newsObj.setBody(t);
						} else {
							// English example: "a<br />b\tc" loses its tag to become "ab\tc",
							// newlines are dropped, and each tab run becomes a double break,
							// giving "ab<br /><br />c".
							t = newsObj.getBody().replaceAll(
									"(&nbsp;){1}", " "
							);
							newsObj.setBody(t);
							
							t = newsObj.getBody().replaceAll(
									"(<br />){1,}", ""
							).replaceAll(
									"(\n){1,}", ""
							);
							newsObj.setBody(t);
							
							t = newsObj.getBody().replaceAll(
									"([\t])+", "<br /><br />"
							);
							newsObj.setBody(t);
						}
						System.out.println("AFTER : "+newsObj.getBody());
						txtvTitle.setText(newsObj.getTitle());
						txtvAuthorPlaceDate.setText(catStr());
						// getNews here resolves to the Runnable's own method returning the Spanned
						// body, not the activity's loader starter. toString keeps the text, in
						// which Html.fromHtml has turned each <br /> into a line break.
						txtvBody.setText(getNews().toString());
						imgvNews.setImageBitmap(newsObj.getImgBmp());	
					}
				}
				
				// Joins author, place and date with ", ", skipping any that is null or shorter
				// than two characters, and always adds the "- " prefix. For example, author "AB",
				// place "K" and date "XY" give "- AB, XY"; with none usable the result is "- ".
				private String catStr() {
					String str = "";
					if (newsObj != null) {

						if (newsObj.getAuthor() != null
								&& newsObj.getAuthor().length() > 1) {
							str = str + newsObj.getAuthor();
						}

						if (newsObj.getPlace() != null
								&& newsObj.getPlace().length() > 1) {

							if (str.length() > 0) {
								str = str + ", " + newsObj.getPlace();
							} else {
								str = str + newsObj.getPlace();
							}

						}

						if (newsObj.getNews_date() != null
								&& newsObj.getNews_date().length() > 1) {

							if (str.length() > 0) {
								str = str + ", " + newsObj.getNews_date();
							} else {
								str = str + newsObj.getNews_date();
							}

						}

					}

					str = "- " + str;

					return str;
				}
				
				// Wraps the rewritten body in a minimal HTML document before parsing; with no
				// article it returns an empty Spanned.
				private Spanned getNews() {
					
					return 
							newsObj != null ? 
							Html.fromHtml("<html><head><meta http-equiv='Content-Type' content='text/html' charset='utf-8' /></head><body>" + newsObj.getBody() + "</body></html>") : 
							Html.fromHtml("");
				}
				
			});
			
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			SingleNewsActivity.this.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
					pbSingleNews.setVisibility(View.GONE);
					svSingleNews.setVisibility(View.VISIBLE);
					
				}
				
			});
			
		}
		
	}
	
	/**
	 * Maps category numbers 1 to 9 onto NewsType, and any other value, including 0, falls back to
	 * POLITICS. The long is cast to int first, so only its low 32 bits are compared.
	 */
	private NewsType getCategoryType(long newsTypeLong) {
		
		int newsTypeId = (int) newsTypeLong;
		
		NewsType type = null;
		switch (newsTypeId) {
		case 1:	type = NewsType.POLITICS; break;			
		case 2:	type = NewsType.SOCIETY; break;	
		case 3:	type = NewsType.BUSINESS; break;					
		case 4:	type = NewsType.ART; break;	
		case 5:	type = NewsType.SPORTS; break;	
		case 6:	type = NewsType.SPECIAL; break;	
		case 7:	type = NewsType.OPINION; break;	
		case 8:	type = NewsType.BLOG; break;
		case 9:	type = NewsType.LITERATURE; break;
		default: type = NewsType.POLITICS; break;
		}
		
		return type;
		
	}

	/**
	 * Opens the loaded article's link in a browser. Before the article loads, it opens a fixed
	 * address chosen by language, the "en" one or otherwise the Nepali one.
	 */
	@Override
	public void onClick(View view) {
		
		Intent i = new Intent(Intent.ACTION_VIEW);
		
		if(newsObj!=null) {			
			i.setData(Uri.parse(newsObj.getLink_href()));
		} else {
			if(lang!=null && lang.equalsIgnoreCase("en")) {											
				i.setData(Uri.parse("http://www.news-en.example"));
			} else {											
				i.setData(Uri.parse("http://www.news-np.example"));
			}
		}

		startActivity(i);		
		
	}
	
}
