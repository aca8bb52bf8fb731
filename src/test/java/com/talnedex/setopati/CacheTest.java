/*
 * Each test writes story lines through the Host rule, has NewsRetriever or AsyncNewsRetriever
 * fetch them, and reads them back through NewsLoader or Dao. The checks cover order, per-language
 * limits, cut bodies, sampled pictures, fallback logos and an upgraded database.
 */
package com.talnedex.setopati;

import static com.talnedex.setopati.Host.story;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.talnedex.db.DBHelper;
import com.talnedex.db.Dao;
import com.talnedex.setopati.beans.SingleNewsBean;
import com.talnedex.setopati.engine.AsyncNewsRetriever;
import com.talnedex.setopati.engine.NewsLoader;
import com.talnedex.setopati.engine.NewsRetriever;
import com.talnedex.setopati.engine.NewsType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

	@Rule
	public Host host = new Host();

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void retrievedCategoryLoadsBackNewestFirstCutAndSampled() throws Exception {
		// Three hundred 'x' characters, so the body outruns the 200 later passed to the loader.
		String longBody = new String(new char[300]).replace('\0', 'x');
		// o1 adds a picture path field, o2 is spelled out with a tag-wrapped, over-long body, and
		// the Nepali line is not counted.
		host.serve(story("opinion", "EN", "o1") + "\t../stubs/newsapi/sample.png",
				String.join("\t", "opinion", "EN", "o2", "Dec", "<b>" + longBody + "</b>", "http://news.example/o2"),
				story("opinion", "EN", "o3"), story("opinion", "NP", "n1"));

		assertEquals(3, new NewsRetriever(app).retrieveSingleCategory(NewsType.OPINION, "EN"));

		NewsLoader loader = new NewsLoader(app, "EN");
		// A limit of 2 returns the newest two, o3 then o2.
		List<SingleNewsBean> two = loader.loadSingleNewsCategory(NewsType.OPINION, "EN", 2, 200);
		assertEquals("o3", two.get(0).getTitle());
		assertEquals("o2", two.get(1).getTitle());
		// The tags are stripped and the body is cut to the asked 200 characters.
		assertEquals(longBody.substring(0, 200), two.get(1).getBody());
		assertNull(two.get(1).getImgBmp());
		// A limit of 3 reaches o1, whose picture is sampled to 200 pixels wide.
		Bitmap thumbnail = loader.loadSingleNewsCategory(NewsType.OPINION, "EN", 3, 200).get(2).getImgBmp();
		assertEquals(200, thumbnail.getWidth());
		assertEquals(0, loader.loadSingleNewsCategory(NewsType.OPINION, "NP", 10, 200).size());
	}

	@Test
	public void cacheKeepsTenPerLanguageAndALinkOnce() throws Exception {
		List<String> lines = new ArrayList<String>();
		lines.add(story("art", "NP", "n1"));
		for (int i = 1; i <= 12; i++) {
			lines.add(story("art", "EN", "a" + i));
		}
		host.serve(lines.toArray(new String[0]));
		NewsRetriever retriever = new NewsRetriever(app);
		retriever.retrieveSingleCategory(NewsType.ART, "EN");
		retriever.retrieveSingleCategory(NewsType.ART, "NP");
		Dao dao = new Dao(app);
		// Twelve English stories are served and ten are kept; the Nepali story is counted apart.
		assertEquals(10, dao.getNews(NewsType.ART, 20, "EN", 200).size());
		assertEquals(1, dao.getNews(NewsType.ART, 20, "NP", 200).size());

		// Re-inserting the stored Nepali story under a new id still reports true, but the count
		// stays 1, so the same link is stored once.
		SingleNewsBean again = dao.getNews(NewsType.ART, 1, "NP", 200).get(0);
		again.setNewsType(NewsType.ART);
		again.setNewsId("new-id");
		assertTrue(dao.insert(again));
		assertEquals(1, dao.getNews(NewsType.ART, 20, "NP", 200).size());
	}

	@Test
	public void storyWithoutPictureGetsItsLanguagesLogo() throws Exception {
		host.serve(story("special", "NP", "n1"), story("special", "EN", "e1"));
		new NewsRetriever(app).retrieveAllCategories("NP");
		new NewsRetriever(app).retrieveAllCategories("EN");
		Dao dao = new Dao(app);

		// The test reads the Nepali story as id 1 and the English one as 2. OR-ing in 0xff000000
		// makes each comparison ignore the pixel's alpha.
		Bitmap nepali = dao.getNews(NewsType.SPECIAL, "NP", "1").getImgBmp();
		Bitmap english = dao.getNews(NewsType.SPECIAL, "EN", "2").getImgBmp();
		assertEquals(Color.rgb(0xc6, 0x28, 0x28), nepali.getPixel(32, 32) | 0xff000000);
		assertEquals(Color.rgb(0x15, 0x65, 0xc0), english.getPixel(32, 32) | 0xff000000);
	}

	@Test
	public void asyncRetrieverStoresOneCategoryInTheBackground() throws Exception {
		host.serve(story("business", "EN", "b1"));
		AsyncNewsRetriever retriever = new AsyncNewsRetriever(app, "EN");
		retriever.setNewsType(NewsType.BUSINESS);

		// The task is queued on the Host rule's paused executor; settle runs it and the main
		// looper until both are empty.
		retriever.execute();
		Host.settle();

		assertEquals("b1", new Dao(app).getNews(NewsType.BUSINESS, 10, "EN", 200).get(0).getTitle());
	}

	@Test
	public void upgradedDatabaseStillStoresNews() throws Exception {
		host.serve(story("blog", "EN", "b1"));
		DBHelper helper = new DBHelper(app);
		// Upgrades the live database from version 1 to 2 before anything is stored.
		helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
		helper.close();

		assertEquals(1, new NewsRetriever(app).retrieveSingleCategory(NewsType.BLOG, "EN"));
		assertEquals("b1", new Dao(app).getNews(NewsType.BLOG, 10, "EN", 200).get(0).getTitle());
	}
}
