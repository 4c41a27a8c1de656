/*
 * Backs a RecyclerView list of backed-up apps. Each row inflates list_item_backup_app, gets an
 * InstallDelegate around the InstallPresenter passed to the constructor, and shows an
 * AppItemViewModel for its AppInfo. Replacing the list or toggling selectable redraws every row.
 * The flag then reaches each row as its busy state.
 */
package com.garnorio.cleaner.appmgr;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.appmgr.ui.AppItemViewModel;
import com.garnorio.cleaner.appmgr.ui.InstallContract;
import com.garnorio.cleaner.appmgr.ui.InstallDelegate;
import com.garnorio.cleaner.databinding.BackupAppItemBinding;

import java.util.ArrayList;
import java.util.List;

public class BackupAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private boolean selectable = false;

	private List<AppInfo> apps = new ArrayList<>();

	private InstallContract.InstallPresenter listener;

	public BackupAppAdapter(InstallContract.InstallPresenter listener){
		this.listener = listener;
	}


	public void setApps(List<AppInfo> apps) {
		// Keeps the caller's list by reference; changes made to it later appear only after the
		// next notify.
		this.apps = apps;
		notifyDataSetChanged();
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
		this.notifyDataSetChanged();
	}

	public boolean isSelectable() {
		return selectable;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		BackupAppItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
				R.layout.list_item_backup_app, parent, false);
		return new BackupViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		AppInfo app = apps.get(position);
		((BackupViewHolder) holder).bind(app);
	}

	@Override
	public int getItemCount() {
		return apps.size();
	}

	private class BackupViewHolder extends RecyclerView.ViewHolder {

		private BackupAppItemBinding binding;

		public BackupViewHolder(final BackupAppItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
			// One delegate per holder, reused for every app recycled into this row.
			this.binding.setHandler(new InstallDelegate(listener));
		}

		public void bind(AppInfo app) {
			// First bind creates the view model; later binds of a recycled row only swap its
			// AppInfo.
			if (binding.getAppInfo() == null) {
				binding.setAppInfo(new AppItemViewModel(app));
			} else {
				binding.getAppInfo().setAppInfo(app);
			}
			// Runs on every bind so recycled rows reflect the current selectable flag.
			binding.getAppInfo().setBusy(selectable);
		}
	}
}
