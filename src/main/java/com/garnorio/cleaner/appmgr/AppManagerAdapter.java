/*
 * Backs a RecyclerView list of apps. Each row inflates list_item_app_manager through data binding,
 * gets a BackupDelegate around the presenter passed to the constructor, and shows an
 * AppItemViewModel for the AppInfo at its position. setApps and setSelectable both redraw the
 * whole list. The selectable flag is pushed into every bound row's view model as its busy state.
 */
package com.garnorio.cleaner.appmgr;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.appmgr.ui.AppItemViewModel;
import com.garnorio.cleaner.appmgr.ui.BackupContract;
import com.garnorio.cleaner.appmgr.ui.BackupDelegate;
import com.garnorio.cleaner.databinding.AppManagerItemBinding;

import java.util.ArrayList;
import java.util.List;

public class AppManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean selectable = false;

    /**
     * Starts empty so getItemCount returns 0 before setApps is called; setApps keeps the caller's
     * list by reference, so later edits to it show only after another refresh.
     */
    private List<AppInfo> apps = new ArrayList<>();

    private BackupContract.BackupPresenter listener;

    public AppManagerAdapter(BackupContract.BackupPresenter listener) {
        this.listener = listener;
    }

    public void setApps(List<AppInfo> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        this.notifyDataSetChanged();
    }

    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppManagerItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.list_item_app_manager, parent, false);
        return new AppViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppInfo app = apps.get(position);
        ((AppViewHolder) holder).bind(app);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    private class AppViewHolder extends RecyclerView.ViewHolder {

        private AppManagerItemBinding binding;

        public AppViewHolder(final AppManagerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Set once per holder, so every app later bound into this recycled row shares one
            // delegate.
            this.binding.setHandler(new BackupDelegate(listener));
        }

        public void bind(AppInfo app) {
            // A recycled holder already has a view model, so it is repointed at the new app
            // instead of being rebuilt.
            if (binding.getAppInfo() == null) {
                binding.setAppInfo(new AppItemViewModel(app));
            } else {
                binding.getAppInfo().setAppInfo(app);
            }
            // Reapplied on every bind so rows recycled after setSelectable pick up the current
            // flag.
            binding.getAppInfo().setBusy(selectable);
        }
    }
}
