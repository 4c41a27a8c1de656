/*
 * A process-wide registry: objects register as Clearable or Destroyable, and cleanup() takes them
 * all, empties the registry and then calls them. Registration and the hand-over both lock on the
 * single instance.
 */
package com.sydetec.suandroidbase.cleanup;

import com.sydetec.suandroidbase.clear.Clearable;
import com.sydetec.suandroidbase.lifecycle.Destroyable;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps what registers itself and, on cleanup(), clears or destroys each once and forgets them.
 */
public class CleanupManager {

    private static final CleanupManager INSTANCE = new CleanupManager();

    private final List<Clearable> clearables = new ArrayList<>();
    private final List<Destroyable> destroyables = new ArrayList<>();

    public static CleanupManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Clearable clearable) {
        clearables.add(clearable);
    }

    public synchronized void register(Destroyable destroyable) {
        destroyables.add(destroyable);
    }

    public void cleanup() {
        List<Clearable> toClear;
        List<Destroyable> toDestroy;
        // The lists are copied and emptied under the lock but called outside it. A callback that
        // registers again therefore doesn't block, and its registration lands in the fresh lists
        // for the next cleanup.
        synchronized (this) {
            toClear = new ArrayList<>(clearables);
            toDestroy = new ArrayList<>(destroyables);
            clearables.clear();
            destroyables.clear();
        }
        // Every clear() runs before any destroy(), each in registration order; if one throws, the
        // rest are skipped and, since the lists are already empty, lost.
        for (Clearable clearable : toClear) {
            clearable.clear();
        }
        for (Destroyable destroyable : toDestroy) {
            destroyable.destroy();
        }
    }
}
