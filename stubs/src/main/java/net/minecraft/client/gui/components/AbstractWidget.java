// Stand-in for Minecraft 1.20.1's AbstractWidget: message, position, size and visibility.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected final int x, y, width, height;
    private Component message;
    /** visible */
    public boolean f_93624_ = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** setMessage */
    public void m_93666_(Component message) {
        this.message = message;
    }

    /** getMessage */
    public Component m_6035_() {
        return message;
    }

    @Override
    public String toString() {
        return (f_93624_ ? "" : "hidden ") + getClass().getSimpleName() + " '" + message.getString() + "' at " + x + "," + y + " " + width + "x" + height;
    }
}
