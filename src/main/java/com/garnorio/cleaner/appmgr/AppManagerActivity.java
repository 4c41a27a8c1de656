/*
 * Lists installed apps and implements BackupView for BackupPresenterImpl, which receives this
 * activity when it is constructed. The view methods below put the list into the adapter, report
 * changes by index and switch selection mode, whose only state is the adapter's selectable flag.
 * RxBus events about changed apps and removed packages are forwarded to the presenter for as long
 * as the activity lives.
 */
package com.garnorio.cleaner.appmgr;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.appmgr.event.AppEvent;
import com.garnorio.cleaner.appmgr.event.PackageEvent;
import com.garnorio.cleaner.appmgr.ui.BackupContract;
import com.garnorio.cleaner.appmgr.ui.BackupPresenterImpl;
import com.garnorio.cleaner.base.BaseActivity;
import com.garnorio.cleaner.databinding.AppManagerActivityBinding;
import com.garnorio.cleaner.util.AppStorageUtil;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;

import java.util.List;

/**
 * Installed apps with their backup flag. A tap opens the per-app actions; a long press starts
 * multi-select, where the three buttons back up, uninstall and open the selection.
 */
public class AppManagerActivity extends BaseActivity implements BackupContract.BackupView {

    private AppManagerActivityBinding binding;
    private BackupContract.BackupPresenter presenter;
    private AppManagerAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, AppManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean useSystemLayout() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This setContentView is data binding's, which also returns the binding used for every
        // view below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_app_manager);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The presenter is built first because the layout handler, the adapter and the refresh
        // listener all use it.
        presenter = new BackupPresenterImpl(this);
        binding.setHandler(presenter);
        adapter = new AppManagerAdapter(presenter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });
        // Back leaves multi-select first, and the screen only when no selection is open.
        addBackHandler(new BackHandler() {
            @Override
            public boolean handleBack(boolean fromBackKey) {
                if (isSelectionMode()) {
                    presenter.clearSelection();
                    return true;
                }
                return false;
            }
        });
        // Registered after the presenter exists, because both subscribers call it. The
        // subscription lasts until onDestroy, so events are also handled while the screen is in
        // the background.
        RxBus.get().register(this);
        // Initial load; the swipe listener repeats this call.
        presenter.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * A backup deleted on the backups screen clears the flag here.
     */
    @Subscribe
    public void onAppChanged(AppEvent event) {
        presenter.syncItem(event.getAppInfo());
    }

    /**
     * An app uninstalled while the list is open leaves the list.
     */
    @Subscribe
    public void onPackageRemoved(PackageEvent event) {
        presenter.removeByPackage(event.getPackageName());
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Nullable
    @Override
    public String getName() {
        return "app_manager";
    }

    @Override
    public void showLoading() {
        // The refresh spinner serves as the loading indicator for both swipe and programmatic
        // refreshes.
        binding.swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showItems(List<AppInfo> list) {
        adapter.setApps(list);
    }

    @Override
    public void notifyItemChanged(int index) {
        adapter.notifyItemChanged(index);
    }

    @Override
    public void notifyItemRemoved(int index) {
        adapter.notifyItemRemoved(index);
    }

    @Override
    public void showSelectionSummary(int count, String installApkSize) {
        // The format string takes the count and an already formatted size.
        binding.itemCount.setText(getString(R.string.app_manager_selected, count, installApkSize));
    }

    @Override
    public void setSelectionMode(boolean selectionMode) {
        adapter.setSelectable(selectionMode);
        binding.countLayout.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        // Every switch, on or off, resets the summary to zero items and a zero size, so a new
        // selection starts counting from nothing.
        showSelectionSummary(0, AppStorageUtil.formatSize(0));
    }

    @Override
    public boolean isSelectionMode() {
        // Selection mode has no field of its own: the adapter's selectable flag is the only state,
        // and both this method and the back handler read it.
        return adapter.isSelectable();
    }

    @Override
    public void openItem(final AppInfo appInfo) {
        AppOperationDialog dialog = new AppOperationDialog(this, appInfo);
        dialog.setListener(new AppOperationDialog.OperationListener() {
            // The dialog's app becomes the selection, which each action uses and then clears.
            @Override
            public void onOpen() {
                appInfo.system = true;
                presenter.openApp();
                // Cleared right away, so the app does not stay marked for a later multi-select
                // action.
                presenter.clearSelection();
            }

            @Override
            public void onBackup() {
                appInfo.system = true;
                presenter.backupSelected();
            }

            @Override
            public void onUninstall() {
                appInfo.system = true;
                presenter.uninstallApp();
                presenter.clearSelection();
            }
        });
        dialog.show();
    }

    @Override
    public void onSelectionCleared() {
        // Leaving selection mode also hides the count bar and resets its summary.
        setSelectionMode(false);
    }
}
