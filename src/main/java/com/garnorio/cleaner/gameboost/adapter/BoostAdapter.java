package com.garnorio.cleaner.gameboost.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.databinding.GridItemGameBoostBinding;
import com.garnorio.cleaner.gameboost.BoostContract;
import com.garnorio.cleaner.gameboost.item.AppActionHandler;
import com.garnorio.cleaner.gameboost.item.BoostAppViewModel;
import com.garnorio.cleaner.gameboost.model.BoostApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the boosted apps as a grid, each cell bound through data binding to a BoostAppViewModel.
 * Every cell's AppActionHandler wraps the same presenter, so cell actions go to the presenter's
 * launchApp or removeApp. The presenter then updates the grid in place through addApp or
 * removeApp, or replaces it through setApps.
 */
public class BoostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so the grid shows no cells until setApps or addApp is called.
     */
    private List<BoostApp> apps = new ArrayList<>();
    private BoostContract.Presenter listener;

    public BoostAdapter(BoostContract.Presenter listener) {
        this.listener = listener;
    }

    public void setApps(List<BoostApp> apps) {
        // The caller's list is kept as is, so addApp and removeApp change that list too.
        this.apps = apps;
        notifyDataSetChanged();
    }

    public void removeApp(BoostApp app) {
        // The position is looked up before removal, since indexOf cannot find the app once it is
        // gone.
        notifyItemRemoved(apps.indexOf(app));
        apps.remove(app);
    }

    public void addApp(BoostApp app) {
        apps.add(app);
        // The new app is always appended, so its position is size minus one; for example, with
        // three apps the new one is announced at position 3.
        notifyItemInserted(apps.size() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GridItemGameBoostBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.grid_item_game_boost, parent, false);
        return new BoostViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BoostViewHolder) holder).bind(apps.get(position));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    private class BoostViewHolder extends RecyclerView.ViewHolder {
        private GridItemGameBoostBinding binding;

        BoostViewHolder(GridItemGameBoostBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // One action handler per holder, reused for every app this holder shows.
            this.binding.setListener(new AppActionHandler(listener));
        }

        void bind(BoostApp app) {
            // The first bind creates the view model; later binds swap its app so notifyChange
            // refreshes the recycled cell.
            if (binding.getItem() == null) {
                binding.setItem(new BoostAppViewModel(app));
            } else {
                binding.getItem().setApp(app);
            }
        }
    }

}
