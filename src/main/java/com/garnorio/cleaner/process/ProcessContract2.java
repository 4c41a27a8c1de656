/*
 * Contract between MemoryBoostPresenter and its screen. The presenter adds startClean, onBack and
 * getPercentText to BasePresenter. The view receives incremental list changes (add, update,
 * remove), memory figures split into value and unit strings, counts, a progress value and a health
 * level.
 */
package com.garnorio.cleaner.process;

import com.garnorio.cleaner.base.presenter.BasePresenter;
import com.garnorio.cleaner.base.view.BaseView;
import com.garnorio.cleaner.model.HEALTH_LEVEL;
import com.sydetec.cleaner.engine.process.RunningProcess;

public interface ProcessContract2 {
    interface Presenter extends BasePresenter {
        void startClean();

        void onBack();

        String getPercentText();
    }

    interface View2 extends BaseView<Presenter> {

        void removeProcess(RunningProcess process);

        void updateProcess(RunningProcess process);

        void showLoading(boolean showWaiting);

        void hideLoading();

        void showRunningAppCount(int current);

        void setProgressText(String text);

        void setProcessCount(int count);

        /**
         * startClean passes a 0 to 100 percent here, not a count.
         */
        void setProgressPercent(int cleanedCount);

        void finish();

        void setMemoryPercent(int usedPercent);

        void addProcess(RunningProcess process);

        void setHealthLevel(HEALTH_LEVEL health_level);

        /**
         * Receives the value and unit halves of the formatted total memory size.
         */
        void setMemoryText(String percent, String postfix);

        void setSummary(String pkgName);

        /**
         * Receives a formatted size already split at its space into value and unit.
         */
        void setMemoryUsage(String used, String unit);
    }
}
