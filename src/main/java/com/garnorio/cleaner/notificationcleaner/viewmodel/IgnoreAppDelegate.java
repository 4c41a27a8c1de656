/*
 * Lets an item binding trigger the presenter's toggleIgnore for one app without holding the
 * presenter type itself.
 */
package com.garnorio.cleaner.notificationcleaner.viewmodel;

import com.garnorio.cleaner.model.NotificationIgnoredApp;
import com.garnorio.cleaner.notificationcleaner.presenter.NotificationIgnoreContract;

/**
 * Delegate between the item binding and the presenter.
 */
public class IgnoreAppDelegate {
  private NotificationIgnoreContract.IgnorePresenter presenter;

  public IgnoreAppDelegate(
      NotificationIgnoreContract.IgnorePresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * The same object is passed on, so the presenter flips its ignored field in place.
   */
  public void toggleApp(NotificationIgnoredApp app) {
    presenter.toggleIgnore(app);
  }
}
