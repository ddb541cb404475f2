package com.pritenia.util;

import androidx.annotation.NonNull;

/**
 * Receives the results of a runtime-permission request.
 */
public interface PermissionsResult {
    /**
     * Same arguments as Activity.onRequestPermissionsResult, so the Activity can forward them
     * unchanged.
     */
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
