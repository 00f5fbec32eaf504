/*
 * Asks the given requester to take focus once on each call.
 */
package com.dev.itemzteleprompter

import androidx.compose.ui.focus.FocusRequester

fun focusEffect(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
