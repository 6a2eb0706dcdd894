/*
 * Unchecked, message-only exception whose protected constructor limits creation to this package
 * and subclasses.
 */
package com.rendavan.duskveil.nl;

public class ConfigStackException extends RuntimeException {
    protected ConfigStackException(String message) {
        super(message);
    }
}
