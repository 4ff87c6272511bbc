package org.apache.cordova.photoregistration;

import android.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * PhotoRegistration java plugin

 */
public class PhotoRegistration extends CordovaPlugin{	
	
	 private static final String TAG = "PhotoRegistration";   
	 /**
	  * Static, so one saved photo is shared by every plugin instance. Empty means nothing is
	  * waiting to be read.
	  */
	 private static String photoData = "";

	    /**
	     * Constructor.
	     */
	    public PhotoRegistration() {
	    }

	    /**
	     * Executes the request.
	     *
	     * @param action            The action to execute.
	     * @param args              JSONArry of arguments for the plugin.
	     * @param callbackContext   The callback id used when calling back into JavaScript.
	     * @return                  True if the action was valid.
	     * @throws JSONException
	     */
	    @Override
	    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
	        boolean response = false;
	        if (action.equals("savePhoto")) {
	        	Log.d(TAG, "Saving Photo");
	            String message = args.getString(0);
	            this.savePhoto(message, callbackContext);
	                response = true;
	        } else if (action.equals("getPhoto")){
	        	Log.d(TAG, "PhotoData is.. " + photoData);
	        	if(photoData != ""){
	        		Log.d(TAG, "Getting Photo");
	        		getPhoto(callbackContext);
	        	}else {
	        		Log.d(TAG, "No Photo to get");
		        	callbackContext.error("no photo");
		        }
	        	// Both branches return true, so JavaScript gets the error callback instead of an
	        	// unknown-action failure.
	        	response = true;
	        }
	        return response;
	    }
	    
	    private void savePhoto(String message, CallbackContext callbackContext){
	    	// Null or empty input is rejected and leaves any earlier photo in place.
	    	if(message != null  && message.length() > 0){
	    		Log.d(TAG, "Photo " + message + " saved");
	    		photoData = message;
	    		callbackContext.success(message);
	    	}	else {
	    		Log.d(TAG, "Photo failed to save");
	    		callbackContext.error("error");
	    	}   
	    }
	    
	    private void getPhoto(CallbackContext callbackContext){
	    	Log.d(TAG, "Photo is.. " + photoData);
    		callbackContext.success(photoData);
    		// Cleared after sending, so each saved photo can be read once. A second getPhoto gets
    		// "no photo".
    		photoData = "";
	    }

		

}
