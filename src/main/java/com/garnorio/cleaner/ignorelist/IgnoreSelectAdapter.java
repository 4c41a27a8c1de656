/*
 * Plain list with one row per candidate app for the selection screen. The activity replaces the
 * list once after loading, and each accepted pick removes its row and shows a toast. clickEnabled
 * serves as the adapter's own lock and is also what the activity checks before saving a pick.
 */
package com.garnorio.cleaner.ignorelist;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.databinding.IgnoreSelectItemBinding;

import java.util.ArrayList;
import java.util.List;

public class IgnoreSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<IgnoredApp> apps = new ArrayList<>();
    private IgnoreSelectContract.IgnoreSelectPresenter presenter;
    /**
     * Set false for 500 ms after a pick and written back from a background thread, hence volatile.
     */
    private volatile boolean clickEnabled = true;

    public IgnoreSelectAdapter(Context context, IgnoreSelectContract.IgnoreSelectPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void setSelectableApps(List<IgnoredApp> apps) {
        // Keeps the given list itself, so removals below change it too.
        this.apps = apps;
        notifyDataSetChanged();
    }

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    public void onAppAdded(IgnoredApp app) {
        if (clickEnabled) {
            clickEnabled = false;
            // indexOf is read before the removal, so the notify calls use the row's old position
            // and later rows are rebound to their new positions.
            int index = apps.indexOf(app);
            apps.remove(app);
            notifyItemRemoved(index);
            notifyItemRangeChanged(index, getItemCount());

            // Re-enable selection after a short delay so clicks are not handled twice
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                        clickEnabled = true;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            // The hint string is formatted with the app's name as its argument.
            String hint = context.getResources().getString(R.string.ignore_add_hint, app.appName);
            Toast toast = Toast.makeText(context, hint, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every holder is an AppSelectViewHolder and the cast in
        // onBindViewHolder always holds.
        IgnoreSelectItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.list_item_ignore_select, parent, false);
        return new AppSelectViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IgnoredApp app = apps.get(position);
        ((AppSelectViewHolder) holder).bindApp(app);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    private class AppSelectViewHolder extends RecyclerView.ViewHolder {

        private IgnoreSelectItemBinding binding;

        public AppSelectViewHolder(IgnoreSelectItemBinding listItemBinding) {
            super(listItemBinding.getRoot());
            this.binding = listItemBinding;
            // Each row's callback is built on the presenter, whose selectApp forwards picks to the
            // activity's onAppAdded.
            binding.setCallback(new IgnoreSelectCallback(presenter));
        }

        void bindApp(IgnoredApp app) {
            // Recycled holders keep their item and swap the app, which notifies the binding.
            if (binding.getItem() == null) {
                binding.setItem(new IgnoreAppItem(app));
            } else {
                binding.getItem().setApp(app);
            }
        }
    }
}
