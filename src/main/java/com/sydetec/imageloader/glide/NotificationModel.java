package com.sydetec.imageloader.glide;

import android.app.Notification;
import android.widget.RemoteViews;

/**
 * The image view inside a posted notification's remote views that an image is loaded into.
 */
public class NotificationModel {
    public int imageViewId;
    public RemoteViews remoteViews;
    public Notification notification;
    public int notificationId;
}
