/*
 * Fetches the venue list, adds it to the local venue table in one bulk call, then opens HomeScreen
 * and finishes the current Activity. DataSyncService starts it after storing products. onError
 * records a failure, and showDialog reports a failure whose Ok button either only finishes or
 * opens HomeScreen first, depending on errStr.
 */
package com.inventory.communication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.inventory.database.AppStore;
import com.inventory.database.VenueTable;
import com.inventory.elements.Venue;
import com.inventory.log.Logger;
import com.inventory.ui.HomeScreen;
import com.inventory.ui.R;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetVenueService extends ServiceImplement {

	private static Logger logger = Logger.getNewLogger("com.inventory.communication.GetVenueService");

	Context context;
	String getMethod = "Get";
	String prgMsg = "Sending request to server";
	String DEBUG = "InitiateAdjustmentService";
	int error = 0;
	String errStr = "";
	String registrationId;
	
	public GetVenueService(Context ctx) {
		context = ctx;
		serviceName = "GetVenueService";
		// Turns off the inherited progress display for this request.
		showProgress = false;
	}

	String url = "http://api.inventory-backend.example:8080/webpos/services/mPOS/getVenueList/";

	@Override
	public String getUrl() {
		logger.debug("getVenueService URL: " + url);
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

		// When the server is patched, any earlier error is cleared and a fixed one-venue reply is
		// parsed in place of the real result.
		if (AppStore.isServerPatched()) {
			this.error = 0;
			result = "{Status:[[0, \"\"]], Venue:[[1,\"West\"]]}";
		}
		
		if (this.error == 0) {
			try {
				// Getting Response from server
				jsonObjRecv = new JSONObject(result);

				// Extracting Message Header Response
				JSONArray jsonArray = jsonObjRecv.getJSONArray("Status");
				status = jsonArray.getJSONArray(0).getInt(0);
				statusMsg = jsonArray.getJSONArray(0).getString(1);

				Log.d("RegistrationService", "status : " + status + "statusMsg: " + statusMsg + " " + jsonArray.length());

				// A non-zero status stores nothing, opens nothing and shows no dialog.
				if (status == 0) {
					Vector<Venue> venueVector = new Vector<Venue>();
					JSONArray venueJson = jsonObjRecv.getJSONArray("Venue");
					// Each venue entry is [id, name], e.g. [[1,"West"]] yields one Venue with id 1
					// and name "West".
					for (int jsonCnt = 0; jsonCnt < venueJson.length(); jsonCnt++) {
						int venueId = venueJson.getJSONArray(jsonCnt).getInt(0);
						String venueName = venueJson.getJSONArray(jsonCnt).getString(1);
						Venue venue = new Venue(venueName, venueId);
						venueVector.add(venue);
					}
					
					VenueTable vcoll = new VenueTable(cxt);
					// Venues are written before HomeScreen is started on the next step.
					vcoll.addEditItemInfoBulk(venueVector);
					
					//Send Venue For Selection
					context.startActivity(new Intent(context,
							HomeScreen.class));
					((Activity) context).finish();

				}
			} catch (JSONException e) {
				logger.debug("Exception venue service status:" + e.toString());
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
		error = 1;
		errStr = errString;
	}

	public String sendInfo() {
		logger.debug("Sending Information");
		// Sends an empty string, not null, as the request parameters.
		return "";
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
						// After a JSON parse failure errStr is still empty, so Ok opens
						// HomeScreen. After onError with a non-empty message, Ok only finishes the
						// Activity.
						if (errStr != null && errStr.length() > 0) {
							logger.debug("Data Sync failure, exiting the app");
							((Activity) context).finish();
						} else {
							context.startActivity(new Intent(context,
									HomeScreen.class));

							((Activity) context).finish();
						}
						dialog.dismiss();
					}
		});

		alertDialog = builder.create();
		alertDialog.show();
	}


	public String getProgressMsg() {
		return prgMsg;
	}

	String licenseKey;
	int status;
	String statusMsg;
	JSONObject jsonObjRecv;
}
