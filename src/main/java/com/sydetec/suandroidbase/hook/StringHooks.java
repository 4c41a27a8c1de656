package com.sydetec.suandroidbase.hook;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Hook for resolving strings through a resolver
 */
public class StringHooks {
    /**
     * With no resolver, resolve returns null and matches returns false.
     */
    static private StringResolver resolver;


    /**
     * Translates the source through the resolver
     *
     * @param source
     * @return translated string, or null if no resolver is set
     */
    @Nullable
    static public String resolve(String source) {
        if (resolver != null) {
            return resolver.translate(source);
        }
        return null;
    }

    /**
     * Checks whether the resolver handles the source
     *
     * @return true if the resolver handles this source
     */
    static public boolean matches(String source) {
        if (resolver != null) {
            return resolver.isHandled(source);
        }
        return false;
    }

    /**
     * Delegate that resolves strings
     */
    public interface StringResolver {
        @NonNull
        String translate(String source);

        boolean isHandled(String source);
    }


}
