/*
 * Drives OxOnekeyLoginModule through each of its JS methods under Robolectric, with a real
 * Activity as the Weex page's Context and Mockito mocks as the JS callbacks. setUp resets
 * OxClientEntry's static theme, auth page callback and debug flag so that nothing one test sets
 * leaks into the next, and tearDown destroys the module. Most tests call init with APP first and
 * then read the SDK's reply through result(). The auth page tests build the page from the Intent
 * that the module started on the host, then press its views by tag.
 */
package com.talratra.onekey_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.ox.face.OxAuthLoginActivity;
import org.ox.face.OxClientEntry;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The jobs, each through the module as the Weex host joins it, with the SDK stand-in behind it. */
@RunWith(RobolectricTestRunner.class)
public class OxOnekeyLoginModuleTest {

    /**
     * App id and secret for init; the token tests expect each token to begin with this app_id
     * followed by a dash, as in demo-.
     */
    private static final String APP = "{\"app_id\":\"demo\",\"app_secret\":\"s\"}";
    /**
     * Package-visible so that UiConfigUtilTest can give OxOnekeyLoginModule.baseUrl the same
     * bundle URL.
     */
    static final String BUNDLE_URL = "file:///android_asset/apps/demo/www/index.html";

    private Activity host;
    private OxOnekeyLoginModule module;

    @Before
    public void setUp() {
        // These static values outlive a single test, so each is cleared before the module is
        // built.
        OxClientEntry.setLoginThemeConfig(null);
        OxClientEntry.setAuthLoginActivityCallback(null);
        OxClientEntry.setDebugMode(false);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        module = new OxOnekeyLoginModule();
        // The Weex host would normally set this field, and the test gives it the host Activity
        // because initOnAContextThatIsNoActivityDoesNothing expects an application Context to make
        // init do nothing.
        module.mWXSDKInstance = new WXSDKInstance(host, BUNDLE_URL);
    }

    @After
    public void tearDown() {
        // Releases the SDK at the end of each test, as the Weex host does when it drops the
        // module.
        module.destroy();
    }

    /** The one value the callback received, as an SDK result unwrapped from "result". */
    static JSONObject result(JSCallback callback) {
        ArgumentCaptor<Object> captor = ArgumentCaptor.forClass(Object.class);
        // verify fails unless invoke ran exactly once, and the cast fails if that one value is not
        // a fastjson JSONObject.
        verify(callback).invoke(captor.capture());
        return ((JSONObject) captor.getValue()).getJSONObject("result");
    }

    private JSCallback init(String data) {
        // A fresh mock for each init call lets the repeat-init test check the first and second
        // replies apart.
        JSCallback callback = mock(JSCallback.class);
        module.init(JSONObject.parseObject(data), callback);
        return callback;
    }

