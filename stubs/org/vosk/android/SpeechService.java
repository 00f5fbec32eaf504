// Stand-in for Vosk's Android library (org.vosk.android.SpeechService). No microphone or model is read here: whoever
// runs the app hands it what the microphone would hear through hear(text), and the listening listener receives it on
// the main thread as Vosk's JSON, first as a partial result, then as a result.
package org.vosk.android;

import android.os.Handler;
import android.os.Looper;
import org.json.JSONException;
import org.json.JSONObject;
import org.vosk.Recognizer;

public class SpeechService {
    private static SpeechService listening;
    private RecognitionListener listener;

    public SpeechService(Recognizer recognizer, float sampleRate) {
    }

    public boolean startListening(RecognitionListener listener) {
        this.listener = listener;
        listening = this;
        return true;
    }

    public boolean stop() {
        listener = null;
        return true;
    }

    public void shutdown() {
        listener = null;
    }

    /** Hands the words heard to the service that is listening, if any. */
    public static void hear(String text) {
        new Handler(Looper.getMainLooper()).post(() -> {
            RecognitionListener l = listening == null ? null : listening.listener;
            if (l == null) return;
            try {
                l.onPartialResult(new JSONObject().put("partial", text).toString());
                l.onResult(new JSONObject().put("text", text).toString());
            } catch (JSONException e) {
                l.onError(e);
            }
        });
    }
}
