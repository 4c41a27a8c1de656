/*
 * Defines the CPU cooler presenter, which adds stop and startCooling to BasePresenter, and the
 * View2 callbacks it uses to list and remove processes, show progress, run the animations, show
 * the result and finish.
 */
package com.garnorio.cleaner.process;

import com.garnorio.cleaner.base.presenter.BasePresenter;
import com.garnorio.cleaner.base.view.BaseView;
import com.sydetec.cleaner.engine.process.RunningProcess;

import java.util.List;

public interface ProcessContract {
  interface Presenter extends BasePresenter {
    void stop();

    void startCooling();
  }

  interface View2 extends BaseView<Presenter> {
    void showItems(List<RunningProcess> items);

    void playCoolingAnimation();

    void showProgress(String summary, int percent);

    void removeItem(RunningProcess process);

    void moveContentUp();

    void showResult(boolean quickClean);

    void finish();
  }
}
