/*
 * Screen listing the ignored apps in two sections through IgnoreListAdapter, with
 * IgnoreListPresenterImpl loading the data and confirming removals. onCreate builds the binding,
 * then the presenter, then the adapter, and starts the load; the presenter answers through
 * showIgnoredApps, onAppRemoved and the loading methods. Apps picked on the selection screen
 * arrive as RxBus events while this activity is registered, between onCreate and onDestroy.
 */
package com.garnorio.cleaner.ignorelist;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.base.BaseActivity;
import com.garnorio.cleaner.databinding.IgnoreListBinding;
import com.garnorio.cleaner.model.result.IgnoredAppItem;
import com.garnorio.cleaner.naming.NameProvider;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;

import java.util.List;
import java.util.Map;

public class IgnoreListActivity extends BaseActivity implements NameProvider,
        IgnoreListContract.IgnoreListView {

    private IgnoreListBinding binding;
    private IgnoreListContract.IgnoreListPresenter presenter;
    private IgnoreListAdapter adapter;

    /**
     * Opens the screen with a plain explicit intent; no extras are passed or read.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, IgnoreListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean useSystemLayout() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ignore_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the add action is handled here; it opens the selection screen, whose picks come
        // back through onIgnoreAppAdd. Every item, handled or not, is still passed on to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_add:
                EventTracker.track("settings_ignore_list_add",
                        (Map) null);
                IgnoreSelectActivity.start(this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ignore_title);
        // Inflated without a parent and then bound, so the same view is both the binding root and
        // the content view.
        View contentView = getLayoutInflater().inflate(R.layout.activity_ignore_list, null, false);
        binding = DataBindingUtil.bind(contentView);
        setContentView(contentView);
        presenter = new IgnoreListPresenterImpl(this);
        // The adapter must exist before refresh, because the presenter's results are delivered to
        // it through showIgnoredApps.
        setupList();
        presenter.refresh();
        RxBus.get().register(this);
    }

    private void setupList() {
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(llm);
        adapter = new IgnoreListAdapter(this, presenter);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showIgnoredApps(List<IgnoredApp> apps) {
        adapter.setIgnoredApps(apps);
    }

    @Override
    public void onAppRemoved(IgnoredApp app) {
        adapter.removeApp(app);
    }

    @Override
    public void showLoading() {
        binding.swipeLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        // Besides stopping the spinner, the swipe layout is disabled, so it cannot be pulled again
        // after the first load.
        binding.swipeLayout.setRefreshing(false);
        binding.swipeLayout.setEnabled(false);
    }

    @Subscribe
    public void onIgnoreAppAdd(IgnoredAppItem appItem) {
        adapter.insertApp(appItem.getIgnoredApp());
        EventTracker.track("settings_ignore_list_delete", (Map) null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no bus events reach the adapter after the
        // activity is destroyed.
        RxBus.get().unregister(this);
    }

    @Override
    public String getName() {
        return "ignore_list";
    }
}
