// Stand-in for Brigadier (not served by any registry): CommandDispatcher. Walks literal and argument nodes over
// space-separated input; a node whose requirement fails is unknown to that source; literals are
// tried before arguments.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        // A repeated literal gets a second node, so the first one registered wins; Brigadier
        // merges it into the existing node.
        root.children.add(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        for (String word : input.trim().split(" +")) {
            node = child(node, word, source, arguments);
            if (node == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }

    private CommandNode<S> child(CommandNode<S> node, String word, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        for (CommandNode<S> child : node.children) {
            if (child.type == null && child.name.equals(word) && child.requirement.test(source)) return child;
        }
        for (CommandNode<S> child : node.children) {
            // The first argument child whose requirement passes takes the word; Brigadier weighs
            // the other branches too.
            if (child.type != null && child.requirement.test(source)) {
                arguments.put(child.name, child.type.parse(word));
                return child;
            }
        }
        return null;
    }
}
