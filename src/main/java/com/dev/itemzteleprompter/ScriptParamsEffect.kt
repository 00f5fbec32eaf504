/*
 * Reports the given speed and font size to the callback once, unchanged.
 */
package com.dev.itemzteleprompter

fun scriptParamsEffect(
    speed: Float,
    fontSize: Float,
    onScriptParamsChange: (speed: Float, fontSize: Float) -> Unit
) {
    onScriptParamsChange(speed, fontSize)
}
