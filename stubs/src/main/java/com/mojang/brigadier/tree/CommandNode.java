// Stand-in for Brigadier's com.mojang.brigadier.tree.CommandNode: one node of the command tree, with its
// requirement, its command (if the input may end here) and its children.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Predicate<S> requirement;
    private Command<S> command;

    protected CommandNode(Command<S> command, Predicate<S> requirement) {
        this.command = command;
        this.requirement = requirement;
    }

    public abstract String getName();

    /** Reads this node's part of the input; returns the argument value, or null for a literal. */
    public abstract Object parse(StringReader reader) throws CommandSyntaxException;

    public Command<S> getCommand() {
        return command;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public Collection<CommandNode<S>> getChildren() {
        return Collections.unmodifiableCollection(children.values());
    }

    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    /** Adds a child; a child with the same name is merged (its command and children are added to the old one). */
    public void addChild(CommandNode<S> node) {
        // A RootCommandNode is accepted here as a child; Brigadier throws
        // UnsupportedOperationException for it.
        CommandNode<S> old = children.get(node.getName());
        if (old == null) {
            children.put(node.getName(), node);
            return;
        }
        if (node.command != null) {
            old.command = node.command;
        }
        for (CommandNode<S> grandChild : node.getChildren()) {
            old.addChild(grandChild);
        }
    }

    /** The children worth trying at the reader: the literal equal to the next word if any, else the arguments. */
    public Collection<CommandNode<S>> relevantChildren(StringReader reader) {
        StringReader copy = new StringReader(reader);
        CommandNode<S> literal = children.get(copy.readWord());
        if (literal instanceof LiteralCommandNode) {
            return List.of(literal);
        }
        List<CommandNode<S>> arguments = new ArrayList<>();
        for (CommandNode<S> child : children.values()) {
            if (child instanceof ArgumentCommandNode) {
                arguments.add(child);
            }
        }
        return arguments;
    }
}
