/*
 * Shows a flat, swipeable list of AppInfo items in a RecyclerView that is built in onViewCreated
 * and torn down in onDestroyView. Callers push data through setItems, which keeps the list in
 * pendingItems so it can be handed to the adapter once the view exists; addItem and removeItem go
 * straight to the adapter. The NotificationAdapter is wrapped by the swipe manager, and the touch
 * guard and swipe managers attach to the same RecyclerView, so all of them are released together
 * when the view goes away.
 */
package com.garnorio.cleaner.notificationcleaner;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.databinding.FragmentNotificationBinding;
import com.garnorio.cleaner.fragment.BaseFragment;
import com.garnorio.cleaner.model.AppInfo;
import com.garnorio.cleaner.notificationcleaner.adapter.NotificationAdapter;

import java.util.List;

/**
 * @desc 不分组的通知列表
 */

public class NotificationDetailFragment extends BaseFragment {

    private FragmentNotificationBinding binding;
    private RecyclerViewSwipeManager swipeManager;
    private RecyclerViewTouchActionGuardManager touchManager;
    private NotificationAdapter simpleAdapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView.Adapter wrappedAdapter;
    /**
     * Last list passed to setItems; it outlives view recreation so onViewCreated can give it to
     * each new adapter.
     */
    private List<AppInfo> pendingItems;

    @Override
    public String getName() {
        return null;
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the root is returned and the binding is
        // kept so later code can reach recyclerView.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // touch guard manager
        touchManager = new RecyclerViewTouchActionGuardManager();
        // Blocks vertical scroll gestures while an item animation runs, so scrolling does not cut
        // into a swipe-dismiss animation.
        touchManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
        touchManager.setEnabled(true);

        // swipe manager
        swipeManager = new RecyclerViewSwipeManager();

        // The plain adapter stays in simpleAdapter for data calls, while the RecyclerView only
        // gets the swipe wrapper built around it.
        simpleAdapter = new NotificationAdapter();
        // adapter
        wrappedAdapter = swipeManager.createWrappedAdapter(simpleAdapter);
        final com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator animator = new com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator();

        // Change animations are off, so rows updated through change notifications are redrawn in
        // place instead of cross-faded.
        animator.setSupportsChangeAnimations(false);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(wrappedAdapter);
        binding.recyclerView.setItemAnimator(animator);
        binding.recyclerView.setHasFixedSize(false);

        // touch guard manager
        touchManager.attachRecyclerView(binding.recyclerView);

        // swipe manager
        swipeManager.attachRecyclerView(binding.recyclerView);
        // Hands over items that arrived before the view existed; the count check keeps an adapter
        // that already has rows from being overwritten.
        if (simpleAdapter.getItemCount() == 0 && pendingItems != null) {
            simpleAdapter.setItems(pendingItems);
        }
    }

    /**
     * Works before or after the view exists: the list is always remembered, and it is applied at
     * once only when an adapter is live.
     */
    public void setItems(List<AppInfo> items) {
        pendingItems = items;
        if (simpleAdapter != null) {
            simpleAdapter.setItems(items);
        }
    }

    /**
     * Needs simpleAdapter, which is set only between onViewCreated and onDestroyView; the same
     * holds for removeItem.
     */
    public void addItem(AppInfo appInfo) {
        simpleAdapter.addItem(appInfo);
    }

    public void removeItem(AppInfo appInfo) {
        simpleAdapter.removeItem(appInfo);
    }

    @Override
    public void onDestroyView() {
        // The managers are released before the RecyclerView is detached and before the wrapper
        // chain is released.
        if (swipeManager != null) {
            swipeManager.release();
            swipeManager = null;
        }

        if (touchManager != null) {
            touchManager.release();
            touchManager = null;
        }

        // The animator and adapter are detached before wrappedAdapter is passed to WrapperAdapterUtils.releaseAll.
        if (binding.recyclerView != null) {
            binding.recyclerView.setItemAnimator(null);
            binding.recyclerView.setAdapter(null);
        }

        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }
        // pendingItems is not cleared, so a later onViewCreated fills the new list with the same
        // items.
        simpleAdapter = null;
        layoutManager = null;

        super.onDestroyView();
    }
}
