/*
 * Shows AppInfo records as swipeable RecyclerView rows. Each row's dataSize is both its stable id
 * and the key that updateItem and removeItem match on. Callers can replace the whole list, prepend
 * a row, replace a row in place or remove one. A swipe that is not canceled removes its row
 * through RemoveItemSwipeAction, which also posts an AppItemGroup with the removed item on RxBus.
 * Each row binds through a NotificationViewModel reused across rebinds, and sends clicks to a
 * PendingIntentSender.
 */
package com.garnorio.cleaner.notificationcleaner.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter;
import com.hwangjr.rxbus.RxBus;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.databinding.NotificationItemBinding;
import com.garnorio.cleaner.model.AppInfo;
import com.garnorio.cleaner.model.result.AppItemGroup;
import com.garnorio.cleaner.notificationcleaner.viewmodel.NotificationViewModel;
import com.garnorio.cleaner.notificationcleaner.viewmodel.PendingIntentSender;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>
    implements SwipeableItemAdapter<NotificationAdapter.NotificationViewHolder> {

  /**
   * Backing list. setItems swaps in the caller's own list, so later inserts and removals change
   * that list, and it has to be mutable.
   */
  private List<AppInfo> items = new ArrayList<>();

  public NotificationAdapter() {
    // Stable ids come from getItemId, so each row's dataSize must differ from every other row's.
    setHasStableIds(true);
  }

  public void setItems(List<AppInfo> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  public void addItem(AppInfo notificationItem) {
    items.add(0, notificationItem);
    notifyItemInserted(0);
  }

  public void updateItem(AppInfo notification) {
    // Stays -1 when no row has the same dataSize; the update is then dropped and nothing is
    // redrawn.
    int pos = -1;
    for (AppInfo item : items) {
      if (item.dataSize == notification.dataSize) {
        pos = items.indexOf(item);
        items.set(pos, notification);
        break;
      }
    }

    if (pos != -1) {
      notifyItemChanged(pos);
    }
  }

  /**
   * Removes the row matched by dataSize, as updateItem matches it, and posts nothing.
   */
  public void removeItem(AppInfo notification) {
    // An indexed loop keeps the matched position for notifyItemRemoved, and only the first match
    // is removed.
    for (int pos = 0; pos < items.size(); pos++) {
      if (items.get(pos).dataSize == notification.dataSize) {
        items.remove(pos);
        notifyItemRemoved(pos);
        break;
      }
    }
  }

  /**
   * Swipe path. Removes the row at the given position, then posts an AppItemGroup built from a
   * one-element list holding the removed item, together with 1.
   */
  private void removeItem(int pos) {
    AppInfo removed = items.remove(pos);
    notifyItemRemoved(pos);

    List<AppInfo> removedList = new ArrayList<>();
    removedList.add(removed);
    RxBus.get().post(new AppItemGroup(removedList, 1));
  }

  @Override public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    NotificationItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
        R.layout.list_item_notification, parent, false);

    return new NotificationViewHolder(binding);
  }

  @Override public void onBindViewHolder(NotificationViewHolder holder, int position) {
    holder.bind(items.get(position));
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public int onGetSwipeReactionType(NotificationViewHolder holder, int position, int x, int y) {
    // swipe reaction flags: both horizontal directions
    return 8194;
  }

  @Override public void onSwipeItemStarted(NotificationViewHolder holder, int position) {

  }

  @Override public void onSetSwipeBackground(NotificationViewHolder holder, int position, int type) {

  }

  @Override public com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction onSwipeItem(
      NotificationViewHolder holder, int position, int result) {

    // result 1: the swipe was canceled
    if (result == 1) {
      return new com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault();
    } else {
      // Any other result removes the row at the position the swipe was made on, when the library
      // runs the action.
      return new RemoveItemSwipeAction(this, position);
    }
  }

  @Override public int getItemViewType(int position) {
    return 1;
  }

  @Override public long getItemId(int position) {
    // Example: a row whose dataSize is 4096 has id 4096, and updateItem with dataSize 4096
    // replaces that same row.
    return items.get(position).dataSize;
  }

  /**
   * The swipe moves only rootContainer, and each holder gets its own PendingIntentSender as the
   * binding's click listener.
   */
  class NotificationViewHolder extends com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder {

    private NotificationItemBinding binding;

    NotificationViewHolder(NotificationItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
      binding.setClickListener(new PendingIntentSender());
    }

    @Override public View getSwipeableContainerView() {
      return binding.rootContainer;
    }

    /**
     * The first bind creates the view model; later binds swap the AppInfo into it, and its
     * notifyChange redraws the row.
     */
    public void bind(AppInfo notificationItem) {
      if (binding.getNotificationItem() == null) {
        binding.setNotificationItem(new NotificationViewModel(notificationItem));
      } else {
        binding.getNotificationItem().setNotification(notificationItem);
      }
    }
  }

  private class RemoveItemSwipeAction extends com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionRemoveItem {
    private NotificationAdapter adapter;
    private int position;

    private RemoveItemSwipeAction(NotificationAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
    }

    /**
     * Run by the swipe library when it performs the result, so the removal and the bus post happen
     * here rather than in onSwipeItem.
     */
    @Override protected void onPerformAction() {

      adapter.removeItem(position);
    }
  }
}
