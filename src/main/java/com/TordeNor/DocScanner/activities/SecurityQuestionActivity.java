/*
 * Lets the user pick a security question from a fixed list of eight and type an answer, in a mode
 * given by the "page" intent extra. The toolbar add action runs checkSecurity. In "new" mode it
 * stores the intent's passcode with the question index and answer and opens Main_Activity. In
 * "change" mode it stores only the question and answer. In "forget" mode it compares both with the
 * stored pair: a match opens PasscodeActivity to set a new passcode, and a mismatch offers the
 * device lock-screen credential. onCreate reads page and passcode from the intent, so
 * checkSecurity depends on those extras.
 */
package com.TordeNor.DocScanner.activities;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.TordeNor.DocScanner.R;
import com.TordeNor.DocScanner.preference.StoredPreferencesValue;
import com.TordeNor.DocScanner.security.PasscodeActivity;

public class SecurityQuestionActivity extends AppCompatActivity {

    private static final String TAG = "SecurityQuestionActivit";
    EditText edt_answer;
    Spinner spin;
    ImageView btn_set;
    String passcode;
    String page;

    /**
     * The spinner shows these in array order, and the selected position, not the text, is what
     * gets stored and compared. Reordering the array therefore changes which question a saved
     * index refers to.
     */
    String question[] = {"What was your childhood nickname?", "What is the name of your favorite friend?",
            "What is your favorite movie?", "What is your favorite book?", "What was your favorite food?",
            "Who is your childhood sports hero?", "In what town was your first job?", "What was your favorite idol?"};
    Activity security_question_activity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_securityquestion);
        try {

            security_question_activity = SecurityQuestionActivity.this;
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setNavigationIcon(R.drawable.back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            // page selects the branch in checkSecurity; passcode is read only in the "new" branch.
            page = getIntent().getStringExtra("page");
            passcode = getIntent().getStringExtra("passcode");
            spin = findViewById(R.id.spin);
            edt_answer = findViewById(R.id.edt_answer);
            ArrayAdapter<String> questionAdapter = new ArrayAdapter<>(this, R.layout.spinerlayout, question);
            spin.setAdapter(questionAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.security_question, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the add item runs the check, and every item is still passed to the default handler
        // afterwards.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.add) {
            checkSecurity();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A blank or whitespace-only answer sets an error on the field and stops; otherwise the mode
     * string decides the action. A mode other than the three listed does nothing.
     */
    public void checkSecurity() {
        if (edt_answer.getText().toString().trim().equals("")) {

            edt_answer.setError("Enter answer");
        } else {
            if (page.equals("new")) {
                // The new passcode is saved before the question position and answer, and then the
                // main screen opens.
                StoredPreferencesValue.setPassword("APP_PASSWORD", passcode, SecurityQuestionActivity.this);

                StoredPreferencesValue.setSecurityQue(SecurityQuestionActivity.this, spin.getSelectedItemPosition());
                // The answer is stored exactly as typed, without the trim used by the blank check
                // above.
                StoredPreferencesValue.setSecurityQuesAns(SecurityQuestionActivity.this, edt_answer.getText().toString());

                Intent i = new Intent(SecurityQuestionActivity.this, Main_Activity.class);
                startActivity(i);
                finish();

            } else if (page.equals("change")) {
                StoredPreferencesValue.setSecurityQue(SecurityQuestionActivity.this, spin.getSelectedItemPosition());
                StoredPreferencesValue.setSecurityQuesAns(SecurityQuestionActivity.this, edt_answer.getText().toString());

                finish();

            } else if (page.equals("forget")) {


                // Both must match: the answer text, compared exactly and case-sensitively without
                // trimming, and the spinner position against the stored index.
                if (edt_answer.getText().toString().equals(StoredPreferencesValue.getSecurityQuesAns(SecurityQuestionActivity.this)) && StoredPreferencesValue.getSecurityQue(SecurityQuestionActivity.this) == spin.getSelectedItemPosition()) {

                    Intent i1 = new Intent(SecurityQuestionActivity.this, PasscodeActivity.class);
                    i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i1.putExtra(PasscodeActivity.EXTRA_TYPE, PasscodeActivity.SET_PASSCODE);
                    i1.putExtra(PasscodeActivity.FROM_SETTING, false);
                    startActivityForResult(i1, 500);
                    // This screen finishes at once, so it closes while the passcode screen opens.
                    finish();

                } else {
                    Toast.makeText(SecurityQuestionActivity.this, "Answer is not match!", Toast.LENGTH_LONG).show();
                    // Fall back to the device lock screen credential when available
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                        Log.e(TAG, "checkSecurity: ---");
                        // The confirm-credential screen is launched with request code 3 only when
                        // the device has a secure lock; otherwise only a log line is written.
                        if (mKeyguardManager.isKeyguardSecure()) {
                            Log.e(TAG, "checkSecurity: 333");
                            Intent intent = mKeyguardManager.createConfirmDeviceCredentialIntent("title", "description");
                            startActivityForResult(intent, 3);
                        } else {

                            Log.e(TAG, "checkSecurity: ==  ");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 3, the device-credential check, is handled here, and its result is
        // only logged either way.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                Log.e(TAG, "onActivityResult: success" );

            } else {
                Log.e(TAG, "onActivityResult: fail" );
            }
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (null == intent) {
            Log.e(TAG, "startActivityForResult: null" );
            intent = new Intent();
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * On selection, the spinner's first child is cast to TextView and its text is recoloured with
     * colorAccent.
     */
    class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorAccent));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * A click listener whose onClick does nothing.
     */
    class NoOpClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }
}
