package com.sydetec.cleaner.engine.trash;

/**
 * A large file. fileType: 0 other, 1 movie, 2 sound, 3 picture, 4 apk, 5 ttf, 6 archive.
 */
public class LargeFileItem extends TrashItem {
    public int fileType;

    public enum SortType {
        DEFAULT, A_Z, Z_A, LENGTH_ASC, LENGTH_DESC
    }
}
