/*
 * Screen where the user picks installed apps to add to the ignore list. IgnoreSelectPresenterImpl
 * loads the candidates into IgnoreSelectAdapter, and a tap goes from the row callback through the
 * presenter back to onAppAdded here. Each accepted pick is saved, posted on RxBus for the list
 * screen, and dropped from this list.
 */
package com.garnorio.cleaner.ignorelist;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.hwangjr.rxbus.RxBus;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.base.BaseActivity;
import com.garnorio.cleaner.databinding.IgnoreSelectBinding;
import com.garnorio.cleaner.model.result.IgnoredAppItem;

import java.util.List;

public class IgnoreSelectActivity extends BaseActivity implements IgnoreSelectContract.IgnoreSelectView {

    private IgnoreSelectBinding binding;
    private IgnoreSelectContract.IgnoreSelectPresenter presenter;
    private IgnoreSelectAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, IgnoreSelectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean useSystemLayout() {
        return false;
    }

    @Nullable
    @Override
    public String getName() {
        return "ignore_list_select";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ignore_select_title);
        View contentView = getLayoutInflater().inflate(R.layout.activity_ignore_select, null, false);
        binding = DataBindingUtil.bind(contentView);
        setContentView(contentView);
        presenter = new IgnoreSelectPresenterImpl(this);
        setupList();
        // The adapter is set up before refresh, because the results arrive through
        // showIgnoredApps.
        presenter.refresh();
    }

    private void setupList() {
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(llm);
        adapter = new IgnoreSelectAdapter(this, presenter);
        binding.recyclerView.setAdapter(adapter);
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
    public void hideLoading() {
        binding.swipeLayout.setRefreshing(false);
        // The swipe layout serves only as a loading spinner; disabling it stops any further pulls
        // after the first load.
        binding.swipeLayout.setEnabled(false);
    }

    @Override
    public void showIgnoredApps(List<IgnoredApp> apps) {
        adapter.setSelectableApps(apps);
    }

    @Override
    public void onAppAdded(IgnoredApp app) {
        // A pick that the adapter ignores, within 500 ms of the last, is neither saved nor posted.
        if (!adapter.isClickEnabled()) {
            return;
        }
        // The row is saved before the post, so the list screen receives an app that already has a
        // stored row.
        app.save();
        // The list screen's onIgnoreAppAdd receives this while it is registered and inserts the
        // app at the top of its user section.
        RxBus.get().post(new IgnoredAppItem(app));
        // Removes the row and starts the adapter's 500 ms lock, which the check above reads.
        adapter.onAppAdded(app);
    }
}
