/*
 * Declares a single no-argument refresh operation for types that can reload their content.
 */
package com.sydetec.applocker.presenter;

public interface Refreshable {
    void refresh();
}
