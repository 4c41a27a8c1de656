/*
 * Contract between the add-app screen and its presenter. The presenter closes the screen and adds
 * a chosen app, while the view shows candidates, an added app and loading, and finishes.
 */
package com.garnorio.cleaner.gameboost;

import com.garnorio.cleaner.base.presenter.BasePresenter;
import com.garnorio.cleaner.gameboost.model.BoostApp;
import com.sydetec.applocker.mvp.BaseView;

import java.util.List;

public interface GameBoostContract {
	interface Presenter extends BasePresenter {
		void close();

		void addApp(BoostApp app);
	}

	interface View2 extends BaseView<Presenter> {
		void showAddedApp(BoostApp app);

		void showApps(List<BoostApp> apps);

		void showLoading();

		void hideLoading();

		void finish();
	}
}
