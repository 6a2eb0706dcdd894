/*
 * Two static boolean checks on a server player, each forwarded to one call on its f_8941_ field.
 */
package com.rendavan.duskveil.nl;

import net.minecraft.server.level.ServerPlayer;

public final class NLPlayer {
    public static boolean noCheat(ServerPlayer player) {
        return player.f_8941_.m_9294_();
    }
    
    public static boolean isCheat(ServerPlayer player) {
        return player.f_8941_.m_9295_();
    }
}
