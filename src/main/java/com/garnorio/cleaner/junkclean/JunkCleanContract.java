/*
 * Defines the calls between the junk-clean screen and its presenter. The presenter pushes scan and
 * cleaning state into View, and the screen asks Presenter to clean, exit or give the total size
 * text.
 */
package com.garnorio.cleaner.junkclean;

import com.garnorio.cleaner.base.presenter.BasePresenter;
import com.garnorio.cleaner.base.view.BaseView;
import com.garnorio.cleaner.model.HEALTH_LEVEL;

import java.util.List;

public interface JunkCleanContract {

    public interface View extends BaseView<Presenter> {

        void onMemoryCacheStart();

        /**
         * The presenter passes values on a 0 to 300 scale, with 300 meaning done.
         */
        void setCleanProgress(int progress);

        void setHealthLevel(HEALTH_LEVEL healthLevel);

        /**
         * Number and unit come separately, split from the formatted size text.
         */
        void setTotalSize(String sizeText, String unit);

        void setCleanEnabled(boolean enabled);

        void updateProgress(int progress);

        void onSystemJunkStart();

        void removeItem(JunkItem element);

        void setCountText(String s);

        void setItems(List<JunkItem> items);

        void onCleanFinished();

        void setRemainingSize(String sizeText, String unit);

        void onScanFinished();

        void updateItem(JunkItem appCacheItem);

        void finish();

        void setCurrentName(String name);

        void showCleanList();

    }

    public interface Presenter extends BasePresenter {
        void exit();

        void clean();

        String getTotalSizeText();
    }
}
