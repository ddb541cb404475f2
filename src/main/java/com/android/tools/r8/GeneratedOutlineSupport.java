package com.android.tools.r8;

import com.beltara.mdp.util.LogUtil;

/**
 * Small shared helpers for string building and error logging.
 */
public class GeneratedOutlineSupport {

    public static String outline27(String first, String second) {
        return first + second;
    }

    public static StringBuilder outline37(String start) {
        return new StringBuilder(start);
    }

    /**
     * Appends the exception's message to the builder and logs the result as an error under tag.
     */
    public static void outline55(Exception e, StringBuilder builder, String tag) {
        builder.append(e.getMessage());
        LogUtil.e(tag, builder.toString());
    }
}
