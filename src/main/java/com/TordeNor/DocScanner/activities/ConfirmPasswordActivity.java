/*
 * Keypad screen that takes four digits and compares them with Helper.pwd_string. Each digit press
 * appends to text, increments count and fills the next of four indicator dots. On the fourth
 * digit, check_length either saves the passcode and opens SecurityQuestionActivity, or shows an
 * error and starts the entry over. Each dot keeps its state in its ImageView tag ("fill" or
 * "empty"), and the helpers that fill and empty dots scan those tags in order, so the dots must
 * stay in step with count and text.
 */
package com.TordeNor.DocScanner.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.TordeNor.DocScanner.R;
import com.TordeNor.DocScanner.preference.Helper;
import com.TordeNor.DocScanner.preference.StoredPreferencesValue;

public class ConfirmPasswordActivity extends Activity implements View.OnClickListener {
	Activity confirm_password_activity = null;
	Button btn_one, btn_two, btn_three, btn_four, btn_five, btn_six, btn_seven, btn_eight, btn_nine, btn_zero;
	ImageView btn_clear, btn_del, pwd_count1, pwd_count2, pwd_count3, pwd_count4;
	TextView text_pwd;
	/**
	 * Number of digits entered so far, kept equal to text.length(); it runs from 0 to 4, and
	 * check_length acts at 4.
	 */
	int count = 0;
	/**
	 * Digits entered so far, in press order; it is reset to empty on clear and on a mismatch.
	 */
	String text = "";
	/**
	 * Mismatch message, shown by check_length and hidden again on the next key press.
	 */
	TextView text_incorrect_pwd;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_password_screen);

		confirm_password_activity = this;
		btn_one = findViewById(R.id.btn_one);
		btn_two = findViewById(R.id.btn_two);
		btn_three = findViewById(R.id.btn_three);
		btn_four = findViewById(R.id.btn_four);
		btn_five = findViewById(R.id.btn_five);
		btn_six = findViewById(R.id.btn_six);
		btn_seven = findViewById(R.id.btn_seven);
		btn_eight = findViewById(R.id.btn_eight);
		btn_nine = findViewById(R.id.btn_nine);
		btn_zero = findViewById(R.id.btn_zero);
		btn_clear= findViewById(R.id.btn_clear);
		btn_del= findViewById(R.id.btn_del);
		
		pwd_count1= findViewById(R.id.pwd_count1);
		pwd_count2= findViewById(R.id.pwd_count2);
		pwd_count3= findViewById(R.id.pwd_count3);
		pwd_count4= findViewById(R.id.pwd_count4);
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
		btn_del.setOnClickListener(this);
		
		text_pwd=findViewById(R.id.text_pwd);
		text_incorrect_pwd=findViewById(R.id.text_incorrect_pwd_confirm);

	}

	@Override
	public void onClick(View v) {
		// Every key hides the mismatch message first. Digit keys fill a dot before calling
		// check_length, so the fourth dot is drawn before the entry is judged.
		switch (v.getId()) {
		case R.id.btn_one:
			text_incorrect_pwd.setVisibility(View.GONE);
			count++;
			text = text + "1";
			fill_pwd();
			check_length(count, text);
			break;
		case R.id.btn_two:
			text_incorrect_pwd.setVisibility(View.GONE);
			count++;
			text = text + "2";
			fill_pwd();
			check_length(count, text);
			break;
		case R.id.btn_three:
			text_incorrect_pwd.setVisibility(View.GONE);
			count++;
			text = text + "3";
			fill_pwd();
			check_length(count, text);
			break;
		case R.id.btn_four:
			text_incorrect_pwd.setVisibility(View.GONE);
			count++;
			text = text + "4";
			fill_pwd();
			check_length(count, text);
			break;
		case R.id.btn_five:
			text_incorrect_pwd.setVisibility(View.GONE);
			count++;
			text = text + "5";
			fill_pwd();
			check_length(count, text);
			break;
		case R.id.btn_six:
			text_incorrect_pwd.setVisibility(View.GONE);
			count++;
			text = text + "6";
			fill_pwd();
			check_length(count, text);
			break;
		case R.id.btn_seven:
			text_incorrect_pwd.setVisibility(View.GONE);
			count++;
			text = text + "7";
			fill_pwd();
			check_length(count, text);
			break;
		case R.id.btn_eight:
			text_incorrect_pwd.setVisibility(View.GONE);
			count++;
			text = text + "8";
			 fill_pwd();
			check_length(count, text);
			break;
		case R.id.btn_nine:
			text_incorrect_pwd.setVisibility(View.GONE);
			count++;
			text = text + "9";
			fill_pwd();
			check_length(count, text);
			break;
		case R.id.btn_zero:
			text_incorrect_pwd.setVisibility(View.GONE);
			count++;
			text = text +"0" ;
			fill_pwd();
			check_length(count, text);
			break;
		// Clear resets count, text and all four dots together, so they stay in step.
		case R.id.btn_clear:
			text_incorrect_pwd.setVisibility(View.GONE);
			count = 0;
			text="";
			remove_pwd();
			break;
		case R.id.btn_del:
			text_incorrect_pwd.setVisibility(View.GONE);
			// Delete on an empty entry leaves count at 0 and text empty instead of going negative.
			// Otherwise it drops the last digit: "12" with count 2 becomes "1" with count 1, and
			// check_string empties dot 2.
			if (count >= 1) {
				count--;
			} else {
				count = 0;
			}
			if (text.length() >= 1) {
				text = text.substring(0, text.length() - 1);
			} else {
				text = "";
			}

			check_string();
			break;
		}

	}

	/**
	 * Does nothing until count reaches 4. The parameters shadow the fields, so the reset on a
	 * mismatch writes this.count and this.text. Example: entry "1234" against a stored "1234" is
	 * saved under APP_PASSWORD, and SecurityQuestionActivity opens with page="new" and
	 * passcode="1234". Against "1243", the error shows and all dots clear.
	 */
	public void check_length(int count, String text) {
		if (count == 4) {
			// Check whether Pwd matches.
			if (Helper.pwd_string.equals(text)) {
				StoredPreferencesValue.setPassword("APP_PASSWORD", text, this);
				Intent mIntent_Security_Question = new Intent(ConfirmPasswordActivity.this, SecurityQuestionActivity.class);
				mIntent_Security_Question.putExtra("page", "new");
				mIntent_Security_Question.putExtra("passcode", text);
				startActivity(mIntent_Security_Question);
				// Finishing removes this screen from the back stack, so leaving the next screen
				// does not come back here.
				finish();
			} else {
				text_incorrect_pwd.setVisibility(View.VISIBLE);
				remove_pwd();
				this.count = 0;
				this.text = "";
			}

		}
	}

	/**
	 * Empties the rightmost filled dot by scanning from dot 4 down to dot 1; if no dot is filled,
	 * nothing changes.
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
	 * Fills the leftmost empty dot by scanning from dot 1 up to dot 4; with all four filled,
	 * nothing changes. It always returns 0.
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

		return 0;
	}

	/**
	 * Sets all four dots to empty whatever their current state, matching count and text being
	 * reset to 0 and "".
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


	/**
	 * Leaving by back sets the FIRST_TIME_LAUNCH preference to true before the screen closes.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		StoredPreferencesValue.setIsAppFirstTimeLaunch("FIRST_TIME_LAUNCH", true, this);
		BackScreen();
	}
	private void BackScreen(){
		finish();
	}

}
