package com.garnorio.cleaner.view.animator;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the clean lists, which drop one row every 400 ms: a removal takes that long,
 * and an updated row (a group header whose size drops) is redrawn in place without a cross-fade.
 */
public class JunkItemAnimator extends DefaultItemAnimator {

    public JunkItemAnimator() {
        setRemoveDuration(400);
        setSupportsChangeAnimations(false);
    }
}
