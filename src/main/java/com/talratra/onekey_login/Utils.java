/*
 * Converts a dp size to whole pixels at the given Context's screen density.
 */
package com.talratra.onekey_login;

import android.content.Context;

/**
 * description: 工具类
 */
public class Utils {

    /**
     * dp 转 px，按屏幕密度换算并四舍五入
     */
    public static int dip2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
