/*
 * Sends one HTTP request in the background for each call to process and hands the response text to
 * the subclass callbacks. process stores the context and URL, plus the JSON parameters for
 * InitiateAdjustmentService only, then starts serverProcessTask. The task shows a spinner and
 * sends either a JSON POST for that service or a GET, with Version and Authentication-Key headers.
 * It then checks the first Status entry and stores the body in result. onPostExecute dismisses the
 * spinner and passes result to onServiceCompleted.
 */
package com.inventory.communication;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.inventory.database.AppStore;
import com.inventory.log.Logger;
import com.inventory.ui.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ServiceImplement {	
	String url;
	String progressMsg;
	Context context;
	String requestMethod;
	String request ;
	String result;
	/**
	 * Chooses the request type: only InitiateAdjustmentService, in any letter case, leads to a
	 * POST, so the default empty string means a GET.
	 */
	String serviceName ="";
	private static Logger logger=Logger.getNewLogger(ServiceImplement.class.getPackage()+ServiceImplement.class.getSimpleName());
	boolean showProgress=true;

	JSONObject jsonObjRecv;
	String jsonParameters;
	
	public abstract String getProgressMsg();
	public abstract String getUrl();
	public abstract String getParameters();
	public abstract void onServiceCompleted(String output, Context context);
	public abstract void onError(String error);
	public abstract String getRequestBody();
	public abstract String getRequestMethod();
	/**
	 * Call this on the main thread, because AsyncTask.execute requires it and onPreExecute builds
	 * the ProgressDialog there from this context.
	 */
	public void process(Context context){
		this.context=context;
		url = this.getUrl();
		// Only the POST service fetches parameters; for other services jsonParameters keeps its
		// previous value, which is null on a new instance.
		if (serviceName.equalsIgnoreCase("InitiateAdjustmentService"))
		jsonParameters = this.getParameters();
		new serverProcessTask().execute(url);
	}
	
	class serverProcessTask extends AsyncTask<String, Void, String>{
		ProgressDialog progressDialog;
		@Override
	  	protected void onPreExecute() {
	      	super.onPreExecute();
	      	progressDialog = new ProgressDialog(context);
	      	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	      	progressDialog.setMessage(getProgressMsg());
	      	progressDialog.setCancelable(false);
	      	progressDialog.setCanceledOnTouchOutside(false);
	      	if(showProgress)
	      		progressDialog.show();
	  	
	  	}

		@Override
		protected String doInBackground(String... params) {
			HttpGet httpget = null;
			HttpPost httppost = null;
			
			HttpParams httpParams = new BasicHttpParams();
			// Both limits are 30000 ms, that is 30 seconds: one for opening the connection and one
			// for waiting on socket data.
			int timeoutConnection = 30000;
			HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
			int timeoutSocket = 30000;
			HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
			HttpClient httpclient = new DefaultHttpClient(httpParams);
			logger.debug("in doInBackgrn");
			
			if (serviceName.equalsIgnoreCase("InitiateAdjustmentService")){
				httppost = new HttpPost(url);
				httppost.setHeader("Version", "1.1");
				// The key is read from the local settings store; when none is stored, getValue
				// returns an empty string, and that is sent as the header.
				String licenseKey=AppStore.getValue(AppStore.AUTHENTICATION_KEY);
				httppost.setHeader("Authentication-Key", licenseKey);
				
				logger.debug("InitiateAdjustmentService post method");
			}else{
				httpget = new HttpGet(url);
				httpget.setHeader("Version", "1.1");
				String licenseKey=AppStore.getValue(AppStore.AUTHENTICATION_KEY);
				httpget.setHeader("Authentication-Key", licenseKey);
				logger.debug("OthetService get method" );
			}

			HttpResponse httpresponse;
			try {
				// With no connected network nothing is sent: onError gets the communication error
				// text and result keeps its earlier value.
				boolean chkNetwork = isNetworkAvailable(context);
				if (chkNetwork){
					if (serviceName.equalsIgnoreCase("InitiateAdjustmentService")){
				StringEntity se = new StringEntity(jsonParameters);
				 se.setContentType("application/json");
				httppost.setEntity(se);
				
				httpresponse = httpclient.execute(httppost);
				}else{
				httpresponse = httpclient.execute(httpget);
				}
				
				logger.debug("Result:11 ");
				HttpEntity resEntity = httpresponse.getEntity();
				logger.debug("Result: 22");
				InputStream is = resEntity.getContent();
				logger.debug("Result: 33");
				String resultString = convertStreamToString(is);
				logger.debug("Result: 44" +resultString);
				is.close();

				jsonObjRecv = new JSONObject(resultString);
				
				// The body must be a JSON object whose Status is an array of arrays, and only the
				// first inner array is read, as code and then message. For Status [[0,"OK"]] no
				// error is raised; for [[5,"Bad key"]] onError gets "Bad key".
				JSONArray array=jsonObjRecv.getJSONArray("Status");
				int status=array.getJSONArray(0).getInt(0);
				String statusMsg=array.getJSONArray(0).getString(1);
				logger.debug("status : "+status+"statusMsg: "+statusMsg+" "+array.length());
				// This runs on the background thread, so onError implementations must not touch
				// views; result is still set afterwards, and onServiceCompleted receives that body
				// too.
				if(status!=0){
					onError(statusMsg);
				}
				result=resultString;
				
				logger.debug("Result: "+resultString);
	
				}else{
					onError(context.getResources().getString(R.string.communication_error));
					}
			} catch (Exception e) {
				onError(context.getResources().getString(R.string.communication_error));
			} 
		return result;
		}
			  
		@Override
		protected void onPostExecute(String output) {
			// Runs on the main thread; output is null if no run of this instance has stored a
			// result yet.
			if(showProgress)
				progressDialog.dismiss();
			onServiceCompleted(output, context);
		}
		
		
		/**
		 * Returns true as soon as any network reports CONNECTED; a missing connectivity service or
		 * a missing network list counts as offline.
		 */
		public boolean isNetworkAvailable(Context context) {
		    ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		    if (connectivity == null) {
		        return false;
		    } else {
		        NetworkInfo[] info = connectivity.getAllNetworkInfo();
		        if (info == null) {
		            return false;
		        }
		        for (int i = 0; i < info.length; i++) {
		            if (info[i].getState() == NetworkInfo.State.CONNECTED) {
		                return true;
		            }	
		        }
		    }
		    return false;
		}

		/**
		 * Appends a newline after each line read, so lines ending in CRLF come back ending in a
		 * bare newline. An IOException returns the text read so far, and the stream is closed
		 * either way.
		 */
		String convertStreamToString(InputStream is) {

			String line = "";
			StringBuilder total = new StringBuilder();
			BufferedReader rd = new BufferedReader(new InputStreamReader(is));
			try {
				try {
					while ((line = rd.readLine()) != null) {
						total.append(line + "\n");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return total.toString();
		}
	}

}
