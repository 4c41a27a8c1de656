/*
 * Routes a share request by a numeric type: 1 shares text through the system, 2 opens Facebook, 3
 * opens Messenger and 4 copies the link. The getters read the title, description and icon URL only
 * from a CleanerShareModel and return null for any other model. The share link comes from
 * UrlHelper for any model. FacebookShare calls these getters to fill its link payload.
 */
package com.garnorio.cleaner.share;

import android.content.Context;

import com.garnorio.cleaner.OptimizeApplication;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.model.CleanerShareModel;
import com.garnorio.cleaner.model.IModel;
import com.garnorio.cleaner.net.UrlHelper;
import com.sydetec.common.android.IntentUtils;
import com.sydetec.suandroidbase.utils.ClipboardUtils;

/**
 * 分享管理工具
 */

public class ShareHelper {

    /**
     * 分享到某处
     *
     * @param shareType 分享站点
     */
    public static void share(Context context, IModel model, int shareType) {
        // Type values outside 1 to 4 fall through the switch and do nothing, with no error or
        // feedback.
        switch (shareType) {
            case 1:
                shareText(context, model);
                break;
            case 2:
                shareToFacebook(context, model);
                break;
            case 3:
                shareToMessenger(context, model);
                break;
            case 4:
                copyShareText(context, model);
                break;
        }
    }

    /**
     * 分享到facebook
     */
    private static void shareToFacebook(Context context, IModel model) {
        // The false flag selects the Facebook share dialog, and the true flag in shareToMessenger
        // selects the Messenger dialog.
        final FacebookShare facebookShare = new FacebookShare(model, false);
        facebookShare.share(context);
    }

    /**
     * 分享到messenger
     */
    private static void shareToMessenger(Context context, IModel model) {
        final FacebookShare facebookShare = new FacebookShare(model, true);
        facebookShare.share(context);
    }

    /**
     * 以文本形式分享
     */
    private static void shareText(Context context, IModel model) {
        IntentUtils.shareText(context, getShareUrl(model), getShareMessage(model));
    }

    private static void copyShareText(Context context, IModel model) {
        // Copying puts only the share URL on the clipboard, without the message that shareText
        // sends along with it.
        ClipboardUtils.copyText(context, getShareUrl(model));
    }

    public static String getTitle(IModel model) {
        if (model instanceof CleanerShareModel) {
            return ((CleanerShareModel) model).title;
        }
        return null;
    }

    public static String getDescription(IModel model) {
        if (model instanceof CleanerShareModel) {
            return ((CleanerShareModel) model).description;
        }
        return null;
    }

    public static String getIconUrl(IModel model) {
        if (model instanceof CleanerShareModel) {
            return ((CleanerShareModel) model).iconUrl;
        }
        return null;
    }

    public static String getShareUrl(IModel model) {
        return UrlHelper.getShareLink(model);
    }

    public static String getShareMessage(IModel model) {
        if (model instanceof CleanerShareModel) {
            // No Context is passed in, so the application instance is used to format the message
            // with the app name; the text is the same for every CleanerShareModel and is null for
            // any other model.
            Context context = OptimizeApplication.getInstance();
            return context.getString(R.string.share_miss_weather, context.getString(R.string.app_name));
        }
        return null;
    }
}
