/*
 * Shows the scan summary for one project, received as a Parcelable: the total scanned quantity
 * from ScanProductTable, a spinner of venues and two buttons that show the reconciliation type.
 * The roles of the initiate and email buttons depend on the project's getInitiated() value at
 * click time. With 0, initiate sends the scanned items through AdjustmentService and email exports
 * the ScanProduct table to CSV and hands it to a mail app. Otherwise, initiate reopens
 * ScannerScreen and email sends the items through AdjustmentService. setReconciliationSwitch keeps
 * the Reconcilationsent field, which sendEmailReport writes into the mail body.
 */
package com.inventory.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import au.com.bytecode.opencsv.CSVWriter;

import com.inventory.communication.AdjustmentService;
import com.inventory.communication.JsonHelperClass;
import com.inventory.database.DatabaseStoreHandler;
import com.inventory.database.ScanProductTable;
import com.inventory.database.VenueTable;
import com.inventory.elements.Product;
import com.inventory.elements.Project;
import com.inventory.log.Logger;

import java.io.File;
import java.io.FileWriter;
import java.util.Hashtable;
import java.util.Vector;

public class ItemsScannedReport extends Activity {
	private static Logger logger = Logger.getNewLogger("com.inventory.ui.ItemsScannedReport");
	/**
	 * Static, so the count is shared by every instance of this screen and by any code that reads
	 * it; each onCreate replaces it with the current project's total.
	 */
	public  static int   scannedCount;
	Button btnstore, btnwarehouse;
	Typeface tfnormal;
	Typeface tfbold;
	Typeface tfitalic;
	int Countnumber;
	int Location;
	String Reconcilationsent;
	TextView projtext,textitems,numbertext;
	Button btnnxt;
	Button btnItemReconcile,btnFullReconcile;
	Button btn_email,btn_initiate;
	String[] countries = { "Place1", "Place2", "Place3", "Place4", "Place5" };
	String Loc;
	Project project;
	TextView  project_namein_list ,project_date_list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.totalscanned);
		tfnormal = Typeface.createFromAsset(this.getAssets(),
				"fonts/Century_gothic_normal.TTF");
		tfbold = Typeface.createFromAsset(this.getAssets(),
				"fonts/century-gothic-bold.ttf");
		tfitalic = Typeface.createFromAsset(this.getAssets(),
				"fonts/Century_gothic_italic.ttf");
		projtext=(TextView)findViewById(R.id.projtext);
		 textitems=(TextView)findViewById(R.id.textitems);
		 numbertext=(TextView)findViewById(R.id.numbertext);
		textitems.setTypeface(tfbold);
		numbertext.setTypeface(tfbold);
		projtext.setTypeface(tfbold);
	
		 btnFullReconcile=(Button)findViewById(R.id.btnfull);
		

		 		
		 btn_email=(Button)findViewById(R.id.btn_email);
		 
		  btn_email.setTypeface(tfnormal);
		 
		 btn_initiate=(Button)findViewById(R.id.btn_initiate);
		 btn_initiate.setTypeface(tfnormal);
		 btnFullReconcile.setTypeface(tfbold);
		 
		 EditText projectname=(EditText)findViewById(R.id.editText3);
		 Spinner sp=  (Spinner) findViewById(R.id.spinner1);
		  Bundle bundle= getIntent().getExtras();
			   project = bundle.getParcelable(Project.class.getSimpleName());
			   projectname.setText(project.getName());
				projectname.setTypeface(tfitalic);
		   	   ScanProductTable scannedpro= new  ScanProductTable(this);
		   Hashtable<String ,Object> scanTotals= scannedpro.getScanItems(project.getId());
		   JsonHelperClass helper =  new JsonHelperClass();
		   // The total comes from the SCAN_QTY entry, turned into an int by JsonHelperClass; an
		   // empty result sets the count to 0, which the screen then shows.
		   if (scanTotals.size() != 0 && scanTotals != null) {
				 
				scannedCount  = helper.getIntegerJSONObject(scanTotals.get("SCAN_QTY"));
			}
			else{
		
				scannedCount = 0;
			}
		   
		
		
		  
		   logger.debug("Scanned ITEM Count===>>"+scannedCount);
		   numbertext.setText(scannedCount +"");
			
		   numbertext.setTypeface(tfbold);
		   // This value is later replaced by the setReconciliationSwitch call, which receives the
		   // same reconcile type.
		   if(project.getReconcileType()==Project.FULL_RECONCILIAION)
			   Reconcilationsent="Full";
			   
		   else
			   Reconcilationsent="Items";
		   
		   ArrayAdapter aspin = new ArrayAdapter(this,android.R.layout.simple_expandable_list_item_1,countries);
		   
		   VenueTable vt= new VenueTable(this);
			// The spinner is only given an adapter when getVenues returns an array; with null it
			// is left without one.
			String[] venues=vt.getVenues(this);
			  if(venues!=null){
				  // The adapter reads the venue list once, when it is built, and ignores
				  // observers, so later venue changes do not show until the screen is recreated.
				  // getItem returns null and getItemId 0 for every row, so only the position
				  // identifies a choice, and getCount equals the array length.
				  SpinnerAdapter spinnerAdapter = new SpinnerAdapter(){
					VenueTable vt= new VenueTable(ItemsScannedReport.this);
					String[] venues=vt.getVenues(ItemsScannedReport.this);

					@Override
					public void registerDataSetObserver(
							DataSetObserver paramDataSetObserver) {
					}
					@Override
					public void unregisterDataSetObserver(
							DataSetObserver paramDataSetObserver) {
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
					public int getItemViewType(int paramInt) {
						return 0;
					}
					@Override
					public long getItemId(int paramInt) {
						return 0;
					}
					@Override
					public Object getItem(int paramInt) {
						return null;
					}
					@Override
					public int getCount() {
						
						    return venues.length;
					}

					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
							
							// A new row is inflated on every call and convertView is not reused;
							// getDropDownView builds the same bold row for the open list.
							View row =  getLayoutInflater().inflate (android.R.layout.simple_list_item_1, parent, false);						
			  					TextView make = (TextView) row.findViewById(android.R.id.text1);
			  					make.setTypeface(tfbold);
			  					make.setText(venues[position]); 
									
								
							return row;
					}

					@Override
					public View getDropDownView(int position, View convertView,
							ViewGroup parent) {
						View row =  getLayoutInflater().inflate (android.R.layout.simple_list_item_1, parent, false);						
						TextView make = (TextView) row.findViewById(android.R.id.text1);
  					make.setTypeface(tfbold);
  					make.setText(venues[position]); 
						
					return row;
					}};
			sp.setAdapter(spinnerAdapter);
			// Location is never assigned in this class, so it keeps the int default 0 and the
			// first venue is shown as selected.
			sp.setSelection(Location);
		   }
				
			
				
				btnFullReconcile.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				setReconciliationSwitch(Project.FULL_RECONCILIAION);
				}
		
		});
			
			btnItemReconcile=(Button)findViewById(R.id.btnitems);	
	
		 btnItemReconcile.setTypeface(tfbold);
		 btnItemReconcile.setOnClickListener(new View.OnClickListener() {
		 @Override	
		 public void onClick(View v) {
					setReconciliationSwitch(Project.ITEM_RECONCILIAION);
				}
				
					});
			
			
		
			// These drawables show Full as selected; the setReconciliationSwitch call below
			// replaces them to match the project's own type.
			btnItemReconcile.setBackgroundDrawable(getResources().getDrawable(R.drawable.custombutton2unpressed));
			btnFullReconcile.setBackgroundDrawable(getResources().getDrawable(R.drawable.custombutton));
		ImageView homebutton=(ImageView)findViewById(R.id.headerhome);
		 homebutton.setOnClickListener(new View.OnClickListener() {
			 
				public void onClick(View v) {
			           finish();
						Intent newIntent = new Intent(ItemsScannedReport.this,HomeScreen.class);
						newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(newIntent);
				}
				
			});	 
		 setReconciliationSwitch(project.getReconcileType());
			
		 // With getInitiated() at 0 this sends the project's scanned items through
		 // AdjustmentService; otherwise it reopens ScannerScreen for the same project and closes
		 // this screen.
		 btn_initiate.setOnClickListener(new View.OnClickListener() {
		
			public void onClick(View arg0) {
				
				if(project.getInitiated()==0){
				ScanProductTable scannedpro= new  ScanProductTable(ItemsScannedReport.this);
				Vector<Product> scItems =  scannedpro.getScanItems(project.getId(),ItemsScannedReport.this);
				AdjustmentService service = new AdjustmentService(ItemsScannedReport.this,scItems,project);
				service.process(ItemsScannedReport.this);
				}else{
					
					Intent scanner = new Intent(ItemsScannedReport.this, ScannerScreen.class);
					Bundle bundle = new Bundle();
					bundle.putParcelable(Project.class.getSimpleName(),project);
					scanner.putExtras(bundle);
					startActivity(scanner);	
					finish();
				}
			}
		});
			 
			 
			 // Mirrors the initiate button: with getInitiated() at 0 it exports and emails the
			 // report, otherwise it sends the scanned items through AdjustmentService.
			 btn_email.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					if(project.getInitiated()==0){
					sendEmailReport();
					}else{
						 
						  ScanProductTable scannedpro= new  ScanProductTable(ItemsScannedReport.this);
						  Vector<Product> scItems =  scannedpro.getScanItems(project.getId(),ItemsScannedReport.this);
						  AdjustmentService service = new AdjustmentService(ItemsScannedReport.this,scItems,project);
						  service.process(ItemsScannedReport.this);
					}
					
				
									
				}
			});
			 
			  
			// Only the labels change here; which action each button runs is still decided by
			// getInitiated() when it is clicked.
			if(project.isAlreadyInitialized()){
				btn_email.setText(getResources().getString(R.string.send));
				btn_initiate.setText(getResources().getString(R.string.edit));
			}
			
	}




