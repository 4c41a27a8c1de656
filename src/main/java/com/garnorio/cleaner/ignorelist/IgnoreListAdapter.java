/*
 * Flattens one list of ignored apps into a RecyclerView with two headers: user-added apps first,
 * then default apps. The list is taken to be ordered with user apps before defaults, and
 * findLastDefaultIndex gives the split, which is the number of leading non-default entries.
 * Adapter positions are shifted by one in the first section and by two in the second to make room
 * for the headers. The headers' counts live in two HeaderItem objects that are updated on set,
 * insert and remove.
 */
package com.garnorio.cleaner.ignorelist;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.databinding.IgnoreItemBinding;
import com.garnorio.cleaner.databinding.IgnoreTitleItemBinding;

import java.util.ArrayList;
import java.util.List;

public class IgnoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the list handed over by setIgnoredApps, not a copy, so removals and inserts here also
     * change the caller's list.
     */
    private List<IgnoredApp> ignoredApps = new ArrayList<>();
    private HeaderItem myListHeader, defaultListHeader;
    /**
     * Cleared during a removal and set back by a background thread 500 ms later, hence volatile.
     */
    private volatile boolean clickEnabled = true;

    private IgnoreListContract.IgnoreListPresenter presenter;

    public IgnoreListAdapter(Context context, IgnoreListContract.IgnoreListPresenter presenter) {
        this.presenter = presenter;
        myListHeader = new HeaderItem(context.getResources().getString(R.string.ignore_my_list), 0);
        defaultListHeader = new HeaderItem(context.getResources().getString(R.string.ignore_default_list), 0);
    }

    /**
     * Example: for [u1, u2, d1, d2, d3] the split is 2, so the first header reads 2 and the second
     * reads 5 - 2 = 3.
     */
    public void setIgnoredApps(List<IgnoredApp> apps) {
        ignoredApps = apps;
        myListHeader.count = findLastDefaultIndex();
        defaultListHeader.count = apps.size() - findLastDefaultIndex();
        notifyDataSetChanged();
    }

    /**
     * While clickEnabled is false, further removals are dropped silently. Header counts change
     * before the list does, and the notified positions are derived from the app's index in the
     * flat list.
     */
    public void removeApp(IgnoredApp app) {
        if (clickEnabled) {
            clickEnabled = false;
            if (app.isDefaultApp)
                defaultListHeader.count--;
            else
                myListHeader.count--;
            // Example with [u1, u2, d1] and split 2: removing u2 (index 1) refreshes header 0 and
            // removes position 2; removing d1 (index 2) refreshes the second header at position 3
            // and removes position 4.
            int index = ignoredApps.indexOf(app);
            if (index < findLastDefaultIndex()) {
                notifyItemChanged(0);
                ignoredApps.remove(app);
                notifyItemRemoved(index + 1);
                notifyItemRangeChanged(index + 1, getItemCount());
            } else {
                notifyItemChanged(findLastDefaultIndex() + 1);
                ignoredApps.remove(app);
                notifyItemRemoved(index + 2);
                notifyItemRangeChanged(index + 2, getItemCount());
            }
            // Deletes the app's stored row through the model, after the list and headers have been
            // updated.
            app.delete();

            // Re-enable removal after a short delay so clicks are not handled twice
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
        }
    }

    /**
     * New apps go to list index 0, the start of the user section, which is adapter position 1 just
     * below the first header; header 0 is refreshed to show its new count.
     */
    public void insertApp(IgnoredApp app) {
        myListHeader.count++;
        ignoredApps.add(0, app);
        notifyItemInserted(1);
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a header, at position 0 and right after the last user app; every other
        // position is type 1, an app row.
        return (position == 0 || position == findLastDefaultIndex() + 1) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            IgnoreTitleItemBinding titleItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_ignore_title, parent, false);
            holder = new TitleViewHolder(titleItemBinding);
        } else {
            IgnoreItemBinding listItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_ignore, parent, false);
            holder = new AppViewHolder(listItemBinding);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            if (position == 0)
                titleHolder.bindHeader(myListHeader);
            else
                titleHolder.bindHeader(defaultListHeader);
        } else {
            AppViewHolder appViewHolder = (AppViewHolder) holder;
            // Example with split 2: positions 1 and 2 map to list indexes 0 and 1, and position 4
            // maps to index 2, skipping both headers.
            if (position <= findLastDefaultIndex())
                appViewHolder.bindApp(ignoredApps.get(position - 1));
            else
                appViewHolder.bindApp(ignoredApps.get(position - 2));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the headers; otherwise two header rows are added
        // to the app count.
        return ignoredApps.size() == 0 ? 0 : ignoredApps.size() + 2;
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {

        private IgnoreTitleItemBinding binding;

        public TitleViewHolder(IgnoreTitleItemBinding titleBinding) {
            super(titleBinding.getRoot());
            this.binding = titleBinding;
        }

        void bindHeader(HeaderItem headerItem) {
            // A recycled holder keeps its item and only swaps the header, whose setter notifies
            // the binding.
            if (binding.getItem() == null) {
                binding.setItem(new IgnoreTitleItem(headerItem));
            } else {
                binding.getItem().setHeader(headerItem);
            }
        }
    }

    private class AppViewHolder extends RecyclerView.ViewHolder {

        private IgnoreItemBinding binding;

        public AppViewHolder(IgnoreItemBinding listItemBinding) {
            super(listItemBinding.getRoot());
            this.binding = listItemBinding;
            // Each app row gets a callback that sends taps to the presenter's removal
            // confirmation.
            binding.setCallback(new IgnoreListCallback(presenter));
        }

        void bindApp(IgnoredApp app) {
            if (binding.getItem() == null) {
                binding.setItem(new IgnoreAppItem(app));
            } else {
                binding.getItem().setApp(app);
            }
        }
    }

    // Position of the first default app; the user-added apps come before it
    private int findLastDefaultIndex() {
        // lastIndexOf is searched with the first default entry found, so with distinct entries the
        // result is that entry's own index.
        for (IgnoredApp app : ignoredApps) {
            if (app.isDefaultApp) {
                return ignoredApps.lastIndexOf(app);
            }
        }
        // With no default apps every entry is a user app, so the second header goes last.
        return ignoredApps.size();
    }
}
