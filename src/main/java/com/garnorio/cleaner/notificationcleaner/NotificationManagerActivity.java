/*
 * Screen over NotificationCleanerManager's store of cleaned notifications. A pager holds a by-app
 * fragment and a by-time fragment; both are filled from the manager in onCreate and kept current
 * by RxBus events while the activity lives. A new AppInfo event adds the item to both pages, and
 * an AppItemGroup event removes items from the manager and resets the other page. Each change
 * updates the count text and the empty hint, and dismissals also repost the count notification.
 * Clean all clears the manager, opens the result screen with the old count and closes this screen.
 */
package com.garnorio.cleaner.notificationcleaner;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.base.BaseActivity;
import com.garnorio.cleaner.databinding.NotifyManagerActivityBinding;
import com.garnorio.cleaner.model.AppInfo;
import com.garnorio.cleaner.model.result.AppItemGroup;
import com.garnorio.cleaner.notification.CleanerNotificationHelper;
import com.garnorio.cleaner.notificationcleaner.adapter.NotificationPagerAdapter;
import com.garnorio.cleaner.result.ResultActivity;
import com.garnorio.cleaner.view.dialog.NotificationGuideDialog;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;

import java.util.Arrays;

/**
 * The notification cleaner: the cleaned notifications grouped by app on the first page and by
 * time on the second. A swipe dismisses, a tap opens, "clean all" drops them all.
 */
public class NotificationManagerActivity extends BaseActivity {
    private NotifyManagerActivityBinding binding;
    /**
     * Created with the activity. Their order in the pager list sets page 0 to groups and page 1 to
     * times, and showPage and the dismiss handler rely on that order.
     */
    private NotificationFragment groupFragment = new NotificationFragment();
    private NotificationDetailFragment timeFragment = new NotificationDetailFragment();

    public static void start(Context context) {
        Intent intent = new Intent(context, NotificationManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean useSystemLayout() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.notify_manager_title);
        View contentView = getLayoutInflater().inflate(R.layout.activity_notify_manager, null, false);
        binding = DataBindingUtil.bind(contentView);
        setContentView(contentView);

        binding.viewPager.setAdapter(new NotificationPagerAdapter(getSupportFragmentManager(),
                Arrays.<Fragment>asList(groupFragment, timeFragment)));
        binding.btnApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(0);
            }
        });
        binding.btnTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(1);
            }
        });
        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanAll();
            }
        });
        showPage(0);
        groupFragment.setGroups(NotificationCleanerManager.getGroups());
        timeFragment.setItems(NotificationCleanerManager.getNotifications());
        updateCount();
        // Registering after the initial fill means events only add to lists already built from the
        // manager.
        RxBus.get().register(this);

        if (!NotificationPrefs.isIgnoreGuideShown()) {
            // The flag is saved before the dialog is shown, so the guide appears only on the first
            // visit even if the screen is left while the dialog is open.
            NotificationPrefs.setIgnoreGuideShown(true);
            new NotificationGuideDialog(this).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notify_manager_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_ignore) {
            NotificationIgnoreActivity.start(this);
        }
        // The ignore item is not consumed; the call still falls through to the base class.
        return super.onOptionsItemSelected(item);
    }

    private void showPage(int page) {
        binding.viewPager.setCurrentItem(page, false);
        binding.btnApp.setSelected(page == 0);
        binding.btnTime.setSelected(page == 1);
    }

    private void updateCount() {
        int count = NotificationCleanerManager.getNotifications().size();
        binding.notificationCount.setText(getString(R.string.notify_manager_count_hint, count));
        // INVISIBLE, not GONE, keeps the content's space in the layout while the empty hint shows.
        binding.contentLayout.setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);
        binding.emptyHint.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    private void cleanAll() {
        // The count is read before clear so the result screen gets the number removed. For
        // example, 7 cleaned items give 7 there, while the notification gets the manager's size
        // after clearing.
        int count = NotificationCleanerManager.getNotifications().size();
        NotificationCleanerManager.clear();
        CleanerNotificationHelper.showNotificationManager(this, NotificationCleanerManager.getNotifications().size());
        ResultActivity.startNotificationCleaner(this, count);
        finish();
    }

    @Subscribe
    public void onNotificationCleaned(AppInfo notification) {
        groupFragment.addNotification(notification);
        timeFragment.addItem(notification);
        updateCount();
    }

    /**
     * Notifications swiped away on one page leave the manager, and the other page is shown anew.
     */
    @Subscribe
    public void onNotificationsDismissed(AppItemGroup group) {
        NotificationCleanerManager.remove(group.getItems());
        // getCurrentItem tells which page the swipe came from; with only two pages, any other
        // value means page 1.
        if (binding.viewPager.getCurrentItem() == 0) {
            timeFragment.setItems(NotificationCleanerManager.getNotifications());
        } else {
            groupFragment.setGroups(NotificationCleanerManager.getGroups());
        }
        updateCount();
        CleanerNotificationHelper.showNotificationManager(this, NotificationCleanerManager.getNotifications().size());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching the fragments and binding after the screen
        // is gone.
        RxBus.get().unregister(this);
    }
}
