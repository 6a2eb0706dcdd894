// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack: who runs a command, where (level, position),
// with which permission level, and where its feedback goes. The with... copies change one value each.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import javax.annotation.Nullable;
import java.util.function.Supplier;

public class CommandSourceStack {
    private final CommandSource source;
    private final Vec3 worldPosition;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final MinecraftServer server;
    @Nullable
    private final Entity entity;
    private final boolean silent;

    public CommandSourceStack(CommandSource source, Vec3 worldPosition, ServerLevel level, int permissionLevel,
                              String textName, Component displayName, MinecraftServer server, @Nullable Entity entity) {
        this(source, worldPosition, level, permissionLevel, textName, displayName, server, entity, false);
    }

    private CommandSourceStack(CommandSource source, Vec3 worldPosition, ServerLevel level, int permissionLevel,
                               String textName, Component displayName, MinecraftServer server,
                               @Nullable Entity entity, boolean silent) {
        this.source = source;
        this.worldPosition = worldPosition;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
        this.silent = silent;
    }

    /** withSuppressedOutput */
    public CommandSourceStack m_81324_() {
        // Vanilla also returns this stack when its source always accepts output, and this stub has
        // no such check.
        return silent ? this : new CommandSourceStack(source, worldPosition, level, permissionLevel, textName,
            displayName, server, entity, true);
    }

    /** withPermission */
    public CommandSourceStack m_81325_(int permissionLevel) {
        // This always builds a copy, even for the same level, while vanilla returns this stack
        // when the permission level is unchanged.
        return new CommandSourceStack(source, worldPosition, level, permissionLevel, textName, displayName, server,
            entity, silent);
    }

    /** withPosition */
    public CommandSourceStack m_81348_(Vec3 position) {
        // This always copies, while vanilla keeps this stack for an equal position.
        return new CommandSourceStack(source, position, level, permissionLevel, textName, displayName, server,
            entity, silent);
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** getLevel */
    public ServerLevel m_81372_() {
        return level;
    }

    /** getEntity */
    @Nullable
    public Entity m_81373_() {
        return entity;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public Vec3 getPosition() {
        return worldPosition;
    }

    @Nullable
    public ServerPlayer getPlayer() {
        return entity instanceof ServerPlayer player ? player : null;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) {
            return player;
        }
        throw new CommandSyntaxException(Component.m_237115_("permissions.requires.player"));
    }

    /** sendSystemMessage: to this source only, unless output is suppressed. */
    public void m_243053_(Component message) {
        if (!silent) {
            source.sendSystemMessage(message);
        }
    }

    /** sendSuccess: to the source if it takes feedback; with informAdmins, also to the other ops and the console. */
    public void m_288197_(Supplier<Component> message, boolean informAdmins) {
        boolean toSource = !silent && source.acceptsSuccess();
        boolean toAdmins = !silent && informAdmins && source.shouldInformAdmins();
        if (!toSource && !toAdmins) {
            return;
        }
        Component text = message.get();
        if (toSource) {
            source.sendSystemMessage(text);
        }
        if (toAdmins) {
            broadcastToAdmins(text);
        }
    }

    private void broadcastToAdmins(Component message) {
        if (server == null) {
            return; // a client-side source has no server and no admins to inform
        }
        Component notice = Component.m_237110_("chat.type.admin", displayName, message)
            .m_130940_(ChatFormatting.GRAY).m_130940_(ChatFormatting.ITALIC);
        // Other players with a permission level above 0 are told, then the server, with no
        // game-rule checks; vanilla picks ops from the op list and gates these on
        // sendCommandFeedback and logAdminCommands.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (player != source && player.permissionLevel > 0) {
                player.sendSystemMessage(notice);
            }
        }
        if (source != server) {
            server.sendSystemMessage(notice);
        }
    }

    /** sendFailure: a red copy of the message to the source, unless output is suppressed. */
    public void m_81352_(Component message) {
        if (!silent && source.acceptsFailure()) {
            source.sendSystemMessage(Component.m_237119_().m_7220_(message).m_130940_(ChatFormatting.RED));
        }
    }
}
