// Stand-in for Vosk's Android library (org.vosk.Recognizer): the stand-in SpeechService recognises nothing itself.
package org.vosk;

public class Recognizer {
    public Recognizer(Model model, float sampleRate) {
    }

    public void close() {
    }
}
