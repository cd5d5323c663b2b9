/*
 * A Button whose constructor takes position, size, label and press handler, and supplies
 * Button.DEFAULT_NARRATION itself.
 */
package com.valmerex.opf.client.gui;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ExtendedButton extends Button
{
    public ExtendedButton(int x, int y, int width, int height, Component message, Button.OnPress handler)
    {
        super(x, y, width, height, message, handler, Button.DEFAULT_NARRATION);
    }
}
