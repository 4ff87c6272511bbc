/*
 * Runs the app's start page in a Cordova web view whose user agent carries the app's version,
 * logging page starts and finishes. onCreate calls init() to build the web view, its view and
 * chrome clients and a static analytics tracker, then starts Crashlytics and loads the start URL
 * from Cordova's config. onStart and onStop pair activity start and stop reports to Google
 * Analytics. trackEvent reads the tracker that init() left in the static field, so any caller
 * shares one tracker per process.
 */
package com.ixbevik.cougarlife.iphone;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

public class CougarLife extends CordovaActivity {
    private static final String TAG = "cougar";
    
    /**
     * The analytics tracking property id.
     */
    private static final String PROPERTY_ID = "UA-00000000-2";
    /**
     * Static and replaced on every init() call, so all callers of trackEvent use the tracker from
     * the latest init().
     */
    private static Tracker tracker;
    
    
    @Override
    public void init() {

				Log.d(TAG, "init() called!!___________________________________");        
        CordovaWebView mWebview = new CordovaWebView(this);
        
        //override user agent string
		WebSettings settings = mWebview.getSettings();
    	settings.setJavaScriptEnabled(true);
    	// Keeps the default agent and appends the version code, e.g. "X" with versionCode 7
    	// becomes "X app/7 PhoneGap".
    	settings.setUserAgentString(settings.getUserAgentString() + " app/" + getBuildVersion() + " PhoneGap");
    	
    	MyViewClient mMyViewClient = new MyViewClient(this, mWebview);
    	CordovaChromeClient chromeClient = new CordovaChromeClient(this, mWebview);
    	
    	// Passes the custom web view and both clients to Cordova, which then loads pages into this
    	// view.
    	super.init(mWebview, mMyViewClient, chromeClient);
    	
    	//analytics checking
    	tracker = GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID);

    }
    
    
	@Override
		public void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    // init() must follow super.onCreate and precede loadUrl, or the start page would not
		    // load into the custom web view.
		    init();
		    
		    Crashlytics.start(this);
		    //load config.xml URL
		    super.loadUrl(Config.getStartUrl());
		}
    
    /**
     * Falls back to 0 when the package lookup throws, so the user agent then reads "app/0".
     */
    private int getBuildVersion()
	{
		int v = 0;
		try {
		    v = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		    // not possible anyway...
		}
		return v;
	}
    
    
    
    /**
     * Each override calls Cordova's handling first and only adds debug logging afterwards.
     */
    public class MyViewClient extends CordovaWebViewClient
    {        
        public MyViewClient(CordovaActivity ctx, CordovaWebView view) {
        	super(ctx, view);
        }
 
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            Log.d(TAG, "Page load started");
        }
 
        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d(TAG, "onPageFinished called");
            Log.d(TAG, "page url: " + url);
        }
    }

    
  @Override
  public void onStart() {
    super.onStart();
    GoogleAnalytics.getInstance(this).reportActivityStart(this);
    Log.d(TAG, "started");
  }

  @Override
  public void onStop() {
    super.onStop();
    GoogleAnalytics.getInstance(this).reportActivityStop(this);
    Log.d(TAG, "ended");
  }
  
	/**
	 * Requires init() to have run first. GALog calls this one when this activity hosts it.
	 */
	public static void trackEvent(String screenName) {
	    // The screen name stays set on the tracker, so the hit sent next and any later hits carry
	    // it.
	    tracker.setScreenName(screenName);
	    tracker.send(new HitBuilders.AppViewBuilder().build());
	}
}
