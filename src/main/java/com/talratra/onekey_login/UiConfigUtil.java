/*
 * Turns a JSON theme description, received from a Weex script call, into settings on an
 * OxLoginThemeConfig, installs that config through OxClientEntry, and reports the outcome through
 * the script callback. The keyFor* readers return a marker for a missing key (-1, null or false),
 * and setAuthTheme applies a setting only when its value differs from that marker, so absent keys
 * leave the config's current values alone. Colors are parsed with Color.parseColor. Images are
 * read from the app's assets by getDrawable, which builds the asset path from
 * OxOnekeyLoginModule.baseUrl, so that field must hold a URL containing "/apps/" and "/www/"
 * before any image key is used. Entries under "customViews" become TextView or ImageView instances
 * with RelativeLayout parameters.
 */
package com.talratra.onekey_login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.ox.base.OxLoginThemeConfig;
import org.ox.face.OxClientEntry;

/**
 * Holds only static methods and keeps no state, so calls share nothing beyond the passed config
 * and the static baseUrl read by getDrawable.
 */
public class UiConfigUtil {

    /**
     * Reads every supported key from mJSONObject first, then applies the supplied ones to config
     * in a fixed order, and finally hands config to OxClientEntry. Any exception thrown along the
     * way, such as a bad color string or a non-numeric font size, jumps to the catch block. In
     * that case the settings already applied stay on config, OxClientEntry.setLoginThemeConfig is
     * not called, and the callback receives the exception message instead of the success text.
     */
    public static void setAuthTheme(Context context, JSONObject mJSONObject, OxLoginThemeConfig config, JSCallback jsCallback) {
        try {
            // A missing key yields -1 here, and the later checks treat -1 as "not supplied", so a
            // real value of -1 cannot be set through this method.
            int authWindowModel = keyForInt(mJSONObject, "authWindowModel");
            int numberSize = keyForInt(mJSONObject, "numberSize");
            int sloganTextSize = keyForInt(mJSONObject, "sloganTextSize");
            int loginBtnTextSize = keyForInt(mJSONObject, "loginBtnTextSize");
            int privacyTextSize = keyForInt(mJSONObject, "privacyTextSize");

            String loginBtnText = keyForString(mJSONObject, "loginBtnText");
            String navText = keyForString(mJSONObject, "navText");

            // keyForBoolean returns false both for a missing key and for an explicit false, so
            // these values are applied later only behind containsKey checks.
            boolean logoHidden = keyForBoolean(mJSONObject, "logoHidden");
            boolean privacyState = keyForBoolean(mJSONObject, "privacyState");
            boolean privacyCheckBoxHidden = keyForBoolean(mJSONObject, "privacyCheckBoxHidden");
            boolean clausePageBackImgAlignParentLeft = keyForBoolean(mJSONObject, "clausePageBackImgAlignParentLeft");
            boolean operatorTermsPunctuationMarks = keyForBoolean(mJSONObject, "operatorTermsPunctuationMarks");


            //访问logoFrames属性
            JSONObject logoFramesJsonObject = keyForJSONObject(mJSONObject, "logoFrames");
            // When "logoFrames" is absent, keyForJSONObject returns null and both reads give -1,
            // which skips the logo frame setting.
            int width = keyForInt(logoFramesJsonObject, "width");
            int height = keyForInt(logoFramesJsonObject, "height");

            JSONObject clauseJsonObject = keyForJSONObject(mJSONObject, "clause");
            JSONObject ag1Object = keyForJSONObject(clauseJsonObject, "ag1");
            JSONObject ag2Object = keyForJSONObject(clauseJsonObject, "ag2");
            String clauseFormatString = keyForString(clauseJsonObject, "clauseTextFormat");
            // Both Clause objects are built even when ag1 or ag2 is absent, in which case their
            // title and url are null; they are only used if the check below passes.
            OxLoginThemeConfig.Clause ag1 = new OxLoginThemeConfig.Clause(keyForString(ag1Object, "title"),
                    keyForString(ag1Object, "url"));
            OxLoginThemeConfig.Clause ag2 = new OxLoginThemeConfig.Clause(keyForString(ag2Object, "title"),
                    keyForString(ag2Object, "url"));
            // The clause text format needs both agreement objects and a non-empty format string,
            // otherwise the config's clause text is left unchanged.
            if (ag1Object != null && ag2Object != null && !TextUtils.isEmpty(clauseFormatString)) {
                config.setClauseTextFormat(clauseFormatString, ag1, ag2);
            }

            JSONObject clausePageBackImgParamsJsonObject = keyForJSONObject(mJSONObject, "clausePageBackImgParams");
            int clausePageBackWidth = keyForInt(clausePageBackImgParamsJsonObject, "width");
            int clausePageBackHeight = keyForInt(clausePageBackImgParamsJsonObject, "height");


            // Color strings are kept raw here and parsed only when applied, so a malformed value
            // fails at its setter call below.
            String navColor = keyForString(mJSONObject, "navColor");
            String navTextColor = keyForString(mJSONObject, "navTextColor");
            String numberColor = keyForString(mJSONObject, "numberColor");
            String sloganTextColor = keyForString(mJSONObject, "sloganTextColor");
            String loginBtnTextColor = keyForString(mJSONObject, "loginBtnTextColor");
            String clausePageNavColor = keyForString(mJSONObject, "clausePageNavColor");
            String clausePageNavTextColor = keyForString(mJSONObject, "clausePageNavTextColor");
            JSONObject clauseColorJsonObject = keyForJSONObject(mJSONObject, "clauseColor");
            String clauseColorFirst = keyForString(clauseColorJsonObject, "first");
            String clauseColorSecond = keyForString(clauseColorJsonObject, "second");


            // Values ending in ResName are either color strings or asset paths, depending on the
            // branch that applies them below.
            String authBackgroundResName = keyForString(mJSONObject, "authBackgroundResName");
            String logoImgResName = keyForString(mJSONObject, "logoImgResName");

            String loginBtnBackgroundResName = keyForString(mJSONObject, "loginBtnBackgroundResName");
            // Used as a corner radius passed straight to GradientDrawable, with no unit
            // conversion.
            int loginBtnBackgroundRadius = keyForInt(mJSONObject, "loginBtnBackgroundRadius");


            String checkBoxCheckedButtonResName = keyForString(mJSONObject, "checkBoxCheckedButtonResName");
            String checkBoxUnCheckedButtonResName = keyForString(mJSONObject, "checkBoxUnCheckedButtonResName");

            String dialogWindowBgResName = keyForString(mJSONObject, "dialogWindowBgResName");

            String authBgLandResName = keyForString(mJSONObject, "authBgLandResName");

            String navReturnImgResName = keyForString(mJSONObject, "navReturnImgResName");

            String clausePageBackImgResName = keyForString(mJSONObject, "clausePageBackImgResName");


            // Each size is applied only when its key was present, because keyForInt returned -1
            // for a missing key.
            if (-1 != authWindowModel) config.setAuthWindowModel(authWindowModel);
            if (-1 != numberSize) config.setNumberSize(numberSize);
            if (-1 != sloganTextSize) config.setSloganTextSize(sloganTextSize);
            if (-1 != loginBtnTextSize) config.setLoginBtnTextSize(loginBtnTextSize);
            if (-1 != privacyTextSize) config.setPrivacyTextSize(privacyTextSize);


            // TextUtils.isEmpty skips both a missing key (null) and an empty string.
            if (!TextUtils.isEmpty(loginBtnText)) config.setLoginBtnText(loginBtnText);
            if (!TextUtils.isEmpty(navText)) config.setNavText(navText);


            // Presence is checked on the key itself so that an explicit false in the JSON still
            // overrides the config.
            if (containsKey(mJSONObject, "logoHidden")) {
                config.setLogoHidden(logoHidden);
            }

            if (containsKey(mJSONObject, "privacyState")) {
                config.setPrivacyState(privacyState);
            }

            if (containsKey(mJSONObject, "privacyCheckBoxHidden")) {
                config.setPrivacyCheckBoxHidden(privacyCheckBoxHidden);
            }

            if (containsKey(mJSONObject, "clausePageBackImgAlignParentLeft")) {
                config.setClausePageBackImgAlignParentLeft(clausePageBackImgAlignParentLeft);
            }

            if (containsKey(mJSONObject, "operatorTermsPunctuationMarks")) {
                config.setOperatorTermsPunctuationMarks(operatorTermsPunctuationMarks);
            }


            // The logo frame is set only when both width and height are given, and each is passed
            // through Utils.dip2px first; a lone width of 80 with no height changes nothing.
            if (-1 != width && -1 != height) {
                config.setLogoFrames(Utils.dip2px(context, width), Utils.dip2px(context, height));
            }

            // Unlike the logo frame, these two values reach the config unchanged, without
            // Utils.dip2px.
            if (-1 != clausePageBackWidth && -1 != clausePageBackHeight) {
                config.setClausePageBackImgParams(clausePageBackWidth, clausePageBackHeight);
            }


            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws on
            // anything else, which ends the whole method in the catch block.
            if (!TextUtils.isEmpty(navColor)) config.setNavColor(toColor(navColor));
            if (!TextUtils.isEmpty(navTextColor))
                config.setNavTextColor(toColor(navTextColor));
            if (!TextUtils.isEmpty(numberColor))
                config.setNumberColor(toColor(numberColor));
            if (!TextUtils.isEmpty(sloganTextColor))
                config.setSloganTextColor(toColor(sloganTextColor));
            if (!TextUtils.isEmpty(loginBtnTextColor))
                config.setLoginBtnTextColor(toColor(loginBtnTextColor));
            if (!TextUtils.isEmpty(clausePageNavColor))
                config.setClausePageNavColor(toColor(clausePageNavColor));
            if (!TextUtils.isEmpty(clausePageNavTextColor))
                config.setClausePageNavTextColor(toColor(clausePageNavTextColor));


            // The login button background string is parsed as a color, not loaded as an image; a
            // positive radius, for example 10, gives a rounded GradientDrawable, while 0 or a
            // missing radius (-1) gives a flat ColorDrawable.
            if (!TextUtils.isEmpty(loginBtnBackgroundResName)) {
                if (loginBtnBackgroundRadius > 0) {
                    GradientDrawable loginDrawable = new GradientDrawable();// 创建drawable
                    loginDrawable.setColor(toColor(loginBtnBackgroundResName));
                    loginDrawable.setCornerRadius(loginBtnBackgroundRadius);
                    loginDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    config.setLoginBtnBackgroundResDrawable(loginDrawable);
                } else {
                    config.setLoginBtnBackgroundResDrawable(new ColorDrawable(toColor(loginBtnBackgroundResName)));
                }
            }


            // Both clause colors must be present, since the setter takes the pair together.
            if (!TextUtils.isEmpty(clauseColorFirst) && !TextUtils.isEmpty(clauseColorSecond)) {
                config.setClauseColor(toColor(clauseColorFirst), toColor(clauseColorSecond));
            }


            if (!TextUtils.isEmpty(authBackgroundResName)) {
                // A value containing "#" is treated as a color, so "#FFFFFF" becomes a
                // ColorDrawable; any other value, such as "bg.png", is loaded from assets and may
                // come back null if loading fails.
                if (authBackgroundResName.contains("#")) {
                    config.setAuthBackgroundResDrawable(new ColorDrawable(toColor(authBackgroundResName)));
                } else {
                    config.setAuthBackgroundResDrawable(getDrawable(context, authBackgroundResName));
                }
            }

            if (!TextUtils.isEmpty(logoImgResName)) {
                config.setLogoImgResDrawable(getDrawable(context, logoImgResName));
            }

            // Both images are required to build the checkbox drawable: the first is shown in the
            // checked state and the second in the unchecked state through a StateListDrawable.
            if (!TextUtils.isEmpty(checkBoxCheckedButtonResName) && !TextUtils.isEmpty(checkBoxUnCheckedButtonResName)) {
                Drawable check = getDrawable(context, checkBoxCheckedButtonResName);
                Drawable uncheck = getDrawable(context, checkBoxUnCheckedButtonResName);
                StateListDrawable drawable = new StateListDrawable();
                drawable.addState(new int[]{android.R.attr.state_checked}, check);
                drawable.addState(new int[]{-android.R.attr.state_checked}, uncheck);
                config.setCheckBoxButtonResDrawable(drawable);
            }

            if (!TextUtils.isEmpty(dialogWindowBgResName)) {
                GradientDrawable dialogDrawable = new GradientDrawable();// 创建drawable
                dialogDrawable.setColor(toColor(dialogWindowBgResName));
                // The dialog background always gets a fixed corner radius of 20, and its string is
                // parsed as a color.
                dialogDrawable.setCornerRadius(20);
                dialogDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                config.setDialogWindowBgResDrawable(dialogDrawable);
            }


            // Follows the same color-or-asset rule as the portrait background above.
            if (!TextUtils.isEmpty(authBgLandResName)) {
                if (authBgLandResName.contains("#")) {
                    config.setAuthBgLandResDrawable(new ColorDrawable(toColor(authBgLandResName)));
                } else {
                    config.setAuthBgLandResDrawable(getDrawable(context, authBgLandResName));
                }
            }


            if (!TextUtils.isEmpty(navReturnImgResName)) {
                config.setNavReturnImgResDrawable(getDrawable(context, navReturnImgResName));
            }

            if (!TextUtils.isEmpty(clausePageBackImgResName)) {

                config.setClausePageBackImgResDrawable(getDrawable(context, clausePageBackImgResName));
            }


            // Builds a map from widgetId to View and passes it to config only when "customViews"
            // is present; an empty object yields an empty map.
            JSONObject customViewsJSONObject = keyForJSONObject(mJSONObject, "customViews");
            if (customViewsJSONObject != null) {
                Map<String, View> customViews = new HashMap<>();
                // Entries are looked up by generated keys, so an object with 2 entries is read as
                // "widget1" and "widget2"; entries under other key names are not found by this
                // loop.
                for (int i = 1; i <= customViewsJSONObject.size(); i++) {
                    JSONObject widgetJSONObject = customViewsJSONObject.getJSONObject("widget" + i);
                    String widgetType = widgetJSONObject.getString("type");
                    String widgetId = widgetJSONObject.getString("widgetId");
                    if ("TextView".equals(widgetType)) {
                        // A repeated widgetId replaces the earlier view in the map, so the last
                        // widget with that id wins.
                        customViews.put(widgetId, addCustomTextWidgets(context, widgetJSONObject));
                    } else if ("ImageView".equals(widgetType)) {
                        customViews.put(widgetId, addCustomImageWidgets(context, widgetJSONObject));
                    } else {
                        // Unknown widget types are logged and skipped without adding anything to
                        // the map.
                        Log.e("UiConfigUtil", "don't support widgetType-->" + widgetType);
                    }
                }
                config.setCustomView(customViews);
            }
            // Reached only when every step above succeeded, so a partly applied config is never
            // installed by this method.
            OxClientEntry.setLoginThemeConfig(config);
            if (jsCallback != null) {
                jsCallback.invoke("设置成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (jsCallback != null) {
                jsCallback.invoke(e.getMessage());
            }
        }
    }


    /**
     * Builds a TextView from one widget entry; position and size keys use -1 for "absent", and
     * each given value is passed through Utils.dip2px.
     */
    private static View addCustomTextWidgets(Context context, JSONObject customViewJSONObject) {
        int left = keyForInt(customViewJSONObject, "left");
        int top = keyForInt(customViewJSONObject, "top");
        int right = keyForInt(customViewJSONObject, "right");
        int bottom = keyForInt(customViewJSONObject, "bottom");
        int width = keyForInt(customViewJSONObject, "width");
        int height = keyForInt(customViewJSONObject, "height");

        String textContent = keyForString(customViewJSONObject, "textContent");
        String textFont = keyForString(customViewJSONObject, "textFont");
        String textColor = keyForString(customViewJSONObject, "textColor");
        String backgroundColor = keyForString(customViewJSONObject, "backgroundColor");


        TextView textView = new TextView(context);

        // A missing textContent sets null text, which leaves the view empty.
        textView.setText(textContent);

        if (!TextUtils.isEmpty(textColor)) {
            textView.setTextColor(toColor(textColor));
        }


        // textFont is parsed as a decimal number, so "14.5" gives a text size of 14.5, a negative
        // value is ignored, and a non-numeric string throws out to setAuthTheme's catch block.
        if (!TextUtils.isEmpty(textFont)) {
            double fontSize = Double.parseDouble(textFont);
            if (fontSize >= 0) {
                textView.setTextSize((float) fontSize);
            }
        }


        if (!TextUtils.isEmpty(backgroundColor)) {
            textView.setBackgroundColor(toColor(backgroundColor));
        }


        // Starts as wrap-content, and the width and height entries below can replace that.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Horizontal centering is always added, and the left and right rules added below change
        // how the view sits horizontally.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // A left value of 0 is still applied, anchoring the view to the parent's left edge with
        // zero margin.
        if (left >= 0) {
            layoutParams.leftMargin = Utils.dip2px(context, left);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        // Top has no alignment rule added, so only the margin changes.
        if (top >= 0)
            layoutParams.topMargin = Utils.dip2px(context, top);

        if (right >= 0) {
            layoutParams.rightMargin = Utils.dip2px(context, right);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        if (bottom >= 0) {
            layoutParams.bottomMargin = Utils.dip2px(context, bottom);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }

        // Width or height of 0 is applied as a zero size; only a missing key keeps wrap-content.
        if (width >= 0)
            layoutParams.width = Utils.dip2px(context, width);

        if (height >= 0)
            layoutParams.height = Utils.dip2px(context, height);

        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Builds an ImageView from one widget entry using the same margin, rule and size handling as
     * addCustomTextWidgets.
     */
    private static View addCustomImageWidgets(Context context, JSONObject customViewJSONObject) {
        int left = keyForInt(customViewJSONObject, "left");
        int top = keyForInt(customViewJSONObject, "top");


        int right = keyForInt(customViewJSONObject, "right");
        int bottom = keyForInt(customViewJSONObject, "bottom");
        int width = keyForInt(customViewJSONObject, "width");
        int height = keyForInt(customViewJSONObject, "height");

        String backgroundImagePath = keyForString(customViewJSONObject, "backgroundImagePath");


        ImageView imageView = new ImageView(context);
        // getDrawable is called once for the null check and again for the image, so the asset is
        // read twice; a null result leaves the view with no image.
        if (!TextUtils.isEmpty(backgroundImagePath) && getDrawable(context, backgroundImagePath) != null) {
            imageView.setImageDrawable(getDrawable(context, backgroundImagePath));
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        if (left >= 0) {
            layoutParams.leftMargin = Utils.dip2px(context, left);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        if (top >= 0)
            layoutParams.topMargin = Utils.dip2px(context, top);

        if (right >= 0) {
            layoutParams.rightMargin = Utils.dip2px(context, right);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        if (bottom >= 0) {
            layoutParams.bottomMargin = Utils.dip2px(context, bottom);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }

        if (width >= 0)
            layoutParams.width = Utils.dip2px(context, width);

        if (height >= 0)
            layoutParams.height = Utils.dip2px(context, height);

        imageView.setLayoutParams(layoutParams);
        return imageView;
    }


    /**
     * 判断是否有key
     */
    private static boolean containsKey(JSONObject mJSONObject, String key) {
        // Checks the key's presence regardless of its value, so a key set to false or null still
        // counts as present.
        return mJSONObject.containsKey(key);
    }


    /**
     * 获取字符串
     */
    private static String keyForString(JSONObject mJSONObject, String key) {
        // Returns null when the object itself is null or lacks the key, so callers can pass the
        // result of a failed keyForJSONObject without checking it.
        if (mJSONObject != null && mJSONObject.containsKey(key)) {
            return mJSONObject.getString(key);
        }
        return null;
    }


    /**
     * 获取整型
     */
    private static int keyForInt(JSONObject mJSONObject, String key) {
        // Returns -1 as the "absent" marker, which every caller tests before applying the value.
        if (mJSONObject != null && mJSONObject.containsKey(key)) {
            return mJSONObject.getInteger(key);
        }
        return -1;
    }

    /**
     * 获取bool
     */
    private static boolean keyForBoolean(JSONObject mJSONObject, String key) {
        // Returns false for a missing key or object, which callers cannot tell apart from an
        // explicit false without containsKey.
        if (mJSONObject != null && mJSONObject.containsKey(key)) {
            return mJSONObject.getBoolean(key);
        }
        return false;
    }

    /**
     * Returns null for a missing key or object, and the other keyFor* readers accept that null, so
     * nested lookups can be chained.
     */
    private static JSONObject keyForJSONObject(JSONObject mJSONObject, String key) {
        if (mJSONObject != null && mJSONObject.containsKey(key)) {
            return mJSONObject.getJSONObject(key);
        }
        return null;
    }


    /**
     * Color.parseColor throws IllegalArgumentException on an unknown format, and no call in this
     * class catches it below setAuthTheme.
     */
    private static int toColor(String color) {
        return Color.parseColor(color);
    }


    /**
     * Loads an image from the app's assets and wraps it in a BitmapDrawable, returning null if any
     * step throws.
     */
    public static Drawable getDrawable(Context mContext, String imagePath) {
        Drawable drawable = null;
        try {
            // Keeps the part of baseUrl from "apps/" through "/www/" and appends imagePath, so
            // ".../apps/A1/www/index.html" with "img/logo.png" becomes "apps/A1/www/img/logo.png";
            // if either marker is missing, indexOf returns -1 and substring throws.
            String path = OxOnekeyLoginModule.baseUrl.substring(OxOnekeyLoginModule.baseUrl.indexOf("/apps/") + 1, OxOnekeyLoginModule.baseUrl.indexOf("/www/") + 5) + imagePath;
            Log.e("UiConfigUtil", path);
            InputStream inputStream = mContext.getAssets().open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            drawable = new BitmapDrawable(mContext.getResources(), bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

}
