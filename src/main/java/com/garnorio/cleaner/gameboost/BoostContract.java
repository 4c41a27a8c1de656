/*
 * Contract between the home boost grid and its presenter. The presenter closes the screen, removes
 * or launches an app and opens the add page, while the view shows lists, removals and loading, and
 * finishes.
 */
package com.garnorio.cleaner.gameboost;

import com.garnorio.cleaner.base.presenter.BasePresenter;
import com.garnorio.cleaner.gameboost.model.BoostApp;
import com.sydetec.applocker.mvp.BaseView;

import java.util.List;

public interface BoostContract {
	interface Presenter extends BasePresenter {
		void close();

		void removeApp(BoostApp app);

		void launchApp(BoostApp app);

		void openAddPage();
	}

	interface View2 extends BaseView<Presenter> {
		void showRemovedApp(BoostApp app);

		void showApps(List<BoostApp> apps);

		void showLoading();

		void hideLoading();

		void finish();
	}
}
