// Stand-in for Minecraft 1.20.1's EditBox: a text field that takes typed characters at its cursor
// while focused, up to its max length.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private int cursor;
    private boolean focused;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /** getValue */
    public String m_94155_() {
        return value;
    }

    /** setValue */
    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = value.length();
    }

    /** setFocused */
    public void m_93692_(boolean focused) {
        this.focused = focused;
    }

    /** setTextColor */
    public void m_94202_(int color) {
    }

    /** setTextColorUneditable */
    public void m_94205_(int color) {
    }

    /** setBordered */
    public void m_94182_(boolean bordered) {
    }

    /** setMaxLength */
    public void m_94199_(int length) {
        maxLength = length;
        m_94144_(value);
    }

    public boolean charTyped(char c, int modifiers) {
        // Minecraft's EditBox also needs the box to be visible and editable, and drops characters
        // not allowed in chat; this stub checks focus only.
        if (!focused) {
            return false;
        }
        if (value.length() < maxLength) {
            value = value.substring(0, cursor) + c + value.substring(cursor);
            cursor++;
        }
        return true;
    }

    @Override
    public String toString() {
        return super.toString() + " value '" + value + "'";
    }
}
