/*
 * Computes the MD5 digest of a file's bytes and returns it as text via HexUtils. The file is read
 * in 4096-byte chunks, so large files are never held whole in memory.
 */
package com.sydetec.common.codec;

import com.sydetec.common.io.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMd5 {

	public static String computeFileMd5(File file) throws IOException, NoSuchAlgorithmException {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				digest.update(buffer, 0, n);
			}
			return new String(HexUtils.encode(digest.digest()));
		} catch (Exception e) {
			throw e;
		} finally {
			// Runs on both success and failure; in is still null if opening the file threw.
			IoUtils.closeQuietly(in);
		}
	}
}
