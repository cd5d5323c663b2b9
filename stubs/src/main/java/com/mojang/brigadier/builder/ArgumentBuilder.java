// Stand-in for brigadier's ArgumentBuilder: a node of the command tree, with its children, its
// requirement and its command.
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    public Predicate<S> requirement = source -> true;
    public Command<S> command;

    @SuppressWarnings("unchecked")
    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T executes(Command<S> command) {
        this.command = command;
        return (T) this;
    }

    /** Reads this node's part of the line into the context, or throws. */
    public abstract void parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException;
}
