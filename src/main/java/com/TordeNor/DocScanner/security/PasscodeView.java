/*
 * Builds a numeric keypad in code, collects taps into an entry string and fills one dot per digit
 * typed. When the entry reaches the set length it is checked and cleared: in the set type the
 * first entry is held and the second must equal it, and in any other type the entry is compared
 * with the passcode given to setLocalPasscode. Results go to the listener, which has to be set
 * before a key or the forgot link is tapped. setPasscodeLength builds the dots, so until it is
 * called no dots show, though entries are still checked at the default length of 4.
 */
package com.TordeNor.DocScanner.security;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Keypad with one CircleView dot per digit. SET_PASSCODE takes a passcode twice and reports
 * onConform when both match; other types check the entry against the local passcode.
 */
public class PasscodeView extends LinearLayout implements View.OnClickListener {

    public interface PasscodeViewListener {
        void onFail();

        void onForgetPass();

        void onSuccess(String number);

        void onConform(boolean success, String pass);
    }

    private static final String DELETE = "\u232B";
    /**
     * Twelve keys laid out three to a row; the blank tenth key keeps 0 under 8 and gets no click
     * listener.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
    private static final int FILL_COLOR = 0xFF3F51B5;
    private static final int EMPTY_COLOR = Color.LTGRAY;

    /**
     * Used until setPasscodeLength is called.
     */
    private int passcodeLength = 4;
    private String localPasscode = "";
    private int passcodeType;
    /**
     * The first entry while setting a passcode; empty means the view is waiting for a first entry.
     */
    private String firstInput = "";
    private String input = "";
    private TextView tipText;
    private TextView forgotText;
    private LinearLayout dots;
    private PasscodeViewListener listener;

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 72 dp in pixels; for example, at density 2.0 each key is 144 px square and the dot row
        // gets 48 px of padding above and below.
        int size = (int) (getResources().getDisplayMetrics().density * 72);

        tipText = new TextView(context);
        tipText.setTextSize(18);
        addView(tipText);
        dots = new LinearLayout(context);
        dots.setPadding(0, size / 3, 0, size / 3);
        addView(dots);

        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // A new row starts at keys 0, 3, 6 and 9, giving four rows; index 0 creates the first,
            // so row is set before it is used.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            TextView key = new TextView(context);
            key.setText(KEYS[i]);
            // The tag holds the key's value, which onClick reads back.
            key.setTag(KEYS[i]);
            key.setTextSize(26);
            key.setGravity(Gravity.CENTER);
            if (!KEYS[i].equals("")) {
                key.setOnClickListener(this);
            }
            row.addView(key, new LayoutParams(size, size));
        }

        forgotText = new TextView(context);
        forgotText.setText("Forgot passcode?");
        forgotText.setTextColor(FILL_COLOR);
        forgotText.setPadding(0, size / 4, 0, 0);
        forgotText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onForgetPass();
            }
        });
        addView(forgotText);
    }

    public void setPasscodeLength(int length) {
        passcodeLength = length;
        // Each dot is 16 dp square with a margin of half that on its left and right.
        int size = (int) (getResources().getDisplayMetrics().density * 16);
        dots.removeAllViews();
        for (int i = 0; i < length; i++) {
            CircleView dot = new CircleView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dots.addView(dot, params);
        }
        // Colours the new dots from the current entry.
        showDots();
    }

    public void setLocalPasscode(String passcode) {
        localPasscode = passcode;
    }

    public void setPasscodeType(int type) {
        passcodeType = type;
    }

    public void setTiptext() {
        if (passcodeType != PasscodeActivity.SET_PASSCODE) {
            tipText.setText("Enter passcode");
        } else if (firstInput.equals("")) {
            tipText.setText("Enter new passcode");
        } else {
            tipText.setText("Enter the passcode again");
        }
        // Reads passcodeType, so setPasscodeType must come first; the forgot link is hidden while
        // a new passcode is being set.
        forgotText.setVisibility(passcodeType == PasscodeActivity.SET_PASSCODE ? GONE : VISIBLE);
    }

    public void setListener(PasscodeViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        String key = (String) v.getTag();
        if (key.equals(DELETE)) {
            // Delete on an empty entry does nothing.
            if (input.length() > 0) {
                input = input.substring(0, input.length() - 1);
            }
        } else {
            input += key;
        }
        showDots();
        // The check runs at exactly the set length, and check clears the entry, so it never grows
        // longer.
        if (input.length() == passcodeLength) {
            check();
        }
    }

    private void check() {
        String pin = input;
        // The entry is cleared before the listener runs, so the next attempt starts empty whatever
        // the result.
        input = "";
        showDots();
        if (passcodeType == PasscodeActivity.SET_PASSCODE) {
            // For example, 1234 then 1234 reports onConform(true, "1234"), while 1234 then 1243
            // reports onFail and the next entry counts as a first one again.
            if (firstInput.equals("")) {
                firstInput = pin;
            } else if (firstInput.equals(pin)) {
                firstInput = "";
                listener.onConform(true, pin);
            } else {
                firstInput = "";
                listener.onFail();
            }
            // Moves the tip between the first and the repeat prompt to match whether a first entry
            // is now held.
            setTiptext();
        } else if (pin.equals(localPasscode)) {
            listener.onSuccess(pin);
        } else {
            listener.onFail();
        }
    }

    private void showDots() {
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((CircleView) dots.getChildAt(i)).setColor(i < input.length() ? FILL_COLOR : EMPTY_COLOR);
        }
    }
}
