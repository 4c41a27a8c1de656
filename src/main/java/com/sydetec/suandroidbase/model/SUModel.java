package com.sydetec.suandroidbase.model;

/**
 * Base of the app's data models.
 */
public class SUModel {
}
