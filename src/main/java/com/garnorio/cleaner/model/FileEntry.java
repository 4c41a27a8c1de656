/*
 * Plain mutable record of a path, title, size, text and post time.
 */
package com.garnorio.cleaner.model;

public class FileEntry {
    public String path;
    public String title;
    public long size;
    public String text;
    public long postTime;
}
