package com.talnedex.setopati;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import newsapi.NewsApiStandIn;

/**
 * Does the host's part for one test: signs the installed package as Android does, runs the news
 * API stand-in on port 80 (the hosts file in surefire's argLine points the API's host here) on
 * stories the test writes, and lets the screens' background tasks run to their end.
 */
public class Host extends ExternalResource {

	public static final Path STORIES = Paths.get("target/test-stories.tsv");
	private static final PausedExecutorService EXECUTOR = new PausedExecutorService();
	private final Path stories;
	private HttpServer server;

	public Host() {
		this(STORIES);
	}

	public Host(Path stories) {
		this.stories = stories;
	}

	@Override
	protected void before() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature(new byte[] { 1 }) };
		if (stories == STORIES) {
			serve();
		}
		ShadowPausedAsyncTask.overrideExecutor(EXECUTOR);
		server = NewsApiStandIn.start(80, stories);
	}

	@Override
	protected void after() {
		server.stop(0);
	}

	/** Writes the story file, one tab-separated story a line, oldest first. */
	public void serve(String... lines) throws Exception {
		Files.write(stories, Arrays.asList(lines), StandardCharsets.UTF_8);
	}

	/** A story line whose title is its link's last part. */
	public static String story(String category, String lang, String title) {
		return String.join("\t", category, lang, title, "Dec " + title, "<p>Body of " + title + "</p>",
				"http://news.example/" + title);
	}

	/** Starts the launcher activity that the manifest names, with its launch intent. */
	public static Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Starts the activity that an intent names, with that intent. */
	public static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs queued background tasks to their end while the main looper waits. */
	public static void background() {
		EXECUTOR.runAll();
	}

	/** Runs queued background tasks and the main looper until both are empty. */
	public static void settle() {
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (EXECUTOR.runAll() > 0);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
