/*
 * Empty subclass of SUModel, which app models such as CleanerShareModel extend.
 */
package com.garnorio.cleaner.model;

import com.sydetec.suandroidbase.model.SUModel;

public class IModel extends SUModel {
}
