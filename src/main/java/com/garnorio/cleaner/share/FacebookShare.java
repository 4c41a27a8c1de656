/*
 * Builds a Facebook link-share payload from a model through ShareHelper's title, description, icon
 * URL and share URL. It then shows the payload in Facebook's share dialog or in the Messenger
 * dialog, depending on the flag given at construction. If the chosen dialog cannot present link
 * content, a short toast is shown instead.
 */
package com.garnorio.cleaner.share;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.TintContextWrapper;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.model.IModel;

/**
 * 分享到facebook及facebook messenger的分享工具
 */

public class FacebookShare {
    private final IModel model;

    private boolean useMessenger = false;

    public FacebookShare(IModel model, boolean useMessenger) {
        this.model = model;
        this.useMessenger = useMessenger;
    }

    public void share(Context context) {
        // A view's context may be wrapped by TintContextWrapper, so one level is unwrapped to
        // reach the Activity that the dialogs need; if the base context is still not an Activity,
        // the casts below throw ClassCastException.
        if (context instanceof TintContextWrapper) {
            context = ((TintContextWrapper) context).getBaseContext();
        }
        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setImageUrl(Uri.parse(ShareHelper.getIconUrl(model)))
                .setContentTitle(ShareHelper.getTitle(model))
                .setContentDescription(ShareHelper.getDescription(model))
                .setContentUrl(Uri.parse(ShareHelper.getShareUrl(model)))
                .build();
        if (useMessenger) {
            showMessengerDialog((Activity) context, linkContent);
        } else {
            showShareDialog((Activity) context, linkContent);
        }
    }

    private void showShareDialog(Activity context, ShareLinkContent linkContent) {
        // canShow reports whether the share dialog can present link content at all, which decides
        // between the dialog and the toast.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            final ShareDialog shareDialog = new ShareDialog(context);
            shareDialog.show(linkContent);
        } else {
            Toast.makeText(context, R.string.toast_no_facebook, Toast.LENGTH_SHORT).show();
        }
    }

    private void showMessengerDialog(Activity context, ShareLinkContent linkContent) {
        // Uses the same check as showShareDialog but for Messenger, with its own toast text when
        // Messenger cannot show the content.
        if (MessageDialog.canShow(ShareLinkContent.class)) {
            final MessageDialog messengerDialog = new MessageDialog(context);
            messengerDialog.show(linkContent);
        } else {
            Toast.makeText(context, R.string.toast_no_messenger, Toast.LENGTH_SHORT).show();
        }
    }
}
