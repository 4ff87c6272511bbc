package org.apache.cordova.galog;

import android.util.Log;

import com.ixbevik.cougarlife.CougarLife;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Google Log java plugin

 */
public class GALog extends CordovaPlugin{	
	
	 private static final String TAG = "GoogleLogPlugin";   

	    /**
	     * Constructor.
	     */
	    public GALog() {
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
	        // Any other action returns false, which tells Cordova the action is unknown.
	        // args.getString(0) throws JSONException when no argument is passed.
	        if (action.equals("logPageView")) {
	        	Log.d(TAG, "Logging view");
	            String message = args.getString(0);
	            this.logPageView(message, callbackContext);
	                response = true;
	        }
	        return response;
	    }

	    private void logPageView(String message, CallbackContext callbackContext) {
	    	// Uses the static tracker of the hosting CougarLife variant, so its init() must already
	    	// have run.
	    	if (cordova.getActivity() instanceof com.ixbevik.cougarlife.iphone.CougarLife) {
	    		com.ixbevik.cougarlife.iphone.CougarLife.trackEvent(message);
	    	} else {
	    		CougarLife.trackEvent(message);
	    	}
            callbackContext.success("done");
            
	    }

}
