// Stand-in for Vosk's Android library (org.vosk.Model) and its speech model, which no registry here serves:
// it only checks that the model folder exists.
package org.vosk;

import java.io.File;
import java.io.IOException;

public class Model {
    public Model(String path) throws IOException {
        if (!new File(path).isDirectory()) throw new IOException("No model folder at " + path);
    }
}
