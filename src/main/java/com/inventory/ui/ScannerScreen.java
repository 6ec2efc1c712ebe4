/*
 * Takes a project handed in by the starting intent, launches a barcode scan on each button press,
 * and handles the scan's result when it comes back. A scanned code is looked up in the product
 * table. An unknown code only shows a toast. With rapid scan on, the product is saved straight
 * into the project's scans with the configured default quantity. Otherwise the product, the
 * project and its name go to ItemDetailsScreen, where the quantity is entered.
 */
package com.inventory.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.inventory.database.AppConfig;
import com.inventory.database.ProductTable;
import com.inventory.database.ScanProductTable;
import com.inventory.elements.Product;
import com.inventory.elements.Project;
import com.inventory.log.Logger;

/**
 * Scans items into a project through the Barcode Scanner app. A known code opens
 * ItemDetailsScreen, or with rapid scan on is stored at once with the default quantity.
 */
public class ScannerScreen extends Activity {
	private static Logger logger = Logger.getNewLogger("com.inventory.ui.ScannerScreen");

	/**
	 * Holds the project every scan in this screen is filed under; its id keys the rows written to
	 * the scan table.
	 */
	Project project;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.scanner);

		// The starting intent must carry the project parcel under Project's simple class name, as
		// CreateProjectScreen puts it; without extras this line throws.
		project = getIntent().getExtras().getParcelable(Project.class.getSimpleName());

		Button scan = (Button) findViewById(R.id.scan);
		scan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The result comes back through onActivityResult below, not from this call.
				new IntentIntegrator(ScannerScreen.this).initiateScan();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
		// null for another request; no contents for a cancelled scan.
		if (scanResult == null || scanResult.getContents() == null) {
			return;
		}
		String code = scanResult.getContents();
		logger.debug("Scanned code: " + code);

		// The scanned contents are looked up as they are; a null result means no stored product
		// matched.
		Product product = new ProductTable(this).getItemData(code);
		if (product == null) {
			Toast.makeText(this, "Item " + code + " not found", Toast.LENGTH_LONG).show();
		} else if (AppConfig.isRapidScanEnabled()) {
			// The stored default quantity must be an integer string; the default "1" makes the
			// saved quantity 1, overwriting the product's quantity on hand.
			product.setQuantityOnHand(Integer.parseInt(AppConfig.getDefaultQuantity()));
			new ScanProductTable(this).addEditItemInfo(product, project.getId());
			Toast.makeText(this, product.getItemName() + " added", Toast.LENGTH_SHORT).show();
		} else {
			Intent details = new Intent(this, ItemDetailsScreen.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable(Product.class.getSimpleName(), product);
			bundle.putParcelable(Project.class.getSimpleName(), project);
			// The name is passed both inside the project parcel and as a separate "ProjName"
			// string.
			bundle.putString("ProjName", project.getName());
			details.putExtras(bundle);
			startActivity(details);
		}
	}
}
