/*
 * Holds a presenter and passes each removeFile call to its deleteFile method; it does no file work
 * itself.
 */
package com.garnorio.cleaner.largefile;

import java.io.File;

public class FileRemover {
    private LargeFileContract.LargeFilePresenter view;

    public FileRemover(LargeFileContract.LargeFilePresenter view) {
        this.view = view;
    }

    public void removeFile(File file) {
        view.deleteFile(file);
    }
}
