/*
 * Collects the settings for a new project: a name, a venue from the spinner, a store or warehouse
 * location type and a full or item reconcile type. The two type choices live in the static
 * Constants.LocationType and Constants.ReconcileType fields, which onCreate resets to store and
 * full and the four toggle buttons overwrite. The Next button reads them together with the
 * selected venue and today's date, saves a Project through ProjectTable, reads it back by name and
 * hands it to ScannerScreen in a Bundle. checkstatus paints the default highlights and relies on
 * all four toggle buttons having been looked up first.
 */
package com.inventory.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.inventory.database.ProjectTable;
import com.inventory.database.VenueTable;
import com.inventory.elements.Project;
import com.inventory.log.Logger;

import java.util.Calendar;

/**
 * This screen lets the user create a project.
 *
 */
public class CreateProjectScreen extends Activity {

	private static Logger logger = Logger
			.getNewLogger("com.inventory.ui.CreateProjectActivity");

	Typeface tfnormal, tfbold, tfitalic;

	TextView txtlocationtype, txtprojectname, header_text, txtlocation,
			txtprojectheader, retailtxt, txtreconcillation;
	EditText edtproj;
	Button btnStore, btnWarehouse, btnFullReconcile, btnItemReconcile, btnnxt;

	String[] countries = { "Place1", "Place2", "Place3", "Place4", "Place5" };

	Spinner spinner;
	/**
	 * contents holds the last scan result set in onActivityResult; currDate holds today's date as
	 * formatted in onCreate and is stored with the project.
	 */
	String value, upc, contents, currDate;
	Calendar cal;

