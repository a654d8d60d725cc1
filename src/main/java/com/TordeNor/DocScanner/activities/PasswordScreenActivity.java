/*
 * Implements a four-digit numeric lock screen: each digit key appends to the typed string and
 * fills the next of four indicator dots, and when the fourth digit arrives the entry is checked.
 * On a first launch, as read from stored preferences, the four digits are handed to
 * Helper.pwd_string and the confirm screen opens. Otherwise, a match with the stored password
 * makes the OK button open Main_Activity, and a mismatch shows the error text and forgot link and
 * resets the entry. The count, the typed text and the dots' "empty"/"fill" tags are shared state
 * that onClick, fill_pwd and remove_pwd keep in step.
 */
package com.TordeNor.DocScanner.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.TordeNor.DocScanner.R;
import com.TordeNor.DocScanner.preference.Helper;
import com.TordeNor.DocScanner.preference.StoredPreferencesValue;

public class PasswordScreenActivity extends Activity implements View.OnClickListener {

    TextView btn_one, btn_two, btn_three, btn_four, btn_five, btn_six, btn_seven, btn_eight, btn_nine, btn_zero;
    AppCompatImageView btn_clear;
    ImageView btn_del;
    AppCompatImageView btn_ok;
    String FINAL_PWD;
    ImageView pwd_count1, pwd_count2, pwd_count3, pwd_count4;
    TextView text_pwd, text_incorrect_pwd;
    TextView forgot_pwd;
    /**
     * Number of digits typed since the last reset; fill_pwd runs the check when it reaches 4, and
     * both clear and a wrong entry set it back to 0.
     */
    int count = 0;
    boolean sms_service_on, email_service_on;
    String mobile, email;
    String message_content, message_content_for_sms;
    /**
     * Static, so one value is shared by every instance; onCreate reloads it from preferences each
     * time the screen is created.
     */
    public static boolean first_run = true;
    TextView sent_text;
    Activity password_activity = null;
    Typeface typeface;
    /**
     * Digits typed so far, in order; once four are in, it is compared as a whole string against
     * FINAL_PWD.
     */
    String text = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_screen);
        password_activity = PasswordScreenActivity.this;
        set();
        // Gives each dot the "empty" tag and outline drawable, so fill_pwd finds an "empty" tag to
        // compare against on the first key press.
        remove_pwd();
        first_run = StoredPreferencesValue.getIsAppFirstTimeLaunch("FIRST_TIME_LAUNCH", PasswordScreenActivity.this);
        FINAL_PWD = StoredPreferencesValue.getPassword("APP_PASSWORD", PasswordScreenActivity.this);
        // Both password texts, one as an HTML body and one as plain SMS text, embed FINAL_PWD as
        // it was loaded on the line above.
        message_content = "<html><body><table><tr><td><br/> <b> Your Current Password is :: </b>" + FINAL_PWD;
        message_content_for_sms = "Your Current Password is : " + FINAL_PWD;

        // The ten digit keys, clear and the forgot link share the onClick below; btn_ok gets a
        // listener only inside check_length, after a correct entry.
        btn_one.setOnClickListener(this);
        btn_two.setOnClickListener(this);
        btn_three.setOnClickListener(this);
        btn_four.setOnClickListener(this);
        btn_five.setOnClickListener(this);
        btn_six.setOnClickListener(this);
        btn_seven.setOnClickListener(this);
        btn_eight.setOnClickListener(this);
        btn_nine.setOnClickListener(this);
        btn_zero.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
        forgot_pwd.setOnClickListener(this);
    }

    public void set() {
        btn_one = findViewById(R.id.btn_one);
        btn_two = findViewById(R.id.btn_two);
        btn_three = findViewById(R.id.btn_three);
        btn_four = findViewById(R.id.btn_four);
        btn_five = findViewById(R.id.btn_five);
        btn_six = findViewById(R.id.btn_six);
        btn_seven = findViewById(R.id.btn_seven);
        btn_eight = findViewById(R.id.btn_eight);
        btn_nine = findViewById(R.id.btn_nine);
        btn_zero = findViewById(R.id.btn_zero_stop);
        btn_clear = findViewById(R.id.btn_clear);
        btn_ok = findViewById(R.id.btn_ok);
        pwd_count1 = findViewById(R.id.pwd_count1);
        pwd_count2 = findViewById(R.id.pwd_count2);
        pwd_count3 = findViewById(R.id.pwd_count3);
        pwd_count4 = findViewById(R.id.pwd_count4);
        text_pwd = findViewById(R.id.text_pwd);
        text_incorrect_pwd = findViewById(R.id.text_incorrect_pwd);
        forgot_pwd = findViewById(R.id.forgot_password);
        sent_text = findViewById(R.id.sent_text);
    }

    @Override
    public void onClick(View v) {
        // Each digit case hides the error text and forgot link, increments count, appends its
        // digit and fills a dot. For example, pressing 1, 2, 3, 4 leaves text "1234" and count 4,
        // and the fourth press triggers the check.
        switch (v.getId()) {
            case R.id.btn_one:
                text_incorrect_pwd.setVisibility(View.GONE);
                forgot_pwd.setVisibility(View.GONE);
                count++;
                text += "1";
                fill_pwd();
                break;
            case R.id.btn_two:
                text_incorrect_pwd.setVisibility(View.GONE);
                forgot_pwd.setVisibility(View.GONE);
                count++;
                text += "2";
                fill_pwd();
                break;
            case R.id.btn_three:
                text_incorrect_pwd.setVisibility(View.GONE);
                forgot_pwd.setVisibility(View.GONE);
                count++;
                text += "3";
                fill_pwd();
                break;

            case R.id.btn_four:
                text_incorrect_pwd.setVisibility(View.GONE);
                forgot_pwd.setVisibility(View.GONE);
                count++;
                text += "4";
                fill_pwd();
                break;
            case R.id.btn_five:
                text_incorrect_pwd.setVisibility(View.GONE);
                forgot_pwd.setVisibility(View.GONE);
                count++;
                text += "5";
                fill_pwd();
                break;

            case R.id.btn_six:
                text_incorrect_pwd.setVisibility(View.GONE);
                forgot_pwd.setVisibility(View.GONE);
                count++;
                text += "6";
                fill_pwd();
                break;

            case R.id.btn_seven:
                text_incorrect_pwd.setVisibility(View.GONE);
                forgot_pwd.setVisibility(View.GONE);
                count++;
                text += "7";
                fill_pwd();
                break;

            case R.id.btn_eight:
                text_incorrect_pwd.setVisibility(View.GONE);
                forgot_pwd.setVisibility(View.GONE);
                count++;
                text += "8";
                fill_pwd();
                break;

            case R.id.btn_nine:
                text_incorrect_pwd.setVisibility(View.GONE);
                forgot_pwd.setVisibility(View.GONE);
                count++;
                text += "9";
                fill_pwd();
                break;

            case R.id.btn_zero_stop:
                text_incorrect_pwd.setVisibility(View.GONE);
                forgot_pwd.setVisibility(View.GONE);
                count++;
                text += "0";
                fill_pwd();
                break;
            case R.id.btn_clear:
                text_incorrect_pwd.setVisibility(View.GONE);
                forgot_pwd.setVisibility(View.GONE);
                // Count, typed text and the dots are reset together so the three stay consistent.
                count = 0;
                text = "";
                remove_pwd();
                break;
            case R.id.btn_ok:
                break;
            case R.id.forgot_password:
                // Opens the question screen in "forget" mode, where a matching answer leads on to
                // setting a new passcode; CLEAR_TOP plus finish() removes this lock screen from
                // the back path.
                Intent intent = new Intent(PasswordScreenActivity.this, SecurityQuestionActivity.class);
                intent.putExtra("page", "forget");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Runs once four digits are in. On a first launch the entry is not compared: the four digits
     * are passed on for confirmation, the dot tags are reset, and the first-launch flag is stored
     * as false before leaving.
     */
    public void check_length(String text_string) {
        if (first_run) {
            // The static Helper field is how the entered digits reach ConfirmPasswordActivity,
            // which is started below without extras.
            Helper.pwd_string = text_string;
            pwd_count1.setTag("empty");
            pwd_count2.setTag("empty");
            pwd_count3.setTag("empty");
            pwd_count4.setTag("empty");
            StoredPreferencesValue.setIsAppFirstTimeLaunch("FIRST_TIME_LAUNCH", false, PasswordScreenActivity.this);
            startActivity(new Intent(PasswordScreenActivity.this, ConfirmPasswordActivity.class));
            finish();
        } else {
            // An exact string comparison, so leading zeros matter; for example, "0123" does not
            // equal "123".
            if (text_string.equals(FINAL_PWD)) {
                // A correct password arms the OK button to open the main screen
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PasswordScreenActivity.this, Main_Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                text_incorrect_pwd.setVisibility(View.VISIBLE);
                forgot_pwd.setVisibility(View.VISIBLE);
                remove_pwd();
                // Clearing the counter and the text lets the next four presses start a fresh
                // attempt.
                count = 0;
                text = "";

            }

        }
    }

    /**
     * Empties the rightmost filled dot by scanning from dot 4 down to dot 1, which undoes one
     * fill_pwd step. When every dot is already empty, nothing changes. It does not change count or
     * text.
     */
    public void check_string() {
        if (pwd_count4.getTag().equals("fill")) {
            pwd_count4.setTag("empty");
            pwd_count4.setBackgroundResource(R.drawable.circle_password);
        } else if (pwd_count3.getTag().equals("fill")) {
            pwd_count3.setTag("empty");
            pwd_count3.setBackgroundResource(R.drawable.circle_password);
        } else if (pwd_count2.getTag().equals("fill")) {
            pwd_count2.setTag("empty");
            pwd_count2.setBackgroundResource(R.drawable.circle_password);
        } else if (pwd_count1.getTag().equals("fill")) {
            pwd_count1.setTag("empty");
            pwd_count1.setBackgroundResource(R.drawable.circle_password);
        }
    }

    /**
     * Fills the leftmost empty dot by scanning from dot 1 to dot 4; when all four are already
     * filled, no dot changes. The check then runs only when count equals exactly 4, so presses
     * that take count past 4 before a reset are not checked. The return value is always 0.
     */
    public int fill_pwd() {
        if (pwd_count1.getTag().equals("empty")) {
            pwd_count1.setTag("fill");
            pwd_count1.setBackgroundResource(R.drawable.circle_fill_pwd);
        } else if (pwd_count2.getTag().equals("empty")) {
            pwd_count2.setTag("fill");
            pwd_count2.setBackgroundResource(R.drawable.circle_fill_pwd);
        } else if (pwd_count3.getTag().equals("empty")) {
            pwd_count3.setTag("fill");
            pwd_count3.setBackgroundResource(R.drawable.circle_fill_pwd);
        } else if (pwd_count4.getTag().equals("empty")) {
            pwd_count4.setTag("fill");
            pwd_count4.setBackgroundResource(R.drawable.circle_fill_pwd);
        }
        if (count == 4) check_length(text);
        return 0;
    }

    /**
     * Resets every dot to the "empty" tag and outline drawable but leaves count and text alone, so
     * callers reset those themselves.
     */
    public void remove_pwd() {

        pwd_count1.setTag("empty");
        pwd_count1.setBackgroundResource(R.drawable.circle_password);
        pwd_count2.setTag("empty");
        pwd_count2.setBackgroundResource(R.drawable.circle_password);
        pwd_count3.setTag("empty");
        pwd_count3.setBackgroundResource(R.drawable.circle_password);
        pwd_count4.setTag("empty");
        pwd_count4.setBackgroundResource(R.drawable.circle_password);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, BackScreen calls finish() on this screen.
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        finish();
    }
}
