package com.google.android.gms.common;

/** Stand-in for play-services-basement (not served): thrown when Play services can't answer. */
public class GooglePlayServicesNotAvailableException extends Exception {
    public GooglePlayServicesNotAvailableException(String message) {
        super(message);
    }
}
