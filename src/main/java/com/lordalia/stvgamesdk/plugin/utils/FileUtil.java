/*
 * Copies raw resources to files. copy is shared with ZipUtils and leaves both streams open, so
 * each caller closes its own.
 */
package com.lordalia.stvgamesdk.plugin.utils;

import android.content.Context;

import com.lordalia.ysdk.utils.LOG;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    /** Copies a raw resource to dir/name, replacing the file; a failure is logged. */
    public static void copyFilesFromRaw(Context context, int rawId, String name, String dir) {
        // If the directory cannot be made, opening the output throws and the catch logs it.
        new File(dir).mkdirs();
        try (InputStream in = context.getResources().openRawResource(rawId);
             OutputStream out = new FileOutputStream(new File(dir, name))) {
            copy(in, out);
        } catch (IOException e) {
            LOG.e("FileUtil", "copy " + name + ": " + e);
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // Stops at the end of the stream, when read returns -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
