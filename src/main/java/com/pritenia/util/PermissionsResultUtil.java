package com.pritenia.util;

/**
 * Holds the receiver of the pending permission request; the app's Activity forwards its
 * onRequestPermissionsResult to permissionsResult.
 */
public class PermissionsResultUtil {
    public static PermissionsResultUtil instance = new PermissionsResultUtil();

    /**
     * Holds one receiver at a time. Setting it replaces the previous one.
     */
    public PermissionsResult permissionsResult;
}
