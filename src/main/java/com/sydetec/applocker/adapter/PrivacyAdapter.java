/*
 * Single-type RecyclerView adapter for the privacy screen's list of LockApp entries, each shown
 * through list_item_lock_privacy. Every holder gets an AppLockController built on the presenter
 * for its clicks. It also gets a LockAppViewModel, created on the first bind and reused afterwards
 * through setApp. setItems replaces the whole list, and updateItem redraws the one row whose
 * LockApp equals the given one.
 */
package com.sydetec.applocker.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sydetec.applocker.R;
import com.sydetec.applocker.binding.ListItemLockPrivacyBinding;
import com.sydetec.applocker.model.LockApp;
import com.sydetec.applocker.mvp.contract.LockAppContract;
import com.sydetec.applocker.viewmodel.AppLockController;
import com.sydetec.applocker.viewmodel.LockAppViewModel;

import java.util.ArrayList;
import java.util.List;

public class PrivacyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LockApp> items = new ArrayList<>();

    private LockAppContract.LockAppPresenter presenter;

    public PrivacyAdapter(LockAppContract.LockAppPresenter presenter) {
        this.presenter = presenter;
    }

    public void updateItem(LockApp app) {
        // The lookup uses LockApp equality, so the passed object must equal an entry already in
        // the list for a row to be redrawn.
        notifyItemChanged(items.indexOf(app));
    }

    public void setItems(List<LockApp> items) {
        // Stores the caller's list itself and redraws every row.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListItemLockPrivacyBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_lock_privacy, parent, false);
        return new PrivacyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PrivacyViewHolder) holder).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private class PrivacyViewHolder extends RecyclerView.ViewHolder {

        private ListItemLockPrivacyBinding binding;

        PrivacyViewHolder(ListItemLockPrivacyBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Set once per holder, because the controller depends only on the presenter.
            this.binding.setListener(new AppLockController(presenter));
        }

        void bind(LockApp app) {
            // A recycled holder keeps its view model and only receives the new LockApp through
            // setApp.
            if (binding.getItem() == null) {
                binding.setItem(new LockAppViewModel(app));
            } else {
                binding.getItem().setApp(app);
            }
        }
    }
}
