// Stand-in for Minecraft's net.minecraft.util.Unit: the single "no value" value (e.g. a successful bed attempt).
package net.minecraft.util;

public enum Unit {
    INSTANCE
}
