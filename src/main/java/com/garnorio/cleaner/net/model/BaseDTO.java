/*
 * Base for server replies, holding a status code and a message that subclasses such as Upgrade
 * inherit; it implements NoProguard.
 */
package com.garnorio.cleaner.net.model;

import com.sydetec.suandroidbase.model.NoProguard;

public class BaseDTO implements NoProguard {
    public int status;
    public String message;
}
