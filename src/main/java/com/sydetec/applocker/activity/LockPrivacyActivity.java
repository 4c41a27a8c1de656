/*
 * Screen listing lockable apps with a count in its header, fed by ProtectPresenter through the
 * LockAppView callbacks. After the first load, hideLoading checks usage access. Without it, the
 * screen opens the system usage-access settings and a guide, then polls every 200 ms until access
 * appears. It then relaunches itself 300 ms later with the PROTECT action and CLEAR_TOP, and
 * onNewIntent turns locking on for that action. With access already granted, locking is set off
 * instead.
 */
package com.sydetec.applocker.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;

import com.sydetec.applocker.R;
import com.sydetec.applocker.adapter.PrivacyAdapter;
import com.sydetec.applocker.binding.LockPrivacyBinding;
import com.sydetec.applocker.model.LockApp;
import com.sydetec.applocker.mvp.contract.LockAppContract;
import com.sydetec.applocker.presenter.ProtectPresenter;
import com.sydetec.applocker.permission.UsageStatsChecker;
import com.sydetec.common.android.DisplayUtils;

import java.util.List;

public class LockPrivacyActivity extends AppCompatActivity implements LockAppContract.LockAppView {

    private LockPrivacyBinding binding;
    private LockAppContract.LockAppPresenter presenter;
    private PrivacyAdapter adapter;

    /**
     * Shared by every instance. onDestroy removes this instance's two runnables so neither fires
     * after the screen is gone.
     */
    private static Handler handler = new Handler();

    private Runnable pollRunnable;
    private Runnable protectRunnable;

    /**
     * Running sum of vertical scroll deltas, used to fade the header.
     */
    private int scrollOffset = 0;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LockPrivacyActivity.class));
    }

    public static void startProtect(Context context) {
        Intent intent = new Intent(context, LockPrivacyActivity.class);
        intent.putExtra("ACTION", "PROTECT");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lock_privacy);
        presenter = new ProtectPresenter(this);
        binding.setHandler(presenter);
        setupViews();

        presenter.refresh();
    }

    private void setupViews() {
        adapter = new PrivacyAdapter(presenter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        // The header and action text start with a count of 0 until showCount supplies the real
        // one.
        binding.privacyTitle.setText(Html.fromHtml(getResources().getString(R.string.lock_privacy_hint_title, 0)));
        binding.actionText.setText(getResources().getString(R.string.lock_protect, 0));

        // fade the header out over the first 48dp of scrolling
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset = scrollOffset + dy;
                int limit = DisplayUtils.dpToPx(LockPrivacyActivity.this, 48.0f);
                // Alpha falls linearly from 1 at offset 0 to 0 at the 48dp limit and stays 0
                // beyond it. For example, with a 144px limit, an offset of 36 gives (144-36)/144 =
                // 0.75.
                float alpha = scrollOffset > limit ? 0.0f : (float) (limit - scrollOffset) / limit;
                binding.privacyLayout.setAlpha(alpha);
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
        binding.swipeLayout.setRefreshing(true);
    }

    @Override
    public void showCount(int count) {
        // Stops the refresh indicator and disables pull-to-refresh, then writes the count into
        // both the header and the action text. The action text is made visible only here.
        binding.swipeLayout.setRefreshing(false);
        binding.swipeLayout.setEnabled(false);
        binding.privacyTitle.setText(Html.fromHtml(getResources().getString(R.string.lock_privacy_hint_title, count)));
        binding.actionText.setText(getResources().getString(R.string.lock_protect, count));
        binding.actionText.setVisibility(View.VISIBLE);
    }

    @Override
    public void addApp(LockApp app) {
        adapter.updateItem(app);
        // The count is read again from the presenter so the header follows each single-item
        // change.
        binding.privacyTitle.setText(Html.fromHtml(getResources().getString(R.string.lock_privacy_hint_title, presenter.getLockCount())));
        binding.actionText.setText(getResources().getString(R.string.lock_protect, presenter.getLockCount()));
    }

    @Override
    public void showApps(List<LockApp> apps) {
        adapter.setItems(apps);
    }

    @Override
    public void hideLoading() {
        // Without usage access, the settings screen is started first and the guide after it. A
        // failure to open settings is only printed; the guide and the polling still start.
        if (!UsageStatsChecker.hasUsageStatsAccess(this)) {
            try {

                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            LockGrantGuideActivity.start(this);
            waitForUsageAccess();
        } else {
            presenter.setLockEnabled(false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents from startProtect carry ACTION=PROTECT, and this turns locking on for this
        // screen.
        if (intent.getStringExtra("ACTION").equals("PROTECT")) {
            presenter.setLockEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(pollRunnable);
        handler.removeCallbacks(protectRunnable);
        super.onDestroy();
    }

    // poll until usage access is granted, then come back to this screen
    private void waitForUsageAccess() {
        // Removing any earlier poll first keeps a single polling chain alive if hideLoading runs
        // again.
        handler.removeCallbacks(pollRunnable);
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                if (UsageStatsChecker.hasUsageStatsAccess(LockPrivacyActivity.this)) {
                    protectRunnable = new Runnable() {
                        @Override
                        public void run() {
                            startProtect(LockPrivacyActivity.this);
                        }
                    };
                    handler.postDelayed(protectRunnable, 300);
                } else {
                    // Re-posts itself every 200 ms until access is granted. The chain ends once
                    // access is seen, and the relaunch follows 300 ms later.
                    handler.postDelayed(this, 200);
                }
            }
        };
        handler.postDelayed(pollRunnable, 200);
    }
}
