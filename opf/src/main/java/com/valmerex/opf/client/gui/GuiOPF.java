/*
 * Client-only screen for editing one OPFEntity. Its buttons, sliders and URL box write straight
 * into that shared entity or its block state. The changes reach the server only when sendToServer
 * builds a PacketOPFUpdate from the whole entity. Stitch and Visible Frame send at once, while
 * mirror and size edits wait for the Done path (m_7379_). urlField is assigned in m_7856_, and
 * both sendToServer and m_86600_ read it, so neither can run before that.
 */
package com.valmerex.opf.client.gui;

import com.valmerex.opf.OPFBlock;
import com.valmerex.opf.OPFEntity;
import com.valmerex.opf.OPFMod;
import com.valmerex.opf.PacketOPFUpdate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class GuiOPF extends Screen
{
    /**
     * The entity being edited. Every widget mutates this one instance, so edits build up until the
     * next send.
     */
    private OPFEntity TE;
    private EditBox urlField;
    private SpeedSlider speedSlider;

    public GuiOPF(OPFEntity te)
    {
        super(MutableComponent.m_237204_(new LiteralContents(I18n.m_118938_("block.opf.opf"))));
        TE = te;
    }

    private void sendToServer()
    {
        // Spaces become %20, and the text is kept only if it ends in .gif, .png or .jpg in any
        // case. For example, "a b.PNG" becomes "a%20b.PNG" and is stored. Otherwise an "Invalid
        // URL" message is shown and the old url stays, but the packet is still sent so the other
        // edits are not lost.
        String s = urlField.m_94155_().replace(" ", "%20");

        if(s.toLowerCase().endsWith(".gif") || s.toLowerCase().endsWith(".png") || s.toLowerCase().endsWith(".jpg")) {
            TE.url = s;
        }else{
            Minecraft.m_91087_().f_91074_.m_213846_(MutableComponent.m_237204_(new LiteralContents("Invalid URL")));
        }

        OPFMod.NETWORK.sendToServer(new PacketOPFUpdate(this.TE));
    }

    @Override
    public void m_7856_()
    {
        // Stitch and Visible Frame exist only for wall frames. Both share buttonCallback, which
        // tells them apart by label text, so a label and its check must change together.
        if(!TE.onFloor) {
            this.m_142416_(new ExtendedButton(this.f_96543_ / 2 - 100, this.f_96544_ / 2 - 65, 100, 20, MutableComponent.m_237204_(new LiteralContents("Stitch")), buttonCallback));
            this.m_142416_(new ExtendedButton(this.f_96543_ / 2, this.f_96544_ / 2 - 65, 100, 20, MutableComponent.m_237204_(new LiteralContents("Visible Frame")), buttonCallback));
        }

        // These toggles change only the local entity and reach the server with the next send.
        this.m_142416_(new ExtendedButton(this.f_96543_ / 2 - 100, this.f_96544_ / 2 - 45, 100, 20, MutableComponent.m_237204_(new LiteralContents("Mirror X")), (e) -> TE.flippedX = !TE.flippedX));
        this.m_142416_(new ExtendedButton(this.f_96543_ / 2, this.f_96544_ / 2 - 45, 100, 20, MutableComponent.m_237204_(new LiteralContents("Mirror Y")), (e) -> TE.flippedY = !TE.flippedY));

        this.m_142416_(new ExtendedButton(this.f_96543_ / 2 - 100, this.f_96544_ / 2 + 50, 200, 20, MutableComponent.m_237204_(new LiteralContents("Done")), (e) -> this.m_7379_()));

        // The flag picks the axis: true edits sizeX, false edits sizeY.
        this.m_142416_(new WidgetSlider(this.f_96543_ / 2 - 100, this.f_96544_ / 2 - 20, 200, TE, true));
        this.m_142416_(new WidgetSlider(this.f_96543_ / 2 - 100, this.f_96544_ / 2, 200, TE, false));
        // Kept in a field so m_86600_ can update it.
        this.m_142416_(speedSlider = new SpeedSlider(this.f_96543_ / 2 - 100, this.f_96544_ / 2 + 20, 200, TE));

        // The lambda reads urlField when clicked, so it uses the box assigned below.
        this.m_142416_(new ExtendedButton(this.f_96543_ / 2 + 100, this.f_96544_ / 2 - 91, 20, 18, MutableComponent.m_237204_(new LiteralContents("C")), e -> urlField.m_94144_("")));

        this.urlField = new EditBox(this.f_96547_, this.f_96543_ / 2 - 100, this.f_96544_ / 2 - 90, 200, 16, MutableComponent.m_237204_(new LiteralContents("Image or Gif URL")));

        this.urlField.m_93692_(true);
        this.urlField.m_94202_(-1);
        this.urlField.m_94205_(-1);
        this.urlField.m_94182_(true);
        this.urlField.m_94199_(512);
        // Filled with the stored url so the box shows the frame's current value when opened.
        this.urlField.m_94144_(TE.url);

        this.m_142416_(this.urlField);

        super.m_7856_();
    }

    public void m_86600_() {
        // The speed slider's f_93624_ flag follows whether the typed text ends in .gif, ignoring
        // case.
        speedSlider.f_93624_ = urlField.m_94155_().toLowerCase().endsWith(".gif");
    }

    public boolean m_7043_()
    {
        return false;
    }

    @Override
    public void m_7379_()
    {
        // Passes the current block state as both state arguments, with flag 2, before the entity
        // is sent.
        this.TE.m_58904_().m_7260_(this.TE.m_58899_(), this.TE.m_58900_(), this.TE.m_58900_(), 2);

        sendToServer();

        super.m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks)
    {
        this.m_280273_(guiGraphics);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);

        // Drawn after super, so the title sits on top of the widgets, 105 px above centre.
        guiGraphics.m_280137_(Minecraft.m_91087_().f_91062_, "Online Picture Frame", this.f_96543_ / 2, this.f_96544_ / 2 - 105, DyeColor.WHITE.m_41071_());
    }

    /**
     * This field initializer runs during construction, so it exists before m_7856_ hands it to
     * buttons. It flips ATTACHED or VISIBLE on the local block state with flag 2, then sends.
     */
    private final Button.OnPress buttonCallback = button ->
    {
        String label = button.m_6035_().getString();

        if(label.equals("Stitch")){
            TE.m_58904_().m_7731_(TE.m_58899_(), TE.m_58900_().m_61124_(OPFBlock.ATTACHED, !TE.m_58900_().m_61143_(OPFBlock.ATTACHED)), 2);
        }

        if(label.equals("Visible Frame")) {
            TE.m_58904_().m_7731_(TE.m_58899_(), TE.m_58900_().m_61124_(OPFBlock.VISIBLE, !TE.m_58900_().m_61143_(OPFBlock.VISIBLE)), 2);
        }

        sendToServer();
    };
}
