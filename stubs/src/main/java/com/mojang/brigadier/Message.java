// Stand-in for Brigadier's com.mojang.brigadier.Message: any text that a command error or feedback carries.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
