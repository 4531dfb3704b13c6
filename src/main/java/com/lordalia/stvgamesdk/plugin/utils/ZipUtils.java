/*
 * Extracts a zip archive entry by entry into a directory, creating directories as needed and
 * overwriting existing files.
 */
package com.lordalia.stvgamesdk.plugin.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    /** Extracts every entry of the zip under dir. */
    public static void unzipFile(File zip, File dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // A file may come before its directory entry, so the parent is made first.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // The zip stream reads only to this entry's end, and copy leaves it open for
                    // the next entry.
                    FileUtil.copy(in, out);
                }
            }
        }
    }
}
