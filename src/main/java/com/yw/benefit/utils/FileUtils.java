/*
 * Stream helpers: reading a whole stream into bytes, and saving the downloaded play-area JSON into
 * the app's private files, where it is read back.
 */
package com.yw.benefit.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] readInputStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 only at the end of the stream, and each pass copies just the len
            // bytes read.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Saves a downloaded stream to filesDir/CommonUtil.getPlayAreaJsonFileName(), where OpencvService
     * reads it back. The only download type is "area", the play-area JSON.
     */
    public static void writePlayAreaFile(Context context, InputStream in, String type) throws IOException {
        File file = new File(context.getFilesDir(), CommonUtil.Companion.getPlayAreaJsonFileName());
        // Opening the stream empties any earlier file first, so if reading then throws, the file
        // is left empty. The type argument does not change the target file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(readInputStream(in));
        }
    }
}
