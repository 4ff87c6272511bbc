/*
 * Robolectric tests that build each CougarLife activity variant and check what happens through its
 * CordovaWebView: the loaded page, the user agent, page-load messages, error dialogs and the GALog
 * and PhotoRegistration plugins. Most checks read messages that the shown stubs and the activities
 * write to android.util.Log, which ShadowLog captures by tag. The helpers work as a chain: webView
 * builds and resumes an activity and fetches its view, plugin looks a service up on that view, and
 * call runs a plugin action through a Recorder. prompt drives the chrome client the way the page's
 * prompt() bridge does.
 */
package com.ixbevik.cougarlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CougarLifeTest {
    private static final String START_PAGE = "file:///android_asset/www/index.html";
    /**
     * Tests that must hold for both activities loop over this list, building a fresh activity for
     * each one.
     */
    private static final List<Class<? extends CordovaActivity>> VARIANTS =
            List.of(CougarLife.class, com.ixbevik.cougarlife.iphone.CougarLife.class);

    @Test
    public void mainVariantLoadsStartPageWithItsUserAgentAndCrashReporting() {
        CordovaWebView view = webView(CougarLife.class);
        assertEquals(START_PAGE, shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getUserAgentString().endsWith(" app/1 phonegap"));
        // The stub Crashlytics.start writes this message, so exactly one entry means the activity
        // started it once, with its own package name.
        assertEquals(List.of("crash reporting started for com.ixbevik.cougarlife"), logs("Crashlytics"));
    }

    @Test
    public void iphoneVariantHasItsOwnUserAgent() {
        CordovaWebView view = webView(com.ixbevik.cougarlife.iphone.CougarLife.class);
        // This differs from the main variant's suffix only in the case of PhoneGap, and endsWith
        // is case-sensitive, so each check matches only its own variant.
        assertTrue(view.getSettings().getUserAgentString().endsWith(" app/1 PhoneGap"));
    }

    @Test
    public void activityStartAndStopAreReportedToAnalytics() {
        // setup() runs the activity through create, start and resume, and stop() then drives
        // onStop; the stub GoogleAnalytics logs each report, so the list also fixes the order.
        Robolectric.buildActivity(CougarLife.class).setup().stop();
        assertEquals(List.of("activity start: com.ixbevik.cougarlife.CougarLife",
                "activity stop: com.ixbevik.cougarlife.CougarLife"), logs("GoogleAnalytics"));
    }

    @Test
    public void viewClientLogsPageLoad() {
        CordovaWebView view = webView(CougarLife.class);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Clearing here leaves only what the two callbacks below log, whatever setup logged
        // earlier under the same tag.
        ShadowLog.clear();
        client.onPageStarted(view, START_PAGE, null);
        client.onPageFinished(view, START_PAGE);
        assertEquals(List.of("Page load started", "onPageFinished called", "page url: " + START_PAGE),
                logs("cougar"));
    }

    @Test
    public void loadErrorOfAStartedPageIsShownInBothVariants() {
        for (Class<? extends CordovaActivity> variant : VARIANTS) {
            CordovaWebView view = webView(variant);
            WebViewClient client = shadowOf(view).getWebViewClient();
            // The reset stops a dialog left over from the previous variant's pass from satisfying
            // the assertion.
            ShadowAlertDialog.reset();
            client.onPageStarted(view, START_PAGE, null);
            client.onReceivedError(view, WebViewClient.ERROR_FILE_NOT_FOUND, "not found", START_PAGE);
            assertNotNull(variant.getName(), ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void pageReachesGALogThroughTheBridgeInBothVariants() {
        for (Class<? extends CordovaActivity> variant : VARIANTS) {
            CordovaWebView view = webView(variant);
            WebChromeClient chrome = shadowOf(view).getWebChromeClient();
            // The answer to the gap_init prompt is passed back as the first element of the gap
            // call below; without it the bridge would not run the call.
            String secret = prompt(chrome, view, "", "gap_init:0");
            ShadowLog.clear();
            // Cordova's bridge takes the JSON argument array from the message and [secret,
            // service, action, callback id] from the default value.
            prompt(chrome, view, "[\"home\"]", "gap:[" + secret + ",\"GALog\",\"logPageView\",\"GALog1\"]");
            // One Tracker entry means the GALog logPageView action sent exactly one hit.
            assertEquals(variant.getName(), 1, logs("Tracker").size());
        }
    }

    @Test
    public void logPageViewGoesOutUnderTheHostingVariantsProperty() throws JSONException {
        assertPageViewGoesOutUnder(com.ixbevik.cougarlife.iphone.CougarLife.class, "UA-00000000-2");
        assertPageViewGoesOutUnder(CougarLife.class, "UA-00000000-1");
    }

    private static void assertPageViewGoesOutUnder(Class<? extends CordovaActivity> variant, String property)
            throws JSONException {
        CordovaPlugin galog = plugin(variant, "GALog");
        ShadowLog.clear();
        // "OK done" is the status name followed by the result message, as built by call.
        assertEquals("OK done", call(galog, "logPageView", "home"));
        List<String> hits = logs("Tracker");
        assertEquals(1, hits.size());
        // The hit is passed as the failure message so that a mismatch shows the whole logged line,
        // which the stub Tracker writes as "hit for <property> screen <name> <fields>".
        assertTrue(hits.get(0), hits.get(0).contains(property) && hits.get(0).contains("home"));
    }

    @Test
    public void galogRefusesUnknownActionsAndMissingArguments() throws JSONException {
        CordovaPlugin galog = plugin(CougarLife.class, "GALog");
        // With no arguments, logPageView throws rather than answering with an error result.
        assertThrows(JSONException.class, () -> call(galog, "logPageView"));
        // An action the plugin doesn't handle makes execute return false, which call turns into
        // "refused".
        assertEquals("refused", call(galog, "logEvent", "home"));
    }

    @Test
    public void savedPhotoIsReadOnceAndEmptyPhotoIsRefused() throws JSONException {
        CordovaPlugin photos = plugin(CougarLife.class, "PhotoRegistration");
        call(photos, "getPhoto"); // the saved photo is static: take any that an earlier test left
        assertEquals("OK data:1", call(photos, "savePhoto", "data:1"));
        // The empty photo is refused, and the next line shows the earlier photo is kept.
        assertEquals("ERROR error", call(photos, "savePhoto", ""));
        assertEquals("OK data:1", call(photos, "getPhoto"));
        // The previous getPhoto removed the photo, so a second read finds none.
        assertEquals("ERROR no photo", call(photos, "getPhoto"));
    }

    private static CordovaWebView webView(Class<? extends CordovaActivity> variant) {
        // findViewById is generic, so the view found under id 100 is returned as a CordovaWebView
        // with no explicit cast.
        return Robolectric.buildActivity(variant).setup().get().findViewById(100);
    }

    private static CordovaPlugin plugin(Class<? extends CordovaActivity> variant, String service) {
        return webView(variant).pluginManager.getPlugin(service);
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Answers what the page's prompt() would return. */
    private static String prompt(WebChromeClient chrome, CordovaWebView view, String message, String defaultValue) {
        // The receiver ignores the callback; whatever the chrome client confirms is read back from
        // the result itself.
        JsPromptResult result = new JsPromptResult(answered -> { });
        chrome.onJsPrompt(view, START_PAGE, message, defaultValue, result);
        return result.getStringResult();
    }

    /** Runs an action with string arguments; answers the result's status and message, or "refused". */
    private static String call(CordovaPlugin plugin, String action, String... args) throws JSONException {
        Recorder recorder = new Recorder();
        // Every argument goes into the JSONArray as a string.
        if (!plugin.execute(action, new JSONArray(List.of(args)), recorder)) {
            return "refused";
        }
        // getStatus gives an index into PluginResult.Status, so OK with the message "done" yields
        // "OK done".
        return PluginResult.Status.values()[recorder.result.getStatus()] + " " + recorder.result.getStrMessage();
    }

    /**
     * A CallbackContext that keeps the last result instead of sending it to a web view. The null
     * web view is never used because sendPluginResult is overridden.
     */
    private static class Recorder extends CallbackContext {
        PluginResult result;

        Recorder() {
            super("test", null);
        }

        @Override
        public void sendPluginResult(PluginResult result) {
            this.result = result;
        }
    }
}
