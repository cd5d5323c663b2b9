/*
 * Client slider bound to OPFEntity.speed. It starts at the entity's speed, and every value change
 * is written straight back to the entity. The value is shown scaled by 100.
 */
package com.valmerex.opf.client.gui;

import com.valmerex.opf.OPFEntity;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class SpeedSlider extends AbstractSliderButton
{
    private final OPFEntity TE;

    public SpeedSlider(int x, int y, int width, OPFEntity TE)
    {
        super(x, y, width, 20, MutableComponent.m_237204_(new LiteralContents("")), TE.speed);

        this.TE = TE;

        // The superclass got an empty message, so the label is set here once.
        m_5695_();
    }

    @Override
    protected void m_5695_()
    {
        // Math.floor returns a double, so 0.456 shows as "Speed: 45.0".
        m_93666_(MutableComponent.m_237204_(new LiteralContents("Speed: " + Math.floor(this.f_93577_ * 100))));
    }

    @Override
    protected void m_5697_()
    {
        this.TE.speed = (float) this.f_93577_;
    }
}
