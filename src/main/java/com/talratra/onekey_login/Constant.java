/*
 * Static holders for the app credentials last passed to init.
 */
package com.talratra.onekey_login;

/**
 * description: 常量类
 */
public class Constant {
   public static String APP_ID;
   public static String APP_SECRET;
}
