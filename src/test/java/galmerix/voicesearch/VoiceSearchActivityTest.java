/*
 * Tests the voice screen that home opens for a result. Speech, the spoken prompt, permissions and
 * the device's contacts are all simulated through Robolectric shadows and a fake contacts
 * provider. A heard phrase is shown in a list dialog, and a pick either returns through Glob or,
 * for contact search, leads to a second list of numbers to call. Other tests cover the countdown
 * that ends in try-again, a missing microphone permission and the language choice saved from home.
 */
package galmerix.voicesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import galmerix.voicesearch.permission.PermissionCheck;

@RunWith(RobolectricTestRunner.class)
public class VoiceSearchActivityTest {
    private HomeActivity home;

    @Before
    public void openHomeOverTheDeviceContacts() {
        // AsyncTask work now runs on the calling thread at once, so the contact lookup needs no
        // background thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registers the fake Contacts provider under the contacts authority, so the app's contact
        // queries reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Taps a home button and opens the voice screen it asks for; listening starts 500 ms later. */
    private VoiceSearchActivity voiceScreen(int button, int requestCode) {
        home.findViewById(button).performClick();
        // The request code tells which search home will run with the answer: 1001 for Google, 1002
        // for YouTube, 1006 for contacts.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        assertEquals(VoiceSearchActivity.class.getName(), started.intent.getComponent().getClassName());
        VoiceSearchActivity voice = Robolectric.buildActivity(VoiceSearchActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return voice;
    }

    private static Intent recognizerIntent() {
        // Null while the latest recognizer has not been asked to listen, as the permission test
        // expects.
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent();
    }

    /** The recognizer hears these phrases; gives the list that the screen then shows. */
    private static ListView hear(String... phrases) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(phrases)));
        // Delivers the phrases as recognition results. The screen answers by showing a dialog with
        // them in listID.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listID);
    }

    @Test
    public void homeButtonListensListsWhatWasHeardAndReturnsThePick() {
        grant(Manifest.permission.RECORD_AUDIO);
        VoiceSearchActivity voice = voiceScreen(R.id.button_youtube_search, 1002);
        // By the time the voice screen is open, Glob.pos holds 2 for the YouTube button.
        assertEquals(2, Glob.pos);
        assertEquals("Search in Youtube", ((TextView) voice.findViewById(R.id.text1)).getText().toString());
        // With no saved language choice, the recognizer is asked for de_DE, written with an
        // underscore.
        assertEquals("de_DE", recognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // The pulse animation runs while the screen listens.
        assertNotNull(voice.findViewById(R.id.pulsator).getAnimation());

        ListView list = hear("cats", "hats");
        assertEquals(2, list.getCount());
        // tvCityName shows the first heard phrase.
        assertEquals("cats", ((TextView) voice.findViewById(R.id.tvCityName)).getText().toString());
        // Picking row 1 puts that phrase in Glob.searchedText and closes the screen, which is how
        // home receives it.
        list.performItemClick(null, 1, 1);
        assertEquals("hats", Glob.searchedText);
        assertTrue(voice.isFinishing());
    }

    @Test
    public void countdownEndShowsTryAgainAndTheMicListensAgain() {
        grant(Manifest.permission.RECORD_AUDIO);
        VoiceSearchActivity voice = voiceScreen(R.id.button_google_search, 1001);
        View tryAgain = voice.findViewById(R.id.tryAgainTV);
        View pulsator = voice.findViewById(R.id.pulsator);
        assertEquals(View.GONE, tryAgain.getVisibility());
        // Five seconds after listening starts, the countdown has ended: try-again appears and the
        // pulse stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(View.VISIBLE, tryAgain.getVisibility());
        assertNull(pulsator.getAnimation());

        // Tapping the mic image listens again and restarts the pulse.
        voice.findViewById(R.id.testIMG).performClick();
        assertNotNull(pulsator.getAnimation());
    }

    @Test
    public void withoutRecordAudioNothingListensUntilAGrantReachesTheScreen() {
        VoiceSearchActivity voice = voiceScreen(R.id.button_google_search, 1001);
        // Without RECORD_AUDIO the recognizer is never asked to listen, and the toast names the
        // denied permission in brackets.
        assertNull(recognizerIntent());
        assertEquals("Permission Denied\n[" + Manifest.permission.RECORD_AUDIO + "]", ShadowToast.getTextOfLatestToast());

        grant(Manifest.permission.RECORD_AUDIO);
        // Running the permission check again once the permission is granted lets the screen start
        // listening, again after 500 ms.
        new PermissionCheck(voice)._CheckPermision(voice, Manifest.permission.RECORD_AUDIO, "", 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(recognizerIntent());
    }

    @Test
    public void chosenLanguageIsSavedAndHandedToTheRecognizer() {
        home.findViewById(R.id.language).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Choose Language", dialog.getTitle().toString());
        // The dialog lists 119 languages. Item 11 is German (Germany), and its title is saved
        // under langTitle in the SaveTextTalking preferences.
        assertEquals(119, dialog.getItems().length);
        dialog.clickOnItem(11);
        SharedPreferences settings = home.getSharedPreferences("SaveTextTalking", Context.MODE_PRIVATE);
        assertEquals("Language : German (Germany)", settings.getString("langTitle", null));

        grant(Manifest.permission.RECORD_AUDIO);
        voiceScreen(R.id.button_google_search, 1001);
        // After that choice the recognizer gets de-DE, with a hyphen, instead of the default.
        assertEquals("de-DE", recognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }

    @Test
    public void spokenPromptAsksForTheStartPoint() {
        // No permission is granted here, and the spoken prompt is still expected.
        voiceScreen(R.id.button_google_search, 1001);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow does not start the engine by itself, so the test reports SUCCESS to the init
        // listener before reading what was spoken.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Say Your Start Point", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void contactMatchIsListedWithEachNumberAndATapCallsIt() {
        // CALL_PHONE is granted so that tapping a number can place the call.
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        VoiceSearchActivity voice = voiceScreen(R.id.button_contact_search, 1006);
        // Picking the heard name Alice starts the contact lookup.
        hear("Alice").performItemClick(null, 0, 0);
        // The lookup ran inline, but its results are posted to the main looper, and idling
        // delivers them.
        shadowOf(Looper.getMainLooper()).idle();

        ListView contacts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listID);
        // There are two rows, one per number of Alice Smith. Bob Jones does not match the filter
        // alice.
        assertEquals(2, contacts.getCount());
        View row = contacts.getAdapter().getView(1, null, contacts);
        assertEquals("Alice Smith", ((TextView) row.findViewById(R.id.contactName)).getText().toString());
        // The row shows the number as stored, spaces included.
        assertEquals(" 555 0102 ", ((TextView) row.findViewById(R.id.contactNumber)).getText().toString());
        contacts.performItemClick(row, 1, 1);
        Intent call = shadowOf(voice).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number is trimmed: " 555 0102 " becomes tel:555 0102.
        assertEquals("tel:555 0102", call.getDataString());
        assertTrue(voice.isFinishing());
    }

    @Test
    public void noContactMatchShowsTryAgainAndTheMessage() {
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS);
        VoiceSearchActivity voice = voiceScreen(R.id.button_contact_search, 1006);
        // Zed is a prefix of no stored name, so the lookup finds nobody.
        hear("Zed").performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // With no match the screen shows try-again and SweetAlertDialogClass's message.
        assertEquals(View.VISIBLE, voice.findViewById(R.id.tryAgainTV).getVisibility());
        assertEquals("No contact found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The device's contacts store: Alice Smith with two numbers, Bob Jones with none. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Name lookups arrive on CONTENT_FILTER_URI, with the spoken text as the last path
            // segment. A contact is returned when that text, lowercased, is a prefix of its name,
            // so alice gives Alice Smith only.
            if (uri.toString().startsWith(ContactsContract.Contacts.CONTENT_FILTER_URI.toString())) {
                MatrixCursor people = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
                String filter = uri.getLastPathSegment().toLowerCase();
                if ("alice smith".startsWith(filter)) {
                    people.addRow(new Object[]{1, "Alice Smith", "1"});
                }
                if ("bob jones".startsWith(filter)) {
                    people.addRow(new Object[]{2, "Bob Jones", "0"});
                }
                return people;
            }
            // Any other query is treated as a phone lookup whose first selection argument is the
            // contact id. Id 1 gets two numbers and any other id gets none.
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            if ("1".equals(args[0])) {
                phones.addRow(new Object[]{"555 0101"});
                phones.addRow(new Object[]{" 555 0102 "});
            }
            return phones;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
