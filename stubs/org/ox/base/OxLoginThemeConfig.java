/*
 * Stand-in of the one-key login SDK's auth page theme (a sign-in service, not served by any
 * registry here): it keeps each value set on it. Its auth page shows only the custom views.
 */
package org.ox.base;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Map;

public class OxLoginThemeConfig {

    /** A clause shown in the privacy text: its title and the page it links to. */
    public static class Clause {
        private final String title;
        private final String url;

        public Clause(String title, String url) {
            this.title = title;
            this.url = url;
        }
    }
    private int authWindowModel;
    private int numberSize;
    private int sloganTextSize;
    private int loginBtnTextSize;
    private int privacyTextSize;
    private String loginBtnText;
    private String navText;
    private boolean logoHidden;
    private boolean privacyState;
    private boolean privacyCheckBoxHidden;
    private boolean clausePageBackImgAlignParentLeft;
    private boolean operatorTermsPunctuationMarks;
    private int navColor;
    private int navTextColor;
    private int numberColor;
    private int sloganTextColor;
    private int loginBtnTextColor;
    private int clausePageNavColor;
    private int clausePageNavTextColor;
    private Drawable loginBtnBackgroundResDrawable;
    private Drawable authBackgroundResDrawable;
    private Drawable logoImgResDrawable;
    private Drawable checkBoxButtonResDrawable;
    private Drawable dialogWindowBgResDrawable;
    private Drawable authBgLandResDrawable;
    private Drawable navReturnImgResDrawable;
    private Drawable clausePageBackImgResDrawable;
    private int logoWidth;
    private int logoHeight;
    private int clausePageBackImgWidth;
    private int clausePageBackImgHeight;
    private int clauseBaseColor;
    private int clauseColor;
    private String clauseTextFormat;
    private Clause clause1;
    private Clause clause2;
    private Map<String, View> customView;

    public void setAuthWindowModel(int authWindowModel) {
        this.authWindowModel = authWindowModel;
    }

    public void setNumberSize(int numberSize) {
        this.numberSize = numberSize;
    }

    public void setSloganTextSize(int sloganTextSize) {
        this.sloganTextSize = sloganTextSize;
    }

    public void setLoginBtnTextSize(int loginBtnTextSize) {
        this.loginBtnTextSize = loginBtnTextSize;
    }

    public void setPrivacyTextSize(int privacyTextSize) {
        this.privacyTextSize = privacyTextSize;
    }

    public void setLoginBtnText(String loginBtnText) {
        this.loginBtnText = loginBtnText;
    }

    public void setNavText(String navText) {
        this.navText = navText;
    }

    public void setLogoHidden(boolean logoHidden) {
        this.logoHidden = logoHidden;
    }

    public void setPrivacyState(boolean privacyState) {
        this.privacyState = privacyState;
    }

    public void setPrivacyCheckBoxHidden(boolean privacyCheckBoxHidden) {
        this.privacyCheckBoxHidden = privacyCheckBoxHidden;
    }

    public void setClausePageBackImgAlignParentLeft(boolean clausePageBackImgAlignParentLeft) {
        this.clausePageBackImgAlignParentLeft = clausePageBackImgAlignParentLeft;
    }

    public void setOperatorTermsPunctuationMarks(boolean operatorTermsPunctuationMarks) {
        this.operatorTermsPunctuationMarks = operatorTermsPunctuationMarks;
    }

    public void setNavColor(int navColor) {
        this.navColor = navColor;
    }

    public void setNavTextColor(int navTextColor) {
        this.navTextColor = navTextColor;
    }

    public void setNumberColor(int numberColor) {
        this.numberColor = numberColor;
    }

    public void setSloganTextColor(int sloganTextColor) {
        this.sloganTextColor = sloganTextColor;
    }

    public void setLoginBtnTextColor(int loginBtnTextColor) {
        this.loginBtnTextColor = loginBtnTextColor;
    }

    public void setClausePageNavColor(int clausePageNavColor) {
        this.clausePageNavColor = clausePageNavColor;
    }

    public void setClausePageNavTextColor(int clausePageNavTextColor) {
        this.clausePageNavTextColor = clausePageNavTextColor;
    }

    public void setLoginBtnBackgroundResDrawable(Drawable loginBtnBackgroundResDrawable) {
        this.loginBtnBackgroundResDrawable = loginBtnBackgroundResDrawable;
    }

    public void setAuthBackgroundResDrawable(Drawable authBackgroundResDrawable) {
        this.authBackgroundResDrawable = authBackgroundResDrawable;
    }

    public void setLogoImgResDrawable(Drawable logoImgResDrawable) {
        this.logoImgResDrawable = logoImgResDrawable;
    }

    public void setCheckBoxButtonResDrawable(Drawable checkBoxButtonResDrawable) {
        this.checkBoxButtonResDrawable = checkBoxButtonResDrawable;
    }

    public void setDialogWindowBgResDrawable(Drawable dialogWindowBgResDrawable) {
        this.dialogWindowBgResDrawable = dialogWindowBgResDrawable;
    }

    public void setAuthBgLandResDrawable(Drawable authBgLandResDrawable) {
        this.authBgLandResDrawable = authBgLandResDrawable;
    }

    public void setNavReturnImgResDrawable(Drawable navReturnImgResDrawable) {
        this.navReturnImgResDrawable = navReturnImgResDrawable;
    }

    public void setClausePageBackImgResDrawable(Drawable clausePageBackImgResDrawable) {
        this.clausePageBackImgResDrawable = clausePageBackImgResDrawable;
    }

    public void setLogoFrames(int width, int height) {
        this.logoWidth = width;
        this.logoHeight = height;
    }

    public void setClausePageBackImgParams(int width, int height) {
        this.clausePageBackImgWidth = width;
        this.clausePageBackImgHeight = height;
    }

    public void setClauseColor(int baseColor, int clauseColor) {
        this.clauseBaseColor = baseColor;
        this.clauseColor = clauseColor;
    }

    public void setClauseTextFormat(String format, Clause clause1, Clause clause2) {
        this.clauseTextFormat = format;
        this.clause1 = clause1;
        this.clause2 = clause2;
    }

    /** Views that the auth page adds to its content, by the key that JS gave each. */
    public void setCustomView(Map<String, View> customView) {
        this.customView = customView;
    }

    public Map<String, View> getCustomView() {
        return customView;
    }
}
