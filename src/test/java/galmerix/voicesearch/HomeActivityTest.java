/*
 * Drives the home screen through Robolectric. Each test launches it the way the app does, through
 * MainActivity. It then taps search buttons, supplies the voice screen's answer and checks the
 * intent that home starts for that phrase. The tests also cover the online-only banner, the timed
 * interstitial, the back icon, the YouTube web fallback and the search for installed apps by
 * label.
 */
package galmerix.voicesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Goes through the launcher rather than building HomeActivity directly, so
     * MainActivity.fb_main_show is set as it is at app start.
     */
    private static HomeActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    /** Taps a home button, returns the phrase as the voice screen would, and gives what home starts. */
    private static Intent search(HomeActivity home, int button, String phrase) {
        // The tap starts the voice screen. That intent is taken off the queue so that the next
        // intent read is the one home starts after the result.
        home.findViewById(button).performClick();
        Intent voice = shadowOf(home).getNextStartedActivity();
        // The phrase goes through Glob.searchedText because the result intent carries no data.
        Glob.searchedText = phrase;
        shadowOf(home).receiveResult(voice, Activity.RESULT_OK, null);
        // Gives null when home starts nothing, as it does for an empty phrase.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void launcherOpensHomeWithBannerOnlyWhenOnline() {
        // Robolectric's default ConnectivityManager reports an active network, so the banner is
        // visible.
        assertEquals(View.VISIBLE, launch().findViewById(R.id.adView).getVisibility());

        Context app = RuntimeEnvironment.getApplication();
        // With no active network, the next launch hides the banner entirely (GONE).
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, launch().findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void facebookInterstitialShowsFourSecondsAfterLaunchAndItsDismissalClearsTheFlag() {
        launch();
        // At 3.9 s the flag that MainActivity set is still true. By 4.1 s the stub interstitial
        // has been shown and dismissed at once, and its dismissal has cleared the flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertTrue(MainActivity.fb_main_show);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(MainActivity.fb_main_show);
    }

    @Test
    public void backIconClosesHome() {
        HomeActivity home = launch();
        home.findViewById(R.id.back1).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void webResultsOpenInTranslateActivity() {
        HomeActivity home = launch();
        // Google results open in TranslateActivity, and its WebView loads the url extra unchanged.
        Intent google = search(home, R.id.button_google_search, "cats");
        assertEquals(TranslateActivity.class.getName(), google.getComponent().getClassName());
        TranslateActivity page = Robolectric.buildActivity(TranslateActivity.class, google).setup().get();
        assertEquals("https://www.google.com/search?q=cats", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // The translate URL uses the device language as source and en as target. On an English
        // default locale the fragment is en/en/cats.
        assertEquals("https://translate.google.com/m/translate#" + Locale.getDefault().getLanguage() + "/en/cats",
                search(home, R.id.button_translate, "cats").getStringExtra("url"));
        // Dictionary, news and weather searches join the extra word with a plain space, and the
        // URL is left unencoded.
        assertEquals("https://www.google.com/search?q=cats meaning",
                search(home, R.id.button_dictionary, "cats").getStringExtra("url"));
        Intent wiki = search(home, R.id.button_wikipedia_search, "cats");
        assertEquals(TranslateActivity.class.getName(), wiki.getComponent().getClassName());
        assertEquals("https://en.wikipedia.org/wiki/cats", wiki.getStringExtra("url"));
    }

    @Test
    public void outsideSearchesStartViewIntentsAndAnEmptyPhraseNothing() {
        HomeActivity home = launch();
        Intent youtube = search(home, R.id.button_youtube_search, "cats");
        // YouTube gets an ACTION_SEARCH aimed at the YouTube app package, with the phrase in the
        // query extra.
        assertEquals(Intent.ACTION_SEARCH, youtube.getAction());
        assertEquals("com.google.android.youtube", youtube.getPackage());
        assertEquals("cats", youtube.getStringExtra("query"));

        assertEquals("https://play.google.com/store/search?q=cats", viewed(search(home, R.id.button_playstore_search, "cats")));
        assertEquals("https://www.google.com/search?q=cats news", viewed(search(home, R.id.button_news_search, "cats")));
        assertEquals("https://www.google.com/search?q=weather cats", viewed(search(home, R.id.button_weather_search, "cats")));
        assertEquals("https://www.google.com/maps/search/cats/", viewed(search(home, R.id.button_place_search, "cats")));
        assertEquals("https://www.amazon.com/s/ref=nb_sb_noss?url=search-alias%3Daps&field-keywords=cats",
                viewed(search(home, R.id.button_amazon_search, "cats")));
        // An empty phrase makes home start nothing.
        assertNull(search(home, R.id.button_news_search, ""));
    }

    @Test
    public void youtubeSearchFallsBackToTheWebWithoutTheApp() {
        HomeActivity home = launch();
        // A fake browser resolves this web URL. Once unresolved intents are refused, the YouTube
        // app intent fails and home must fall back to this URL.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/results?search_query=cats"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, activity("browser"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        assertEquals(web.getData(), search(home, R.id.button_youtube_search, "cats").getData());
    }

    @Test
    public void appSearchLaunchesTheAppWhoseLabelMatchesElseSearchesTheStore() {
        HomeActivity home = launch();
        // Installs a fake app labelled Maps, with a launcher activity, for home's label search to
        // find.
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.example.maps";
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        maps.applicationInfo.nonLocalizedLabel = "Maps";
        shadowOf(home.getPackageManager()).installPackage(maps);
        ComponentName mapsMain = new ComponentName(maps.packageName, "com.example.maps.Main");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(mapsMain);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(mapsMain, launcher);

        // mAPS matches the label Maps regardless of case, and home starts that app's launcher
        // activity.
        assertEquals(mapsMain, search(home, R.id.button_apps_search, "mAPS").getComponent());

        // No installed label matches Mapper, so home opens a store search and shows the toast.
        assertEquals("https://play.google.com/store/search?q=Mapper", viewed(search(home, R.id.button_apps_search, "Mapper")));
        assertEquals("No Application Found, Searching App", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Asserts a view intent and gives its data URI as text.
     */
    private static String viewed(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /**
     * A minimal ResolveInfo in a com.example package, which is enough for the package manager to
     * resolve an intent to it.
     */
    private static ResolveInfo activity(String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example." + name;
        info.activityInfo.name = name;
        return info;
    }
}
