/*
 * Shows the launchable apps not yet saved, in a vertical list backed by a BoostAddPresenter that
 * is also the layout's handler. When the user chooses an app, the presenter saves and broadcasts
 * it. showAddedApp then drops that app from this list, so the candidates shrink as apps are added.
 */
package com.garnorio.cleaner.gameboost;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.base.BaseActivity;
import com.garnorio.cleaner.databinding.GameBoostAddBinding;
import com.garnorio.cleaner.gameboost.adapter.AddAppAdapter;
import com.garnorio.cleaner.gameboost.model.BoostApp;

import java.util.List;

public class GameBoostAddActivity extends BaseActivity implements GameBoostContract.View2 {
	private GameBoostContract.Presenter presenter;
	private GameBoostAddBinding binding;
	private AddAppAdapter adapter;

	// region lifecycle
	public static void start(Context context) {
		Intent intent = new Intent(context, GameBoostAddActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected boolean useSystemLayout() {
		return true;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_game_boost_add);

		presenter = new BoostAddPresenter(this);
		binding.setHandler(presenter);

		setupList();
	}

	private void setupList() {
		// setup layout manager
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		binding.recyclerView.setLayoutManager(layoutManager);

		// setup adapter
		adapter = new AddAppAdapter(presenter);
		binding.recyclerView.setAdapter(adapter);

		// start refreshing
		presenter.refresh();
	}
	// endregion

	// region view contract
	@Override
	public Context getContext() {
		return GameBoostAddActivity.this;
	}

	@Override
	public void showApps(List<BoostApp> apps) {
		adapter.setApps(apps);
	}

	@Override
	public void showAddedApp(BoostApp app) {
		// An added app is no longer a candidate, so it leaves this list; the home grid receives it
		// through the RxBus instead.
		adapter.removeApp(app);
	}

	@Override
	public void showLoading() {
		binding.swipeLayout.setRefreshing(true);
	}

	@Override
	public void hideLoading() {
		binding.swipeLayout.setRefreshing(false);
		// Disabling the swipe layout after the first load keeps the candidate list from being
		// reloaded by a pull gesture.
		binding.swipeLayout.setEnabled(false);
	}
	// endregion
}
