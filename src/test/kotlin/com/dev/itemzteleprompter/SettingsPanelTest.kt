/*
 * Tests the settings panel by touch and by keyboard, reading the stored settings back with
 * loadSettingsFromPrefs after each change. The touch test opens the panel from its edge handle and
 * changes the language, marker height, mirroring and text color, then uses custom color and closes
 * the panel. The keyboard test moves through the menu with the arrow keys and checks bounds, the
 * orientation locks and how the countdown values wrap.
 */
package com.dev.itemzteleprompter

import android.content.pm.ActivityInfo
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.click
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The settings panel, by touch and by keyboard. */
class SettingsPanelTest : AppTest() {
    private fun settings() = loadSettingsFromPrefs(rule.activity)
    private fun en(key: String) = Tr.get(AppLanguage.EN, key)

    @Test
    fun panelOpensFromItsHandleChangesSettingsAndCloses() {
        open("Talk", "Bonjour")
        // A tap 16 px from the left edge, halfway down, hits the panel's handle.
        rule.onRoot().performTouchInput { click(Offset(16f, centerY)) }
        node(fr("text_size")).assertIsDisplayed()
        click("EN")
        node(en("text_size")).assertIsDisplayed()
        assertEquals(AppLanguage.EN, settings().language)

        slider(20f..200f).performSemanticsAction(SemanticsActions.SetProgress) { it(100f) }
        // The second toggle is horizontal mirroring, as the assertion below shows.
        rule.onAllNodes(isToggleable())[1].performScrollTo().performClick()
        rule.onAllNodesWithContentDescription("FFFFFF00")[0].performScrollTo().performClick()
        rule.waitForIdle()
        // The whole settings object is compared, so any other field that changed would also make
        // this fail.
        assertEquals(TeleprompterSettings(language = AppLanguage.EN, markerHeightDp = 100f, mirrorHorizontal = true, textColor = Color.Yellow), settings())

        node(en("custom_color")).performScrollTo().performClick()
        // The first 0..1 slider is red. Setting it to 0.5 turns yellow (1, 1, 0) into (0.5, 1, 0).
        rule.onAllNodes(sliderOver(0f..1f))[0].performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        rule.waitForIdle()
        assertEquals(Color(0.5f, 1f, 0f), settings().textColor)
        click(en("hide_custom"))
        rule.onAllNodes(sliderOver(0f..1f)).assertCountEquals(0)
        node(en("close")).performScrollTo().performClick()
        rule.waitForIdle()
        node(en("text_size")).assertDoesNotExist()
    }

    @Test
    fun keyboardMenuAdjustsEntriesWithinTheirBoundsLocksAndCountdown() {
        open("Talk", "Bonjour")
        key(Key.Tab)
        // Five Down presses from the first entry reach the marker height.
        key(Key.DirectionDown, 5)
        key(Key.DirectionRight)
        assertEquals(45f, settings().markerHeightDp)
        // Ten Left presses stop at the lower bound of 20, and forty Right presses stop at 200.
        key(Key.DirectionLeft, 10)
        assertEquals(20f, settings().markerHeightDp)
        key(Key.DirectionRight, 40)
        assertEquals(200f, settings().markerHeightDp)

        key(Key.DirectionDown, 4)
        key(Key.DirectionRight)
        assertTrue(settings().lockLandscape)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, rule.activity.requestedOrientation)
        key(Key.DirectionDown)
        key(Key.DirectionRight)
        // Turning portrait lock on clears landscape lock, so the two are never on together.
        assertEquals(true to false, settings().let { it.lockPortrait to it.lockLandscape })
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, rule.activity.requestedOrientation)

        key(Key.DirectionDown, 3)
        // The countdown starts at 3 s. Three Right presses cycle it 3, 5, 10, 0, and one Left
        // press wraps 0 back to 10.
        key(Key.DirectionRight, 3)
        assertEquals(0, settings().countdownSeconds)
        key(Key.DirectionLeft)
        assertEquals(10, settings().countdownSeconds)
    }
}
