/*
 * Test entry points that launch one variant each under Robolectric and print, rather than assert,
 * the URL it loaded and its user agent.
 */
package com.ixbevik.cougarlife;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.apache.cordova.CordovaActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts each variant under Robolectric: mvn test -Dtest=Launcher#main (or #iphone).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void main() {
        start(CougarLife.class);
    }

    @Test
    public void iphone() {
        start(com.ixbevik.cougarlife.iphone.CougarLife.class);
    }

    private static void start(Class<? extends CordovaActivity> activity) {
        // Every android.util.Log call made after this is printed to the console, including the
        // messages from the stubs.
        ShadowLog.stream = System.out;
        WebView view = Robolectric.buildActivity(activity).setup().get().findViewById(100);
        System.out.println("loaded url: " + shadowOf(view).getLastLoadedUrl());
        System.out.println("user agent: " + view.getSettings().getUserAgentString());
    }
}
