/*
 * Shared base for the app tests. Each test launches MainActivity through the compose rule, and the
 * test clock is advanced past the splash before every test. Helpers find nodes by their French
 * translations, click or press keys and then wait for idle, read the latest toast, create and open
 * scripts, and measure sliders and node positions. Activity results and permission answers are
 * delivered through Robolectric shadows, so system pickers and dialogs never have to appear.
 */
package com.dev.itemzteleprompter

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.pressKey
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Runs MainActivity as the app does and drives it as a user would, in French, the default language. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Texts are looked up by translation key rather than written out, so a change in wording does
     * not break the tests.
     */
    fun fr(key: String) = Tr.get(AppLanguage.FR, key)
    fun node(text: String, substring: Boolean = false) = rule.onNodeWithText(text, substring)
    fun click(text: String) = node(text).performClick().also { rule.waitForIdle() }
    /**
     * Keys go to the focused node, which on the teleprompter screen is the root box. Waiting for
     * idle after each press lets state settle before the next one, so for example five Right
     * presses act as five separate steps.
     */
    fun key(k: Key, times: Int = 1) = repeat(times) { rule.onNode(isFocused()).performKeyInput { pressKey(k) }; rule.waitForIdle() }
    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Waits for work handed to other threads, running what they post back to the main thread. */
    fun waitFor(condition: () -> Boolean) = rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    /**
     * 2500 ms gets past the splash: ScriptsTest shows the list is still absent at 1500 ms and
     * present by 2500 ms.
     */
    @Before
    fun passSplash() = rule.mainClock.advanceTimeBy(2500)

    /**
     * Fills the title and content fields by their labels, then saves, which leaves the app on the
     * scripts list.
     */
    fun newScript(title: String, content: String) {
        click(fr("new_script"))
        node(fr("title")).performTextInput(title)
        node(fr("content")).performTextInput(content)
        click(fr("save"))
    }

    fun open(title: String, content: String) {
        newScript(title, content)
        click(title)
    }

    /** The slider over `range`, and its value. */
    fun sliderOver(range: ClosedFloatingPointRange<Float>) =
        SemanticsMatcher("slider over $range") { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.range == range }
    /**
     * Sliders carry no text, so each is found by its exact range, for example 0..2 for speed or
     * 20..200 for the marker height.
     */
    fun slider(range: ClosedFloatingPointRange<Float>) = rule.onNode(sliderOver(range))
    fun sliderValue(range: ClosedFloatingPointRange<Float>) = slider(range).fetchSemanticsNode().config[SemanticsProperties.ProgressBarRangeInfo].current
    /**
     * The vertical position in the root; tests compare it before and after playback to measure
     * scrolling.
     */
    fun top(text: String) = node(text).fetchSemanticsNode().positionInRoot.y
    fun height(text: String) = node(text).fetchSemanticsNode().size.height

    /** Answers the activity that the last launcher started, as the picker would. */
    fun answer(data: Intent?) {
        val shadow = shadowOf(rule.activity)
        // Delivers the result to the intent the last launcher started, so the app's result
        // callback runs just as if a picker had answered.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
        rule.waitForIdle()
    }

    /** Answers the last permission request as the user would, through the system's permission dialog. */
    fun answerPermission(granted: Boolean) {
        val permissions = shadowOf(rule.activity).lastRequestedPermission.requestedPermissions
        // Granting on the application shadow also makes later permission checks succeed, not just
        // this one callback.
        if (granted) shadowOf(rule.activity.application).grantPermissions(*permissions)
        // The result uses the platform codes 0 for granted and -1 for denied, one entry per
        // requested permission.
        answer(Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(permissions.size) { if (granted) 0 else -1 }))
    }
}
