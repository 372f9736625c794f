/*
 * Stand-in for Fabric's Kit (io.fabric.sdk.android): a library that Fabric.with sets up.
 */
package io.fabric.sdk.android;

/**
 * Empty here; the library's Kit declares abstract methods such as getVersion and getIdentifier.
 */
public abstract class Kit {
}
