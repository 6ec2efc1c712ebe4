package com.inventory.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.inventory.database.AppConfig;
import com.inventory.log.Logger;

import java.util.Calendar;

/**
 * Handles all the configurations by the user.
 *
 */
public class ConfigurationScreen extends Activity {

	private static Logger logger = Logger.getNewLogger("com.inventory.ui.ConfigurationActivity");
	
	Typeface tfnormal;

	Typeface tfbold;

	CheckBox chBox;

	TextView header_config_txt, default_qty, rapid_scan,
			decimal_place, Sup_valid,Val_exp;

	Button datePickButton, btnyes, btn0, btn2, btnno;
	
	EditText editTextexpire,default_Qty;

	
	/**
	 * Must match the case in onCreateDialog. The activity builds the dialog on the first
	 * showDialog and reuses it after that, so mYear, mMonth and mDay only seed the picker on that
	 * first show.
	 */
	static final int DATE_DIALOG_ID = 1;
	private int mYear = 0;

	private int mMonth = 0;

	private int mDay = 0;

	/** Keeps track if rapid scanning is enabled */
	private boolean rapidScanEnabled=false;
	
	/** Keeps track of the number of decimal places to use */
	int decimalPlaces=0;

	/**
	 * The callback received when the user "sets" the date in the dialog.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// monthOfYear is 0-based, as in Calendar. It is stored unchanged and only shifted by one
		// in updateDisplay.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}

		

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.configurationscreen);
		TextView headertext;
		tfnormal = Typeface.createFromAsset(getAssets(),
				"fonts/Century_gothic_normal.TTF");
		tfbold = Typeface.createFromAsset(getAssets(),
				"fonts/century-gothic-bold.ttf");
		headertext = (TextView) findViewById(R.id.header_text);
		header_config_txt = (TextView) findViewById(R.id.headerconfigtxt);
		default_qty = (TextView) findViewById(R.id.defaulttxt);
		rapid_scan = (TextView) findViewById(R.id.rapidtxt);
		decimal_place = (TextView) findViewById(R.id.decimalplacetxt);
		Sup_valid= (TextView) findViewById(R.id.supervisortxt);
		Val_exp = (TextView) findViewById(R.id.txtexpire);
		editTextexpire = (EditText) findViewById(R.id.editTextexpire);

		header_config_txt.setTypeface(tfbold);
		headertext.setTypeface(tfbold);
		default_qty.setTypeface(tfnormal);
		rapid_scan.setTypeface(tfnormal);
		decimal_place.setTypeface(tfnormal);
		Sup_valid.setTypeface(tfbold);
		Val_exp.setTypeface(tfnormal);
		
		
		
		default_Qty = (EditText) findViewById(R.id.editText1);
		
		ImageView homebutton = (ImageView) findViewById(R.id.headerhome);
		homebutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btnyes = (Button) findViewById(R.id.btnYes);
		btnyes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rapidScanEnabled = true;
				logger.debug("YES CLICKED"+rapidScanEnabled);
				updateRapidScanButton(rapidScanEnabled);
			}
		});
		
		btnno = (Button) findViewById(R.id.btnNo);
		btnno.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rapidScanEnabled = false;
				logger.debug("NO CLICKED"+rapidScanEnabled);
				updateRapidScanButton(rapidScanEnabled);
			}
		});

		
		// handles the decimal places option and updates the view
		btn0 = (Button) findViewById(R.id.btn0);
		btn0.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				decimalPlaces = 0;
				setDecimalPlaces(decimalPlaces);		
			}
		});
		btn2 = (Button) findViewById(R.id.btn2);
		btn2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				decimalPlaces = 2;
				setDecimalPlaces(decimalPlaces);
				
			}
		});
		datePickButton = (Button) findViewById(R.id.datepick);
		datePickButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});

		// get the current date
		final Calendar c = Calendar.getInstance();
		// Today's date is the picker's starting value until the user picks another.
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		LinearLayout ll = (LinearLayout) findViewById(R.id.chkbx);
		chBox = new CheckBox(this.getApplicationContext());
		chBox.setChecked(true);
		chBox.setButtonDrawable(R.drawable.checkedbox);
		// Returning false lets the CheckBox still handle the event and toggle itself. The listener
		// runs for every touch event and before the toggle that follows the release, so isChecked
		// reads the previous state and the image shown is the state the toggle leads to.
		chBox.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(chBox.isChecked())
				{
					chBox.setButtonDrawable(R.drawable.uncheckedbox);
				}
				else
				{
					chBox.setButtonDrawable(R.drawable.checkedbox);
				}
				return false;
			}
		});
		ll.addView(chBox);

		Button renewbtn = (Button) findViewById(R.id.renew);
		renewbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		

		// saves data to the config
		Button savebtn = (Button) findViewById(R.id.save);
		savebtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Only Save writes to AppConfig, so leaving through the home button drops any
				// changes. The default quantity is stored as the raw text in the field.
				AppConfig.setRapidScanEnabled(rapidScanEnabled);
				AppConfig.setDecimalPlaces(decimalPlaces);
				AppConfig.setDefaultQuantity(default_Qty.getText().toString());
				finish();
			}
			
		});
		
		
		// Values from AppConfig
		rapidScanEnabled = AppConfig.isRapidScanEnabled();
		// The stored AppConfig values have just replaced the field defaults. This runs after the
		// button lookups because both update methods set backgrounds on btnyes, btnno, btn0 and
		// btn2.
		updateRapidScanButton(rapidScanEnabled);
		decimalPlaces = AppConfig.getDecimalPlaces();
		setDecimalPlaces(decimalPlaces);
		default_Qty.setText(AppConfig.getDefaultQuantity());
		
		
		ImageView help = (ImageView) findViewById(R.id.help);
		help.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
				Uri.parse(getResources().getString(R.string.help_url)));
				startActivity(browserIntent);			}
		});
	}

	/**
	 * Update the text to display the current date
	 * 
	 */
	private void updateDisplay() {

		// Shown as month/day/year plus a trailing space. For example, mMonth 11 and mDay 3 give
		// "12/3/" followed by the year.
		editTextexpire.setText(new StringBuilder()
		// Month is 0 based so add 1
				.append(mMonth + 1).append("/").append(mDay).append("/")
				.append(mYear).append(" "));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Any id other than DATE_DIALOG_ID gets no dialog.
		switch (id) {

		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, datePickerListener, mYear,
					mMonth, mDay);
		}
		return null;
	}
	
	
	/**
	 * Updates the Rapid Scan button to show if it is enabled or not
	 * @param rapidScanEnabled
	 */
	private void updateRapidScanButton(boolean rapidScanEnabled)
	{
		// Exactly one of the two buttons shows the selected style. The parameter shadows the field
		// of the same name.
		if(rapidScanEnabled)
		{
			btnyes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.custombutton));
			btnno.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.custombutton2unpressed));
		}
		else
		{
			btnyes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.custombutton1unpressed));
			btnno.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.custombutton2));
		}
	}
	
	/**
	 * Sets the decimal places button to show which value is selected
	 * @param decimalPlaces
	 */
	private void setDecimalPlaces(int decimalPlaces)
	{
		// Only 0 selects btn0, and any other value shows btn2 as selected. This changes the view
		// only; the value is saved in the Save handler.
		if (decimalPlaces == 0) {
			btn0.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.custombutton));
			btn2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.custombutton2unpressed));
		} else {
			btn0.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.custombutton1unpressed));
			btn2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.custombutton2));
		}		
	}
}
