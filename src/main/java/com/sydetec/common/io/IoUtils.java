/*
 * Copies streams through one 8 KB buffer loop, into memory or into a file, and closes streams
 * without throwing. The caller owns the input stream: copyToFile and writeBytes close only the
 * output stream they open.
 */
package com.sydetec.common.io;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers.
 */
public class IoUtils {

    /**
     * Swallows any failure in close, so it can sit in a finally block without hiding the first
     * exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    public static void copyToFile(InputStream in, File file) throws IOException {
        // Overwrites the file if it exists. The stream is opened outside the try, so if opening
        // fails there is nothing to close.
        OutputStream out = new FileOutputStream(file);
        try {
            copy(in, out);
        } finally {
            closeQuietly(out);
        }
    }

    public static void writeBytes(byte[] bytes, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Gives a stream that supports mark and reset.
     */
    public static InputStream wrap(InputStream in) throws IOException {
        // BufferedInputStream supports mark and reset, so only streams lacking them are wrapped;
        // others are returned as they are.
        return in.markSupported() ? in : new BufferedInputStream(in);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // read returns -1 only at end of stream; a count of 0 just loops again.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
