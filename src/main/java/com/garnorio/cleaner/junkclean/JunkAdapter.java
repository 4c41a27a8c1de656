/*
 * Shows the junk list in a RecyclerView with two row kinds: items with a group are headers (view
 * type 1) and all others are file rows (view type 0). Both holder kinds bind through a
 * JunkItemViewModel kept on their binding. The methods the screen calls change the list and send
 * the matching notification, so the RecyclerView redraws only what changed.
 */
package com.garnorio.cleaner.junkclean;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.databinding.JunkFileGroupItemBinding;
import com.garnorio.cleaner.databinding.JunkFileItemBinding;

import java.util.ArrayList;
import java.util.List;

public class JunkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setItems replaces this with the caller's own list, not a copy, so clear() and removeItem()
     * also change the caller's list.
     */
    private List<JunkItem> items = new ArrayList<>();

    void setItems(List<JunkItem> junkItems) {
        this.items = junkItems;
        this.notifyDataSetChanged();
    }

    void removeItem(JunkItem item) {
        // The index has to be read before the removal, since removing shifts every later item down
        // one position.
        int index = items.indexOf(item);
        items.remove(item);
        this.notifyItemRemoved(index);
    }

    void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    void updateItem(JunkItem item) {
        // The presenter changes sizes on the item in place, so only a redraw of its position is
        // needed.
        this.notifyItemChanged(items.indexOf(item));
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).group == null ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            JunkFileItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_junk_file, parent, false);
            viewHolder = new ItemViewHolder(binding);
        } else {
            JunkFileGroupItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_junk_file_group, parent, false);
            viewHolder = new GroupViewHolder(binding);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JunkItem item = items.get(position);
        // Uses the same group test as getItemViewType, so the cast matches the holder that
        // onCreateViewHolder made for that type.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            ((ItemViewHolder) holder).bind(item);
        } else {
            ((GroupViewHolder) holder).bind(item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private JunkFileItemBinding binding;

        ItemViewHolder(JunkFileItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(JunkItem junkItem) {
            // The first bind creates the view model; later binds of a recycled holder reuse it and
            // swap the item, which notifies the binding.
            if (binding.getJunkFile() == null) {
                binding.setJunkFile(new JunkItemViewModel(junkItem));
            } else {
                binding.getJunkFile().setItem(junkItem);
            }
        }
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {

        private JunkFileGroupItemBinding binding;

        public GroupViewHolder(JunkFileGroupItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(JunkItem junkFile) {
            if (binding.getJunkFile() == null) {
                binding.setJunkFile(new JunkItemViewModel(junkFile));
            } else {
                binding.getJunkFile().setItem(junkFile);
            }
        }
    }
}
