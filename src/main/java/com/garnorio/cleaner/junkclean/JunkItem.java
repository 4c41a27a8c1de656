package com.garnorio.cleaner.junkclean;

import com.sydetec.cleaner.engine.process.RunningProcess;
import com.sydetec.cleaner.engine.trash.TrashItem;

/**
 * A class represents both group and junk file item, choose one of them according to need
 */
public class JunkItem {

    /**
     * The presenter sets exactly one of these fields. The view model checks memoryItem before
     * trashItem.
     */
    public TrashItem trashItem;
    public RunningProcess memoryItem;
    /**
     * Non-null only on the three group headers.
     */
    public JunkEntry group;
}
