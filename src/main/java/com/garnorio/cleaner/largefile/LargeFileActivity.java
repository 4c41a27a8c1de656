/*
 * Screen that lists large files found by a scan and lets the user select and delete them. onCreate
 * builds the presenter with this activity as its view and gives the RecyclerView adapter that same
 * presenter. It then calls refresh to start the scan, and the presenter drives the screen through
 * the view callbacks below. The adapter holds both the file list and the selection, so every size
 * total and count here is read back from it. Progress and finish callbacks post to a shared
 * main-thread handler before they touch views.
 */
package com.garnorio.cleaner.largefile;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.adapter.LargeFileAdapter;
import com.garnorio.cleaner.base.BaseActivity;
import com.garnorio.cleaner.databinding.LargeFileActivityBinding;
import com.garnorio.cleaner.result.ResultActivity;
import com.garnorio.cleaner.util.AppStorageUtil;
import com.garnorio.cleaner.view.animator.JunkItemAnimator;

import java.io.File;
import java.util.List;

public class LargeFileActivity extends BaseActivity implements LargeFileContract.LargeFileView {

    private LargeFileActivityBinding binding;
    private LargeFileContract.LargeFilePresenter presenter;
    private LargeFileAdapter adapter;

    /**
     * Static and bound to the main looper, so runnables posted from any thread update views on the
     * UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());


    @Override
    protected boolean useSystemLayout() {
        return true;
    }

    @Override
    @Nullable
    public String getName() {
        return "LargeFiles";
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LargeFileActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews and refresh run, since both reach its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_large_file);
        presenter = new LargeFilePresenterImpl(this);
        binding.setPresenter(presenter);
        initViews();
        presenter.refresh();
    }

    private void initViews() {
        binding.lottieView.setImageAssetsFolder("Image.LargeFile");
        // The adapter needs the presenter, so initViews can only run after the presenter is
        // created.
        adapter = new LargeFileAdapter(presenter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new JunkItemAnimator());
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void startAnimation() {
        binding.lottieView.playAnimation();
    }

    @Override
    public void showResult() {
        binding.hint.setVisibility(View.GONE);
        binding.lottieView.setVisibility(View.GONE);
        binding.fileIcon.setVisibility(View.VISIBLE);
        binding.bgTitle.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.deleteLayout.setVisibility(View.VISIBLE);
        binding.itemCountSelect.setVisibility(View.VISIBLE);
        binding.deleteButton.setEnabled(false);
        // The selected count starts at 0 each time results are shown.
        binding.itemCountSelect.setText(String.format(getResources().getString(R.string.item_count_select), 0));
        long totalSize = 0;
        // Sums the lengths of every listed file; for example, 300 MB plus 200 MB gives one total
        // for formatSize.
        for (File file : adapter.getFiles()) {
            totalSize += file.length();
        }
        String totalSizeStr = AppStorageUtil.formatSize(totalSize);
        // The formatted size is split on spaces: the first part goes to the number label and the
        // second to the unit label, so formatSize's text must contain a space.
        binding.totalSize.setText(totalSizeStr.split(" ")[0]);
        binding.totalSizePostfix.setText(totalSizeStr.split(" ")[1]);
        binding.itemCount.setText(getResources().getString(R.string.large_file_item_count, adapter.getFiles().size()));
    }

    @Override
    public void updateDeleteButton() {
        List<File> selectedFiles = getSelectedFiles();
        // With no selection the button is disabled and shows the plain label; otherwise it is
        // enabled and shows the formatted total of the selected files.
        if (selectedFiles.size() == 0) {
            binding.deleteButton.setEnabled(false);
            binding.btnDelete.setText(R.string.large_file_delete);
        } else {
            binding.deleteButton.setEnabled(true);
            long totalSize = 0;
            for (File file : selectedFiles) {
                totalSize += file.length();
            }
            String totalSizeStr = AppStorageUtil.formatSize(totalSize);
            binding.btnDelete.setText(getResources().getString(R.string.large_file_delete_count, totalSizeStr));
        }
    }

    @Override
    public void onFileRemoved(File file) {
        // Called once per deleted file during the paced delete. The total is taken after the file
        // leaves the adapter, so deleteAmount shows the size of the files the adapter still
        // reports as selected.
        binding.layoutDeleteFile.setVisibility(View.VISIBLE);
        adapter.removeFile(file);
        long totalSize = 0;
        for (File f : adapter.getSelectedFiles()) {
            totalSize += f.length();
        }
        String totalSizeStr = AppStorageUtil.formatSize(totalSize);
        binding.deleteFileName.setText(file.getPath());
        binding.deleteAmount.setText(totalSizeStr);
    }

    @Override
    public void onScanProgress(final String name) {
        // Lets at most one label update through per 100 ms. lastUpdateTime is read and written on
        // the caller's thread; only the text change is posted.
        if (System.currentTimeMillis() - lastUpdateTime >= 100) {
            lastUpdateTime = System.currentTimeMillis();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    binding.hint.setText(name);
                }
            });
        }
    }

    @Override
    public void onCleanFinished(final String size) {
        // Waits 300 ms after the last deletion, opens the result screen with the freed size, then
        // finishes so going back does not return here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ResultActivity.startLargeFile(LargeFileActivity.this, size);
                finish();
            }
        }, 300);

    }

    @Override
    public void selectFile(File file) {
        // Toggles the file in the adapter's selection, then refreshes the selected-count label.
        adapter.toggleSelection(file);
        binding.itemCountSelect.setText(String.format(getResources().getString(R.string.item_count_select), adapter.getSelectedFiles().size()));
    }

    @Override
    public void setSelectedFiles(List<File> files) {
        // Despite its name, this replaces the adapter's whole list; after a scan the presenter
        // passes every found file.
        adapter.setFiles(files);
    }

    @Override
    public List<File> getSelectedFiles() {
        return adapter.getSelectedFiles();
    }

    /**
     * Switches to the deleting layout. It hides the summary and selection controls and shows the
     * selected total in deleteAmount. It then narrows the list to the selected files so that each
     * deletion removes a visible row.
     */
    @Override
    public void resetState() {
        binding.recyclerView.scrollToPosition(0);
        long totalSize = 0;
        for (File f : adapter.getSelectedFiles()) {
            totalSize += f.length();
        }
        String totalSizeStr = AppStorageUtil.formatSize(totalSize);
        binding.deleteLayout.setVisibility(View.GONE);
        binding.totalSize.setVisibility(View.INVISIBLE);
        binding.totalSizePostfix.setVisibility(View.INVISIBLE);
        binding.itemCount.setVisibility(View.INVISIBLE);
        binding.deleteAmount.setVisibility(View.VISIBLE);
        binding.itemCountSelect.setVisibility(View.GONE);
        binding.deleteAmount.setText(totalSizeStr);
        // The presenter calls resetState first and only then reads getSelectedFiles for the
        // delete.
        adapter.setFiles(getSelectedFiles());
    }

    /**
     * Time of the last posted progress update, in epoch milliseconds; the value 0 lets the first
     * progress call through.
     */
    private long lastUpdateTime = 0;
}
