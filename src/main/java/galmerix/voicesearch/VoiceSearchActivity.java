/*
 * Records one spoken phrase with the platform SpeechRecognizer, lists the recognition candidates
 * in a dialog and acts on the one the user taps. Without the "mContacts" extra the tapped text is
 * stored in Glob.searchedText and the activity finishes; with it, matching phone contacts are
 * loaded on an AsyncTask and a tapped contact is called with ACTION_CALL. RECORD_AUDIO,
 * READ_CONTACTS and CALL_PHONE are requested through PermissionCheck, and the outcome returns to
 * permissionCallBack keyed by request codes 1 to 3. A TextToSpeech prompt, a pulsing animation and
 * a 5000 ms countdown run alongside listening. An interstitial ad is reloaded on each onResume,
 * and a shared Handler runnable shows it only while the static fb_voice_show flag is true.
 */
package galmerix.voicesearch;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import galmerix.voicesearch.adapter.CustomeListAdapter;
import galmerix.voicesearch.model.ContactModel;
import galmerix.voicesearch.permission.PermissionCheck;
import galmerix.voicesearch.permission.permissionInterface;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class VoiceSearchActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, permissionInterface {
    SpeechRecognizer speechRecognizer;
    private Intent speechRecognizerIntent;
    ImageView testIMG;
    CountdownView mCvCountdownView;
    private RelativeLayout backGround;
    private String TAG = "";
    private TextView tryAgainTV;
    private TextToSpeech tts;
    /**
     * These request codes go to PermissionCheck and come back to permissionCallBack, whose switch
     * tells the three requests apart, so they must stay distinct.
     */
    private static final int RECORD_AUDIO_REQ_CODE = 1;
    private static final int READ_CONTACTS_REQ_CODE = 2;
    private static final int CALL_PHONE_REQ_CODE = 3;
    /**
     * Read from the "isStart" extra, defaulting to true; onInit uses it to pick between the
     * start-point and destination prompts.
     */
    private boolean isStart;
    /**
     * Read from the "mContacts" extra; when true, tapping a suggestion starts a contact search
     * instead of finishing the activity.
     */
    private boolean ContactSearch = false;
    /**
     * Holds the first recognition candidate; the READ_CONTACTS branch of permissionCallBack
     * searches with this value, not the item the user tapped.
     */
    private String voiceString;
    private boolean mIslistening = false;
    private PackageManager packageManager = null;
    private SpeechRecognizer mSpeechRecognizer;
    private Intent mSpeechRecognizerIntent;
    private SpeechRecognitionListener speechRecognitionListener;
    PulsatorLayout pulsator;
    /**
     * Static, so it is shared by every instance of this activity; set when a suggestion is tapped
     * and cleared when the interstitial is dismissed.
     */
    public static boolean fb_voice_show = false;
    TextView text1, tvCityName;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private InterstitialAd interstitialAdFB;
    /**
     * One Handler is shared by onResume, the suggestion click and the ad dismissal callback, so
     * removeCallbacks there can cancel runnables posted by the other two.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_voice_search);
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        text1 = (TextView) findViewById(R.id.text1);
        textWhatwant();

        mCvCountdownView = (CountdownView) findViewById(R.id.countDownTimer);
        backGround = (RelativeLayout) findViewById(R.id.backGround);
        tryAgainTV = (TextView) findViewById(R.id.tryAgainTV);
        testIMG = (ImageView) findViewById(R.id.testIMG);
        tvCityName = (TextView) findViewById(R.id.tvCityName);

        // Cleared on each launch, so a caller that reads Glob.searchedText after the user backs
        // out without tapping a suggestion gets an empty string.
        Glob.searchedText = "";

        isStart = getIntent().getBooleanExtra("isStart", true);
        ContactSearch = getIntent().getBooleanExtra("mContacts", false);

        packageManager = this.getPackageManager();


        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        mSpeechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The recognition language comes from the "lang" preference; when it is absent, the
        // default is the string form of Locale.GERMANY, "de_DE".
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, settings.getString("lang",String.valueOf(Locale.GERMANY)));
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getPackageName());

        speechRecognitionListener = new SpeechRecognitionListener();

        // Tapping the microphone image starts a fresh listening round, still gated on the
        // RECORD_AUDIO check.
        testIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startListenAfterPermission();
            }
        });

        pulsator = (PulsatorLayout) findViewById(R.id.pulsator);

        // Assigned here, before startListening runs, because startListening registers this same
        // listener again each time the countdown is restarted.
        mOnCountdownEndListener = new CountdownView.OnCountdownEndListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onEnd(CountdownView cv) {
                tryAgainTV.setVisibility(View.VISIBLE);
                pulsator.stop();
                mCvCountdownView.stop();
                mCvCountdownView.setVisibility(View.GONE);
            }
        };

        mCvCountdownView.setOnCountdownEndListener(mOnCountdownEndListener);

        tts = new TextToSpeech(this, this);

        startListenAfterPermission();

    }


    /**
     * Sets the heading from the static Glob.pos: values 1 to 12 each select one prompt, and any
     * other value leaves the text from the layout in place.
     */
    public void textWhatwant() {
        if (Glob.pos == 1) {
            text1.setText("Search in Google");
        } else if (Glob.pos == 2) {
            text1.setText("Search in Youtube");
        } else if (Glob.pos == 3) {
            text1.setText("Say the Word For Translate");     // Translation
        } else if (Glob.pos == 4) {
            text1.setText("Say the Word for Find in Dictionary");
        } else if (Glob.pos == 5) {
            text1.setText("Search in Wikipedia");            // Wikipedia
        } else if (Glob.pos == 6) {
            text1.setText("Search Contact");                 // Contacts
        } else if (Glob.pos == 7) {
            text1.setText("Search in Google play");
        } else if (Glob.pos == 8) {
            text1.setText("Say the Name of the App");        // Search App
        } else if (Glob.pos == 9) {
            text1.setText("Say the Category name of News");
        } else if (Glob.pos == 10) {
            text1.setText("Say the Place Name");             // Search Place or location
        } else if (Glob.pos == 11) {
            text1.setText("Say the Place Name for Find in Google Map");
        } else if (Glob.pos == 12) {
            text1.setText("Search in Amazon");
        }

    }

    /**
     * With RECORD_AUDIO already granted it listens at once; otherwise it hands off to
     * PermissionCheck with code 1, and permissionCallBack calls startListening only if the grant
     * succeeds.
     */
    public void startListenAfterPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            new PermissionCheck(this)._CheckPermision(this, Manifest.permission.RECORD_AUDIO, getResources().getString(R.string.audio_record_permission_message), RECORD_AUDIO_REQ_CODE);
        } else {
            startListening();
        }
    }

    /**
     * Starts the pulse animation immediately, then after 500 ms binds the recognition listener,
     * starts the recognizer and starts a 5000 ms countdown. When the countdown ends, the try-again
     * text is shown whether or not speech has arrived.
     */
    public void startListening() {
        pulsator.start();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mSpeechRecognizer.setRecognitionListener(speechRecognitionListener);
                mSpeechRecognizer.startListening(mSpeechRecognizerIntent);

                //countDown

                mCvCountdownView.start(5000);

                for (int i = 0; i < 5000; i++) {
                    mCvCountdownView.updateShow(i);
                }
                mCvCountdownView.setOnCountdownEndListener(mOnCountdownEndListener);
            }
        }, 500);
    }

    /**
     * Releases the recognizer and the TTS engine; any exception is only printed, so the rest of
     * the teardown still runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (mSpeechRecognizer != null) {
                mSpeechRecognizer.stopListening();
                mSpeechRecognizer.destroy();
            }
            if (tts != null) {
                tts.stop();
                tts.shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Called once the TTS engine is ready. It selects US English; if that language's data is
     * missing or unsupported it only logs and still speaks the prompt.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int ttsLang = tts.setLanguage(Locale.US);

            if (ttsLang == TextToSpeech.LANG_MISSING_DATA
                    || ttsLang == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }

            String startPointPrompt = "Say Your Start Point";
            String destinationPrompt = "Say Your Destination";

            // The utterance id is passed through the HashMap overload of speak; QUEUE_FLUSH drops
            // anything already queued before the prompt.
            HashMap<String, String> speakParams = new HashMap();
            speakParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "messageID");
            if (isStart) {
                tts.speak(startPointPrompt, TextToSpeech.QUEUE_FLUSH, speakParams);
            } else {
                tts.speak(destinationPrompt, TextToSpeech.QUEUE_FLUSH, speakParams);
            }
            pulsator.start();
        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }


    /**
     * Name of the private preferences file read in onCreate for the "lang" key.
     */
    final static String PREFS_NAME = "SaveTextTalking";
    SharedPreferences settings;
    SharedPreferences.Editor editor;

    /**
     * Receives callbacks from mSpeechRecognizer. Only onError and onResults change state; the
     * other callbacks only log.
     */
    protected class SpeechRecognitionListener implements RecognitionListener {

        @Override
        public void onBeginningOfSpeech() {
            Log.d(TAG, "onBeginingOfSpeech");
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
            Log.d(TAG, "onBufferReceived:" + buffer[0]);
        }

        @Override
        public void onEndOfSpeech() {
            Log.d(TAG, "onEndOfSpeech");
        }

        @Override
        public void onEvent(int eventType, Bundle params) {

        }

        @Override
        public void onError(int error) {
            // Cancels the recognizer on any error code; listening is not restarted, so the user
            // restarts it with the microphone image after the countdown shows the try-again text.
            if (mSpeechRecognizer != null) {
                mSpeechRecognizer.cancel();
            }
            Log.d(TAG, "error");

        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            Log.d(TAG, "onPartialResults:" + partialResults);
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
            Log.d("VoiceSearchActivity", "onReadyForSpeech");
        }

        /**
         * The TTS engine is stopped and shut down so the prompt does not keep speaking once
         * results arrive. The first candidate is shown in tvCityName, and the dialog gets the
         * whole list.
         */
        @Override
        public void onResults(Bundle results) {
            if (tts != null) {
                tts.stop();
                tts.shutdown();
            }
            ArrayList<String> matches = results
                    .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

            voiceString = matches.get(0);

            tvCityName.setText("" + voiceString);

            pulsator.clearAnimation();

            dailog(matches);
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            Log.d(TAG, "results:" + rmsdB);
        }

    }


    /**
     * Shows the candidates in a plain list dialog. A tap flags the interstitial, schedules the
     * runnable for 4000 ms, records the choice in Glob.searchedText, and then either searches
     * contacts or finishes, depending on ContactSearch.
     */
    @SuppressLint({"WrongConstant", "ResourceType"})
    public void dailog(ArrayList<String> list) {

        tryAgainTV.setVisibility(View.GONE);

        final Dialog dialog = new Dialog(VoiceSearchActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.voice_suggestion_list_dialog);
        ListView lv = (ListView) dialog.findViewById(R.id.listID);
        ArrayAdapter adapter = new ArrayAdapter(VoiceSearchActivity.this, android.R.layout.simple_list_item_1, list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fb_voice_show = true;
                handler.postDelayed(runnable, 4000);

                dialog.dismiss();
                final String value = list.get(position);
                tvCityName.setText("" + value);
                Glob.searchedText = value;


                if (ContactSearch) {

                    // Without READ_CONTACTS the search is deferred to permissionCallBack under
                    // code 2, which searches with voiceString rather than with value.
                    if (ContextCompat.checkSelfPermission(VoiceSearchActivity.this, Manifest.permission.READ_CONTACTS)
                            != PackageManager.PERMISSION_GRANTED) {
                        new PermissionCheck(VoiceSearchActivity.this)._CheckPermision(VoiceSearchActivity.this, Manifest.permission.READ_CONTACTS,
                                getResources().getString(R.string.audio_record_permission_message), READ_CONTACTS_REQ_CODE);
                    } else {
                        new getContacts().execute(value + "");
                    }

                }

                // The plain search path ends here; the chosen text stays available in
                // Glob.searchedText for whatever screen resumes next.
                if (!ContactSearch) {
                    finish();
                }
            }
        });


        dialog.show();

    }

    /**
     * Built in ContactListDailog before CALL_PHONE is requested, so that the code 3 branch of
     * permissionCallBack can start the same intent after the permission dialog.
     */
    private Intent callPhoneIntent;

    /**
     * Only the RECORD_AUDIO case reads isGranted. The contacts case searches only when voiceString
     * is non-empty, and the call case starts the stored intent and finishes.
     */
    @Override
    public void permissionCallBack(boolean isGranted, int requestCode) {

        switch (requestCode) {
            case RECORD_AUDIO_REQ_CODE:
                if (isGranted) {
                    startListening();
                }
                break;

            case READ_CONTACTS_REQ_CODE:
                if (voiceString != null && !voiceString.isEmpty()) {
                    new getContacts().execute(voiceString + "");
                }
                break;

            case CALL_PHONE_REQ_CODE:
                startActivity(callPhoneIntent);
                finish();
                break;
        }

    }


    ArrayList<ContactModel> contactList;


    /**
     * Runs on the getContacts worker thread. It queries the contacts filter URI with the phrase
     * appended; for each contact whose HAS_PHONE_NUMBER is above zero, it queries that contact's
     * phone rows and adds one ContactModel per number. A contact with two numbers therefore
     * produces two entries with the same name.
     */
    public ArrayList<ContactModel> ShowContactList(String Search) {
        contactList = new ArrayList<>();             //global declare

        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Search);
        ContentResolver contentResolver = VoiceSearchActivity.this.getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, null, null, null);

        // Loop for every matching contact
        if (cursor.getCount() > 0) {

            while (cursor.moveToNext()) {

                String contact_id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                // HAS_PHONE_NUMBER is read as a string and parsed, so the test below works on its
                // numeric value.
                int hasPhoneNumber = Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));

                if (hasPhoneNumber > 0) {


                    // The contact id is bound through the "?" placeholder, limiting this cursor to
                    // one contact's phone rows.
                    Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contact_id}, null);


                    while (phones.moveToNext()) {

                        String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                        ContactModel cm = new ContactModel(name, phoneNumber);
                        contactList.add(cm);
                    }

                    // Each per-contact cursor is closed inside the loop, so at most one of them is
                    // open at a time.
                    phones.close();

                }

            }
        }
        cursor.close();

        return contactList;
    }

    /**
     * Lists the contacts through CustomeListAdapter. A tap dismisses the dialog and builds an
     * ACTION_CALL intent; it dials at once when CALL_PHONE is held, and otherwise requests it
     * under code 3.
     */
    public void ContactListDailog(final ArrayList<ContactModel> list) {
        final Dialog dialog = new Dialog(VoiceSearchActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.voice_suggestion_list_dialog);
        ListView lv = (ListView) dialog.findViewById(R.id.listID);
        CustomeListAdapter Adapter = new CustomeListAdapter(VoiceSearchActivity.this, list);
        lv.setAdapter(Adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactModel value = list.get(position);
                dialog.dismiss();
                // trim removes only leading and trailing spaces, so " 555 0100 " becomes "tel:555
                // 0100" with the inner space kept.
                String Phone_Num = "tel:" + value.getNumber().trim();
                callPhoneIntent = new Intent(Intent.ACTION_CALL);
                callPhoneIntent.setData(Uri.parse(Phone_Num));

                if (ContextCompat.checkSelfPermission(VoiceSearchActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    new PermissionCheck(VoiceSearchActivity.this)._CheckPermision(VoiceSearchActivity.this, android.Manifest.permission.CALL_PHONE,
                            getResources().getString(R.string.audio_record_permission_message), CALL_PHONE_REQ_CODE);

                } else {

                    // The TTS engine is released before dialling, since finish follows right after
                    // starting the call.
                    if (tts != null) {
                        tts.stop();
                        tts.shutdown();
                    }

                    startActivity(callPhoneIntent);
                    finish();

                }
            }
        });


        dialog.show();
    }

    /**
     * Declared here but assigned in onCreate; both onCreate and startListening register it with
     * the countdown view.
     */
    private CountdownView.OnCountdownEndListener mOnCountdownEndListener;

    /**
     * Moves the contact queries off the main thread. onPostExecute runs back on the main thread,
     * where touching the views is allowed.
     */
    private class getContacts extends AsyncTask<String, Void, ArrayList<ContactModel>> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected ArrayList<ContactModel> doInBackground(String... strings) {

            // Only the first string is searched; dailog and permissionCallBack each pass exactly
            // one.
            ArrayList<ContactModel> contacts = ShowContactList(strings[0]);
            return contacts;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(ArrayList<ContactModel> mList) {
            // Both branches stop the pulse and hide the countdown. A non-empty list opens the
            // contact dialog, while an empty one shows the try-again text and the
            // SweetAlertDialogClass message.
            if (mList.size() > 0) {
                tryAgainTV.setVisibility(View.GONE);
                pulsator.stop();
                mCvCountdownView.stop();
                mCvCountdownView.setVisibility(View.GONE);

                ContactListDailog(mList);
            } else {

                tryAgainTV.setVisibility(View.VISIBLE);
                pulsator.stop();
                mCvCountdownView.stop();
                mCvCountdownView.setVisibility(View.GONE);

                SweetAlertDialogClass.getInstance().showMessageDialog(VoiceSearchActivity.this);
            }

        }

    }


    // fb intersititial

    private void loadFBInterstitialAd(){
        // The ad is created again and reloaded on every onResume; the previous one is destroyed.
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        // The ad unit id comes from the fb_interstitial string resource.
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        // Set listeners for the Interstitial Ad
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                fb_voice_show = false;
                // After the ad is closed, the flag is cleared so a pending runnable will not show
                // it again, a new ad is loaded for next time, and any queued runnable is removed
                // from the shared handler.
                interstitialAdFB.loadAd();
                handler.removeCallbacks(runnable);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        interstitialAdFB.loadAd();
    }

    /**
     * Does nothing if no ad exists yet or if loading has not finished, so an early runnable is
     * silently skipped.
     */
    private void showFBInterstitial(){
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }


    }

    /**
     * Every resume reloads the ad and queues the runnable 4000 ms out; it shows the ad only if a
     * suggestion tap has already set fb_voice_show.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadFBInterstitialAd();
        handler.postDelayed(runnable, 4000);

    }

    /**
     * Shared by onResume and the suggestion click so that removeCallbacks can cancel both postings
     * together.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (fb_voice_show) {
                showFBInterstitial();
            }
        }
    };



}
