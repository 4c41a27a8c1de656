/*
 * Declares an empty public class with no members in this package.
 */
package com.garnorio.cleaner.model.result;

public class ModelStubL {}
