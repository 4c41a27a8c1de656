/*
 * Receives a trash scan's start, progress with the current path, each found item and the final
 * list.
 */
package com.sydetec.cleaner.engine.trash;

import java.util.List;

public interface TrashCallback {

    void onStart();

    void onProgress(int progress, String path);

    void onItemFound(TrashItem item);

    void onFinish(List<TrashItem> items);
}
