/*
 * Tests the PIN flow across its screens: PasswordScreenActivity takes a first PIN or checks the
 * stored one, ConfirmPasswordActivity repeats it, SecurityQuestionActivity stores or checks a
 * question and answer, and PasscodeActivity with PasscodeView sets a new PIN. follow() asserts
 * which activity was started next and builds it from that same intent, so extras such as page and
 * passcode carry over. Every screen reads the same preferences through the application context,
 * and storePin seeds the state of a user who has finished setup.
 */
package com.TordeNor.DocScanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.TordeNor.DocScanner.activities.ConfirmPasswordActivity;
import com.TordeNor.DocScanner.activities.Main_Activity;
import com.TordeNor.DocScanner.activities.PasswordScreenActivity;
import com.TordeNor.DocScanner.activities.SecurityQuestionActivity;
import com.TordeNor.DocScanner.preference.StoredPreferencesValue;
import com.TordeNor.DocScanner.security.PasscodeActivity;
import com.TordeNor.DocScanner.security.PasscodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PinFlowTest {

    /**
     * Indexed by digit, so slot 0 is the zero key. The lock screen's zero key is btn_zero_stop,
     * while the confirm screen uses btn_zero.
     */
    private static final int[] LOCK_KEYS = {R.id.btn_zero_stop, R.id.btn_one, R.id.btn_two, R.id.btn_three,
            R.id.btn_four, R.id.btn_five, R.id.btn_six, R.id.btn_seven, R.id.btn_eight, R.id.btn_nine};
    /**
     * The copy keeps the slot-0 change from touching LOCK_KEYS.
     */
    private static final int[] CONFIRM_KEYS = LOCK_KEYS.clone();

    static {
        CONFIRM_KEYS[0] = R.id.btn_zero;
    }

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Maps each character to keys[c - '0'], so '7' - '0' = 7 clicks btn_seven. Only digit strings
     * keep the index inside 0 to 9.
     */
    private static void type(Activity a, int[] keys, String pin) {
        for (char c : pin.toCharArray()) {
            a.findViewById(keys[c - '0']).performClick();
        }
    }

    /**
     * PasscodeView keys are found by a tag equal to the digit's string.
     */
    private static void type(PasscodeView view, String pin) {
        for (char c : pin.toCharArray()) {
            view.findViewWithTag(String.valueOf(c)).performClick();
        }
    }

    /**
     * setup() runs the built activity through create, start and resume before it is returned.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> next) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * The spinner position picks the question, and the add menu item submits it.
     */
    private static void answer(SecurityQuestionActivity q, int question, String answer) {
        ((Spinner) q.findViewById(R.id.spin)).setSelection(question);
        ((EditText) q.findViewById(R.id.edt_answer)).setText(answer);
        shadowOf(q).clickMenuItem(R.id.add);
    }

    /**
     * Seeds question 3 with the answer "Dune", which the forgotten-PIN test answers against.
     */
    private void storePin(String pin) {
        StoredPreferencesValue.setPassword("APP_PASSWORD", pin, ctx);
        StoredPreferencesValue.setIsAppFirstTimeLaunch("FIRST_TIME_LAUNCH", false, ctx);
        StoredPreferencesValue.setSecurityQue(ctx, 3);
        StoredPreferencesValue.setSecurityQuesAns(ctx, "Dune");
    }

    private void unlock(String pin) {
        PasswordScreenActivity lock = Robolectric.setupActivity(PasswordScreenActivity.class);
        type(lock, LOCK_KEYS, pin);
        lock.findViewById(R.id.btn_ok).performClick();
        follow(lock, Main_Activity.class);
    }

    @Test
    public void firstLaunchSetsPinConfirmationAndQuestion() {
        // With no stored PIN, four digits finish the lock screen and start the confirm screen
        // without OK.
        PasswordScreenActivity first = Robolectric.setupActivity(PasswordScreenActivity.class);
        type(first, LOCK_KEYS, "1234");
        assertTrue(first.isFinishing());
        ConfirmPasswordActivity confirm = follow(first, ConfirmPasswordActivity.class);

        // A mismatch shows the error, stores no password, clears the dots and starts nothing.
        type(confirm, CONFIRM_KEYS, "1235");
        assertEquals(View.VISIBLE, visibility(confirm, R.id.text_incorrect_pwd_confirm));
        assertEquals("", StoredPreferencesValue.getPassword("APP_PASSWORD", ctx));
        assertEquals("empty", confirm.findViewById(R.id.pwd_count1).getTag());
        assertNull(shadowOf(confirm).getNextStartedActivity());

        // The match passes the PIN on as the passcode extra with page "new"; the PIN is stored
        // only once the question is answered.
        type(confirm, CONFIRM_KEYS, "1234");
        SecurityQuestionActivity question = follow(confirm, SecurityQuestionActivity.class);
        assertEquals("new", question.getIntent().getStringExtra("page"));
        assertEquals("1234", question.getIntent().getStringExtra("passcode"));

        answer(question, 2, "Matrix");
        follow(question, Main_Activity.class);
        assertEquals("1234", StoredPreferencesValue.getPassword("APP_PASSWORD", ctx));
        assertEquals(2, StoredPreferencesValue.getSecurityQue(ctx));
        assertEquals("Matrix", StoredPreferencesValue.getSecurityQuesAns(ctx));
        assertFalse(StoredPreferencesValue.getIsAppFirstTimeLaunch("FIRST_TIME_LAUNCH", ctx));
        unlock("1234");
    }

    @Test
    public void backOnConfirmStartsSetupAgain() {
        PasswordScreenActivity first = Robolectric.setupActivity(PasswordScreenActivity.class);
        type(first, LOCK_KEYS, "1234");
        ConfirmPasswordActivity confirm = follow(first, ConfirmPasswordActivity.class);
        // The first-launch flag is already false here; going back from the confirm screen sets it
        // true again, so the lock screen starts setup over with a new PIN.
        assertFalse(StoredPreferencesValue.getIsAppFirstTimeLaunch("FIRST_TIME_LAUNCH", ctx));

        confirm.onBackPressed();
        assertTrue(confirm.isFinishing());
        assertTrue(StoredPreferencesValue.getIsAppFirstTimeLaunch("FIRST_TIME_LAUNCH", ctx));
        PasswordScreenActivity again = Robolectric.setupActivity(PasswordScreenActivity.class);
        type(again, LOCK_KEYS, "5678");
        follow(again, ConfirmPasswordActivity.class);
    }

    @Test
    public void unlockNeedsStoredPinThenOk() {
        storePin("1234");
        PasswordScreenActivity lock = Robolectric.setupActivity(PasswordScreenActivity.class);
        // A wrong four-digit PIN shows the error and the forgotten-PIN link, and OK then starts
        // nothing.
        type(lock, LOCK_KEYS, "5678");
        assertEquals(View.VISIBLE, visibility(lock, R.id.text_incorrect_pwd));
        assertEquals(View.VISIBLE, visibility(lock, R.id.forgot_password));
        lock.findViewById(R.id.btn_ok).performClick();
        assertNull(shadowOf(lock).getNextStartedActivity());

        // Typing again hides the error, and btn_clear empties the dots.
        type(lock, LOCK_KEYS, "12");
        assertEquals(View.GONE, visibility(lock, R.id.text_incorrect_pwd));
        lock.findViewById(R.id.btn_clear).performClick();
        assertEquals("empty", lock.findViewById(R.id.pwd_count1).getTag());
        type(lock, LOCK_KEYS, "1234");
        lock.findViewById(R.id.btn_ok).performClick();
        follow(lock, Main_Activity.class);
    }

    @Test
    public void forgotPinAnswersQuestionAndSetsNewPin() {
        storePin("1234");
        PasswordScreenActivity lock = Robolectric.setupActivity(PasswordScreenActivity.class);
        type(lock, LOCK_KEYS, "5678");
        lock.findViewById(R.id.forgot_password).performClick();
        SecurityQuestionActivity question = follow(lock, SecurityQuestionActivity.class);
        assertEquals("forget", question.getIntent().getStringExtra("page"));

        // A blank answer sets an error on the field, while a wrong answer gives a toast.
        answer(question, 3, " ");
        assertEquals("Enter answer", ((EditText) question.findViewById(R.id.edt_answer)).getError().toString());
        answer(question, 3, "Dun");
        assertEquals("Answer is not match!", ShadowToast.getTextOfLatestToast());
        // The right answer to a different question also starts nothing, so the question and the
        // answer must both match.
        answer(question, 2, "Dune");
        assertNull(shadowOf(question).getNextStartedActivity());

        answer(question, 3, "Dune");
        PasscodeActivity passcode = follow(question, PasscodeActivity.class);
        assertEquals(PasscodeActivity.SET_PASSCODE, passcode.getIntent().getIntExtra("type", -1));
        PasscodeView view = passcode.findViewById(R.id.passcodeView);
        // The tip is the PasscodeView's first child. It changes after the first entry and returns
        // to the first tip after a mismatched second entry, with the stored PIN unchanged.
        TextView tip = (TextView) view.getChildAt(0);
        String firstTip = tip.getText().toString();

        type(view, "9876");
        assertFalse(firstTip.equals(tip.getText().toString()));
        type(view, "9875");
        assertEquals(firstTip, tip.getText().toString());
        assertNull(shadowOf(passcode).getNextStartedActivity());
        assertEquals("1234", StoredPreferencesValue.getPassword("APP_PASSWORD", ctx));

        // A matching pair stores 9876 and opens Main_Activity, where the new PIN then unlocks.
        type(view, "9876");
        type(view, "9876");
        follow(passcode, Main_Activity.class);
        assertEquals("9876", StoredPreferencesValue.getPassword("APP_PASSWORD", ctx));
        unlock("9876");
    }

    @Test
    public void passcodeSetFromSettingsIsStored() {
        storePin("1234");
        // Opened from settings, a matching pair finishes the activity with RESULT_OK and stores
        // the new PIN.
        PasscodeActivity passcode = Robolectric.buildActivity(PasscodeActivity.class, new Intent(ctx, PasscodeActivity.class)
                .putExtra(PasscodeActivity.EXTRA_TYPE, PasscodeActivity.SET_PASSCODE)
                .putExtra(PasscodeActivity.FROM_SETTING, true)).setup().get();
        PasscodeView view = passcode.findViewById(R.id.passcodeView);
        type(view, "9876");
        type(view, "9876");
        assertTrue(passcode.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(passcode).getResultCode());
        assertEquals("9876", StoredPreferencesValue.getPassword("APP_PASSWORD", ctx));
    }
}
