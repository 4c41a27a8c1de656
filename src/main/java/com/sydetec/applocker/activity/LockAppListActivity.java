/*
 * Screen that lists apps for locking: a presenter feeds items through the AppListView callbacks
 * into a RecyclerView adapter. On creation it either refreshes the list at once or first asks for
 * the unlock pattern through PatternUnlockActivity with request code 222. It refreshes only if
 * that request returns RESULT_OK, and finishes otherwise. Launches from the settings screen skip
 * the pattern prompt, gated by a static flag so the intent extra alone does not skip it.
 */
package com.sydetec.applocker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.sydetec.applocker.R;
import com.sydetec.applocker.adapter.LockAppAdapter;
import com.sydetec.applocker.binding.LockAppListBinding;
import com.sydetec.applocker.model.AppInfo;
import com.sydetec.applocker.mvp.contract.AppListContract;
import com.sydetec.applocker.presenter.AppLockPresenter;
import com.sydetec.applocker.prefs.LockPreferences;

import java.util.List;

public class LockAppListActivity extends AppCompatActivity implements AppListContract.AppListView {

    private LockAppListBinding binding;

    private LockAppAdapter adapter;

    private AppListContract.AppListPresenter presenter;

    /**
     * Set just before a settings launch and cleared in every onCreate, so the FROM_SET extra is
     * honoured only for the launch that set it or on recreation from saved state.
     */
    private static volatile boolean settingsLaunchPending = false;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LockAppListActivity.class));
    }

    public static void startFromSettings(Context context) {
        Intent intent = new Intent(context, LockAppListActivity.class);
        intent.putExtra("FROM_SET", true);
        settingsLaunchPending = true;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lock_app_list);
        setupRecyclerView();

        // For example, a FROM_SET intent that arrives while the flag is false and with no saved
        // state still leads to the pattern prompt.
        boolean fromSettings = getIntent().getBooleanExtra("FROM_SET", false)
                && (settingsLaunchPending || savedInstanceState != null);
        settingsLaunchPending = false;

        // ask for the pattern first unless opened from settings or no pattern is set
        if (fromSettings || TextUtils.isEmpty(LockPreferences.getPattern())) {
            presenter.refresh();
        } else {
            PatternUnlockActivity.startForResult(this, 222);
        }

    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);

        // The presenter must exist before the adapter and the binding handler, since both are
        // given it.
        presenter = new AppLockPresenter(this);

        adapter = new LockAppAdapter(presenter);
        binding.recyclerView.setAdapter(adapter);
        binding.setHandler(presenter);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showApps(List<AppInfo> apps) {
        adapter.setItems(apps);
    }

    @Override
    public void addApp(AppInfo app) {
        adapter.updateItem(app);
    }

    @Override
    public void showLoading() {
        binding.swipeLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        binding.swipeLayout.setRefreshing(false);
        // Disabling the swipe layout after the first load means pull-to-refresh is not offered
        // again.
        binding.swipeLayout.setEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, including a cancelled pattern check or another request code, closes
        // the screen, so the list is only shown after a successful pattern check.
        if (requestCode == 222 && resultCode == Activity.RESULT_OK) {
            presenter.refresh();
        } else {
            finish();
        }
    }
}
