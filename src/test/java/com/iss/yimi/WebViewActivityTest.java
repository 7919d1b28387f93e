/*
 * Robolectric tests of WebViewActivity opened with a relative page path. The tests check that it
 * loads the page under the API host, and that its JsBridge, registered as YmJSBridge, starts
 * LoginActivity for a result and sends a javascript: URL back into the page once the login returns
 * OK. They also check that its WebViewClient handles tel:, openmap and alipays links itself, even
 * when no app can open them, instead of loading them as pages.
 */
package com.iss.yimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iss.yimi.util.JsBridge;
import com.pelvano.common.account.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The in-app web page opens the URL it is given, and its JS bridge calls reach the app. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Before
    public void setUp() throws Exception {
        StartTesting.setUp();
    }

    @Test
    public void opensItsUrlAndTheBridgeAsksForLogin() throws Exception {
        WebViewActivity web = openYearEndPage();
        WebView view = (WebView) web.findViewById(R.id.webview);
        // Only the prefix is compared, so the value after t= is left unchecked; the relative path
        // from the extra ends up under the API host.
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("https://api.jobsite.example:443/pages/ad/year_end.html?t="));

        JsBridge bridge = (JsBridge) shadowOf(view).getJavascriptInterface("YmJSBridge");
        // The arguments are the bridge method, a page id and JSON parameters; drain(0) then runs
        // the posted work that starts the login screen.
        bridge.invoke("login", "page1", "{}");
        StartTesting.drain(0);
        ShadowActivity.IntentForResult login = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Feeding RESULT_OK back acts as a finished login and makes the activity answer the page.
        shadowOf(web).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        StartTesting.drain(0);
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("javascript:"));
    }

    @Test
    public void aPhoneLinkWithNoDialerAndAMapLinkWithNoLongitudeKeepThePage() throws Exception {
        WebViewActivity web = openYearEndPage();
        WebView view = (WebView) web.findViewById(R.id.webview);
        // With activity checking on, starting an intent that no installed activity handles fails,
        // as on a device without a dialer or pay app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebViewClient client = shadowOf(view).getWebViewClient();

        // A true return means the WebView does not load the URL itself.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:075586000001"));
        // The longitude is empty, so instead of opening a map the client shows the prompt_no_map
        // dialog.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://openmap?lon=&lat=22.55&describle=%E5%8E%82%E9%97%A8%E5%8F%A3"));
        assertTrue(StartTesting.dialogTexts().contains(web.getString(R.string.prompt_no_map)));
        // a pay link with no pay app to open it is not loaded as a page either
        assertTrue(client.shouldOverrideUrlLoading(view, "alipays://platformapi/startapp?appId=20000067"));
        // None of the three refused links closes the page.
        assertFalse(web.isFinishing());
    }

    private static WebViewActivity openYearEndPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "年底招聘").putExtra("url", "pages/ad/year_end.html");
        return StartTesting.open(WebViewActivity.class, intent).get();
    }
}
