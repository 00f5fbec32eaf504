// Stand-in for Vosk's Android library (org.vosk.android.RecognitionListener): the callbacks a SpeechService makes.
package org.vosk.android;

public interface RecognitionListener {
    void onPartialResult(String hypothesis);

    void onResult(String hypothesis);

    void onFinalResult(String hypothesis);

    void onError(Exception exception);

    void onTimeout();
}
