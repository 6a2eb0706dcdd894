// Stand-in for Minecraft's net.minecraft.commands.CommandSource: whoever runs a command and receives its output
// (the server console, a player...).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    /** A source that receives nothing. */
    CommandSource NULL = new CommandSource() {
        @Override
        public void sendSystemMessage(Component message) {
        }

        @Override
        public boolean acceptsSuccess() {
            return false;
        }

        @Override
        public boolean acceptsFailure() {
            return false;
        }

        @Override
        public boolean shouldInformAdmins() {
            return false;
        }
    };

    void sendSystemMessage(Component message);

    boolean acceptsSuccess();

    boolean acceptsFailure();

    boolean shouldInformAdmins();
}