    private ActivityController<OxAuthLoginActivity> openAuthPage(JSCallback callback) {
        // Robolectric only records the Intent the module starts on the host, so the page is built
        // from it and taken through create to resume by setup().
        module.oneKeyLogin(callback);
        return Robolectric.buildActivity(OxAuthLoginActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    private static void click(Activity page, String tag) {
        // A search by tag over the whole window reaches the page's own buttons and also the custom
        // views, which are tagged with their widgetId key.
        page.getWindow().getDecorView().findViewWithTag(tag).performClick();
    }

    @Test
    public void initReportsTheSdkResultThenAnswersRepeats() {
        assertEquals("00000", result(init(APP)).getString("code"));
        // The second init on the same module is expected to get the plain repeat message rather
        // than a JSON result.
        verify(init(APP)).invoke("SDK已初始化，无需重复初始化");
    }

    @Test
    public void initOnAContextThatIsNoActivityDoesNothing() {
        // Switches to an application Context: the test expects init and then preLogin to leave
        // their callbacks untouched.
        module.mWXSDKInstance = new WXSDKInstance(host.getApplicationContext(), BUNDLE_URL);
        verifyNoInteractions(init(APP));
        JSCallback callback = mock(JSCallback.class);
        module.preLogin(callback);
        verifyNoInteractions(callback);
    }

    @Test
    public void setDebugLogsRequestsWithTheTimeoutInMilliseconds() {
        // timeout is given in seconds, and the logged request shows it as 5 × 1000 = 5000 ms.
        init("{\"app_id\":\"demo\",\"app_secret\":\"s\",\"timeout\":5}");
        module.setDebug(true);
        module.preLogin(mock(JSCallback.class));
        // ShadowLog collects android.util.Log output by tag, and the first entry under
        // OxClientEntry is expected to be this request.
        assertEquals("request pre_login, timeout 5000 ms", ShadowLog.getLogsForTag("OxClientEntry").get(0).msg);
        module.setDebug(false);
        module.preLogin(mock(JSCallback.class));
        // Still one entry, because with debug off the second preLogin logs nothing.
        assertEquals(1, ShadowLog.getLogsForTag("OxClientEntry").size());
    }

    @Test
    public void preLoginReportsTheSdkResult() {
        init(APP);
        JSCallback callback = mock(JSCallback.class);
        module.preLogin(callback);
        assertEquals("00000", result(callback).getString("code"));
    }

    @Test
    public void oneKeyLoginGivesTheTokenOnLoginClickAndFinishesThePage() {
        init(APP);
        JSCallback callback = mock(JSCallback.class);
        Activity page = openAuthPage(callback).get();
        click(page, "login");
        // The token is expected to start with demo-, the app_id from APP, and the page must be
        // finishing after the click.
        assertTrue(result(callback).getString("token").startsWith("demo-"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void getTokenReportsTheMobileAuthToken() {
        init(APP);
        JSCallback callback = mock(JSCallback.class);
        module.getToken(callback);
        assertTrue(result(callback).getString("token").startsWith("demo-"));
    }

    @Test
    public void setAuthThemeAppliesToTheSdkConfig() {
        init(APP);
        JSCallback callback = mock(JSCallback.class);
        // A single TextView keyed by its widgetId tip; reading it back from OxClientEntry shows
        // that setAuthTheme handed the config to the SDK.
        module.setAuthTheme(JSONObject.parseObject("{\"customViews\":{\"widget1\":"
                + "{\"type\":\"TextView\",\"widgetId\":\"tip\",\"textContent\":\"hi\"}}}"), callback);
        verify(callback).invoke("设置成功");
        assertNotNull(OxClientEntry.getLoginThemeConfig().getCustomView().get("tip"));
    }

    @Test
    public void setDelegateReportsEveryClickOnTheAuthPage() {
        init(APP);
        module.setAuthTheme(JSONObject.parseObject("{\"customViews\":{\"widget1\":"
                + "{\"type\":\"ImageView\",\"widgetId\":\"banner\"}}}"), null);
        JSCallback delegate = mock(JSCallback.class);
        // Clicks reach this callback through invokeAndKeepAlive, so one JS function can receive
        // every click.
        module.setDelegate(delegate);
        Activity page = openAuthPage(mock(JSCallback.class)).get();
        click(page, "other_login_btn");
        click(page, "other_login_btn");
        click(page, "banner");
        // Two presses on the other-login button give two calls, and the message for the custom
        // view names its widgetId, banner.
        verify(delegate, times(2)).invokeAndKeepAlive("点击了其他方式登录按钮");
        verify(delegate).invokeAndKeepAlive("点击了自定义view ，id为：banner");
    }

    @Test
    public void getNetworkTypeGivesTheActiveNetworkOrFailure() {
        init(APP);
        ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Robolectric's NetworkInfo keeps no type name of its own.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        // Robolectric's ConnectivityManager shadow returns this object as the active network.
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        JSCallback callback = mock(JSCallback.class);
        module.getNetworkType(callback);
        // fastjson's JSONObject is a Map and compares by content, so an equal object parsed from
        // text matches the argument.
        verify(callback).invoke(JSONObject.parseObject("{\"code\":\"00000\",\"networkType\":\"WIFI\"}"));

        // With no active network the module is expected to answer code -1 and 获取失败 rather than
        // throw.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        callback = mock(JSCallback.class);
        module.getNetworkType(callback);
        verify(callback).invoke(JSONObject.parseObject("{\"code\":\"-1\",\"networkType\":\"获取失败\"}"));
    }

    @Test
    public void getLocalDevGivesTheDeviceEnvironment() {
        init(APP);
        // Robolectric's TelephonyManager shadow sets the SIM operator that getLocalDev is expected
        // to report.
        shadowOf((TelephonyManager) host.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
        JSCallback callback = mock(JSCallback.class);
        module.getLocalDev(callback);
        ArgumentCaptor<JSONObject> captor = ArgumentCaptor.forClass(JSONObject.class);
        verify(callback).invoke(captor.capture());
        assertEquals("00000", captor.getValue().getString("code"));
        // localDev arrives as a JSON string rather than a nested object, so it is parsed again
        // before simOperator is read.
        assertEquals("46000", JSONObject.parseObject(captor.getValue().getString("localDev")).getString("simOperator"));
    }

    @Test
    public void finishClosesTheAuthPage() {
        init(APP);
        Activity page = openAuthPage(mock(JSCallback.class)).get();
        // No page is passed in, so finish must find and close the auth page that the module itself
        // opened.
        module.finish();
        assertTrue(page.isFinishing());
    }

    @Test
    public void deinitAndDestroyReleaseTheSdk() {
        init(APP);
        // After deinit, preLogin must not answer; a fresh init must then give code 00000 again
        // instead of the repeat message; after destroy, getToken on the same mock must add no
        // call.
        module.deinit();
        JSCallback callback = mock(JSCallback.class);
        module.preLogin(callback);
        verifyNoInteractions(callback);
        assertEquals("00000", result(init(APP)).getString("code"));
        module.destroy();
        module.getToken(callback);
        verifyNoInteractions(callback);
    }
}
