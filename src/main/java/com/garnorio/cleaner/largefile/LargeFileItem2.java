/*
 * Wraps one File as an observable item for data binding. Each call derives the display name,
 * formatted size, date or type icon from the file, and the item also carries a selected flag.
 */
package com.garnorio.cleaner.largefile;

import android.databinding.BaseObservable;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.util.AppStorageUtil;
import com.garnorio.cleaner.util.DateUtil;
import com.garnorio.cleaner.util.FileTypeChecker;

import java.io.File;

public class LargeFileItem2 extends BaseObservable {

    private File file;
    private boolean selected = false;

    public LargeFileItem2(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
        // notifyChange refreshes every bound property, since name, size, date and icon all derive
        // from the file.
        notifyChange();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyChange();
    }

    public String getName() {
        return file.getName();
    }

    public String getSizeText() {
        return AppStorageUtil.formatSize(file.length());
    }

    public String getDateText() {
        return DateUtil.formatDate(file.lastModified(), "yyyy-MM-dd");
    }

    public boolean isSelected() {
        return selected;
    }

    public int getIconRes() {
        // The checks run in order and the first match wins, so a path accepted by both the music
        // and video checkers gets the music icon. A path that matches none gets the unknown icon.
        return FileTypeChecker.isMusic(file.getPath()) ? R.mipmap.ic_file_music :
                FileTypeChecker.isVideo(file.getPath()) ? R.mipmap.ic_file_video :
                FileTypeChecker.isImage(file.getPath()) ? R.mipmap.ic_file_image :
                FileTypeChecker.isApk(file.getPath()) ? R.mipmap.ic_file_apk :
                        FileTypeChecker.isZip(file.getPath()) ? R.mipmap.ic_file_zip :
                                FileTypeChecker.isPdf(file.getPath()) ? R.mipmap.ic_file_pdf :
                                        R.mipmap.ic_file_unknown;
    }
}
