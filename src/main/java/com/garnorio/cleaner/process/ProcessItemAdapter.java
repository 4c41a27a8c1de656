/*
 * Lists RunningProcess items for the CPU cooler screen; each row binds to a ProcessItemViewModel
 * that its holder creates on the first bind and reuses afterward.
 */
package com.garnorio.cleaner.process;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.databinding.CpuCoolerItemBinding;
import com.sydetec.cleaner.engine.process.RunningProcess;

import java.util.ArrayList;
import java.util.List;

public class ProcessItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private List<RunningProcess> items = new ArrayList<>();

  /**
   * Keeps the caller's list itself, so removeItem later removes from that same list.
   */
  public void setItems(List<RunningProcess> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  void removeItem(RunningProcess app) {
    // The index is taken before removal because notifyItemRemoved needs the position the row had;
    // equals decides which item matches.
    int pos = items.indexOf(app);
    items.remove(app);
    notifyItemRemoved(pos);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    CpuCoolerItemBinding binding =
        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.list_item_cpu_cooler, parent, false);

    return new ProcessItemAdapter.ItemViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Every holder comes from onCreateViewHolder as an ItemViewHolder, so the cast holds.
    RunningProcess item = items.get(position);
    ((ProcessItemAdapter.ItemViewHolder)holder).bind(item);
  }

  @Override public int getItemCount() {
    return items.size();
  }

  private class ItemViewHolder extends RecyclerView.ViewHolder {

    private CpuCoolerItemBinding binding;

    ItemViewHolder(CpuCoolerItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    void bind(RunningProcess process) {
      // Later binds pass the new process to the existing view model instead of making another.
      if (binding.getProcessInfo() == null) {
        binding.setProcessInfo(new ProcessItemViewModel(process));
      } else {
        binding.getProcessInfo().setProcess(process);
      }
    }
  }
}
