/*
 * RecyclerView adapter for the app-lock list, mixing two row types in one list of AppInfo. Entries
 * with a null section are app rows; the others are section titles. Each row holds an
 * AccountViewModel that is created on the first bind and then pointed at new data. App rows also
 * get an AppInfoController that wraps the presenter for their clicks. setItems swaps the whole
 * list, while updateItem redraws a single row found by equality.
 */
package com.sydetec.applocker.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sydetec.applocker.R;
import com.sydetec.applocker.binding.ListItemLockAppListBinding;
import com.sydetec.applocker.binding.ListItemLockAppListTitleBinding;
import com.sydetec.applocker.model.AppInfo;
import com.sydetec.applocker.mvp.contract.AppListContract;
import com.sydetec.applocker.viewmodel.AccountViewModel;
import com.sydetec.applocker.viewmodel.AppInfoController;

import java.util.ArrayList;
import java.util.List;

public class LockAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AppInfo> items = new ArrayList<>();

    private AppListContract.AppListPresenter presenter;

    public LockAppAdapter(AppListContract.AppListPresenter presenter) {
        this.presenter = presenter;
    }

    public void setItems(List<AppInfo> items) {
        // Stores the given list itself and redraws every row.
        this.items = items;
        notifyDataSetChanged();
    }

    public void updateItem(AppInfo appInfo) {
        // indexOf relies on AppInfo equality, so the passed object must equal an entry in the list
        // for its row to be redrawn.
        notifyItemChanged(items.indexOf(appInfo));
    }

    // items without a section are app rows, the others are section titles
    @Override
    public int getItemViewType(int position) {
        // 0 means an app row and 1 a title; onCreateViewHolder and onBindViewHolder switch on
        // these same values.
        return items.get(position).getSection() == null ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            ListItemLockAppListBinding appBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_lock_app_list, parent, false);
            holder = new AppViewHolder(appBinding);
        } else {
            ListItemLockAppListTitleBinding titleBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_lock_app_list_title, parent, false);
            holder = new TitleViewHolder(titleBinding);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the item, so the cast below matches the holder that
        // onCreateViewHolder built for that type.
        int viewType = getItemViewType(position);
        AppInfo appInfo = items.get(position);
        if (viewType == 0) {
            AppViewHolder appViewHolder = (AppViewHolder) holder;
            appViewHolder.bind(appInfo);
        } else {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.bind(appInfo);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private class AppViewHolder extends RecyclerView.ViewHolder {

        private ListItemLockAppListBinding binding;

        AppViewHolder(ListItemLockAppListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Set once per holder, since the controller depends only on the presenter, not on the
            // bound item.
            this.binding.setListener(new AppInfoController(presenter));
        }

        void bind(AppInfo appInfo) {
            // A recycled holder keeps its view model and only receives the new AppInfo through
            // setApp.
            if (binding.getItem() == null) {
                binding.setItem(new AccountViewModel(appInfo));
            } else {
                binding.getItem().setApp(appInfo);
            }
        }
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {

        private ListItemLockAppListTitleBinding binding;

        TitleViewHolder(ListItemLockAppListTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(AppInfo appInfo) {
            // Title rows follow the same reuse rule but get no click controller.
            if (binding.getItem() == null) {
                binding.setItem(new AccountViewModel(appInfo));
            } else {
                binding.getItem().setApp(appInfo);
            }
        }
    }
}