	/**
	 * Spinner position set by the item-selected listener and passed to the Project constructor; it
	 * stays 0 when no venues were returned, because the listener is then never attached.
	 */
	int selectedPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.create_project);

		tfnormal = Typeface.createFromAsset(getAssets(),
				"fonts/Century_gothic_normal.TTF");
		tfbold = Typeface.createFromAsset(getAssets(),
				"fonts/century-gothic-bold.ttf");
		tfitalic = Typeface.createFromAsset(getAssets(),
				"fonts/Century_gothic_italic.ttf");

		header_text = (TextView) findViewById(R.id.header_text);

		txtprojectname = (TextView) findViewById(R.id.editText1);
		txtlocationtype = (TextView) findViewById(R.id.textView1);
		edtproj = (EditText) findViewById(R.id.editText3);
		txtlocation = (TextView) findViewById(R.id.login);
		txtprojectheader = (TextView) findViewById(R.id.projtext);
		retailtxt = (TextView) findViewById(R.id.txtretail);
		txtreconcillation = (TextView) findViewById(R.id.txtreconcillation);

		header_text.setTypeface(tfbold);
		txtprojectname.setTypeface(tfnormal);
		txtlocationtype.setTypeface(tfnormal);
		txtlocation.setTypeface(tfnormal);
		retailtxt.setTypeface(tfnormal);
		txtprojectheader.setTypeface(tfbold);
		edtproj.setTypeface(tfitalic);
		txtreconcillation.setTypeface(tfnormal);

		spinner = (Spinner) findViewById(R.id.spinner1);

		VenueTable vt = new VenueTable(this);
		// The spinner gets an adapter and a listener only when this array is non-null, so with no
		// venues the spinner stays empty.
		final String[] venues = vt.getVenues(this);
		if (venues != null) {

			// The adapter runs its own VenueTable query and counts from that inner array, not the
			// outer one. The observer methods do nothing, so it never reports data changes, and
			// getItem and getItemId return null and 0 for every position.
			SpinnerAdapter adapter = new SpinnerAdapter() {
				VenueTable vt = new VenueTable(
						CreateProjectScreen.this);
				final String[] venues = vt.getVenues(CreateProjectScreen.this);

				@Override
				public void unregisterDataSetObserver(DataSetObserver observer) {

				}

				@Override
				public void registerDataSetObserver(DataSetObserver observer) {

				}

				@Override
				public boolean isEmpty() {
					return false;
				}

				@Override
				public boolean hasStableIds() {
					return false;
				}

				@Override
				public int getViewTypeCount() {
					return 1;
				}

				@Override
				public int getItemViewType(int position) {
					return 0;
				}

				@Override
				public long getItemId(int position) {
					return 0;
				}

				@Override
				public Object getItem(int position) {
					return null;
				}

				@Override
				public int getCount() {
					return venues.length;
				}

				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					// A new row is inflated on every call and convertView is ignored; the same
					// bold row serves both the closed spinner and its drop-down list.
					View row = getLayoutInflater().inflate(
							android.R.layout.simple_list_item_1, parent, false);
					TextView make = (TextView) row
							.findViewById(android.R.id.text1);

					make.setTypeface(tfbold);
					make.setText(venues[position]);

					return row;
				}

				@Override
				public View getDropDownView(int position, View convertView,
						ViewGroup parent) {
					View row = getLayoutInflater().inflate(
							android.R.layout.simple_list_item_1, parent, false);
					TextView make = (TextView) row
							.findViewById(android.R.id.text1);

					make.setTypeface(tfbold);
					make.setText(venues[position]);

					return row;
				}
			};
			spinner.setAdapter(adapter);
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent,
						View view, int position, long id) {

					selectedPosition = position;

				}

				@Override
				public void onNothingSelected(
						AdapterView<?> parent) {

				}
			});
		}

		// These reset the shared static choices each time the screen is created, so a value left
		// by an earlier visit does not carry over; checkstatus paints the matching highlights.
		Constants.LocationType = Project.LOCATION_STORE;
		Constants.ReconcileType = Project.FULL_RECONCILIAION;

		cal = Calendar.getInstance();
		// Two-digit day, two-digit month and the year, with no separator: 5 March gives "0503"
		// followed by the year.
		currDate = String.format("%02d%02d%04d", cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.YEAR));

		btnStore = (Button) findViewById(R.id.btn11);
		btnStore.setTypeface(tfbold);
		btnStore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each toggle pair works the same way: set the shared static type, then give the
				// chosen button the pressed drawable and its partner the unpressed one.
				Constants.LocationType = Project.LOCATION_STORE;

				btnWarehouse.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.custombutton2unpressed));
				btnStore.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.custombutton));
			}
		});

		btnWarehouse = (Button) findViewById(R.id.btn12);
		btnWarehouse.setTypeface(tfbold);
		btnWarehouse.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Constants.LocationType = Project.LOCATION_WAREHOUSE;

				btnStore.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.custombutton1unpressed));
				btnWarehouse.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.custombutton2));
			}
		});

		btnFullReconcile = (Button) findViewById(R.id.btnfull);
		btnFullReconcile.setTypeface(tfbold);
		btnFullReconcile.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Constants.ReconcileType = Project.FULL_RECONCILIAION;

				btnItemReconcile
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.custombutton2unpressed));
				btnFullReconcile.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.custombutton));
			}
		});

		btnItemReconcile = (Button) findViewById(R.id.btnitems);
		btnItemReconcile.setTypeface(tfbold);
		btnItemReconcile.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Constants.ReconcileType = Project.ITEM_RECONCILIAION;

				btnFullReconcile.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.custombutton1unpressed));
				btnItemReconcile.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.custombutton2));
			}
		});

		btnnxt = (Button) findViewById(R.id.nxt);
		btnnxt.setTypeface(tfnormal);
		btnnxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				ProjectTable pt = new ProjectTable(
						CreateProjectScreen.this);
				// The name comes from the edit text as typed, and the two types come from the
				// static fields the toggle buttons last set.
				Project project = new Project(edtproj.getText().toString(),
						Constants.LocationType, selectedPosition,
						Constants.ReconcileType, currDate);

				VenueTable vt = new VenueTable(
						CreateProjectScreen.this);
				// The spinner position indexes this id array, so the ids are taken to be in the
				// same order as the venue names the spinner shows.
				int venueIds[] = vt.getVenuesIds(CreateProjectScreen.this);

				if (venueIds != null) {
					// When ids are available, the location given to the constructor is replaced by
					// the venue id; otherwise the spinner position stays as the location.
					project.setLocation(venueIds[spinner
							.getSelectedItemPosition()]);
				}

				// The project is saved and then read back by the same name, so the Bundle carries
				// the record as ProjectTable returns it rather than the object built here.
				pt.addEditItemInfo(project);
				Project savedProject = pt.getProjectData(edtproj.getText()
						.toString());

				Intent scanner = new Intent(CreateProjectScreen.this,
						ScannerScreen.class);
				Bundle bundle = new Bundle();
				// The Bundle key is the simple class name of Project, so the receiving screen has
				// to read it with that same key.
				bundle.putParcelable(Project.class.getSimpleName(), savedProject);
				scanner.putExtras(bundle);
				startActivity(scanner);
				// Finishing here means Back from the scanner does not return to this form.
				finish();
			}
		});

		ImageView homebutton = (ImageView) findViewById(R.id.headerhome);
		homebutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent newIntent = new Intent(CreateProjectScreen.this,
						HomeScreen.class);
				// With CLEAR_TOP, an existing HomeScreen in the task is brought forward and the
				// activities above it are closed.
				newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(newIntent);
				finish();
			}
		});
		// Must follow the four button lookups above, because it sets backgrounds on every one of
		// them.
		checkstatus();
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
	 * when a barcode is scanned, it is passed here in an intent
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// scan request code
		case 195543262: {
			// A cancelled scan opens nothing.
			if (resultCode != RESULT_CANCELED) {
				// parseActivityResult decodes the scanner's reply from the request code, result
				// code and Intent.
				IntentResult scanResult = IntentIntegrator.parseActivityResult(
						requestCode, resultCode, data);
				// When parsing yields null, contents keeps whatever value it held before, and that
				// value is logged.
				if (scanResult != null) {
					contents = scanResult.getContents();
				}
				logger.debug("Contents :" + contents);
				// The item details screen is started with an Intent that carries no extras; the
				// scanned contents stay in this activity's field.
				Intent scanintent = new Intent(CreateProjectScreen.this, ItemDetailsScreen.class);
				startActivity(scanintent);
				}
			break;
		}
		}
	}
	
	
	/**
	 * Paints store and full reconcile as selected, matching the defaults onCreate writes to
	 * Constants.LocationType and Constants.ReconcileType.
	 */
	private void checkstatus(){
		btnWarehouse.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.custombutton2unpressed));
		btnStore.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.custombutton));
		btnItemReconcile
		.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.custombutton2unpressed));
		btnFullReconcile.setBackgroundDrawable(getResources()
			.getDrawable(R.drawable.custombutton));
	}

}
