/*
 * Registers the device by passing user name, password, merchant name and registration id in the
 * URL path. On a zero status it stores the license key and registration id in AppStore and starts
 * DataSyncService. onError records a failure that onServiceCompleted later shows through
 * showDialog. Its Ok button either only logs or starts data sync, depending on error.
 */
package com.inventory.communication;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import com.inventory.database.AppStore;
import com.inventory.log.Logger;
import com.inventory.ui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationService extends ServiceImplement {

	private static Logger logger = Logger.getNewLogger("com.inventory.communication.RegistrationService");

	Context context;
	String getMethod = "Get";
	String prgMsg = "Sending request to server";
	String url = "http://api.inventory-backend.example:8080/webpos/services/mPOS/register";
	String userName, password;
	String merchantName;
	String regId;
	int error = 0;
	String errStr = "";

	public RegistrationService(Context ctx, String usrName, String pass,
			String merName, String id) {
		context = ctx;
		userName = usrName;
		password = pass;
		merchantName = merName;
		regId = id;
		serviceName = "RegistrationService";
	}

	@Override
	public String getUrl() {
		// Each value is percent-encoded so spaces or slashes stay inside one path segment, e.g. "a
		// b/c" becomes "a%20b%2Fc". The result is appended to the url field itself, so repeated
		// calls add the segments again.
		url += "/" + Uri.encode(userName) + "/" + Uri.encode(password) + "/" + Uri.encode(merchantName) + "/"
				+ Uri.encode(regId);
		logger.debug("RegistrationUrl built for register id: " + regId);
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
		return null;
	}

	@Override
	public void onServiceCompleted(String result, Context cxt) {
		logger.debug("in oncomplete method");
		if (error == 0) {
			try {
				// Getting Response from server
				jsonObjRecv = new JSONObject(result);

				// Extracting Message Header Response
				JSONArray jsonArray = jsonObjRecv.getJSONArray("Status");
				status = jsonArray.getJSONArray(0).getInt(0);
				statusMsg = jsonArray.getJSONArray(0).getString(1);

				logger.debug("status : " + status + "statusMsg: " + statusMsg
						+ " " + jsonArray.length());

				// A non-zero status stores nothing and shows no dialog.
				if (status == 0) {
					licenseKey = jsonObjRecv
							.getJSONArray("LicenseAuthKey")
							.getJSONArray(0).getString(0);
					logger.debug("licenseKey received");
					AppStore.setValue(AppStore.REGISTATION_COMPLETED, AppStore.TRUE);
					AppStore.setValue(AppStore.AUTHENTICATION_KEY, licenseKey);
					// REGISTER_ID must be stored before the next step, which reads it back to
					// build DataSyncService.
					AppStore.setValue(AppStore.REGISTER_ID, regId);

					logger.debug("Success registration, Perform Data Sync");

					DataSyncService datasync = new DataSyncService(context,
							AppStore.getValue(AppStore.REGISTER_ID));
					datasync.process(context);
					// On Sucessfull Data Sync, control transfers to HomeScreen From DataSyncService
				}
			} catch (JSONException e) {
				e.printStackTrace();
				logger.debug("Exception in onServiceCompleted : " + e.toString());
				// Setting the error through onError makes the dialog's Ok button only log, not
				// start data sync.
				onError(context.getResources().getString(R.string.communication_error));
				showDialog(context.getResources().getString(R.string.app_name), errStr);
			}
		} else {
			showDialog(context.getResources().getString(R.string.app_name),
					errStr);
		}
	}

	@Override
	public void onError(String errString) {
		logger.debug("Error in communicating with server");
		error = 1;
		errStr = errString;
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
						// With error set, Ok only logs and dismisses. Otherwise it starts data
						// sync with the regId given to the constructor.
						if (error != 0) {
							logger.debug("Error registration, exiting the app");
						} else {
							logger.debug("Success registration, Perform Data Sync");

							DataSyncService datasync = new DataSyncService(
									context, regId);
							datasync.process(context);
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
