/*
 * Shows notifications grouped per app in an expandable, swipeable RecyclerView; each group is a
 * pair of a header AppInfo and the list of its child AppInfo items. NotificationExpandableAdapter
 * is wrapped first by the expandable manager and then by the swipe manager, and the touch guard,
 * swipe and expandable managers attach to the same RecyclerView in onViewCreated. The expandable
 * manager's state is written in onSaveInstanceState and read back in onViewCreated, so expanded
 * groups survive recreation. setGroups keeps its argument in pendingGroups, so groups sent before
 * the view exists are applied when the adapter is built.
 */
package com.garnorio.cleaner.notificationcleaner;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.databinding.FragmentNotificationBinding;
import com.garnorio.cleaner.fragment.BaseFragment;
import com.garnorio.cleaner.model.AppInfo;
import com.garnorio.cleaner.notificationcleaner.adapter.NotificationExpandableAdapter;

import java.util.List;

/**
 * @desc 通知主Fragment
 */

public class NotificationFragment extends BaseFragment {

    private FragmentNotificationBinding binding;
    private RecyclerViewExpandableItemManager expandableManager;
    private RecyclerViewSwipeManager swipeManager;
    private RecyclerViewTouchActionGuardManager touchManager;
    private NotificationExpandableAdapter notificationAdapter;
    private RecyclerView.Adapter wrappedAdapter;
    /**
     * Same list object as the adapter's groups once it has been passed on, so adds and removes
     * made by the adapter show up here as well.
     */
    private List<Pair<AppInfo, List<AppInfo>>> pendingGroups;
    private LinearLayoutManager layoutManager;

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Bundle key has to match the one in onSaveInstanceState; with no saved state the
        // manager starts from null and uses its default expansion.
        Parcelable eimSavedState = null;
        if (savedInstanceState != null) {
            eimSavedState = savedInstanceState.getParcelable("RecyclerViewExpandableItemManager");
        }
        expandableManager = new RecyclerViewExpandableItemManager(eimSavedState);

        // touch guard manager
        touchManager = new RecyclerViewTouchActionGuardManager();
        touchManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
        touchManager.setEnabled(true);

        // swipe manager
        swipeManager = new RecyclerViewSwipeManager();

        //adapter
        notificationAdapter = new NotificationExpandableAdapter(expandableManager);
        // wrappedAdapter ends up as the swipe wrapper around the expandable wrapper, and that
        // outer one is what setAdapter and releaseAll receive.
        wrappedAdapter = expandableManager.createWrappedAdapter(notificationAdapter);       // wrap for expanding
        wrappedAdapter = swipeManager.createWrappedAdapter(wrappedAdapter);      // wrap for swiping
        final com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator animator = new com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator();

        animator.setSupportsChangeAnimations(false);

        // The default LinearLayoutManager, which is vertical and not reversed.
        layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(wrappedAdapter);
        binding.recyclerView.setItemAnimator(animator);
        binding.recyclerView.setHasFixedSize(false);

        // touch guard manager
        touchManager.attachRecyclerView(binding.recyclerView);

        // swipe manager
        swipeManager.attachRecyclerView(binding.recyclerView);
        // All three managers attach only after the wrapped adapter and the animator are on the
        // RecyclerView.
        expandableManager.attachRecyclerView(binding.recyclerView);
        // Hands over groups that arrived before the view existed, unless the new adapter already
        // reports rows.
        if (notificationAdapter.getItemCount() == 0 && pendingGroups != null) {
            notificationAdapter.setGroups(pendingGroups);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Guarded because this can run when there is no view or after onDestroyView has cleared
        // the manager; nothing is saved then, and the next onViewCreated starts with default
        // expansion.
        if (expandableManager != null)
            outState.putParcelable("RecyclerViewExpandableItemManager", expandableManager.getSavedState());
    }

    @Override
    public void onDestroyView() {
        if (swipeManager != null) {
            swipeManager.release();
            swipeManager = null;
        }

        if (touchManager != null) {
            touchManager.release();
            touchManager = null;
        }

        // The expandable manager is released along with the swipe and touch managers, before the
        // RecyclerView drops its adapter.
        if (expandableManager != null) {
            expandableManager.release();
            expandableManager = null;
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
        // pendingGroups is kept, so the next view is rebuilt with the same groups.
        notificationAdapter = null;
        layoutManager = null;

        super.onDestroyView();
    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * The list is stored as given, not copied; the adapter's setGroups also clears the selected
     * flag on every group header.
     */
    public void setGroups(List<Pair<AppInfo, List<AppInfo>>> groups) {
        pendingGroups = groups;
        if (notificationAdapter != null) {
            notificationAdapter.setGroups(groups);
        }
    }

    /**
     * Both methods forward to the adapter, so they need the view to exist: notificationAdapter is
     * null before onViewCreated and after onDestroyView.
     */
    public void addNotification(AppInfo notification) {
        notificationAdapter.addNotification(notification);
    }

    public void removeNotification(AppInfo notification) {
        notificationAdapter.removeNotification(notification);
    }
}
