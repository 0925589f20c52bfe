/*
 * Runs a home screen with twelve voice-search buttons. Each button opens VoiceSearchActivity for a
 * result, and the recognized text then goes to a handler that builds a search URL or a launch
 * intent. A click stores its position in Glob.pos and uses request code 1000 plus that position.
 * onActivityResult switches on that code and reads the text from the static Glob.searchedText, not
 * from the returned Intent. Some handlers open their URL inside TranslateActivity through a "url"
 * extra, while others pass it to any app that handles ACTION_VIEW. A language dialog saves a
 * locale tag and a title to preferences, and AdMob and Facebook ads are loaded, shown and reloaded
 * around these actions.
 */
package galmerix.voicesearch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.Locale;

/**
 * The activity is the shared click listener for all twelve search buttons, while the back and
 * language icons use their own anonymous listeners.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds only the text most recently copied from Glob.searchedText. Every result case
     * overwrites it before any handler reads it, so the initial value never reaches a handler.
     */
    private String searchedText = "Hello";

    /**
     * These are kept as fields only so onCreate can look them up and attach the listener. onClick
     * tells the buttons apart by view id, not by these references.
     */
    private LinearLayout button_google_search, button_youtube_search, button_translate,
            button_dictionary, button_wikipedia_search, button_contact_search;
    LinearLayout button_playstore_search, button_apps_search, button_news_search, button_weather_search, button_place_search, button_amazon_search;

    ImageView back1, language;

    /**
     * Assigned in onCreate. SaveLanguage depends on it being set, and that holds because the
     * language dialog can only be opened from an icon wired after this assignment.
     */
    SharedPreferences settings;
    /**
     * Replaced by a fresh editor on each SaveLanguage call. apply() updates the in-memory
     * preferences at once and writes to disk in the background.
     */
    SharedPreferences.Editor editor;
    /**
     * The banner is loaded only when the device was online as onCreate ran. Otherwise it is
     * hidden, and this instance never retries.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The interstitial must be assigned before loadAdmobAd runs, because loadAdmobAd calls
        // loadAd on this field without a null check.
        mInterstitialAdMob = createAdmobInterstitial();
        loadAdmobAd();
        mAdView = (AdView) findViewById(R.id.adView);

        // Connectivity is checked only here. Gaining a network later neither shows nor loads the
        // banner for this activity instance.
        if (isOnline()) {
            //yes internet
            mAdView.setVisibility(View.VISIBLE);
            // An empty default request, with no targeting or test-device settings.
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);

        } else {
            // GONE, rather than INVISIBLE, also frees the space the banner would take in the
            // layout.
            mAdView.setVisibility(View.GONE);

        }
        // SaveLanguage writes the chosen language under "lang" and "langTitle" in this same file.
        settings = getSharedPreferences("SaveTextTalking", Context.MODE_PRIVATE);

        back1 = (ImageView) findViewById(R.id.back1);
        back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the same path as the system back key, so the overridden onBackPressed
                // below also tries to show the AdMob interstitial.
                onBackPressed();
            }
        });

        language = (ImageView) findViewById(R.id.language);
        language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the language list. The choice is saved straight away, and nothing in this
                // class reads it back.
                chooseLanguage();
            }
        });

        // Every search button registers the activity itself. Adding a button therefore needs a
        // view-id case in onClick and a matching request-code case in onActivityResult.
        button_google_search = (LinearLayout) findViewById(R.id.button_google_search);
        button_google_search.setOnClickListener(this);

        button_youtube_search = (LinearLayout) findViewById(R.id.button_youtube_search);
        button_youtube_search.setOnClickListener(this);

        button_translate = (LinearLayout) findViewById(R.id.button_translate);
        button_translate.setOnClickListener(this);

        button_dictionary = (LinearLayout) findViewById(R.id.button_dictionary);
        button_dictionary.setOnClickListener(this);

        button_wikipedia_search = (LinearLayout) findViewById(R.id.button_wikipedia_search);
        button_wikipedia_search.setOnClickListener(this);

        button_contact_search = (LinearLayout) findViewById(R.id.button_contact_search);
        button_contact_search.setOnClickListener(this);

        button_playstore_search = (LinearLayout) findViewById(R.id.button_playstore_search);
        button_playstore_search.setOnClickListener(this);

        button_apps_search = (LinearLayout) findViewById(R.id.button_apps_search);
        button_apps_search.setOnClickListener(this);

        button_news_search = (LinearLayout) findViewById(R.id.button_news_search);
        button_news_search.setOnClickListener(this);

        button_weather_search = (LinearLayout) findViewById(R.id.button_weather_search);
        button_weather_search.setOnClickListener(this);

        button_place_search = (LinearLayout) findViewById(R.id.button_place_search);
        button_place_search.setOnClickListener(this);

        button_amazon_search = (LinearLayout) findViewById(R.id.button_amazon_search);
        button_amazon_search.setOnClickListener(this);
    }

    /**
     * Also returns true while a network is still connecting, not only once it is connected.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the null check below
        // turns that into false.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    private void chooseLanguage() {

        // Built per call, so each tap on the language icon creates a new dialog.
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle("Choose Language");


        // Display labels, each in its language's own script. A label's array index is the `which`
        // value the switch below matches. Inserting, removing or reordering an entry shifts every
        // later mapping unless the cases are renumbered to match.
        final String[] langs = new String[]{"Afrikaans (Suid-Afrika)",
                "አማርኛ (ኢትዮጵያ)",
                "Հայ (Հայաստան)",
                "Azərbaycan (Azərbaycan)",
                "Bahasa Indonesia (Indonesia)",
                "Bahasa Melayu (Malaysia)",
                "বাংলা (বাংলাদেশ)",
                "বাংলা (ভারত)",
                "Català (Espanya)",
                "Čeština (Česká republika)",
                "Dansk (Danmark)",
                "Deutsch (Deutschland)",
                "English (Australia)",
                "English (Canada)",
                "English (Ghana)",
                "English (Great Britain)",
                "English (India)",
                "English (Ireland)",
                "English (Kenya)",
                "English (New Zealand)",
                "English (Nigeria)",
                "English (Philippines)",
                "English (South Africa)",
                "English (Tanzania)",
                "English (United States)",
                "Español (Argentina)",
                "Español (Bolivia)",
                "Español (Chile)",
                "Español (Colombia)",
                "Español (Costa Rica)",
                "Español (Ecuador)",
                "Español (El Salvador)",
                "Español (España)",
                "Español (Estados Unidos)",
                "Español (Guatemala)",
                "Español (Honduras)",
                "Español (México)",
                "Español (Nicaragua)",
                "Español (Panamá)",
                "Español (Paraguay)",
                "Español (Perú)",
                "Español (Puerto Rico)",
                "Español (República Dominicana)",
                "Español (Uruguay)",
                "Español (Venezuela)",
                "Euskara (Espainia)",
                "Filipino (Pilipinas)",
                "Français (Canada)",
                "Français (France)",
                "Galego (España)",
                "ქართული (საქართველო)",
                "ગુજરાતી (ભારત)",
                "Hrvatski (Hrvatska)",
                "IsiZulu (Ningizimu Afrika)",
                "Íslenska (Ísland)",
                "Italiano (Italia)",
                "Jawa (Indonesia)",
                "ಕನ್ನಡ (ಭಾರತ)",
                "\u1797\u17b6\u179f\u17b6\u1781\u17d2\u1798\u17c2\u179a (\u1780\u1798\u17d2\u1796\u17bb\u1787\u17b6)",
                "ລາວ (ລາວ)",
                "Latviešu (latviešu)",
                "Lietuvių (Lietuva)",
                "Magyar (Magyarország)",
                "മലയാളം (ഇന്ത്യ)",
                "मराठी (भारत)",
                "Nederlands (Nederland)",
                "नेपाली (नेपाल)",
                "Norsk bokmål (Norge)",
                "Polski (Polska)",
                "Português (Brasil)",
                "Português (Portugal)",
                "Română (România)",
                "\u0dc3\u0dd2\u0d82\u0dc4\u0dbd (\u0dc1\u0dca\u0dbb\u0dd3 \u0dbd\u0d82\u0d9a\u0dcf\u0dc0)",
                "Slovenčina (Slovensko)",
                "Slovenščina (Slovenija)",
                "Urang (Indonesia)",
                "Swahili (Tanzania)",
                "Swahili (Kenya)",
                "Suomi (Suomi)",
                "Svenska (Sverige)",
                "தமிழ் (இந்தியா)",
                "தமிழ் (சிங்கப்பூர்)",
                "தமிழ் (இலங்கை)",
                "தமிழ் (மலேசியா)",
                "తెలుగు (భారతదేశం)",
                "Tiếng Việt (Việt Nam)",
                "Türkçe (Türkiye)",
                "اردو (پاکستان)",
                "اردو (بھارت)",
                "Ελληνικά (Ελλάδα)",
                "Български (България)",
                "Русский (Россия)",
                "Српски (Србија)",
                "Українська (Україна)",
                "עברית (ישראל)",
                "العربية (إسرائيل)",
                "العربية (الأردن)",
                "العربية (الإمارات)",
                "العربية (البحرين)",
                "العربية (الجزائر)",
                "العربية (السعودية)",
                "العربية (العراق)",
                "العربية (الكويت)",
                "العربية (المغرب)",
                "العربية (تونس)",
                "العربية (عُمان)",
                "العربية (فلسطين)",
                "العربية (قطر)",
                "العربية (لبنان)",
                "العربية (مصر)",
                "فارسی (ایران)",
                "हिन्दी (भारत)",
                "ไทย (ประเทศไทย)",
                "한국어 (대한민국)",
                "國語 (台灣)",
                "廣東話 (香港)",
                "日本語（日本）",
                "普通話 (香港)",
                "普通话 (中国大陆)"};
        // setItems gives a plain list in which a single tap chooses a row and passes its index to
        // this callback. No confirm button is needed.
        builderSingle.setItems(langs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Each case pairs a locale tag with an English title. Tapping index 24, the
                // "English (United States)" row, calls SaveLanguage("en-US", "English (United
                // States)"). That stores lang = "en-US" and langTitle = "Language : English
                // (United States)".
                switch (which) {
                    case 0:
                        SaveLanguage("af-ZA", "Afrikaans (South Africa)");
                        break;
                    case 1:
                        SaveLanguage("am-ET", "Amharic (Ethiopia)");
                        break;
                    case 2:
                        SaveLanguage("hy-AM", "Armenian (Armenia)");
                        break;
                    case 3:
                        SaveLanguage("az-AZ", "Azerbaijani (Azerbaijan)");
                        break;
                    case 4:
                        SaveLanguage("id-ID", "Indonesian (Indonesia)");
                        break;
                    case 5:
                        SaveLanguage("ms-MY", "Malay (Malaysia)");
                        break;
                    case 6:
                        SaveLanguage("bn-BD", "Bengali (Bangladesh)");
                        break;
                    case 7:
                        SaveLanguage("bn-IN", "Bengali (India)");
                        break;
                    case 8:
                        SaveLanguage("ca-ES", "Catalan (Spain)");
                        break;
                    case 9:
                        SaveLanguage("cs-CZ", "Czech (Czech Republic)");
                        break;
                    case 10:
                        SaveLanguage("da-DK", "Danish (Denmark)");
                        break;
                    case 11:
                        SaveLanguage("de-DE", "German (Germany)");
                        break;
                    case 12:
                        SaveLanguage("en-AU", "English (Australia)");
                        break;
                    case 13:
                        SaveLanguage("en-CA", "English (Canada)");
                        break;
                    case 14:
                        SaveLanguage("en-GH", "English (Ghana)");
                        break;
                    case 15:
                        SaveLanguage("en-GB", "English (United Kingdom)");
                        break;
                    case 16:
                        SaveLanguage("en-IN", "English (India)");
                        break;
                    case 17:
                        SaveLanguage("en-IE", "English (Ireland)");
                        break;
                    case 18:
                        SaveLanguage("en-KE", "English (Kenya)");
                        break;
                    case 19:
                        SaveLanguage("en-NZ", "English (New Zealand)");
                        break;
                    case 20:
                        SaveLanguage("en-NG", "English (Nigeria)");
                        break;
                    case 21:
                        SaveLanguage("en-PH", "English (Philippines)");
                        break;
                    case 22:
                        SaveLanguage("en-ZA", "English (South Africa)");
                        break;
                    case 23:
                        SaveLanguage("en-TZ", "English (Tanzania)");
                        break;
                    case 24:
                        SaveLanguage("en-US", "English (United States)");
                        break;
                    case 25:
                        SaveLanguage("es-AR", "Spanish (Argentina)");
                        break;
                    case 26:
                        SaveLanguage("es-BO", "Spanish (Bolivia)");
                        break;
                    case 27:
                        SaveLanguage("es-CL", "Spanish (Chile)");
                        break;
                    case 28:
                        SaveLanguage("es-CO", "Spanish (Colombia)");
                        break;
                    case 29:
                        SaveLanguage("es-CR", "Spanish (Costa Rica)");
                        break;
                    case 30:
                        SaveLanguage("es-EC", "Spanish (Ecuador)");
                        break;
                    case 31:
                        SaveLanguage("es-SV", "Spanish (El Salvador)");
                        break;
                    case 32:
                        SaveLanguage("es-ES", "Spanish (Spain)");
                        break;
                    case 33:
                        SaveLanguage("es-US", "Spanish (United States)");
                        break;
                    case 34:
                        SaveLanguage("es-GT", "Spanish (Guatemala)");
                        break;
                    case 35:
                        SaveLanguage("es-HN", "Spanish (Honduras)");
                        break;
                    case 36:
                        SaveLanguage("es-MX", "Spanish (Mexico)");
                        break;
                    case 37:
                        SaveLanguage("es-NI", "Spanish (Nicaragua)");
                        break;
                    case 38:
                        SaveLanguage("es-PA", "Spanish (Panama)");
                        break;
                    case 39:
                        SaveLanguage("es-PY", "Spanish (Paraguay)");
                        break;
                    case 40:
                        SaveLanguage("es-PE", "Spanish (Peru)");
                        break;
                    case 41:
                        SaveLanguage("es-PR", "Spanish (Puerto Rico)");
                        break;
                    case 42:
                        SaveLanguage("es-DO", "Spanish (Dominican Republic)");
                        break;
                    case 43:
                        SaveLanguage("es-UY", "Spanish (Uruguay)");
                        break;
                    case 44:
                        SaveLanguage("es-VE", "Spanish (Venezuela)");
                        break;
                    case 45:
                        SaveLanguage("eu-ES", "Basque (Spain)");
                        break;
                    case 46:
                        SaveLanguage("fil-PH", "Filipino (Philippines)");
                        break;
                    case 47:
                        SaveLanguage("fr-CA", "French (Canada)");
                        break;
                    case 48:
                        SaveLanguage("fr-FR", "French (France)");
                        break;
                    case 49:
                        SaveLanguage("gl-ES", "Galician (Spain)");
                        break;
                    case 50:
                        SaveLanguage("ka-GE", "Georgian (Georgia)");
                        break;
                    case 51:
                        SaveLanguage("gu-IN", "Gujarati (India)");
                        break;
                    case 52:
                        SaveLanguage("hr-HR", "Croatian (Croatia)");
                        break;
                    case 53:
                        SaveLanguage("zu-ZA", "Zulu (South Africa)");
                        break;
                    case 54:
                        SaveLanguage("is-IS", "Icelandic (Iceland)");
                        break;
                    case 55:
                        SaveLanguage("it-IT", "Italian (Italy)");
                        break;
                    case 56:
                        SaveLanguage("jv-ID", "Javanese (Indonesia)");
                        break;
                    case 57:
                        SaveLanguage("kn-IN", "Kannada (India)");
                        break;
                    case 58:
                        SaveLanguage("km-KH", "Khmer (Cambodia)");
                        break;
                    case 59:
                        SaveLanguage("lo-LA", "Lao (Laos)");
                        break;
                    case 60:
                        SaveLanguage("lv-LV", "Latvian (Latvia)");
                        break;
                    case 61:
                        SaveLanguage("lt-LT", "Lithuanian (Lithuania)");
                        break;
                    case 62:
                        SaveLanguage("hu-HU", "Hungarian (Hungary)");
                        break;
                    case 63:
                        SaveLanguage("ml-IN", "Malayalam (India)");
                        break;
                    case 64:
                        SaveLanguage("mr-IN", "Marathi (India)");
                        break;
                    case 65:
                        SaveLanguage("nl-NL", "Dutch (Netherlands)");
                        break;
                    case 66:
                        SaveLanguage("ne-NP", "Nepali (Nepal)");
                        break;
                    case 67:
                        SaveLanguage("nb-NO", "Norwegian Bokmål (Norway)");
                        break;
                    case 68:
                        SaveLanguage("pl-PL", "Polish (Poland)");
                        break;
                    case 69:
                        SaveLanguage("pt-BR", "Portuguese (Brazil)");
                        break;
                    case 70:
                        SaveLanguage("pt-PT", "Portuguese (Portugal)");
                        break;
                    case 71:
                        SaveLanguage("ro-RO", "Romanian (Romania)");
                        break;
                    case 72:
                        SaveLanguage("si-LK", "Sinhala (Sri Lanka)");
                        break;
                    case 73:
                        SaveLanguage("sk-SK", "Slovak (Slovakia)");
                        break;
                    case 74:
                        SaveLanguage("sl-SI", "Slovenian (Slovenia)");
                        break;
                    case 75:
                        SaveLanguage("su-ID", "Sundanese (Indonesia)");
                        break;
                    case 76:
                        SaveLanguage("sw-TZ", "Swahili (Tanzania)");
                        break;
                    case 77:
                        SaveLanguage("sw-KE", "Swahili (Kenya)");
                        break;
                    case 78:
                        SaveLanguage("fi-FI", "Finnish (Finland)");
                        break;
                    case 79:
                        SaveLanguage("sv-SE", "Swedish (Sweden)");
                        break;
                    case 80:
                        SaveLanguage("ta-IN", "Tamil (India)");
                        break;
                    case 81:
                        SaveLanguage("ta-SG", "Tamil (Singapore)");
                        break;
                    case 82:
                        SaveLanguage("ta-LK", "Tamil (Sri Lanka)");
                        break;
                    case 83:
                        SaveLanguage("ta-MY", "Tamil (Malaysia)");
                        break;
                    case 84:
                        SaveLanguage("te-IN", "Telugu (India)");
                        break;
                    case 85:
                        SaveLanguage("vi-VN", "Vietnamese (Vietnam)");
                        break;
                    case 86:
                        SaveLanguage("tr-TR", "Turkish (Turkey)");
                        break;
                    case 87:
                        SaveLanguage("ur-PK", "Urdu (Pakistan)");
                        break;
                    case 88:
                        SaveLanguage("ur-IN", "Urdu (India)");
                        break;
                    case 89:
                        SaveLanguage("el-GR", "Greek (Greece)");
                        break;
                    case 90:
                        SaveLanguage("bg-BG", "Bulgarian (Bulgaria)");
                        break;
                    case 91:
                        SaveLanguage("ru-RU", "Russian (Russia)");
                        break;
                    case 92:
                        SaveLanguage("sr-RS", "Serbian (Serbia)");
                        break;
                    case 93:
                        SaveLanguage("uk-UA", "Ukrainian (Ukraine)");
                        break;
                    case 94:
                        SaveLanguage("he-IL", "Hebrew (Israel)");
                        break;
                    case 95:
                        SaveLanguage("ar-IL", "Arabic (Israel)");
                        break;
                    case 96:
                        SaveLanguage("ar-JO", "Arabic (Jordan)");
                        break;
                    case 97:
                        SaveLanguage("ar-AE", "Arabic (United Arab Emirates)");
                        break;
                    case 98:
                        SaveLanguage("ar-BH", "Arabic (Bahrain)");
                        break;
                    case 99:
                        SaveLanguage("ar-DZ", "Arabic (Algeria)");
                        break;
                    case 100:
                        SaveLanguage("ar-SA", "Arabic (Saudi Arabia)");
                        break;
                    case 101:
                        SaveLanguage("ar-IQ", "Arabic (Iraq)");
                        break;
                    case 102:
                        SaveLanguage("ar-KW", "Arabic (Kuwait)");
                        break;
                    case 103:
                        SaveLanguage("ar-MA", "Arabic (Morocco)");
                        break;
                    case 104:
                        SaveLanguage("ar-TN", "Arabic (Tunisia)");
                        break;
                    case 105:
                        SaveLanguage("ar-OM", "Arabic (Oman)");
                        break;
                    case 106:
                        SaveLanguage("ar-PS", "Arabic (State of Palestine)");
                        break;
                    case 107:
                        SaveLanguage("ar-QA", "Arabic (Qatar)");
                        break;
                    case 108:
                        SaveLanguage("ar-LB", "Arabic (Lebanon)");
                        break;
                    case 109:
                        SaveLanguage("ar-EG", "Arabic (Egypt)");
                        break;
                    case 110:
                        SaveLanguage("fa-IR", "Persian (Iran)");
                        break;
                    case 111:
                        SaveLanguage("hi-IN", "Hindi (India)");
                        break;
                    case 112:
                        SaveLanguage("th-TH", "Thai (Thailand)");
                        break;
                    case 113:
                        SaveLanguage("ko-KR", "Korean (South Korea)");
                        break;
                    case 114:
                        // The Chinese entries use three-part, script-qualified tags such as
                        // cmn-Hant-TW instead of the two-part language-region form used above.
                        SaveLanguage("cmn-Hant-TW", "Chinese, Mandarin (Traditional, Taiwan)");
                        break;
                    case 115:
                        SaveLanguage("yue-Hant-HK", "Chinese, Cantonese (Traditional, Hong Kong)");
                        break;
                    case 116:
                        SaveLanguage("ja-JP", "Japanese (Japan)");
                        break;
                    case 117:
                        SaveLanguage("cmn-Hans-HK", "Chinese, Mandarin (Simplified, Hong Kong)");
                        break;
                    case 118:
                        SaveLanguage("cmn-Hans-CN", "Chinese, Mandarin (Simplified, China)");
                        break;
                    // Reached only by an index that has no case, and it saves the en-US tag.
                    default:
                        SaveLanguage("en-US", "Language : English");
                        break;

                }
            }
        });
        // show() builds and displays the dialog in one step and does not block. The selection
        // arrives later through the click callback.
        builderSingle.show();
    }

    /**
     * key is the locale tag, not a preference key. The preference keys are fixed, so each call
     * replaces the earlier choice rather than adding a second one.
     */
    private void SaveLanguage(String key, String langName) {
        editor = settings.edit();
        // The "Language : " prefix becomes part of the stored title, so readers can display the
        // value as it is.
        editor.putString("langTitle", "Language : " + langName);
        editor.putString("lang", key);
        editor.apply();
    }

    public void googleSearch(String search_text) {
        String url = "https://www.google.com/search?q=" + Uri.encode(search_text);
        Intent mainIntent = new Intent(this, TranslateActivity.class);
        Bundle extras = new Bundle();
        extras.putString("url", url);
        mainIntent.putExtras(extras);
        startActivity(mainIntent);
    }

    /**
     * Tries the YouTube app's own search first and falls back to the web results page. The web
     * ACTION_VIEW intent is built first so it is ready for the fallback. The app intent is pinned
     * to the YouTube package with setPackage, so startActivity throws ActivityNotFoundException
     * when that app is missing. Control then goes to the browser intent, and a toast appears if
     * even that cannot be opened.
     */
    @SuppressLint("WrongConstant")
    public void youtubeSearch(String search_text) {
        Intent intent = null;
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/results?search_query=" + Uri.encode(search_text)));
        } catch (Exception e) {
            startActivity(intent);
            return;
        }
        try {
            // ACTION_SEARCH combined with the "query" extra asks the target app to run its own
            // search for the text.
            Intent youtubeIntent = new Intent(Intent.ACTION_SEARCH);
            youtubeIntent.setPackage("com.google.android.youtube");
            // Concatenating with "" yields a String and would turn a null into "null". The callers
            // here pass only non-empty text.
            youtubeIntent.putExtra("query", search_text + "");
            // FLAG_ACTIVITY_NEW_TASK launches the YouTube activity in a task of its own rather
            // than on top of this activity's task.
            youtubeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(youtubeIntent);
        } catch (Exception e) {
            try {
                startActivity(intent);
            } catch (Exception ei) {
                // The application context keeps the toast independent of this activity's window.
                Toast.makeText(getApplicationContext(), "No Application Found", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void translate(String search_text) {
        String url = "https://translate.google.com/m/translate#" + Locale.getDefault().getLanguage() + "/en/" + Uri.encode(search_text);
        Intent mainIntent = new Intent(this, TranslateActivity.class);
        Bundle extras = new Bundle();
        extras.putString("url", url);
        mainIntent.putExtras(extras);
        startActivity(mainIntent);
    }

    public void dictionary(String search_text) {
        String url = "https://www.google.com/search?q=" + Uri.encode(search_text) + " meaning";
        Intent mainIntent = new Intent(this, TranslateActivity.class);
        Bundle extras = new Bundle();
        extras.putString("url", url);
        mainIntent.putExtras(extras);
        startActivity(mainIntent);
    }

    public void wikipediaSearch(String search_text) {
        String url = "https://en.wikipedia.org/wiki/" + Uri.encode(search_text);
        Intent mainIntent = new Intent(this, TranslateActivity.class);
        Bundle extras = new Bundle();
        extras.putString("url", url);
        mainIntent.putExtras(extras);
        startActivity(mainIntent);
    }

    public void contactSearch(String search_text) {
    }

    /**
     * Unlike the TranslateActivity handlers, this passes the Play Store search URL to whichever
     * app claims it, which may be the store app or a browser.
     */
    public void searchPlaystore(String search_text) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://play.google.com/store/search?q=" + Uri.encode(search_text)));
        startActivity(i);
    }

    /**
     * Launches each installed app whose label equals the spoken text, ignoring case, and otherwise
     * searches the Play Store for that text. Saying "calculator" matches an app labelled
     * "Calculator", because compareToIgnoreCase returns 0 for the pair. The loop does not stop at
     * the first match, so every app sharing the label is started in turn. found is set by the
     * first launch that succeeds.
     */
    @SuppressLint("WrongConstant")
    public void getApp(String search_text) {
        PackageManager manager = this.getPackageManager();

        // Lists every installed package, system packages included. GET_META_DATA only adds each
        // app's meta-data bundle to the records returned.
        List<ApplicationInfo> applications = manager.getInstalledApplications(PackageManager.GET_META_DATA);
        boolean found = false;
        for (ApplicationInfo applicationInfo : applications) {
            String appName;
            if (applicationInfo != null) {
                // getApplicationLabel falls back to the package name when an app has no label, so
                // a spoken package name can match as well.
                appName = (String) manager.getApplicationLabel(applicationInfo);
            } else {
                appName = "Unknown";
            }

            // The match is exact apart from case, so "calc" does not match "Calculator", and extra
            // words or spaces from speech recognition prevent a match.
            if (appName.compareToIgnoreCase(search_text) == 0) {
                try {
                    // getLaunchIntentForPackage returns null for apps that have no launcher entry.
                    // The launch then fails, found stays false and the Play Store fallback runs.
                    Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(applicationInfo.packageName);
                    startActivity(LaunchIntent);
                    found = true;
                } catch (Exception e) {
                }
            }
        }
        // The fallback URL is the same one searchPlaystore builds. It opens after a toast explains
        // that no installed app matched.
        if (!found) {
            Toast.makeText(getApplicationContext(), "No Application Found, Searching App", Toast.LENGTH_LONG).show();
            Intent searchIntent = new Intent(Intent.ACTION_VIEW);
            searchIntent.setData(Uri.parse("https://play.google.com/store/search?q=" + Uri.encode(search_text)));
            startActivity(searchIntent);
        }
    }

    public void searchNews(String search_text) {
        Intent searchIntent = new Intent(Intent.ACTION_VIEW);
        searchIntent.setData(Uri.parse("https://www.google.com/search?q=" + Uri.encode(search_text) + " news"));
        startActivity(searchIntent);
    }

    public void searchWeather(String search_text) {
        Intent searchIntent = new Intent(Intent.ACTION_VIEW);
        searchIntent.setData(Uri.parse("https://www.google.com/search?q=weather " + Uri.encode(search_text)));
        startActivity(searchIntent);
    }

    public void searchAmazon(String search_text) {
        Intent searchIntent = new Intent(Intent.ACTION_VIEW);
        // Only field-keywords carries the spoken text. The other query parameters are fixed.
        searchIntent.setData(Uri.parse("https://www.amazon.com/s/ref=nb_sb_noss?url=search-alias%3Daps&field-keywords=" + Uri.encode(search_text)));
        startActivity(searchIntent);
    }

    public void searchPlaces(String search_text) {
        Intent searchIntent = new Intent(Intent.ACTION_VIEW);
        searchIntent.setData(Uri.parse("https://www.google.com/maps/search/" + Uri.encode(search_text) + "/"));
        startActivity(searchIntent);
    }

    /**
     * Each case sets Glob.pos to the button's position, 1 to 12. It then starts
     * VoiceSearchActivity with request code 1000 plus that position, which onActivityResult uses
     * to choose the handler. For example, the weather button sets pos 10 and code 1010, and its
     * result later calls searchWeather.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_google_search:
                Glob.pos = 1;
                Intent intentGoogle = new Intent(HomeActivity.this, VoiceSearchActivity.class);
                startActivityForResult(intentGoogle, 1001);
                // The interstitial is shown right after VoiceSearchActivity starts, and only when
                // one has finished loading. Otherwise nothing appears and the voice screen
                // proceeds alone.
                showAdmobInterstitial();
                break;

            case R.id.button_youtube_search:
                Glob.pos = 2;
                Intent intentYoutube = new Intent(HomeActivity.this, VoiceSearchActivity.class);
                startActivityForResult(intentYoutube, 1002);
                showAdmobInterstitial();
                break;

            case R.id.button_translate:
                Glob.pos = 3;
                Intent intentTranslate = new Intent(HomeActivity.this, VoiceSearchActivity.class);
                startActivityForResult(intentTranslate, 1003);
                showAdmobInterstitial();
                break;

            case R.id.button_dictionary:
                Glob.pos = 4;
                Intent intentDictionary = new Intent(HomeActivity.this, VoiceSearchActivity.class);
                startActivityForResult(intentDictionary, 1004);
                showAdmobInterstitial();
                break;

            case R.id.button_wikipedia_search:
                Glob.pos = 5;
                Intent intentWikipedia = new Intent(HomeActivity.this, VoiceSearchActivity.class);
                startActivityForResult(intentWikipedia, 1005);
                showAdmobInterstitial();
                break;

            case R.id.button_contact_search:
                Glob.pos = 6;
                Intent intentContact = new Intent(HomeActivity.this, VoiceSearchActivity.class);
                // Only the contact button adds the boolean extra "mContacts". What it changes is
                // up to the receiving activity.
                intentContact.putExtra("mContacts", true);
                startActivityForResult(intentContact, 1006);
                showAdmobInterstitial();
                break;
            case R.id.button_playstore_search:
                Glob.pos = 7;
                Intent intentPlaystore = new Intent(HomeActivity.this, VoiceSearchActivity.class);
                startActivityForResult(intentPlaystore, 1007);
                showAdmobInterstitial();
                break;
            case R.id.button_apps_search:
                Glob.pos = 8;
                Intent intentApp = new Intent(HomeActivity.this, VoiceSearchActivity.class);
                startActivityForResult(intentApp, 1008);
                showAdmobInterstitial();
                break;

            case R.id.button_news_search:
                Glob.pos = 9;
                Intent intentNews = new Intent(HomeActivity.this, VoiceSearchActivity.class);
                startActivityForResult(intentNews, 1009);
                showAdmobInterstitial();
                break;
            case R.id.button_weather_search:
                Glob.pos = 10;
                Intent intentWeather = new Intent(HomeActivity.this, VoiceSearchActivity.class);
                startActivityForResult(intentWeather, 1010);
                showAdmobInterstitial();
                break;

            case R.id.button_place_search:
                Glob.pos = 11;
                Intent intentPlace = new Intent(HomeActivity.this, VoiceSearchActivity.class);
                startActivityForResult(intentPlace, 1011);
                showAdmobInterstitial();
                break;
            case R.id.button_amazon_search:
                Glob.pos = 12;
                Intent intentAmazon = new Intent(HomeActivity.this, VoiceSearchActivity.class);
                startActivityForResult(intentAmazon, 1012);
                showAdmobInterstitial();
                break;
        }
    }

    /**
     * resultCode and data are never read. Each case only checks that Glob.searchedText is non-null
     * and non-empty, whatever result code the voice screen returned.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case copies the shared text into searchedText and skips its handler when the text
        // is null or empty. A request code outside 1001 to 1012 matches no case and does nothing.
        switch (requestCode) {
            case 1001:
                searchedText = Glob.searchedText;
                if (searchedText != null && searchedText.length() > 0) {
                    googleSearch(searchedText);
                }
                break;
            case 1002:
                searchedText = Glob.searchedText;
                if (searchedText != null && searchedText.length() > 0) {
                    youtubeSearch(searchedText);
                }
                break;
            case 1003:
                searchedText = Glob.searchedText;
                if (searchedText != null && searchedText.length() > 0) {
                    translate(searchedText);
                }
                break;
            case 1004:
                searchedText = Glob.searchedText;
                if (searchedText != null && searchedText.length() > 0) {
                    dictionary(searchedText);
                }
                break;

            case 1005:
                searchedText = Glob.searchedText;
                if (searchedText != null && searchedText.length() > 0) {
                    wikipediaSearch(searchedText);
                }
                break;

            case 1006:
                searchedText = Glob.searchedText;
                if (searchedText != null && searchedText.length() > 0) {
                    contactSearch(searchedText);
                }
                break;

            case 1007:
                searchedText = Glob.searchedText;
                if (searchedText != null && searchedText.length() > 0) {
                    searchPlaystore(searchedText);
                }
                break;
            case 1008:
                searchedText = Glob.searchedText;
                if (searchedText != null && searchedText.length() > 0) {
                    // Routes to getApp, which launches a matching installed app instead of running
                    // a web search.
                    getApp(searchedText);
                }
                break;
            case 1009:
                searchedText = Glob.searchedText;
                if (searchedText != null && searchedText.length() > 0) {
                    searchNews(searchedText);
                }
                break;

            case 1010:
                searchedText = Glob.searchedText;
                if (searchedText != null && searchedText.length() > 0) {
                    searchWeather(searchedText);
                }
                break;

            case 1011:
                searchedText = Glob.searchedText;
                if (searchedText != null && searchedText.length() > 0) {
                    searchPlaces(searchedText);
                }
                break;
            case 1012:
                searchedText = Glob.searchedText;
                if (searchedText != null && searchedText.length() > 0) {
                    searchAmazon(searchedText);
                }
                break;
        }
    }

    /**
     * super.onBackPressed normally finishes this activity first. The interstitial, if one is
     * loaded, is then shown over whatever comes to the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showAdmobInterstitial();
    }

    /**
     * Created during construction on the main thread, so the Handler is bound to the main Looper
     * and the runnable runs on the UI thread.
     */
    final Handler handler = new Handler();
    final Runnable runnable = new Runnable() {
        public void run() {
            // Shows the Facebook ad only while MainActivity.fb_main_show is true and only if the
            // current ad has loaded. If the 4-second delay ends before loading finishes, nothing
            // is shown and no retry is scheduled.
            if (MainActivity.fb_main_show)
                showFBInterstitial();
        }
    };

    //FB INTERSTITIAL ADS
    private InterstitialAd interstitialAdFB;

    /**
     * Creates a new Facebook interstitial on every onResume and destroys the previous one.
     * Only the dismiss callback has effects. It clears MainActivity.fb_main_show so the delayed
     * runnable stops showing ads, preloads another ad, and cancels any pending runnable.
     */
    private void loadFBInterstitialAd() {
        // Releases the previous ad before the field is replaced. Without this, each onResume would
        // leave an earlier instance alive.
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        // The placement id comes from a string resource.
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            // Load errors are ignored. isAdLoaded then stays false, so showFBInterstitial simply
            // skips the show.
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                MainActivity.fb_main_show = false;
                interstitialAdFB.loadAd();
                handler.removeCallbacks(runnable);
            }
        });

        // Loading is asynchronous. The ad becomes showable only after the SDK reports it loaded,
        // which the 4-second delay in onResume allows time for.
        interstitialAdFB.loadAd();
    }

    /**
     * The isAdLoaded check makes a call before the request completes, or after it fails, do
     * nothing.
     */
    private void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFBInterstitialAd();
        // Every resume re-creates the Facebook ad and schedules a show attempt 4000 ms later. With
        // a new ad each time, the attempt depends on that fresh load finishing within the delay.
        handler.postDelayed(runnable, 4000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending show when the activity leaves the foreground, so returning within 4
        // seconds reschedules rather than stacks attempts.
        handler.removeCallbacks(runnable);
    }

    //ADMOB INTERSTITIAL ADS
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;

    /**
     * Builds and configures the AdMob interstitial without loading or showing it. onCreate loads
     * it right after assigning it.
     */
    private com.google.android.gms.ads.InterstitialAd createAdmobInterstitial() {
        // Created once in onCreate and reused for the activity's lifetime. Later loads go into
        // this same object.
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        // The ad unit id comes from a string resource and must be set before the first loadAd
        // call.
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // Reloading on close keeps an ad ready for the next click or back press without
                // creating a new InterstitialAd.
                loadAdmobAd();
            }

            @Override
            public void onAdOpened() {
            }
        });
        return interstitialAd;
    }

    /**
     * Builds a new empty request for each load. Loading runs in the background, so isLoaded turns
     * true only later.
     */
    private void loadAdmobAd() {
        final AdRequest fullScreen = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(fullScreen);
    }

    /**
     * The null and isLoaded checks let this run from any click or back press. When no ad is ready,
     * the call is dropped without showing anything.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
