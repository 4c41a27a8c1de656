/*
 * Shows the saved boost apps in a three-column grid, driven by a BoostPresenter that is also bound
 * as the layout's handler. onCreate builds the presenter before setupList, so both the adapter and
 * the first refresh have it. The activity registers on the RxBus for BoostAppHolder posts from the
 * add screen and appends those apps to the grid. It unregisters in onDestroy.
 */
package com.garnorio.cleaner.gameboost;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.base.BaseActivity;
import com.garnorio.cleaner.databinding.GameBoostBinding;
import com.garnorio.cleaner.gameboost.adapter.BoostAdapter;
import com.garnorio.cleaner.gameboost.holder.BoostAppHolder;
import com.garnorio.cleaner.gameboost.model.BoostApp;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;

import java.util.List;
import java.util.Map;

public class GameBoostActivity extends BaseActivity implements BoostContract.View2 {
	private BoostContract.Presenter presenter;
	private GameBoostBinding binding;
	private BoostAdapter adapter;

	//region lifecycle
	public static void start(Context context) {
		Intent intent = new Intent(context, GameBoostActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_game_boost);

		EventTracker.track("game_boost", (Map) null);

		presenter = new BoostPresenter(this);
		binding.setHandler(presenter);

		setupList();

		// Registration comes after setupList, so the adapter exists before any bus event can be
		// handled.
		RxBus.get().register(this);
	}

	@Override
	protected boolean useSystemLayout() {
		return true;
	}

	// endregion

	// region ui
	private void setupList() {
		// setup layout manager
		GridLayoutManager layoutManager = new GridLayoutManager(this, 3); // 3 is the span count
		binding.recyclerView.setLayoutManager(layoutManager);

		// setup adapter
		adapter = new BoostAdapter(presenter);
		binding.recyclerView.setAdapter(adapter);

		// start refreshing
		presenter.refresh();
	}
	// endregion

	// region view contract
	@Override
	public Context getContext() {
		return GameBoostActivity.this;
	}

	@Override
	public void showApps(List<BoostApp> apps) {
		adapter.setApps(apps);
	}

	@Override
	public void showRemovedApp(BoostApp app) {
		adapter.removeApp(app);
	}

	@Override
	public void showLoading() {
		binding.swipeLayout.setRefreshing(true);
	}

	@Override
	public void hideLoading() {
		binding.swipeLayout.setRefreshing(false);
		// The swipe layout is disabled after the first load, so a pull gesture cannot start
		// another refresh.
		binding.swipeLayout.setEnabled(false);
	}
	// endregion

	// region rx bus
	@Subscribe
	public void onBoostAppAdd(BoostAppHolder holder) {
		// Called for posts from BoostAddPresenter.addApp while this activity is registered. The
		// new app is appended to the grid.
		adapter.addApp(holder.getApp());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RxBus.get().unregister(this);
	}
	// endregion
}
