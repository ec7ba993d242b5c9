/*
 * Checks under Robolectric that an AuthActivityDelegate, once registered as the SDK's auth page
 * callback, makes a new auth page request the orientation set on the delegate beforehand.
 */
package com.talratra.onekey_login;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.taobao.weex.bridge.JSCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ox.face.OxAuthLoginActivity;
import org.ox.face.OxClientEntry;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityDelegateTest {

    @After
    public void tearDown() {
        // The callback is held statically, so clearing it keeps this delegate away from auth pages
        // built in later tests.
        OxClientEntry.setAuthLoginActivityCallback(null);
    }

    @Test
    public void theAuthPageGetsTheScreenRotationWhenCreated() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AuthActivityDelegate delegate = new AuthActivityDelegate(host, mock(JSCallback.class));
        delegate.setScreenRotation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        OxClientEntry.setAuthLoginActivityCallback(delegate);
        // Only create() runs here, so the orientation must already be requested by the end of
        // onCreate, before start or resume.
        Activity page = Robolectric.buildActivity(OxAuthLoginActivity.class).create().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
    }
}
