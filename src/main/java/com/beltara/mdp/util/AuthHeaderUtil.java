package com.beltara.mdp.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Request headers for the open API: JSON content, and the token when there is one.
 */
public class AuthHeaderUtil {
    public static Map<String, String> getAuthHeaders(String token) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json;charset=UTF-8");
        // A null or empty token leaves Authorization out and sends only the content type.
        if (!StringUtil.isEmpty(token)) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }
}
