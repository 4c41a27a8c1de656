/*
 * RecyclerView adapter over an ordered list of processes identified by package name. addItem
 * appends, updateItem replaces the first entry with the same package, and removeItem deletes it.
 * Each change sends the matching single-item notification, so one row changes instead of a full
 * rebind. Rows are inflated through data binding, and each holder keeps its
 * ProcessItemViewModelAlt and swaps the process in it.
 */
package com.garnorio.cleaner.process;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.databinding.ListItemPhoneBoostBinding;
import com.sydetec.cleaner.engine.process.RunningProcess;

import java.util.ArrayList;
import java.util.List;

public class ProcessListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<RunningProcess> items = new ArrayList<RunningProcess>();

    private RecyclerView recyclerView;

    private class ProcessViewHolder extends RecyclerView.ViewHolder {

        private ListItemPhoneBoostBinding binding;

        ProcessViewHolder(ListItemPhoneBoostBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * A recycled holder already has a model, so it is updated in place; notifyChange inside
         * setProcess then refreshes the row.
         */
        void bind(RunningProcess item) {
            if (binding.getItem() == null) {
                binding.setItem(new ProcessItemViewModelAlt(item));
            } else {
                binding.getItem().setProcess(item);
            }
        }

    }

    void addItem(RunningProcess item) {
        items.add(item);

        notifyItemInserted(items.size() - 1);
    }


    void updateItem(RunningProcess process) {
        for (RunningProcess item : items) {
            if (item.pkgName.equals(process.pkgName)) {
                // The position is read before the replacement so notifyItemChanged targets the
                // right row. The loop breaks at once, so only the first match is replaced.
                int index = items.indexOf(item);
                items.set(index, process);
                notifyItemChanged(index);
                break;
            }
        }
    }

    void removeItem(RunningProcess process) {
        for (RunningProcess item : items) {
            if (item.pkgName.equals(process.pkgName)) {
                // The index is taken before removal so notifyItemRemoved gets the old position.
                // Breaking right after the change stops the loop from continuing over a modified
                // list.
                int index = items.indexOf(item);
                items.remove(process);
                notifyItemRemoved(index);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast assumes the adapter is attached to a RecyclerView, which is then passed as the
        // parent.
        recyclerView  = (RecyclerView)parent;
        ListItemPhoneBoostBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.list_item_phone_boost,
                parent,
                false);
        return new ProcessViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RunningProcess item = items.get(position);

        ((ProcessViewHolder) holder).bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
