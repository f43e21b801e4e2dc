// Stand-in for Brigadier's dispatcher: literal commands only.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {

    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Walks the words; a node whose requirement refuses the source is absent. */
    public int execute(String input, S source) {
        IllegalArgumentException unknown = new IllegalArgumentException("Unknown or incomplete command: " + input);
        LiteralArgumentBuilder<S> node = root;
        for (String word : input.split(" ")) {
            node = node.children.get(word);
            if (node == null || !node.requirement.test(source)) throw unknown;
        }
        if (node.command == null) throw unknown;
        return node.command.run(new CommandContext<>(source));
    }
}
