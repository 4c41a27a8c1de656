package com.garnorio.cleaner.view.animator;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the cleaning lists, where rows are removed one by one while cleaning: a
 * removed row fades out slowly enough to be seen before the rows below move up.
 */
public class JunkItemAnimator extends DefaultItemAnimator {

    public JunkItemAnimator() {
        setRemoveDuration(300);
        setMoveDuration(200);
    }
}
