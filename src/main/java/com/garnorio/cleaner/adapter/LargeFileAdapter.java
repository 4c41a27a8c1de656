/*
 * Adapter for the large file list, keeping one LargeFileItem2 per file along with its selection
 * flag. Rows are bound through data binding, and every row shares the one FileRemover built from
 * the presenter as its click listener. Lookups by File in toggleSelection, removeFile and setFiles
 * match with File.equals against a list built fresh for each call, and the first equal entry wins.
 */
package com.garnorio.cleaner.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.databinding.LargeFileItemBinding;
import com.garnorio.cleaner.largefile.FileRemover;
import com.garnorio.cleaner.largefile.LargeFileContract;
import com.garnorio.cleaner.largefile.LargeFileItem2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the large file list. A row tap goes through FileRemover to the presenter, which toggles
 * the file's selection.
 */
public class LargeFileAdapter extends RecyclerView.Adapter<LargeFileAdapter.ItemViewHolder> {

    private final FileRemover fileRemover;
    private final List<LargeFileItem2> items = new ArrayList<>();

    public LargeFileAdapter(LargeFileContract.LargeFilePresenter presenter) {
        this.fileRemover = new FileRemover(presenter);
    }

    public List<File> getFiles() {
        List<File> files = new ArrayList<>();
        for (LargeFileItem2 item : items) {
            files.add(item.getFile());
        }
        return files;
    }

    public List<File> getSelectedFiles() {
        List<File> files = new ArrayList<>();
        for (LargeFileItem2 item : items) {
            if (item.isSelected()) {
                files.add(item.getFile());
            }
        }
        return files;
    }

    /**
     * Files that were selected before stay selected.
     */
    public void setFiles(List<File> files) {
        // Taken before clearing, because the selection lives in the items being replaced. Example:
        // with a and b selected, new files [b, c] leave b selected and c unselected, and a is
        // dropped.
        List<File> selected = getSelectedFiles();
        items.clear();
        for (File file : files) {
            LargeFileItem2 item = new LargeFileItem2(file);
            item.setSelected(selected.contains(file));
            items.add(item);
        }
        notifyDataSetChanged();
    }

    public void toggleSelection(File file) {
        int index = getFiles().indexOf(file);
        // A file not in the list gives index -1 and is ignored.
        if (index >= 0) {
            items.get(index).setSelected(!items.get(index).isSelected());
        }
    }

    public void removeFile(File file) {
        int index = getFiles().indexOf(file);
        if (index >= 0) {
            items.remove(index);
            // getFiles copies the items in order, so its index equals the index in items and the
            // removal is announced at the right position.
            notifyItemRemoved(index);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LargeFileItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.list_item_large_file, parent, false);
        binding.setClickListener(fileRemover);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.binding.setLargeFile(items.get(position));
        // Applied now rather than on the next frame, so a recycled holder never shows the previous
        // row's file.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final LargeFileItemBinding binding;

        ItemViewHolder(LargeFileItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