/**
 * Swaps the button drawables and sets the Reconcilationsent text used in the email. The project
 * stays unchanged.
 */
private void setReconciliationSwitch(int locationType ) {
	// Any type other than FULL_RECONCILIAION counts as item reconciliation, both for the drawables
	// and for the word used in the email.
	if(locationType == Project.FULL_RECONCILIAION){
		Reconcilationsent="Full";
		btnFullReconcile.setBackgroundDrawable(getResources().getDrawable(R.drawable.custombutton));
		btnItemReconcile.setBackgroundDrawable(getResources().getDrawable(R.drawable.custombutton2unpressed));
	}
	else {
		Reconcilationsent="Items";
		btnFullReconcile.setBackgroundDrawable(getResources().getDrawable(R.drawable.custombutton1unpressed));
		btnItemReconcile.setBackgroundDrawable(getResources().getDrawable(R.drawable.custombutton2));
	}
	
}

/**
 * Writes the rows of the ScanProduct table to a CSV file on external storage, then opens a mail
 * chooser with that file attached and a text summary, and closes this screen. Export errors are
 * only logged, so the chooser still opens and the attachment may be partial or empty.
 */
private void sendEmailReport() {
	
	DatabaseStoreHandler dbhelper =  new DatabaseStoreHandler(getApplicationContext());
	File exportDir = new File(Environment.getExternalStorageDirectory(), "");
	if (!exportDir.exists())
	{
	    exportDir.mkdirs();
	}
	 VenueTable vt= new VenueTable(this);
		String location=vt.getVenue(this,project.getLocation());
	// The file name includes its leading space. FileWriter truncates an existing file, so each
	// export replaces the previous one rather than appending to it.
	File file = new File(exportDir, " retail_cloud_count_project.csv");
	 try
	    {
	        file.createNewFile();
	        CSVWriter csvWrite = new CSVWriter(new FileWriter(file));
	        // Every row of ScanProduct is exported; nothing in the query limits it to the current
	        // project. Each row is read as columns 0 to 7, so the table needs at least eight
	        // columns, and the header line comes from getColumnNames.
	        Cursor curCSV = dbhelper.getReadableDatabase().rawQuery("SELECT * FROM ScanProduct",null);
	       
	         csvWrite.writeNext(curCSV.getColumnNames());
	        while(curCSV.moveToNext())
	        {
	            
	            String arrStr[] ={curCSV.getString(0),curCSV.getString(1), curCSV.getString(2),curCSV.getString(3),
	        		  curCSV.getString(4),curCSV.getString(5),curCSV.getString(6),curCSV.getString(7)};
	            // Only the first six of the eight values reach the debug log.
	            logger.debug("1:::"+curCSV.getString(0)+"\n2:::"+curCSV.getString(1)+"\n3::"+curCSV.getString(2)+"\n4:::"+curCSV.getString(3)+"\n5:::"+curCSV.getString(4)+"\n6:::"+curCSV.getString(5)+"\n");
	           csvWrite.writeNext(arrStr);
	            
	            
	        }
	        csvWrite.close();
	        curCSV.close();
	      
            
	    }
	    catch(Exception sqlEx)
	    {
	        Log.e("ItemsScanned", sqlEx.getMessage(), sqlEx);
	    }
	// Runs whether or not the export succeeded, closing the helper's database before the mail
	// step.
	dbhelper.close();
	
	Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	String[] recipients={"",""};
	emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
	emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT," Subject Summary:"+project.getName()+" ");
	// The count is copied from the on-screen text, so it matches scannedCount as set in onCreate,
	// and it appears on the line after its label.
	emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,"Project Name : "+project.getName()+"\n"+"Location : "+location+"\n"+"Reconcilation Type : "+Reconcilationsent+"\n"+"Total Items Scanned : "+"\n"+numbertext.getText().toString());
	emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(file));
	emailIntent.setType("text/html");
	startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	// finish() is called right after the chooser starts, so going back from the mail app skips
	// this screen.
	finish();
	
}    
}
