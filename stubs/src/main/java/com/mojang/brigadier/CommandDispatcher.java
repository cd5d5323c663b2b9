// Stand-in for brigadier's CommandDispatcher: walks the tree along the line, trying the children
// the source may use in order, and runs the command of the node it ends on.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    public final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    /**
     * Brigadier's register builds the node and returns a LiteralCommandNode; this stub returns the
     * builder it was given.
     */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return command;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = root;
        while (reader.canRead()) {
            if (node != root) {
                if (reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
                }
                reader.skip();
            }
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException failure = new CommandSyntaxException("Unknown or incomplete command");
            int start = reader.getCursor();
            for (ArgumentBuilder<S, ?> child : node.children) {
                if (child.requirement.test(source)) {
                    try {
                        child.parse(reader, context);
                        next = child;
                        break;
                    } catch (CommandSyntaxException e) {
                        failure = e;
                        reader.setCursor(start);
                    }
                }
            }
            if (next == null) {
                throw failure;
            }
            node = next;
        }
        if (node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return node.command.run(context);
    }
}
