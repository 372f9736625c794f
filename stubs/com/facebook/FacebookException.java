/*
 * Stand-in for the Facebook SDK's FacebookException (com.facebook). The stand-in login never fails
 * this way, so none is thrown.
 */
package com.facebook;

/**
 * Only the no-argument constructor exists; the SDK's also takes a message or cause.
 */
public class FacebookException extends RuntimeException {
}
