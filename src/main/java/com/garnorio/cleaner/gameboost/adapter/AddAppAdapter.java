/*
 * Lists apps the user can pick for game boost, each row bound through data binding. The presenter
 * passed in is shared by every row's AppClickHandler, so a tap calls the presenter's addApp. The
 * presenter can then call removeApp to drop that row with an animated removal, or setApps to
 * redraw the whole list.
 */
package com.garnorio.cleaner.gameboost.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.databinding.GameBoostAddItemBinding;
import com.garnorio.cleaner.gameboost.GameBoostContract;
import com.garnorio.cleaner.gameboost.item.AppClickHandler;
import com.garnorio.cleaner.gameboost.item.BoostAppViewModel;
import com.garnorio.cleaner.gameboost.model.BoostApp;

import java.util.ArrayList;
import java.util.List;

public class AddAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so getItemCount is zero before setApps is called.
     */
    private List<BoostApp> apps = new ArrayList<>();
    private GameBoostContract.Presenter listener;


    public AddAppAdapter(GameBoostContract.Presenter listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list object itself, so later removeApp calls change that same list.
     */
    public void setApps(List<BoostApp> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    /**
     * The index is read before the item is removed, because after remove it would no longer be in
     * the list.
     */
    public void removeApp(BoostApp app) {
        notifyItemRemoved(apps.indexOf(app));
        apps.remove(app);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The binding is inflated without attaching it, since RecyclerView adds the row view
        // itself.
        GameBoostAddItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.list_item_game_boost_add, parent, false);
        return new AddAppViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AddAppViewHolder) holder).bind(apps.get(position));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    private class AddAppViewHolder extends RecyclerView.ViewHolder {

        private GameBoostAddItemBinding binding;

        AddAppViewHolder(GameBoostAddItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // A single click handler is made per holder and stays with it through recycling.
            this.binding.setCallback(new AppClickHandler(listener));
        }

        void bind(BoostApp app) {
            // A recycled holder keeps its view model, and setApp fires notifyChange so the bound
            // views redraw.
            if (binding.getItem() == null) {
                binding.setItem(new BoostAppViewModel(app));
            } else {
                binding.getItem().setApp(app);
            }
        }
    }

}
