package com.google.android.gms.common;

/** Stand-in for play-services-basement (not served): thrown when Play services can't answer. */
public class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
