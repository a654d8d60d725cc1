/*
 * Hosts a four-digit PasscodeView and acts on its callbacks according to the mode passed in the
 * "type" extra: setting, removing, updating or unlocking the app passcode. The stored passcode is
 * read from preferences on create and handed to the view in the modes that must check an existing
 * code. When a new code is confirmed, control goes either to the security question screen or
 * straight to saving it. onBackPressed decides how the screen closes, and it keeps the unlock
 * screen open until a matching code has been entered.
 */
package com.TordeNor.DocScanner.security;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.TordeNor.DocScanner.R;
import com.TordeNor.DocScanner.activities.Main_Activity;
import com.TordeNor.DocScanner.activities.SecurityQuestionActivity;
import com.TordeNor.DocScanner.preference.StoredPreferencesValue;

public class PasscodeActivity extends AppCompatActivity {

    public static final int SET_PASSCODE = 0;
    public static final int REMOVE_PASSCODE = 1;
    public static final int UPDATE_PASSCODE = 2;
    public static final int CONFIRM_PASSCODE = 3;
    public static final int UNLOCK_PASSCODE = 4;
    public static final int WRONG_PASSCODE = 5;
    public static final String EXTRA_TYPE = "type";
    public static final String FROM_SETTING = "FROM_SETTING";
    public static final String FROM_SETTING_SECURITY = "from_setting_security";

    int type;
    String passcode;
    boolean backFlag = false;
    boolean from_setting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcode);
        // A missing extra yields -1, which matches no mode, so the stored code is not given to the
        // view.
        type = getIntent().getIntExtra(EXTRA_TYPE, -1);
        from_setting = getIntent().getBooleanExtra(FROM_SETTING, false);
        passcode = StoredPreferencesValue.getPassword("APP_PASSWORD", this);
        PasscodeView passcodeView = findViewById(R.id.passcodeView);
        passcodeView.setPasscodeLength(4);
        if (type == REMOVE_PASSCODE || type == UPDATE_PASSCODE || type == UNLOCK_PASSCODE) {
            passcodeView.setLocalPasscode(passcode);
        }
        passcodeView.setPasscodeType(type);
        passcodeView.setTiptext();
        passcodeView.setListener(new PasscodeView.PasscodeViewListener() {
            @Override
            public void onFail() {
                backFlag = false;
            }

            @Override
            public void onForgetPass() {
                callSecurityActivity();
            }

            @Override
            public void onSuccess(String number) {
                if (type == UNLOCK_PASSCODE) {
                    // Only unlock mode checks the entered code here, and backFlag is what later
                    // lets onBackPressed leave the screen.
                    if (passcode.equals(number)) {
                        backFlag = true;
                    } else {
                        backFlag = false;
                    }
                }
                // Every success ends through onBackPressed, so its rules decide the next screen.
                onBackPressed();
            }

            @Override
            public void onConform(boolean success, String pass) {
                callSecurityActivity(pass);
            }
        });
    }

    /**
     * Used for a forgotten code: opens the question screen in "forget" mode, clears the activities
     * above it, and closes this one.
     */
    public void callSecurityActivity() {

        Intent intent = new Intent(this, SecurityQuestionActivity.class);
        intent.putExtra("page", "forget");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void callSecurityActivity(String pass) {
        // A stored answer value of "0" sends the new code to the question screen with page "new"
        // instead of saving it here.
        if (StoredPreferencesValue.getSecurityQuesAns(this).equals("0")) {
            Intent intent = new Intent(this, SecurityQuestionActivity.class);
            intent.putExtra("page", "new");
            intent.putExtra("passcode", pass);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        } else {

            // The passcode is saved here; outside settings the app then opens Main_Activity, from
            // settings it closes with RESULT_OK.
            StoredPreferencesValue.setPassword("APP_PASSWORD", pass, this);
            if (!from_setting) {
                Intent intent = new Intent(this, Main_Activity.class);
                startActivity(intent);
                finish();
            } else {
                onBackPressed();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Modes other than unlock report RESULT_OK to the caller. In unlock mode, back does
        // nothing until a matching code has set backFlag, so the lock screen cannot be left
        // without it.
        if (type != UNLOCK_PASSCODE) {
            setResult(RESULT_OK);
            finish();
        } else {
            if (backFlag) {
                Intent intent = new Intent(this, Main_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }
}
