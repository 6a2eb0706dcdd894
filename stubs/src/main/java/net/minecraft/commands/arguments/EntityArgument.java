// Stand-in for Minecraft's net.minecraft.commands.arguments.EntityArgument, as the single-player argument:
// an exact player name, or the selectors @s (the executing player), @p (nearest player) and @r (random player).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * No completions are offered, since listSuggestions keeps Brigadier's empty default, while
 * Minecraft's EntityArgument suggests player names and selectors.
 */
public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
    /** What was typed: a player name, or a selector such as "@p". */
    public record Selector(String text) {
    }

    private EntityArgument() {
    }

    /** player: exactly one player */
    public static EntityArgument m_91466_() {
        return new EntityArgument();
    }

    /** getPlayer: the player the argument names; throws "No player was found" when there is none. */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name)
        throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String text = context.getArgument(name, Selector.class).text();
        ServerPlayer found = switch (text) {
            case "@s" -> source.getPlayer();
            case "@p" -> nearest(source);
            case "@r" -> random(source);
            default -> source.getServer().m_6846_().getPlayerByName(text);
        };
        if (found == null) {
            throw new CommandSyntaxException(Component.m_237115_("argument.entity.notfound.player"));
        }
        return found;
    }

    private static ServerPlayer nearest(CommandSourceStack source) {
        Vec3 at = source.getPosition();
        ServerPlayer best = null;
        double bestDistance = Double.MAX_VALUE;
        for (ServerPlayer player : source.getServer().m_6846_().m_11314_()) {
            if (player.m_9236_() != source.m_81372_() || player.isSpectator()) {
                continue;
            }
            double dx = player.m_20185_() - at.f_82479_;
            double dy = player.m_20186_() - at.f_82480_;
            double dz = player.m_20189_() - at.f_82481_;
            double distance = dx * dx + dy * dy + dz * dz;
            if (distance < bestDistance) {
                best = player;
                bestDistance = distance;
            }
        }
        return best;
    }

    private static ServerPlayer random(CommandSourceStack source) {
        List<ServerPlayer> players = source.getServer().m_6846_().m_11314_().stream()
            .filter(player -> !player.isSpectator()).toList();
        return players.isEmpty() ? null : players.get(ThreadLocalRandom.current().nextInt(players.size()));
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String text = reader.readWord();
        if (text.startsWith("@")) {
            String error = switch (text) {
                case "@s", "@p", "@r" -> null;
                case "@a" -> "argument.player.toomany";
                case "@e" -> "argument.player.entities";
                default -> "argument.entity.selector.unknown";
            };
            if (error != null) {
                reader.setCursor(start);
                throw new CommandSyntaxException(Component.m_237110_(error, text), reader.getString(), start);
            }
        }
        return new Selector(text);
    }
}
