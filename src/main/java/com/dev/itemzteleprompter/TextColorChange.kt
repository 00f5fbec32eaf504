/*
 * Acts as a (Color) -> Unit callback that sends on a copy of the captured settings with textColor
 * replaced.
 */
package com.dev.itemzteleprompter

import androidx.compose.ui.graphics.Color

internal class TextColorChange(
    private val onSettingsChange: (TeleprompterSettings) -> Unit,
    private val settings: TeleprompterSettings,
) : (Color) -> Unit {

    override operator fun invoke(it: Color) = onSettingsChange(settings.copy(textColor = it))
}
