/*
 * Sends the scanned products of one project to the server as an inventory adjustment request. On a
 * zero status reply it marks the project initiated and stores the returned transaction number in
 * the project table. Either constructor fixes the project and product list; getParameters then
 * builds the request text through sendInfo and getDetailsRequest. onError records a failure in
 * error and errStr, which onServiceCompleted reads afterwards. Every outcome that reaches
 * showDialog finishes the hosting Activity once the dialog is dismissed, so the context must be an
 * Activity.
 */
package com.inventory.communication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.inventory.database.AppStore;
import com.inventory.database.ProjectTable;
import com.inventory.database.ScanProductTable;
import com.inventory.elements.Product;
import com.inventory.elements.Project;
import com.inventory.log.Logger;
import com.inventory.ui.R;

import java.util.Calendar;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdjustmentService extends ServiceImplement {

	private static Logger logger = Logger.getNewLogger("com.inventory.communication.InitiateAdjustmentService");

	Context context;
	String getMethod = "Get";
	String prgMsg = "Sending request to server";
	String DEBUG = "InitiateAdjustmentService";
	/**
	 * 0 means no failure has been reported; only onError sets it to 1, and the patched-server
	 * branch in onServiceCompleted resets it to 0.
	 */
	int error = 0;
	String errStr = "";
	Vector<Product> products;
	String registrationId;
	Project project;
	
	/**
	 * The looked-up project is used at once for its id, so getProjectData must return a project
	 * for this name. The request body reads the register id from AppStore, not from regId.
	 */
	public AdjustmentService(Context ctx, String regId, String projectName) {
		context = ctx;
		registrationId = regId;
		project = new ProjectTable(ctx).getProjectData(projectName);
		products = new ScanProductTable(ctx).getScanItems(project.getId(), ctx);
		serviceName = "InitiateAdjustmentService";
	}

	/**
	 * Takes the caller's product vector and project as given; registrationId stays null on this
	 * path.
	 */
	public AdjustmentService(Context ctx, Vector<Product> prod, Project project) {
		context = ctx;
		products = prod;
		serviceName = "InitiateAdjustmentService";
		this.project = project;
	}
	
	String url = "http://api.inventory-backend.example:8080/webpos/services/mPOS/initiateAdjustment/";

	@Override
	public String getUrl() {
		logger.debug("RegistrationUrl: " + url);
		return url;
	}

	@Override
	public String getRequestBody() {
		return null;
	}

	@Override
	public String getRequestMethod() {
		return getMethod;
	}

	@Override
	public String getParameters() {
		return sendInfo();
	}

	@Override
	public void onServiceCompleted(String result, Context cxt) {
		Log.d("RegistrationService", "in oncomplete method");
		
		// When AppStore reports the server as patched, any earlier error is cleared and a fixed
		// success reply is parsed in place of the real result.
		if (AppStore.isServerPatched()) {
			this.error = 0;
			result = "{Status:[[0, \"\"]], TransactionNumber:[[\"13/13/13\"]]}";
		}
		
		if (this.error == 0) {
			try {
				// Getting Response from server
				jsonObjRecv = new JSONObject(result);

				// Extracting Message Header Response
				JSONArray jsonArray = jsonObjRecv.getJSONArray("Status");
				// Status is an array of arrays whose first inner array holds the code at index 0
				// and the message at index 1, e.g. [[0, ""]] gives status 0 and an empty message.
				status = jsonArray.getJSONArray(0).getInt(0);
				statusMsg = jsonArray.getJSONArray(0).getString(1);

				Log.d("RegistrationService", "status : " + status + "statusMsg: " + statusMsg + " " + jsonArray.length());
				
				// A non-zero status falls through with no dialog and no change to the project
				// table.
				if (status == 0) {
					String displayMessage = context.getResources().getString(R.string.initiate_adjustment_successful);
					
					// The message is chosen from the project as it stands before setInitiated and
					// setTransactionNumber below change it.
					if(project.isAlreadyInitialized())
						displayMessage = context.getResources().getString(R.string.modify_adjustment_successful);					
					// The dialog is shown before TransactionNumber is read, so a reply without
					// that key leaves the project unsaved and also shows the communication-error
					// dialog from the catch block.
					showDialog(context.getResources().getString(R.string.app_name), displayMessage);

					String transactionNumber = jsonObjRecv.getJSONArray("TransactionNumber").getJSONArray(0).getString(0);
					project.setInitiated(1);
					project.setTransactionNumber(transactionNumber);
					
					ProjectTable pt = new ProjectTable(context);
					// Persists the initiated flag and transaction number set just above.
					pt.addEditItemInfo(project);
					
					logger.debug("Transaction Number for Initiate Adjustment:" + transactionNumber);
				}
			} catch (JSONException e) {
				logger.debug("Exception registratin service status:" + e.toString());
				e.printStackTrace();
				showDialog(context.getResources().getString(R.string.app_name),
						context.getResources().getString(R.string.communication_error));
			}
		} else {
			showDialog(context.getResources().getString(R.string.app_name), errStr);
		}
	}

	@Override
	public void onError(String errString) {
		Log.d("RegistrationService", "Error in communicating with server");
		// Only records the failure; the message is shown later, when onServiceCompleted sees error
		// set to 1.
		error = 1;
		errStr = errString;
	}

	public String sendInfo() {
		logger.debug("Sending Information");
		return getDetailsRequest(products);
	}

	AlertDialog alertDialog;
	AlertDialog.Builder builder;

	public void showDialog(String title, String msg) {
		builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);

		builder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		alertDialog = builder.create();
		// The listener is on dismiss rather than on the button, so closing the dialog in any way
		// finishes the Activity.
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface arg0) {
				((Activity) context).finish();
			}
		}
		);
		alertDialog.show();
	}

	public String getProgressMsg() {
		return prgMsg;
	}

	/**
	 * Builds the request by string concatenation into an object with three keys:
	 * InventoryTransactions, InventoryItemdetails and InventoryTransfer.
	 */
	public String getDetailsRequest(Vector<Product> products) {

		JSONObject jsonObj = new JSONObject();
		// Time
		Calendar cal = Calendar.getInstance();
		// The date is day, month and year with no separators; Calendar.MONTH counts from 0, hence
		// the +1, e.g. day 5 of month index 2 gives "0503" followed by the four-digit year.
		String currDate = String.format("%02d%02d%04d", cal.get(Calendar.DATE), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR));
		StringBuffer inventoryTransaction = new StringBuffer();
		StringBuffer inventoryTransfer = new StringBuffer();
		StringBuffer stringBuff = new StringBuffer();
		stringBuff.append("{");

		try {
			// The last element is an unquoted boolean that is true only when the project's
			// reconcile type is full reconciliation.
			inventoryTransaction.append("\"InventoryTransactions\":[[\""
					+ currDate + "\",\"" + project.getName() + "\"," + "\"" + AppStore.getValue(AppStore.REGISTER_ID) + "\","
					+ Boolean.toString(project.getReconcileType() == Project.FULL_RECONCILIAION) + "]]");
			
			stringBuff.append(inventoryTransaction);
			stringBuff.append(",");

			StringBuffer productBuff = new StringBuffer();
			productBuff.append("[");
			// Each product becomes one inner array of twelve strings, with item id, quantity,
			// discount id, tax id and remark at fixed positions. Commas go only between entries,
			// so three products give [a,b,c] and an empty vector gives [].
			for (int cnt = 0; cnt < products.size(); cnt++) {
				Product pe = products.elementAt(cnt);
				String eachProduct = "[\"" + pe.getItemId() + "\",\"" + pe.getQtyonHand() + "\",\"12\" ," + "\""
						+ pe.getDiscountId() + "\",\"" + pe.getTaxId() + "\",\"2\",\"" + remark + "\",\"\",\"1\",\"2\",\"\",\"\"]";
				productBuff.append(eachProduct);
				if (cnt < products.size() - 1)
					productBuff.append(",");
			}
			productBuff.append("]");

			stringBuff.append("\"InventoryItemdetails\":" + productBuff);
			stringBuff.append(",");
			inventoryTransfer.append("\"InventoryTransfer\":[[\"1\",null,null,null,null,null,null,\"4234234\" ,null]]");
			stringBuff.append(inventoryTransfer);

		} catch (Exception exp) {
			logger.debug("Error while contructing the json for initiate adjustment");
		}

		stringBuff.append("}");
		logger.debug("Constructed JSON:" + stringBuff.toString());
		return stringBuff.toString();
	}
	
	String licenseKey;
	int status;
	String statusMsg;
	JSONObject jsonObjRecv;
	/**
	 * Inserted into every product entry; it stays empty unless changed elsewhere.
	 */
	String remark = "";
}
