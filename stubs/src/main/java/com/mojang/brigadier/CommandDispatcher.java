// Stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher: holds the command tree and parses and runs a
// space-separated input against it. Nodes whose requirement fails for the source are skipped as if absent.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.BuiltInErrors;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        root.addChild(command.build());
        return (LiteralCommandNode<S>) root.getChild(command.getLiteral());
    }

    public boolean hasRoot(String literal) {
        return root.getChild(literal) instanceof LiteralCommandNode;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;

        while (reader.canRead()) {
            CommandNode<S> matched = null;
            CommandSyntaxException lastError = null;
            int errors = 0;
            // Unlike Brigadier, which parses every relevant child and keeps the best result, this
            // stub takes the first child that parses and never returns to a sibling when later
            // input fails.
            for (CommandNode<S> child : node.relevantChildren(reader)) {
                if (!child.canUse(source)) {
                    continue;
                }
                StringReader attempt = new StringReader(reader);
                try {
                    Object value = child.parse(attempt);
                    if (attempt.canRead() && attempt.peek() != ' ') {
                        throw BuiltInErrors.error("command.expected.separator", attempt);
                    }
                    if (child instanceof ArgumentCommandNode) {
                        arguments.put(child.getName(), value);
                    }
                } catch (CommandSyntaxException e) {
                    errors++;
                    lastError = e;
                    continue;
                } catch (RuntimeException e) {
                    errors++;
                    lastError = BuiltInErrors.error("command.exception", attempt, e.getMessage());
                    continue;
                }
                matched = child;
                reader = attempt;
                break;
            }

            if (matched == null) {
                if (errors == 1) {
                    throw lastError;
                }
                throw BuiltInErrors.error(node == root ? "command.unknown.command" : "command.unknown.argument", reader);
            }
            node = matched;
            // A separator followed by more text continues into the children; a lone trailing space is left unread.
            if (reader.canRead(2)) {
                reader.skip();
            } else {
                break;
            }
        }

        if (reader.canRead()) {
            throw BuiltInErrors.error(node == root ? "command.unknown.command" : "command.unknown.argument", reader);
        }
        if (node.getCommand() == null) {
            throw BuiltInErrors.error("command.unknown.command", reader);
        }
        // This stub runs the command once and returns its value; it has no redirects, forks or
        // result consumer, as Brigadier has.
        return node.getCommand().run(new CommandContext<>(source, input, arguments));
    }
}
