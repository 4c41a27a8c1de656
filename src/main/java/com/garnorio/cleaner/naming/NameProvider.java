/*
 * Declares one accessor for an optional name that implementers may return as null.
 */
package com.garnorio.cleaner.naming;

import android.support.annotation.Nullable;

public interface NameProvider {
	public @Nullable String getName();
}
