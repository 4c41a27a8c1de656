/*
 * RecyclerView adapter that lists NotificationIgnoredApp entries, each bound through data binding
 * to the same row layout. Each view holder gets an IgnoreAppDelegate built around the presenter
 * passed to the constructor. Each row's IgnoredAppViewModel is created once per holder and then
 * pointed at a new app when the holder is reused. setApps swaps the whole list and redraws it;
 * refreshApp redraws just the row whose entry equals the given app.
 */
package com.garnorio.cleaner.notificationcleaner.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.databinding.IgnoreNotificationItemBinding;
import com.garnorio.cleaner.model.NotificationIgnoredApp;
import com.garnorio.cleaner.notificationcleaner.presenter.NotificationIgnoreContract;
import com.garnorio.cleaner.notificationcleaner.viewmodel.IgnoreAppDelegate;
import com.garnorio.cleaner.notificationcleaner.viewmodel.IgnoredAppViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 忽略的应用adapter
 */

public class IgnoredAppAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, so getItemCount is 0 before setApps; setApps then puts the caller's own list
     * here.
     */
    private List<NotificationIgnoredApp> apps = new ArrayList<>();

    private NotificationIgnoreContract.IgnorePresenter listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates IgnoredAppViewHolder, whatever
        // the viewType.
        bindIgnoredAppViewHolder((IgnoredAppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createIgnoredAppViewHolder(parent, viewType);
    }

    public IgnoredAppAdapter(NotificationIgnoreContract.IgnorePresenter listener) {
        this.listener = listener;
    }

    public void setApps(List<NotificationIgnoredApp> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    public void refreshApp(NotificationIgnoredApp app) {
        // The row is found with indexOf, so it depends on NotificationIgnoredApp equality and
        // takes the first match.
        notifyItemChanged(apps.indexOf(app));
    }

    public IgnoredAppViewHolder createIgnoredAppViewHolder(ViewGroup parent, int viewType) {
        IgnoreNotificationItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_ignore_notification, parent, false);
        return new IgnoredAppViewHolder(binding);
    }

    public void bindIgnoredAppViewHolder(IgnoredAppViewHolder holder, int position) {
        holder.bindApp(apps.get(position));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    class IgnoredAppViewHolder extends RecyclerView.ViewHolder {
        private IgnoreNotificationItemBinding binding;

        public IgnoredAppViewHolder(IgnoreNotificationItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The callback is set once per holder, not on each bind, because it depends only on
            // the presenter.
            this.binding.setCallback(new IgnoreAppDelegate(listener));
        }

        void bindApp(NotificationIgnoredApp item) {
            // The first bind creates the view model; later binds on a reused holder only swap its
            // app.
            if (binding.getItem() == null) {
                binding.setItem(new IgnoredAppViewModel(item));
            } else {
                binding.getItem().setApp(item);
            }
        }
    }
}
