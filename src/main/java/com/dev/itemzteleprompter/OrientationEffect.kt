/*
 * Sets the activity's requested orientation from the two lock flags, and leaves it unspecified
 * when neither flag is set.
 */
package com.dev.itemzteleprompter

import android.app.Activity
import android.content.pm.ActivityInfo

/**
 * When the context is not an Activity, the cast yields null and nothing changes.
 */
fun orientationEffect(context: android.content.Context, settings: TeleprompterSettings) {
    (context as? Activity)?.requestedOrientation = when {
        // This flag is checked first, so landscape wins when both locks are on.
        settings.lockLandscape -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        settings.lockPortrait  -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        else                   -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
