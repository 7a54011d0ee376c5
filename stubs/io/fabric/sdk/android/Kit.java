/*
 * Stand-in for Fabric crash reporting (no such service here): a kit that does nothing.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
