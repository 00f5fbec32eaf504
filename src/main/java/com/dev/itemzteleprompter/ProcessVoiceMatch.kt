package com.dev.itemzteleprompter

import java.text.Normalizer

/**
 * Finds the last words heard in scriptText, ignoring case, accents and punctuation, and calls onMatch with the
 * offset where that match ends. Only matches ending at or after fromIndex count, so the position never goes back;
 * the longest run of the last (up to four) words heard wins, the earliest place first.
 */
fun processVoiceMatch(spoken: String, scriptText: String, fromIndex: Int, onMatch: (Int) -> Unit) {
    val wordPattern = Regex("[\\p{L}\\p{M}\\p{N}]+")
    val normalize = { w: String -> Normalizer.normalize(w, Normalizer.Form.NFD).replace(Regex("\\p{M}"), "").lowercase() }
    val heard = wordPattern.findAll(spoken).map { normalize(it.value) }.toList()
    val words = wordPattern.findAll(scriptText).toList()
    val normalized = words.map { normalize(it.value) }
    for (count in minOf(heard.size, 4) downTo 1) {
        val tail = heard.takeLast(count)
        for (i in 0..words.size - count) {
            val end = words[i + count - 1].range.last + 1
            if (end >= fromIndex && normalized.subList(i, i + count) == tail) return onMatch(end)
        }
    }
}
