/*
 * Lists backed-up archives and is driven by InstallPresenterImpl through the InstallView methods
 * below. The activity keeps the last list it was given in apps, because leaving selection mode
 * clears each item's system flag here rather than in the presenter. Selection mode is the
 * adapter's selectable flag, and switching it also redraws the options menu so that the install
 * and delete group appears only while selecting. A single archive is acted on by marking it only
 * for the length of one presenter call.
 */
package com.garnorio.cleaner.appmgr;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.appmgr.ui.InstallContract;
import com.garnorio.cleaner.appmgr.ui.InstallPresenterImpl;
import com.garnorio.cleaner.base.BaseActivity;
import com.garnorio.cleaner.databinding.ActivityBackupBinding;
import com.garnorio.cleaner.util.AppStorageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The APK archives in the backup directory. A tap offers install or delete for one archive; a long
 * press starts multi-select, where the menu installs or deletes the selection.
 */
public class BackupActivity extends BaseActivity implements InstallContract.InstallView {

    private ActivityBackupBinding binding;
    private InstallContract.InstallPresenter presenter;
    private BackupAppAdapter adapter;
    /**
     * Starts empty so that setSelectionMode(false) works before the first load.
     */
    private List<AppInfo> apps = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, BackupActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean useSystemLayout() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_backup);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        presenter = new InstallPresenterImpl(this);
        adapter = new BackupAppAdapter(presenter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });
        // Back first ends multi-select, clearing the selection, and leaves the screen only when no
        // selection is open; returning true consumes the key.
        addBackHandler(new BackHandler() {
            @Override
            public boolean handleBack(boolean fromBackKey) {
                if (isSelectionMode()) {
                    setSelectionMode(false);
                    return true;
                }
                return false;
            }
        });
        // Initial load; the swipe listener repeats the same call.
        presenter.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.backup_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs again after invalidateOptionsMenu in setSelectionMode, so the install and delete
        // items show only while selecting.
        menu.setGroupVisible(R.id.group_selection, isSelectionMode());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btn_install:
                presenter.installSelected();
                return true;
            case R.id.btn_delete:
                presenter.deleteSelected();
                return true;
        }
        // Any other item, such as the toolbar's up arrow, goes to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Nullable
    @Override
    public String getName() {
        return "app_backup";
    }

    @Override
    public void showLoading() {
        binding.swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmpty() {
        // The empty list clears both the adapter and apps. The count bar is then reused to show
        // the empty message instead of a selection summary.
        showItems(new ArrayList<AppInfo>());
        binding.tvItemCount.setText(R.string.backup_empty);
        binding.countLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showItems(List<AppInfo> list) {
        // Kept so that leaving selection mode can unmark every item currently shown.
        apps = list;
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
        binding.tvItemCount.setText(getString(R.string.app_manager_selected, count, installApkSize));
    }

    @Override
    public void setSelectionMode(boolean selectionMode) {
        // Leaving multi-select drops the selection, as the system field holds it.
        if (!selectionMode) {
            for (AppInfo app : apps) {
                app.system = false;
            }
        }
        adapter.setSelectable(selectionMode);
        binding.countLayout.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        // Every switch resets the summary to zero items and a zero size.
        showSelectionSummary(0, AppStorageUtil.formatSize(0));
        // Without this, the menu keeps the visibility it had when it was last prepared.
        invalidateOptionsMenu();
    }

    @Override
    public boolean isSelectionMode() {
        // The adapter's selectable flag is the only record of selection mode.
        return adapter.isSelectable();
    }

    @Override
    public void openItem(final AppInfo appInfo) {
        BackupAppDialog dialog = new BackupAppDialog(this, appInfo);
        dialog.setListener(new BackupAppDialog.BackupListener() {
            // The dialog's archive becomes the selection that the presenter installs or deletes.
            @Override
            public void onConfirm() {
                // Marked only around the call, so the presenter's selection includes this archive
                // for that one call, then unmarked so it does not stay selected.
                appInfo.system = true;
                presenter.installSelected();
                appInfo.system = false;
            }

            @Override
            public void onCancel() {
                // The dialog's cancel path deletes the archive, using the same mark, call, unmark
                // pattern as onConfirm.
                appInfo.system = true;
                presenter.deleteSelected();
                appInfo.system = false;
            }
        });
        dialog.show();
    }
}
