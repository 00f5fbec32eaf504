/*
 * Tests the reading screen. It checks the pixels of the first frame, playback with and without the
 * countdown, and that speed and font size are restored when a script is reopened. It also checks
 * that pinching stays within its bounds and what each key does. The text is three copies of the
 * same line, so there is something to scroll and position changes can be measured in pixels.
 */
package com.dev.itemzteleprompter

import android.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pinch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Reading, playback, countdown, speed, pinch, keys, back. */
class TeleprompterTest : AppTest() {
    private val text = "Première ligne du discours\n".repeat(3)
    /**
     * Range of the speed slider, used to find it and read its value.
     */
    private val speed = 0f..2f

    /**
     * Clicking the 3 s, 5 s and 10 s timer buttons in turn leaves no countdown, so Read starts
     * scrolling at once.
     */
    private fun timerOff() = listOf(3, 5, 10).forEach { click("${fr("timer_on")} ${it}s") }
    private fun saved() = loadScriptsFromPrefs(rule.activity)[0]
    /**
     * Two fingers move horizontally around the center, from ±from to ±to; from smaller than to
     * spreads them and enlarges the text.
     */
    private fun pinch(from: Float, to: Float) = rule.onRoot().performTouchInput {
        pinch(center - Offset(from, 0f), center - Offset(to, 0f), center + Offset(from, 0f), center + Offset(to, 0f))
    }.also { rule.waitForIdle() }

    @Test
    fun readingShowsTheTextOverTheBackgroundAndTheMarker() {
        open("Talk", text)
        node(text).assertExists()
        // Waits until the model loading notice is gone, so it does not appear in the screenshot.
        waitFor { rule.onAllNodesWithText(fr("model_loading")).fetchSemanticsNodes().isEmpty() }
        val screen = rule.onRoot().captureToImage().asAndroidBitmap()
        // The text starts below the screen: black background, then the 60 % deep red marker across the middle.
        assertEquals(Color.BLACK, screen.getPixel(300, 100))
        val marker = screen.getPixel(300, screen.height / 2)
        assertTrue(Color.red(marker) in 90..120 && Color.green(marker) == 0)
    }

    @Test
    fun playWithoutCountdownScrollsToTheEndAndStops() {
        open("Talk", text)
        timerOff()
        click(fr("read"))
        node(fr("stop")).assertIsDisplayed()
        // 20 s is enough for the three lines to scroll fully past the top. Top plus height then
        // comes to 0, within 1 px.
        rule.mainClock.advanceTimeBy(20_000)
        // At the end the text has scrolled fully past the top and playback is off.
        assertEquals(0f, top(text) + height(text), 1f)
        node(fr("read")).assertIsDisplayed()
    }

    @Test
    fun playWithCountdownShowsTheDigitsThenScrollsAndPlayAgainStops() {
        open("Talk", text)
        val start = top(text)
        click(fr("read"))
        node("3").assertIsDisplayed()
        rule.mainClock.advanceTimeBy(1000)
        node("2").assertIsDisplayed()
        // The text stays still while the digits count down and only moves once playback starts.
        assertEquals(start, top(text))
        rule.mainClock.advanceTimeBy(2500)
        node("3").assertDoesNotExist()
        assertTrue(top(text) < start)
        click(fr("stop"))
        val stopped = top(text)
        rule.mainClock.advanceTimeBy(1000)
        assertEquals(stopped, top(text))
        node(fr("read")).assertIsDisplayed()
    }

    @Test
    fun speedAndFontSizeComeBackWhenTheScriptIsReopened() {
        open("Talk", text)
        // Five Right presses take the speed from 1 to 1.5, which is 0.1 per press.
        key(Key.DirectionRight, 5)
        pinch(20f, 40f)
        val height = height(text)
        click(fr("back_scripts"))
        assertEquals(1.5f, saved().savedSpeed!!, 0.01f)
        assertTrue(saved().savedFontSize!! > 30f)
        click("Talk")
        assertEquals(1.5f, sliderValue(speed), 0.01f)
        // The same height after reopening means the font size was restored.
        assertEquals(height, height(text))
    }

    @Test
    fun pinchStaysWithinTenAndTwoHundred() {
        open("Talk", text)
        // Two large pinches outward stop at 200, and two inward stop at 10.
        repeat(2) { pinch(10f, 120f) }
        assertEquals(200f, saved().savedFontSize)
        repeat(2) { pinch(120f, 10f) }
        assertEquals(10f, saved().savedFontSize)
    }

    @Test
    fun keysPlayScrollChangeSpeedOpenTheMenuAndGoBack() {
        open("Talk", text)
        key(Key.Spacebar)
        node("3").assertIsDisplayed()
        // Enter stops the countdown that Space started.
        key(Key.Enter)
        node("3").assertDoesNotExist()
        // From 1, fifteen steps of 0.1 would reach 2.5, but the speed stops at 2. Twenty-five
        // steps down stop at 0.
        key(Key.DirectionRight, 15)
        assertEquals(2f, sliderValue(speed))
        key(Key.DirectionLeft, 25)
        assertEquals(0f, sliderValue(speed))
        val start = top(text)
        key(Key.DirectionDown, 2)
        // Each Down press scrolls 80 px, and Up scrolls back 80 px.
        assertEquals(start - 160f, top(text))
        key(Key.DirectionUp)
        assertEquals(start - 80f, top(text))
        key(Key.Tab)
        node(fr("settings_language")).assertIsDisplayed()
        key(Key.Tab)
        node(fr("settings_language")).assertDoesNotExist()
        key(Key.Escape)
        node(fr("scripts_title")).assertIsDisplayed()
    }

    @Test
    fun backButtonReturnsToTheScripts() {
        open("Talk", text)
        click(fr("back_scripts"))
        node(fr("scripts_title")).assertIsDisplayed()
    }
}
