/*
 * One slider class for either frame size, chosen by XorY (true means X). The position is size /
 * MAX_SIZE, and getValue maps it back to a whole size for both the label and the write to the
 * entity.
 */
package com.valmerex.opf.client.gui;

import com.valmerex.opf.OPFEntity;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class WidgetSlider extends AbstractSliderButton
{
    private final OPFEntity TE;
    private final boolean XorY;

    public WidgetSlider(int x, int y, int width, OPFEntity TE, boolean XorY)
    {
        // The start position is the chosen axis's current size as a fraction of MAX_SIZE.
        super(x, y, width, 20, MutableComponent.m_237204_(new LiteralContents("")), !XorY ? TE.sizeY / (double) OPFEntity.MAX_SIZE : TE.sizeX / (double) OPFEntity.MAX_SIZE);

        this.TE = TE;
        this.XorY = XorY;

        m_5695_();
    }

    private int getValue()
    {
        // Floors value × MAX_SIZE and clamps it to at least 1, so the far left gives 1, not 0, and
        // the far right gives MAX_SIZE.
        return (int) Math.max(Math.floor(this.f_93577_ * OPFEntity.MAX_SIZE), 1);
    }

    @Override
    protected void m_5695_()
    {
        m_93666_(MutableComponent.m_237204_(new LiteralContents((this.XorY ? "X" : "Y") + " Size: " + this.getValue())));
    }

    @Override
    protected void m_5697_()
    {
        // Writes only to the local entity; GuiOPF sends it later.
        if(this.XorY){
            this.TE.sizeX = this.getValue();
        }else{
            this.TE.sizeY = this.getValue();
        }
    }
}
