/*
 * Lays out every display setting in a scrollable column. Each change goes up through
 * onSettingsChange as a new settings copy, except the font size, which goes through
 * onFontSizeChange. Twelve rows are wrapped in MenuEntry and indexed 0 to 11 from top to bottom,
 * the same numbering adjustMenuSetting uses for Left/Right. The close button, colour swatch rows
 * and custom RGB sliders sit between them without an index, so the keyboard menu never selects
 * them. The caller owns the scroll state.
 */
package com.dev.itemzteleprompter

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The settings side panel; the entries that the keyboard menu reaches are numbered as adjustMenuSetting numbers them.
 */
@Composable
fun SettingsPanel(
    settings: TeleprompterSettings,
    fontSize: Float,
    onSettingsChange: (TeleprompterSettings) -> Unit,
    onFontSizeChange: (Float) -> Unit,
    onDismiss: () -> Unit,
    selectedIndex: Int,
    menuScrollState: ScrollState,
    modifier: Modifier
) {
    // Whether the RGB sliders are shown is local and resets when the panel leaves composition.
    var showCustom by remember { mutableStateOf(false) }
    val label = { key: String -> Tr.get(settings.language, key) }
    // One palette serves text, background and marker colours; two of its entries are given as ARGB
    // literals.
    val swatches = listOf(Color.White, Color.Black, Color.Yellow, Color.Cyan, Color.Green, Color(0xFFB00020), Color(0xFF0D47A1))
    Column(modifier.verticalScroll(menuScrollState), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(onClick = onDismiss, contentPadding = PaddingValues(horizontal = 8.dp)) {
            with(SettingsPanelCloseLabel(settings)) { Label() }
        }
        MenuEntry(selectedIndex == 0) {
            Column {
                Text(label("settings_language"), color = Color.White, style = MaterialTheme.typography.labelMedium)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Tapping picks a language directly, whereas the keyboard entry steps through
                    // the same entries list and wraps around at either end.
                    AppLanguage.entries.forEach { language ->
                        Button(
                            onClick = { onSettingsChange(settings.copy(language = language)) },
                            colors = ButtonDefaults.buttonColors(containerColor = if (language == settings.language) Color(0xFF00C853) else Color.Gray)
                        ) { Text(language.name) }
                    }
                }
            }
        }
        // Like adjustMenuSetting's index 1, this entry changes the font size state rather than the
        // settings, within the same 10 to 200 range.
        MenuEntry(selectedIndex == 1) {
            Column {
                Text(label("text_size"), color = Color.White, style = MaterialTheme.typography.labelMedium)
                // The bounds of the pinch gesture.
                Slider(value = fontSize, onValueChange = onFontSizeChange, valueRange = 10f..200f)
            }
        }
        Text(label("text_color"), color = Color.White, style = MaterialTheme.typography.labelMedium)
        // Built once per composition and used by both the swatches and the RGB sliders, so both
        // kinds of change take the same path.
        val textColorChange = TextColorChange(onSettingsChange, settings)
        ColorSwatches(swatches, settings.textColor, textColorChange)
        TextButton(onClick = { showCustom = !showCustom }) { Text(label(if (showCustom) "hide_custom" else "custom_color")) }
        if (showCustom) {
            // One slider per channel, in the channel's colour.
            val c = settings.textColor
            // Each slider edits one channel and keeps the other two from the current colour; for
            // example, green moved to 0.5 on white gives red 1, green 0.5, blue 1. The result is
            // always opaque.
            listOf(Color.Red, Color.Green, Color.Blue).forEachIndexed { channel, tint ->
                Slider(
                    value = listOf(c.red, c.green, c.blue)[channel],
                    onValueChange = { v ->
                        textColorChange(Color(if (channel == 0) v else c.red, if (channel == 1) v else c.green, if (channel == 2) v else c.blue))
                    },
                    colors = SliderDefaults.colors(thumbColor = tint, activeTrackColor = tint)
                )
            }
        }
        Text(label("bg_color"), color = Color.White, style = MaterialTheme.typography.labelMedium)
        ColorSwatches(swatches, settings.backgroundColor) { onSettingsChange(settings.copy(backgroundColor = it)) }
        // Indices 2 to 11 must stay in this order to match adjustMenuSetting's when branches, so
        // moving a row means renumbering both.
        MenuEntry(selectedIndex == 2) { ShowMarkerRow(settings, onSettingsChange) }
        MenuEntry(selectedIndex == 3) { MirrorHorizontalRow(settings, onSettingsChange) }
        MenuEntry(selectedIndex == 4) { MirrorVerticalRow(settings, onSettingsChange) }
        Text(label("marker_color"), color = Color.White, style = MaterialTheme.typography.labelMedium)
        ColorSwatches(swatches, settings.markerColor) { onSettingsChange(settings.copy(markerColor = it)) }
        MenuEntry(selectedIndex == 5) { SettingsPanelMarkerSlider(settings, onSettingsChange).Content() }
        MenuEntry(selectedIndex == 6) { MarkerPositionSlider(settings, onSettingsChange) }
        MenuEntry(selectedIndex == 7) { MarkerOpacitySlider(settings, onSettingsChange) }
        MenuEntry(selectedIndex == 8) { SideMarginSlider(settings, onSettingsChange) }
        MenuEntry(selectedIndex == 9) { LockLandscapeRow(settings, onSettingsChange) }
        MenuEntry(selectedIndex == 10) { LockPortraitRow(settings, onSettingsChange) }
        // Index 11 is the highest that adjustMenuSetting handles, so a row added below needs a
        // branch there too.
        MenuEntry(selectedIndex == 11) { CountdownRow(settings, onSettingsChange) }
    }
}
