/*
 * Draws a picture frame block entity as one textured quad. Each render call advances the entity's
 * texture and loads it when needed. It then orients the matrix stack from the block's FACING and
 * ATTACHED state or the entity's onFloor flag, and emits four vertices sized by sizeX and sizeY,
 * with UVs swapped per flip flag. While the texture worker has not finished, a loading or error
 * label is drawn over the quad. All transforms sit between one push and the closing pop, so none
 * carry over past this call.
 */
package com.valmerex.opf.client;

import com.valmerex.opf.OPFBlock;
import com.valmerex.opf.OPFEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1767;
import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

@Environment(EnvType.CLIENT)
public class OPFRenderer implements class_827<OPFEntity> {

	/**
	 * Used only to get the text renderer for the status label.
	 */
	private final class_5614.class_5615 context;

	public OPFRenderer(class_5614.class_5615 context) {
		this.context = context;
	}

	@Override
	public void method_3569(OPFEntity frame, float partialTicks, class_4587 matrixStack, class_4597 buffer, int combinedLightIn, int combinedOverlayIn) {
		frame.tickTexture();
		class_2350 direction = frame.method_11010().method_11654(OPFBlock.FACING);
		matrixStack.method_22903();
		matrixStack.method_22904(0.5D, 0F, 0.5D);
		applyDirection(matrixStack, direction);
		// Floor frames get an extra rotation and offset so the quad lies flat. Attached wall
		// frames sit further back (-0.93) than free-standing ones (0.01).
		if (frame.onFloor) {
			matrixStack.method_22904(-0.5D, -0.49D, 0.5D);
			matrixStack.method_22907(class_7833.field_40714.rotationDegrees(-90));
		} else if (frame.method_11010().method_11654(OPFBlock.ATTACHED)) {
			matrixStack.method_22904(-0.5D, 0D, -0.93D);
		} else {
			matrixStack.method_22904(-0.5D, 0D, 0.01D);
		}

		if (frame.shouldLoadTexture()) {
			frame.loadTexture();
		}
		class_4588 builder = buffer.getBuffer(class_1921.method_23580(frame.textureLocation));

		// Corners run (0,0), (sizeX,0), (sizeX,sizeY), (0,sizeY) at depth 0.5. By default u is 1
		// at x=0 and v is 1 at y=0, and each flip flag swaps its axis, e.g. flippedX puts u=0 at
		// x=0.
		add(builder, matrixStack, 0F, 0F, 0.5F, frame.flippedX ? 0F : 1F, !frame.flippedY ? 1F : 0F, combinedLightIn);
		add(builder, matrixStack, frame.sizeX, 0F, 0.5F, frame.flippedX ? 1F : 0F, !frame.flippedY ? 1F : 0F, combinedLightIn);
		add(builder, matrixStack, frame.sizeX, frame.sizeY, 0.5F, frame.flippedX ? 1F : 0F, !frame.flippedY ? 0F : 1F, combinedLightIn);
		add(builder, matrixStack, 0F, frame.sizeY, 0.5F, frame.flippedX ? 0F : 1F, !frame.flippedY ? 0F : 1F, combinedLightIn);

		if (!frame.textureWorker.loaded) {
			final class_327 fontRenderer = this.context.method_32143();
			// The label height treats sizeY below 2 as 2, so a 1-tall frame gets 0.5 * (2 / 2) =
			// 0.5.
			matrixStack.method_22904(0.1F, 0.5F * (Math.max(frame.sizeY, 2) / 2), 0.55F);
			matrixStack.method_22905(0.01F * frame.sizeX, 0.01F * frame.sizeY, 0.002F);
			matrixStack.method_22907(class_7833.field_40714.rotationDegrees(180));
			if (!frame.textureWorker.error) {
				fontRenderer.method_27521("Still Loading ...", 0F, 0F, class_1767.field_7961.method_16357(), false, matrixStack.method_23760().method_23761(), buffer, class_327.class_6415.field_33993, 0, combinedLightIn);
			} else {
				fontRenderer.method_27521("Error", 0F, 0F, class_1767.field_7964.method_16357(), false, matrixStack.method_23760().method_23761(), buffer, class_327.class_6415.field_33993, 0, combinedLightIn);
			}
		}

		matrixStack.method_22909();
	}

	/**
	 * Emits one opaque white vertex with the default overlay, the given light and a normal fixed
	 * at (1,0,0).
	 */
	private void add(class_4588 renderer, class_4587 stack, float x, float y, float z, float u, float v, int combinedLight) {
		renderer.method_22918(stack.method_23760().method_23761(), x, y, z)
				.method_22915(1F, 1F, 1F, 1F)
				.method_22913(u, v)
				.method_22922(class_4608.field_21444)
				.method_22916(combinedLight)
				.method_22914(1F, 0, 0)
				.method_1344();
	}

	public static void applyDirection(class_4587 matrixStack, class_2350 direction) {
		final int rotation;
		switch (direction) {
			case field_11043: //N
				rotation = 90;
				break;
			case field_11039: //W
				rotation = 180;
				break;
			case field_11035: //S
				rotation = 270;
				break;
			case field_11034: //E
			default:
				rotation = 0;
				break;
		}
		// Subtracting 90 gives east -90, north 0, west 90 and south 180 degrees.
		matrixStack.method_22907(class_7833.field_40716.rotationDegrees(rotation - 90));
	}

	@Override
	public boolean method_3563(OPFEntity te) {
		// Only frames larger than 12 in either dimension return true.
		return te.sizeX > 12 || te.sizeY > 12;
	}

	@Override
	public int method_33893() {
		return 128;
	}

}
