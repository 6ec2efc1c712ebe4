/*
 * Shows a scanned product, passed in as a Parcelable with its project, in editable fields and
 * saves the edited item under that project. onCreate fills the fields from the Product and wires
 * the buttons. Both the Finish listener and onSave run validation(), copy the quantity text into
 * the Product's quantity on hand, and pass the Product and the project id to
 * ScanProductTable.addEditItemInfo. They differ only afterwards: Finish opens the project list and
 * closes this screen, while onSave just closes it.
 */
package com.inventory.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.inventory.database.AppConfig;
import com.inventory.database.InventoryTable;
import com.inventory.database.ScanProductTable;
import com.inventory.elements.Product;
import com.inventory.elements.Project;
import com.inventory.log.Logger;

import java.util.Hashtable;

public class ItemDetailsScreen extends Activity {
	private static Logger logger = Logger.getNewLogger("com.inventory.ui.ItemDetailsActivity");  
	ImageView  add_projects;
	EditText   editupc,edit_quantity,edit_price;
	EditText edit_color,editrapidtitle,edit_size;
	InventoryTable inventoryData;
	TextView header_text,quantitytxt,txtexpire;
	TextView headertxt,rapidtxt,decimalplacetxt,defaulttxt,supervisortxt;
	Typeface tfnormal;
	Typeface tfbold;
	ScanProductTable sprodtab;
	Button savebtn;
	Hashtable<String, Object> scannhash;
	Button renewbtn;
	 Button finishbtn;
	Product scannedItem = null; 
	Project currentProject = null;
	 
