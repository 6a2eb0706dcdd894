// Stand-in for Minecraft's net.minecraft.commands.CommandRuntimeException: an unchecked command failure whose
// component is shown to the source.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public class CommandRuntimeException extends RuntimeException {
    private final Component message;

    public CommandRuntimeException(Component message) {
        super(message.getString(), null, false, false);
        this.message = message;
    }

    public Component getComponent() {
        return message;
    }
}
