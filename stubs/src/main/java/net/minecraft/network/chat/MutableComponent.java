// Stand-in for Minecraft 1.20.1's MutableComponent.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.LiteralContents;

public class MutableComponent implements Component {
    private final LiteralContents contents;

    private MutableComponent(LiteralContents contents) {
        this.contents = contents;
    }

    public static MutableComponent m_237204_(LiteralContents contents) {
        return new MutableComponent(contents);
    }

    @Override
    public String getString() {
        // No siblings exist here; Minecraft's getString appends them.
        return contents.text();
    }
}