	String ProjName;
	String data_retrived;
	String default_qty;
	boolean FromItemdetails = true;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.itemdetails);
	
	//getting data from intent
	Bundle extra=  getIntent().getExtras();
	// The Product and Project are read from the extras under their simple class names, so the
	// sender must use the same keys; a missing extra leaves the field null, and the calls on
	// scannedItem and currentProject below then throw.
	scannedItem  = extra.getParcelable(Product.class.getSimpleName());
	currentProject= extra.getParcelable(Project.class.getSimpleName());
	 ProjName= extra.getString("ProjName");
	 extra.getInt("ITEM_QTY");
	 logger.debug("data getting from intent : "+data_retrived);
	
	
	tfnormal = Typeface.createFromAsset(this.getAssets(), "fonts/Century_gothic_normal.TTF");
	tfbold = Typeface.createFromAsset(this.getAssets(),"fonts/century-gothic-bold.ttf");
	 finishbtn=(Button)findViewById	(R.id.Finishebtn);
	 savebtn=(Button)	findViewById(R.id.save);
		 header_text= (TextView)findViewById(R.id.header_text);
		 renewbtn=(Button)findViewById(R.id.renew);
		 editupc=(EditText)findViewById(R.id.editupc);
		
		 editrapidtitle=(EditText)findViewById(R.id.edit_rapid_title);
		 edit_price=(EditText)findViewById(R.id.edit_price);
		 edit_color=(EditText)findViewById(R.id.edit_color);
		 edit_size=(EditText)findViewById(R.id.edit_size);
		 add_projects=(ImageView)findViewById(R.id.addprojects);
	 	 edit_quantity=(EditText)findViewById(R.id.edit_quantity);
	 	headertxt=(TextView)findViewById(R.id.headerconfigtxt);
	 	defaulttxt=(TextView)findViewById(R.id.defaulttxt);
	 	rapidtxt=(TextView)findViewById(R.id.rapidtxt);
	 	decimalplacetxt=(TextView)findViewById(R.id.decimalplacetxt);
	 	supervisortxt=(TextView)findViewById(R.id.supervisortxt);
	 	txtexpire=(TextView)findViewById(R.id.txtexpire);
	 	
	 	
		
		quantitytxt=(TextView)findViewById(R.id.quantitytxt);
	 	header_text.setTypeface(tfbold);
	 	headertxt.setTypeface(tfbold);
	 	defaulttxt.setTypeface(tfbold);
	 	rapidtxt.setTypeface(tfbold);
	 	decimalplacetxt.setTypeface(tfnormal);
	 	editrapidtitle.setTypeface(tfnormal);
	 	edit_price.setTypeface(tfnormal);
	 	edit_color.setTypeface(tfnormal);
	 	edit_quantity.setTypeface(tfnormal);
	 	edit_size.setTypeface(tfnormal);
	 	supervisortxt.setTypeface(tfnormal);
	 	editupc.setTypeface(tfnormal);
	 	txtexpire.setTypeface(tfnormal);
	 	quantitytxt.setTypeface(tfnormal);
	 	// Both values set here are replaced further down, when the Product's id and the configured
	 	// default quantity are written into the same two fields.
	 	editupc.setText(data_retrived);
	 	edit_quantity.setText(default_qty);
		 
		
		//setting the item details on screen.
        editrapidtitle.setText(scannedItem.getItemName());
        editupc.setText(scannedItem.getItemId());
        edit_price.setText(scannedItem.getSellPrice()+"");
    	// An id of -1 is shown as an empty field, so an item with no colour or size id fails
    	// validation() until the user types one in; any other id, such as 4, is shown as "4".
    	edit_color.setText(scannedItem.getColorId() != -1?scannedItem.getColorId()+"":"");
    	edit_size.setText(scannedItem.getSizeId() != -1?scannedItem.getSizeId()+"":"");
        // The quantity starts from the app-wide default in AppConfig, not from the quantity the
        // Product already carries.
        edit_quantity.setText((AppConfig.getDefaultQuantity()));
    	logger.debug("FALSE===>item name"+ scannedItem.getItemName());  
        		         	
         inventoryData  = new InventoryTable(this);
	 	 ImageView homebutton=(ImageView)findViewById(R.id.headerhome);
		 // finish() closes this screen first; FLAG_ACTIVITY_CLEAR_TOP then brings back an existing
		 // HomeScreen in the task by removing the activities above it, instead of stacking another
		 // copy.
		 homebutton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
						finish();
						Intent newIntent = new Intent(ItemDetailsScreen.this,HomeScreen.class);
						newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(newIntent);
				}
				
			});
		 	
	 	
			//button Finish
			finishbtn.setTypeface(tfnormal);
	 		finishbtn.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
				// validation() checks that fields are non-empty and that the quantity is a whole number.
				if (validation()) {
					 
					 inventoryData.open();
					 String quantity=edit_quantity.getText().toString();
					 // validation() only passes 1 to 9 digits, so parseInt cannot fail here: the
					 // largest such value, 999999999, is below the int limit of 2147483647, and
					 // text such as "-3" or "2.5" never gets this far.
					 scannedItem.setQuantityOnHand(Integer.parseInt(quantity));
				
					 ScanProductTable scannedProdTable=new ScanProductTable(ItemDetailsScreen.this);
					 scannedProdTable.addEditItemInfo(scannedItem,currentProject.getId());
					
					 // Only the project name goes forward, under the key "Proname"; no project id
					 // is passed to the list screen.
					 Intent sca = new Intent(ItemDetailsScreen.this,Projectlist.class);
					 Bundle bun=new Bundle();
					 bun.putString("Proname",currentProject.getName());
					 sca.putExtras(bun);
					 startActivity(sca);
					 finish();
					     
					}
									
				}
			});
	 		
	 	
	 	savebtn.setTypeface(tfnormal);
	
	 	
		 
}

	/**
	 * Public with a single View parameter, which is the form Android requires for a click handler
	 * named in a layout. It saves exactly as the Finish button does, but then returns to whatever
	 * screen lies beneath instead of opening the project list.
	 */
	public void onSave(View view) {
		if (validation()) {

			inventoryData.open();
			String quantity=edit_quantity.getText().toString();
			scannedItem.setQuantityOnHand(Integer.parseInt(quantity));
			
			ScanProductTable scanprodtab= new ScanProductTable(ItemDetailsScreen.this);
			scanprodtab.addEditItemInfo(scannedItem,currentProject.getId());

			finish();
		}
	}

	// Validation method which checks that all the fields are filled in.
	// Shows an alert toast if any field is missing.
	private boolean validation() {
		// The null checks cover views missing from the layout. length() counts characters, so a
		// field holding only spaces passes. The quantity must be a whole number that parseInt takes.
		if (edit_color != null && edit_price != null && edit_quantity != null
				&& edit_size != null && editrapidtitle != null
				&& editupc != null

				&& edit_color.length() > 0 && edit_price.length() > 0
				&& edit_quantity.getText().toString().matches("[0-9]{1,9}") && edit_size.length() > 0
				&& editrapidtitle.length() > 0 && editupc.length() > 0) {

			return true;
		} else {
			String Line = "Please Enter all the Fields";

			// Every failing case shows this same message, so the user is not told which field was
			// rejected.
			showAddEditAlertToast(Line);
			return false;

		}

	}

	private void showAddEditAlertToast(String Line) {

		Toast showMsg = Toast.makeText(this, Line, Toast.LENGTH_LONG);
		showMsg.show();

	}


		}
