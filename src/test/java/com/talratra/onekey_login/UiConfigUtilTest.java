/*
 * Calls UiConfigUtil.setAuthTheme directly with a Mockito mock of OxLoginThemeConfig, so each test
 * sees exactly which setters a theme JSON triggers and with what values. setUp clears the theme
 * stored by OxClientEntry and gives OxOnekeyLoginModule.baseUrl the bundle URL before any image
 * such as logo.png is looked up. Drawables handed to the config are pulled out by captured(),
 * which runs a verify with an ArgumentCaptor.
 */
package com.talratra.onekey_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

import java.util.Map;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.ox.base.OxLoginThemeConfig;
import org.ox.face.OxClientEntry;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules by which setAuthTheme turns the JS theme into calls on the SDK's config. */
@RunWith(RobolectricTestRunner.class)
public class UiConfigUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A mock records every setter call, so a theme that should change nothing can be shown to
     * cause none.
     */
    private final OxLoginThemeConfig config = mock(OxLoginThemeConfig.class);
    private final JSCallback callback = mock(JSCallback.class);

    @Before
    public void setUp() {
        OxClientEntry.setLoginThemeConfig(null);
        OxOnekeyLoginModule.baseUrl = OxOnekeyLoginModuleTest.BUNDLE_URL;
    }

    private void apply(String theme) {
        UiConfigUtil.setAuthTheme(context, JSONObject.parseObject(theme), config, callback);
    }

    private static <T> T captured(Class<T> type, Consumer<ArgumentCaptor<T>> call) {
        ArgumentCaptor<T> captor = ArgumentCaptor.forClass(type);
        // call runs the verify that fills the captor, and getValue then gives the last argument
        // captured.
        call.accept(captor);
        return captor.getValue();
    }

    @Test
    public void absentKeysLeaveTheConfigAsItWas() {
        // A logoFrames group with only a width, and a clause with only ag1's title and the format,
        // still give no setter call, so a partial group is skipped as a whole.
        apply("{\"logoFrames\":{\"width\":40},\"clause\":{\"ag1\":{\"title\":\"t\"},\"clauseTextFormat\":\"f\"}}");
        verifyNoInteractions(config);
        verify(callback).invoke("设置成功");
        // The untouched config is still handed to the SDK and acknowledged.
        assertEquals(config, OxClientEntry.getLoginThemeConfig());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void logoFramesAreConvertedFromDpAndClausePageBackImgParamsAreNot() {
        // hdpi is density 1.5, so 3 dp × 1.5 = 4.5 rounds to 5 and 10 dp gives 15, while the
        // clause page back image keeps 3 and 10 as given.
        apply("{\"logoFrames\":{\"width\":3,\"height\":10},\"clausePageBackImgParams\":{\"width\":3,\"height\":10}}");
        verify(config).setLogoFrames(5, 15);
        verify(config).setClausePageBackImgParams(3, 10);
    }

    @Test
    public void loginButtonBackgroundIsRoundedOnlyWithAPositiveRadius() {
        apply("{\"loginBtnBackgroundResName\":\"#FF0000\",\"loginBtnBackgroundRadius\":8}");
        // With radius 8 the button background is a GradientDrawable with that corner radius,
        // filled with the parsed colour.
        GradientDrawable rounded = captured(GradientDrawable.class, d -> verify(config).setLoginBtnBackgroundResDrawable(d.capture()));
        assertEquals(8f, rounded.getCornerRadius(), 0f);
        assertEquals(Color.RED, rounded.getColor().getDefaultColor());

        apply("{\"loginBtnBackgroundResName\":\"#00FF00\"}");
        // Without a radius it is a plain ColorDrawable, and any(ColorDrawable.class) does not
        // match the earlier GradientDrawable call on the same mock.
        verify(config).setLoginBtnBackgroundResDrawable(any(ColorDrawable.class));
    }

    @Test
    public void backgroundWithHashIsAColourAndOtherwiseAnImage() {
        // A value that starts with # becomes a ColorDrawable of that colour; any other value is
        // read as an image file, giving a BitmapDrawable that holds a bitmap.
        apply("{\"authBackgroundResName\":\"#0000FF\",\"authBgLandResName\":\"logo.png\"}");
        assertEquals(Color.BLUE, captured(ColorDrawable.class, d -> verify(config).setAuthBackgroundResDrawable(d.capture())).getColor());
        assertNotNull(captured(BitmapDrawable.class, d -> verify(config).setAuthBgLandResDrawable(d.capture())).getBitmap());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void customViewsAreReadAsWidget1ToNSkippingUnknownTypes() {
        // widget2 is a Button, an unknown type, so only two views remain, each keyed by its
        // widgetId.
        apply("{\"customViews\":{"
                + "\"widget1\":{\"type\":\"TextView\",\"widgetId\":\"tip\",\"textContent\":\"hi\",\"left\":0},"
                + "\"widget2\":{\"type\":\"Button\",\"widgetId\":\"skipped\"},"
                + "\"widget3\":{\"type\":\"ImageView\",\"widgetId\":\"banner\",\"backgroundImagePath\":\"logo.png\"}}}");
        // Map is captured as a raw class, which is why the unchecked warning is suppressed.
        Map<String, View> views = captured(Map.class, m -> verify(config).setCustomView(m.capture()));
        assertEquals(2, views.size());
        assertEquals("hi", ((TextView) views.get("tip")).getText().toString());
        assertNotNull(((ImageView) views.get("banner")).getDrawable());
        verify(callback).invoke("设置成功");
    }

    @Test
    public void aBadColourStopsWithItsMessageBeforeTheConfigReachesTheSdk() {
        // numberSize is expected to be set but numberColor never; the callback gets Unknown color,
        // the message Color.parseColor throws, and OxClientEntry keeps no config.
        apply("{\"numberSize\":20,\"navColor\":\"not-a-colour\",\"numberColor\":\"#000000\"}");
        verify(config).setNumberSize(20);
        verify(config, never()).setNumberColor(anyInt());
        verify(callback).invoke("Unknown color");
        assertNull(OxClientEntry.getLoginThemeConfig());
    }

    @Test
    public void getDrawableReadsFromTheAppsWwwAssets() {
        // A file that exists in the app's www assets gives a BitmapDrawable, and a file that is
        // absent gives null rather than an exception.
        Drawable logo = UiConfigUtil.getDrawable(context, "logo.png");
        assertTrue(logo instanceof BitmapDrawable);
        assertNull(UiConfigUtil.getDrawable(context, "missing.png"));
    }
}
