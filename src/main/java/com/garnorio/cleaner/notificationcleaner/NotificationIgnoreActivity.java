/*
 * Shows installed apps with their ignore state through the NotificationIgnoreContract view and
 * presenter pair. The activity builds an IgnoreListPresenter with itself as the view, passes that
 * presenter to the adapter so rows can call it, and then asks it to refresh. The presenter answers
 * through showLoading, showApps, showAppUpdated and hideLoading, which drive the swipe-refresh
 * spinner and the adapter.
 */
package com.garnorio.cleaner.notificationcleaner;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.base.BaseActivity;
import com.garnorio.cleaner.databinding.NotificationIgnoreActivityBinding;
import com.garnorio.cleaner.model.NotificationIgnoredApp;
import com.garnorio.cleaner.notificationcleaner.adapter.IgnoredAppAdapter;
import com.garnorio.cleaner.notificationcleaner.presenter.IgnoreListPresenter;
import com.garnorio.cleaner.notificationcleaner.presenter.NotificationIgnoreContract;

import java.util.List;

/**
 * Installed apps, each toggled in or out of the notification cleaner.
 */
public class NotificationIgnoreActivity extends BaseActivity implements NotificationIgnoreContract.IgnoreView {
    private NotificationIgnoreActivityBinding binding;
    private IgnoredAppAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, NotificationIgnoreActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean useSystemLayout() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.notify_ignore_title);
        View contentView = getLayoutInflater().inflate(R.layout.activity_notification_ignore, null, false);
        binding = DataBindingUtil.bind(contentView);
        setContentView(contentView);

        NotificationIgnoreContract.IgnorePresenter presenter = new IgnoreListPresenter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IgnoredAppAdapter(presenter);
        binding.recyclerView.setAdapter(adapter);
        // refresh runs last, once the adapter exists, because showApps and showAppUpdated write to
        // the adapter field.
        presenter.refresh();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
        binding.swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        binding.swipeRefreshLayout.setRefreshing(false);
        // The swipe layout serves only as a spinner: after loading ends it is disabled, so a pull
        // gesture cannot start another refresh.
        binding.swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void showApps(List<NotificationIgnoredApp> items) {
        adapter.setApps(items);
    }

    @Override
    public void showAppUpdated(NotificationIgnoredApp item) {
        // Only the changed row is redrawn, so the list keeps its scroll position.
        adapter.refreshApp(item);
    }

    @Override
    public String getName() {
        return "NotificationIgnore";
    }
}
