// Stand-in for Vosk's Android library (org.vosk.android.StorageService): copies a folder of the app's assets to
// its external files folder.
package org.vosk.android;

import android.content.Context;
import android.content.res.AssetManager;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageService {
    /** Copies the assets folder sourcePath to targetPath and returns that folder's absolute path. */
    public static String sync(Context context, String sourcePath, String targetPath) throws IOException {
        AssetManager assets = context.getAssets();
        String[] names = assets.list(sourcePath);
        if (names == null || names.length == 0) throw new IOException("No assets folder " + sourcePath);
        File target = new File(context.getExternalFilesDir(null), targetPath);
        copy(assets, sourcePath, target);
        return target.getAbsolutePath();
    }

    private static void copy(AssetManager assets, String source, File target) throws IOException {
        String[] names = assets.list(source);
        if (names != null && names.length > 0) {
            if (!target.isDirectory() && !target.mkdirs()) throw new IOException("Cannot create " + target);
            for (String name : names) copy(assets, source + "/" + name, new File(target, name));
            return;
        }
        try (InputStream in = assets.open(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
    }
}
