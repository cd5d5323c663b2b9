// Stand-in for Minecraft 1.20.1's GuiGraphics: records what is drawn, one line each.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<String> lines = new ArrayList<>();

    /** drawCenteredString */
    public void m_280137_(Font font, String text, int x, int y, int color) {
        lines.add(String.format("text '%s' #%06X at %d,%d", text, color & 0xFFFFFF, x, y));
    }
}
