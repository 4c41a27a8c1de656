/*
 * Backs the grouped notification list: each group is a Pair whose first AppInfo is the header and
 * whose second is that app's list of notifications. The expandable and swipe managers call in
 * through the overrides, many of which just forward to public methods with the same arguments.
 * setGroups, addNotification and removeNotification change the data and report changes to
 * RecyclerViewExpandableItemManager rather than to the plain adapter. A swipe whose result is not
 * 1 creates a remove action that deletes from groups, notifies the manager and posts the removed
 * AppInfo list on RxBus as an AppItemGroup. Expanding and collapsing set the header's selected
 * flag and refresh the header row.
 */
package com.garnorio.cleaner.notificationcleaner.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.IntRange;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableSwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.hwangjr.rxbus.RxBus;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.databinding.NotificationGroupChildItemBinding;
import com.garnorio.cleaner.databinding.NotificationGroupItemBinding;
import com.garnorio.cleaner.model.AppInfo;
import com.garnorio.cleaner.model.result.AppItemGroup;
import com.garnorio.cleaner.notificationcleaner.viewmodel.NotificationViewModel;
import com.garnorio.cleaner.notificationcleaner.viewmodel.PendingIntentSender;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 通知主界面列表适配器
 */

public class NotificationExpandableAdapter
        extends com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder>
        implements ExpandableSwipeableItemAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder> {

    /**
     * List order is the order in which groups are shown; addNotification and RemoveChildAction
     * keep each header's type equal to its child count.
     */
    private List<Pair<AppInfo, List<AppInfo>>> groups = new ArrayList<>();
    private RecyclerViewExpandableItemManager expandableManager;

    public NotificationExpandableAdapter(RecyclerViewExpandableItemManager expandableManager) {
        // Stable ids are on, so getGroupId and getChildId give the ids the list uses to track
        // rows; both read the dataSize field.
        setHasStableIds(true);
        this.expandableManager = expandableManager;
    }


    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return groups.get(groupPosition).second.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groups.get(groupPosition).first.dataSize;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groups.get(groupPosition).second.get(childPosition).dataSize;
    }

    /**
     * Clears every header's selected flag, which the expand hook sets. The list is stored as
     * given, so NotificationFragment's pendingGroups points at the same object and sees later adds
     * and removes.
     */
    public void setGroups(List<Pair<AppInfo, List<AppInfo>>> groups) {
        for (Pair<AppInfo, List<AppInfo>> group : groups) {
            group.first.selected = false;
        }
        this.groups = groups;
        notifyDataSetChanged();
    }

    /**
     * Example: one group for package p with two children and header cacheSize 5. Adding a p
     * notification with cacheSize 9 puts it at child 0, sets type to 3, raises cacheSize to 9, and
     * notifies a child insert at (0, 0) and a change to group 0. A notification from a new package
     * becomes its own group 0 with type 1.
     */
    public void addNotification(AppInfo notification) {
        boolean matchFound = false;
        int groupPosition = -1;
        for (Pair<AppInfo, List<AppInfo>> pair : groups) {
            if (pair.first.packageName.equals(notification.packageName)) {
                pair.second.add(0, notification);
                pair.first.type = pair.second.size();
                pair.first.cacheSize =
                        pair.first.cacheSize > notification.cacheSize
                                ? pair.first.cacheSize : notification.cacheSize;
                matchFound = true;
                // Looked up only for the first pair whose package matches, because the loop breaks
                // right after.
                groupPosition = groups.indexOf(pair);
                break;
            }
        }
        if (!matchFound) {
            // The new notification is both the header and the only child of the new group.
            notification.type = 1;
            List<AppInfo> list = new ArrayList<>();
            list.add(notification);
            Pair<AppInfo, List<AppInfo>> pair = new Pair<>(notification, list);
            groups.add(0, pair);
        }
        // groupPosition is still -1 exactly when a new group was added, so it also marks the
        // no-match case.
        if (groupPosition == -1) {
            expandableManager.notifyGroupItemInserted(0);
        } else {
            expandableManager.notifyChildItemInserted(groupPosition, 0);
            expandableManager.notifyGroupItemChanged(groupPosition);
        }
    }

    /**
     * Matches the group by packageName and the child by dataSize, puts the passed object into that
     * child's slot and refreshes only that row; nothing is taken out of the list, and with no
     * match nothing is notified.
     */
    public void removeNotification(AppInfo appInfo) {
        int groupPosition = -1;
        int childPosition = -1;
        for (Pair<AppInfo, List<AppInfo>> pair : groups) {
            if (pair.first.packageName.equals(appInfo.packageName)) {
                for (AppInfo info : pair.second) {
                    if (info.dataSize == appInfo.dataSize) {
                        groupPosition = groups.indexOf(pair);
                        childPosition = pair.second.indexOf(info);
                        pair.second.set(childPosition, appInfo);
                        break;
                    }
                }
                // Stops after the first group with that package, whether or not a child matched.
                break;
            }
        }
        if (groupPosition != -1 && childPosition != -1) {
            expandableManager.notifyChildItemChanged(groupPosition, childPosition);
        }
    }

    @Override
    public int onGetGroupItemSwipeReactionType(RecyclerView.ViewHolder holder, int groupPosition, int x, int y) {
        return getGroupSwipeType((GroupViewHolder) holder, groupPosition, x, y);
    }

    @Override
    public int onGetChildItemSwipeReactionType(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int x, int y) {
        return getChildSwipeType((ChildViewHolder) holder, groupPosition, childPosition, x, y);
    }

    @Override
    public void onSwipeGroupItemStarted(RecyclerView.ViewHolder holder, int groupPosition) {
        // Forwards to onGroupSwipeFinished, which is empty, so nothing happens when a group swipe
        // starts; the child override is the same.
        onGroupSwipeFinished((GroupViewHolder) holder, groupPosition);
    }

    @Override
    public void onSwipeChildItemStarted(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        onChildSwipeFinished((ChildViewHolder) holder, groupPosition, childPosition);
    }

    /**
     * Both swipe-background overrides reach empty methods, so no background is set during a swipe.
     */
    @Override
    public void onSetGroupItemSwipeBackground(RecyclerView.ViewHolder holder, int groupPosition, int containerWidth) {
        onGroupSwipeUpdated((GroupViewHolder) holder, groupPosition, containerWidth);
    }

    @Override
    public void onSetChildItemSwipeBackground(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int containerWidth) {
        onChildSwipeUpdated((ChildViewHolder) holder, groupPosition, childPosition, containerWidth);
    }

    /**
     * The returned action decides what happens to the data once the swipe ends; see
     * createGroupSwipeAction.
     */
    @Override
    public com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction onSwipeGroupItem(RecyclerView.ViewHolder holder, int groupPosition, int result) {
        return this.createGroupSwipeAction((GroupViewHolder) holder, groupPosition, result);
    }

    @Override
    public com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction onSwipeChildItem(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int result) {
        return this.createChildSwipeAction((ChildViewHolder) holder, groupPosition, childPosition, result);
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        // viewType is not used: every group uses one layout, and every child uses one other
        // layout.
        return createGroupViewHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        return createChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        bindGroupViewHolder((GroupViewHolder) holder, groupPosition, viewType);
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        bindChildViewHolder((ChildViewHolder) holder, groupPosition, childPosition, viewType);
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition, int x, int y, boolean isSwiping) {
        // Forwards to canSwipeGroup, which returns true, so any group can expand or collapse
        // whatever isSwiping is.
        return canSwipeGroup((GroupViewHolder) holder, groupPosition, x, y, isSwiping);
    }

    public com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction createGroupSwipeAction(GroupViewHolder holder, int groupPosition, int result) {
        // A swipe result of 1 gets a default action. Every other result removes the whole group.
        if (result == 1) {
            return new com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault();
        }
        return new NotificationExpandableAdapter.RemoveGroupAction(this, groupPosition);
    }

    public com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction createChildSwipeAction(ChildViewHolder holder, int groupPosition, int childPosition, int result) {
        // A swipe result of 1 gets a default action. Every other result removes only that child.
        if (result == 1) {
            return new com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault();
        }
        return new NotificationExpandableAdapter.RemoveChildAction(this, groupPosition, childPosition);
    }

    public int getGroupSwipeType(GroupViewHolder holder, int groupPosition, int x, int y) {
        // Returns 0 while expandableManager.isGroupExpanded is true for this group, and otherwise 8194, the
        // value children always use.
        return expandableManager.isGroupExpanded(groupPosition) ? 0 : 8194;
    }

    public int getChildSwipeType(ChildViewHolder holder, int groupPosition, int childPosition, int x, int y) {
        return 8194;
    }

    /**
     * The four swipe hooks below are empty.
     */
    public void onGroupSwipeFinished(GroupViewHolder holder, int groupPosition) {
    }

    public void onChildSwipeFinished(ChildViewHolder holder, int groupPosition, int childPosition) {
    }

    public void onGroupSwipeUpdated(GroupViewHolder holder, int groupPosition, int containerWidth) {
    }

    public void onChildSwipeUpdated(ChildViewHolder holder, int groupPosition, int childPosition, int containerWidth) {
    }

    /**
     * Group and child rows inflate different layouts; both holders return rootContainer as the
     * view that slides when swiped.
     */
    public GroupViewHolder createGroupViewHolder(ViewGroup parent, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        NotificationGroupItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_notification_group, parent, false);
        return new GroupViewHolder(binding);
    }

    public ChildViewHolder createChildViewHolder(ViewGroup parent, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        NotificationGroupChildItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_notification_group_item, parent, false);
        return new ChildViewHolder(binding);
    }

    public void bindGroupViewHolder(GroupViewHolder holder, int groupPosition, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        holder.bindItem(groups.get(groupPosition).first);
    }

    public void bindChildViewHolder(ChildViewHolder holder, int groupPosition, int childPosition, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        holder.bindItem(groups.get(groupPosition).second.get(childPosition));
    }

    public boolean canSwipeGroup(GroupViewHolder holder, int groupPosition, int x, int y, boolean isSwiping) {
        return true;
    }

    @Override
    public boolean onHookGroupExpand(int groupPosition, boolean fromUser) {
        // selected is set true here and false in onHookGroupCollapse, so it records which of the two ran last for
        // this group. setGroups clears it.
        groups.get(groupPosition).first.selected = true;
        // Refreshes the header row so it is bound again after selected changes; the collapse hook
        // does the same.
        expandableManager.notifyGroupItemChanged(groupPosition);
        // The superclass result decides whether the group actually expands.
        return super.onHookGroupExpand(groupPosition, fromUser);
    }

    @Override
    public boolean onHookGroupCollapse(int groupPosition, boolean fromUser) {
        groups.get(groupPosition).first.selected = false;
        expandableManager.notifyGroupItemChanged(groupPosition);
        return super.onHookGroupCollapse(groupPosition, fromUser);
    }

    /**
     * Keeps whatever flags the expandable manager passes to setExpandStateFlags and returns them
     * unchanged; the field is named viewType but holds those flags.
     */
    abstract class BaseViewHolder
            extends com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder
            implements ExpandableItemViewHolder {

        private int viewType;

        BaseViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public int getExpandStateFlags() {
            return viewType;
        }

        @Override
        public void setExpandStateFlags(int viewType) {
            this.viewType = viewType;
        }
    }

    class GroupViewHolder extends BaseViewHolder {
        private NotificationGroupItemBinding binding;

        GroupViewHolder(NotificationGroupItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Only rootContainer moves during a swipe, not the whole item view.
         */
        @Override
        public View getSwipeableContainerView() {
            return binding.rootContainer;
        }

        /**
         * The first bind creates a NotificationViewModel; later binds on a reused holder only swap
         * its AppInfo.
         */
        public void bindItem(AppInfo item) {
            if (binding.getNotificationItem() == null) {
                binding.setNotificationItem(new NotificationViewModel(item));
            } else {
                binding.getNotificationItem().setNotification(item);
            }
        }
    }

    class ChildViewHolder extends BaseViewHolder {
        private NotificationGroupChildItemBinding binding;

        ChildViewHolder(NotificationGroupChildItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Each child row gets its own PendingIntentSender as its click listener; group rows
            // get none.
            this.binding.setClickListener(new PendingIntentSender());
        }

        @Override
        public View getSwipeableContainerView() {
            return binding.rootContainer;
        }

        public void bindItem(AppInfo item) {
            if (binding.getNotificationItem() == null) {
                binding.setNotificationItem(new NotificationViewModel(item));
            } else {
                binding.getNotificationItem().setNotification(item);
            }
        }
    }

    private class RemoveGroupAction extends com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionRemoveItem {
        private NotificationExpandableAdapter adapter;
        /**
         * The position is fixed when the action is created, and onPerformAction uses it as is.
         */
        private int groupPosition;

        RemoveGroupAction(NotificationExpandableAdapter adapter, int groupPosition) {
            this.adapter = adapter;
            this.groupPosition = groupPosition;
        }

        @Override
        protected void onPerformAction() {
            // Reads the group's children at the stored position and posts them as one AppItemGroup
            // before the group leaves the list, then notifies the removal.
            List<AppInfo> appItemList = adapter.groups.get(groupPosition).second;
            RxBus.get().post(new AppItemGroup(appItemList, 0));
            adapter.groups.remove(groupPosition);
            adapter.expandableManager.notifyGroupItemRemoved(groupPosition);
        }
    }

    private class RemoveChildAction extends com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionRemoveItem {
        private NotificationExpandableAdapter adapter;
        private int groupPosition;
        private int childPosition;

        RemoveChildAction(NotificationExpandableAdapter adapter, int groupPosition, int childPosition) {
            this.adapter = adapter;
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        protected void onPerformAction() {
            // Example: group 2 has three children and child 1 is swiped away. The child is
            // removed, the header type becomes 2, and the manager gets a group change and a child
            // removal. If the removed child was the last one, group 2 is removed instead.
            List<AppInfo> notificationList = adapter.groups.get(groupPosition).second;
            AppInfo notification = notificationList.remove(childPosition);
            adapter.groups.get(groupPosition).first.type = notificationList.size();
            if (notificationList.size() != 0) {
                adapter.expandableManager.notifyGroupItemChanged(groupPosition);
                adapter.expandableManager.notifyChildItemRemoved(groupPosition, childPosition);
            } else {
                // the group has no notifications left, drop it as well
                adapter.groups.remove(groupPosition);
                adapter.expandableManager.notifyGroupItemRemoved(groupPosition);
            }
            // Whichever branch ran, the removed notification is posted on its own as an
            // AppItemGroup.
            List<AppInfo> list = new ArrayList<>();
            list.add(notification);
            RxBus.get().post(new AppItemGroup(list, 0));
        }
    }
}
