/*
 * Downloads the full product list for a registration id, stores it in the local product table,
 * marks data sync completed and then starts the venue download. getUrl adds the registration id to
 * the request path. onError records a failure, and onServiceCompleted parses the Status header and
 * then each Product row through JsonHelperClass before one bulk insert. errStr decides both
 * whether GetVenueService is started and, in the dialog, whether the Activity simply finishes or
 * opens HomeScreen first.
 */
package com.inventory.communication;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.inventory.database.AppStore;
import com.inventory.database.ProductTable;
import com.inventory.elements.Product;
import com.inventory.log.Logger;
import com.inventory.ui.HomeScreen;
import com.inventory.ui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataSyncService extends ServiceImplement {

    private static Logger logger = Logger.getNewLogger("com.inventory.communication.DataSyncService");


    Context context;
    String getMethod = "Get";
    String prgMsg = "Sending request to server";
    String DEBUG = "DataSyncService";
    int error = 0;
    String errStr = "";
    String registrationId;
    /**
     * Base address; getUrl adds the registration id as a last path segment.
     */
    String url = "http://api.inventory-backend.example:8080/webpos/services/mPOS/dataSync";

    public DataSyncService(Context ctx, String id) {
        context = ctx;
        registrationId = id;
        serviceName = "DataSyncService";
    }

    @Override
    public String getUrl() {
        // Appends to the url field itself, so each call adds another segment, e.g. two calls give
        // ".../dataSync/id/id"; it expects one call per instance.
        url += "/" + registrationId;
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
        return null;
    }

    @Override
    public void onServiceCompleted(String result, final Context cxt) {
        final ProgressDialog progDailog = new ProgressDialog(context);
        progDailog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDailog.setMessage(getProgressMsg());
        progDailog.setCancelable(false);
        progDailog.setCanceledOnTouchOutside(false);

        logger.debug("in oncomplete method, Result:" + result);
        // error is set only by onError; in that case the dialog shows the communication-error text
        // and Ok just finishes the Activity.
        if (this.error == 0) {
            try {
                // Getting Response from server
                jsonObjRecv = new JSONObject(result);

                // Extracting Message Header Response
                JSONArray jsonArray = jsonObjRecv.getJSONArray("Status");

                status = jsonArray.getJSONArray(0).getInt(0);
                statusMsg = jsonArray.getJSONArray(0).getString(1);

                logger.debug("status : " + status + "statusMsg: " + statusMsg + " " + jsonArray.length());
                JsonHelperClass jhc = new JsonHelperClass();
                // A non-zero status stores nothing, shows no dialog and leaves the Activity open.
                if (status == 0) {
                    // work on JSONArray of products/inventory

                    JSONArray prodJsonArray = jsonObjRecv.getJSONArray("Product");
                    logger.debug("Product array length: " + prodJsonArray.length());
                    Product[] product = new Product[prodJsonArray.length()];
                    Object itemObj;
                    for (int i = 0; i < prodJsonArray.length(); i++) {

                        itemObj = prodJsonArray.getJSONArray(i).get(0);
                        String itemid = jhc.getStringJSONObject(itemObj);

                        itemObj = prodJsonArray.getJSONArray(i).get(1);
                        String upc_str = jhc.getStringJSONObject(itemObj);

                        itemObj = prodJsonArray.getJSONArray(i).get(2);
                        String nme = jhc.getStringJSONObject(itemObj);

                        itemObj = prodJsonArray.getJSONArray(i).get(3);
                        String unitofMeas = jhc.getStringJSONObject(itemObj);

                        itemObj = prodJsonArray.getJSONArray(i).get(4);
                        // Prices are parsed as floats; a JSON null becomes 0.
                        float cPrice = jhc.getFloatJSONObject(itemObj);

                        itemObj = prodJsonArray.getJSONArray(i).get(5);
                        float sPrice = jhc.getFloatJSONObject(itemObj);

                        itemObj = prodJsonArray.getJSONArray(i).get(6);
                        int deptId = jhc.getIntegerJSONObject(itemObj);

                        itemObj = prodJsonArray.getJSONArray(i).get(7);
                        int catId = jhc.getIntegerJSONObject(itemObj);

                        itemObj = prodJsonArray.getJSONArray(i).get(8);
                        int subCatId = jhc.getIntegerJSONObject(itemObj);

                        itemObj = prodJsonArray.getJSONArray(i).get(9);
                        int taxid = jhc.getIntegerJSONObject(itemObj);

                        itemObj = prodJsonArray.getJSONArray(i).get(10);
                        int disId = jhc.getIntegerJSONObject(itemObj);

                        // Position 11 is read but not converted; the type id is always passed as
                        // 0.
                        itemObj = prodJsonArray.getJSONArray(i).get(11);
                        int typeid = 0;
                        itemObj = prodJsonArray.getJSONArray(i).get(12);
                        // Quantity is parsed as a float and truncated toward zero by the cast,
                        // e.g. "7.9" gives 7 and "-2.5" gives -2.
                        int qtyOnHand = (int) jhc.getFloatJSONObject(itemObj);

                        itemObj = prodJsonArray.getJSONArray(i).get(13);
                        String sts = jhc.getStringJSONObject(itemObj);
                        itemObj = prodJsonArray.getJSONArray(i).get(14);
                        String suppName = jhc.getStringJSONObject(itemObj);

                        itemObj = prodJsonArray.getJSONArray(i).get(15);
                        int styId = jhc.getIntegerJSONObject(itemObj);

                        itemObj = prodJsonArray.getJSONArray(i).get(16);
                        int sizeid = jhc.getIntegerJSONObject(itemObj);

                        itemObj = prodJsonArray.getJSONArray(i).get(17);
                        int clrdid = jhc.getIntegerJSONObject(itemObj);

                        itemObj = prodJsonArray.getJSONArray(i).get(18);
                        int brndid = jhc.getIntegerJSONObject(itemObj);

                        itemObj = prodJsonArray.getJSONArray(i).get(19);
                        int seasid = jhc.getIntegerJSONObject(itemObj);


                        product[i] = new Product(itemid, upc_str, nme, unitofMeas, cPrice, sPrice, deptId, catId, subCatId, taxid,
                                disId, typeid, qtyOnHand, sts, suppName, styId, sizeid, clrdid, brndid, seasid);
                        logger.debug("Itemid : " + itemid + " UPC : " + upc_str);
                    }

                    // Insertion of items in items table
                    ProductTable pttbl = new ProductTable(cxt);
                    // The whole array goes to the table in one bulk call, after every row has been
                    // parsed.
                    pttbl.addEditItemInfoBulk(product);

                    logger.debug("Product table data captured successfully");
                    
                    // With a patched server errStr becomes null, which the check below and the
                    // dialog's Ok handler both treat as success.
                    if (AppStore.isServerPatched())
                    	errStr = null;
                    	
                    // Within this class errStr becomes non-empty only through onError, which also
                    // sets error, so on this path the venue download is started.
                    if (errStr != null && errStr.length() > 0) {
                        logger.debug("Data Sync failure,should exit the app after showing errir message");
                    } else {
                        GetVenueService getVenueService = new GetVenueService(context);
                        getVenueService.process(context);

                    }

                    // Set whenever the status is 0 and the products were stored, whichever branch
                    // above ran.
                    AppStore.setValue(AppStore.DATA_SYNC_COMPLETED, AppStore.TRUE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // onError replaces errStr with the communication-error text, so this dialog's Ok
                // only finishes the Activity.
                onError(context.getResources().getString(R.string.communication_error));
                showDialog(context.getResources().getString(R.string.app_name), errStr);
            }
        } else {
            showDialog(context.getResources().getString(R.string.app_name), errStr);
        }
    }

    @Override
    public void onError(String errString) {
        logger.debug("Error in communicating with server");
        error = 1;
        // The errString argument is ignored; the message is always the communication-error
        // resource.
        errStr = context.getResources().getString(R.string.communication_error);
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
                        // A non-empty errStr ends the flow by finishing the Activity. A null or
                        // empty errStr opens HomeScreen before finishing.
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
