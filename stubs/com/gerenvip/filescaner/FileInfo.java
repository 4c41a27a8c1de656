/*
 * Stand-in for the found-file record of the com.gerenvip.filescaner library (see FileScanner).
 */
package com.gerenvip.filescaner;

public class FileInfo {
    private final String filePath;
    private final long fileSize;

    public FileInfo(String filePath, long fileSize) {
        this.filePath = filePath;
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }
}
