/*
 * An unchecked exception that carries only a message, so callers need not declare it.
 */
package com.sydetec.cleaner.engine.exception;

public class EngineRuntimeException extends RuntimeException {

    public EngineRuntimeException(String message) {
        super(message);
    }
}
