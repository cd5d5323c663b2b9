/*
 * Registers a command tree with two operations on a panel found at a block position: setSize
 * changes its dimensions and setImage stores a URL. Both operations resolve the position through
 * findTE, which accepts a main block or a dummy block. On success each one marks the entity with
 * m_6596_ and calls sendToClients. Each handler returns 1 on success, or 0 with an error message
 * when no panel is found.
 */
package com.valmerex.opf;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.server.level.ServerLevel;

public class OPFCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Both subcommands require source.m_6761_(2). Sizes are bounded to 1..32, so setSize never
        // receives zero or a size past the dummy search limit.
        dispatcher.register(Commands.m_82127_("assets/opf").requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                        .then(Commands.m_82127_("setSize")
                                .then(Commands.m_82129_("xSize", IntegerArgumentType.integer(1, OPFEntity.MAX_SIZE))
                                        .then(Commands.m_82129_("ySize", IntegerArgumentType.integer(1, OPFEntity.MAX_SIZE))
                                                .executes(OPFCommand::setSize))))
                        .then(Commands.m_82127_("setImage")
                                .then(Commands.m_82129_("url", StringArgumentType.string())
                                        .executes(OPFCommand::setURL)))));
    }


    /**
     * Handles setImage; the quoted string argument is stored as given.
     */
    private static int setURL(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerLevel world = context.getSource().m_81372_();
        BlockPos pos = BlockPosArgument.m_118242_(context, "pos");
        String url = StringArgumentType.getString(context, "url");
        OPFEntity te = findTE(world, pos);
        if (te == null) {
            context.getSource().m_81352_(MutableComponent.m_237204_(new LiteralContents("No OPF found at " + pos.m_123344_())));
            return 0;
        }
        te.url = url;
        // The entity is marked first and then pushed to clients, so both carry the new url.
        te.m_6596_();
        te.sendToClients();
        return 1;
    }

    /**
     * Handles setSize; both sizes arrive already bounded by the argument types.
     */
    private static int setSize(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerLevel world = context.getSource().m_81372_();
        BlockPos pos = BlockPosArgument.m_118242_(context, "pos");
        int sizeX = IntegerArgumentType.getInteger(context, "xSize");
        int sizeY = IntegerArgumentType.getInteger(context, "ySize");
        OPFEntity te = findTE(world, pos);
        if (te == null) {
            context.getSource().m_81352_(MutableComponent.m_237204_(new LiteralContents("No OPF found at " + pos.m_123344_())));
            return 0;
        }
        // The old sizes are captured before assignment because updateBlocks needs them after the
        // new ones are in place. For example, resizing from 4x3 to 2x2 calls updateBlocks(4, 3)
        // with sizeX=2 and sizeY=2 already set.
        int oldSizeY = te.sizeY;
        int oldSizeX = te.sizeX;
        te.sizeX = sizeX;
        te.sizeY = sizeY;
        te.updateBlocks(oldSizeX, oldSizeY);
        te.m_6596_();
        te.sendToClients();
        // Passes the same state as both old and new with flag 2, after the entity has been sent.
        world.m_7260_(te.m_58899_(), te.m_58900_(), te.m_58900_(), 2);
        return 1;
    }

    private static OPFEntity findTE(ServerLevel world, BlockPos pos) {
        // Only OPFBlock instances qualify, whether main or dummy. Any other block yields null, and
        // so does a failed findMainTE scan.
        if (world.m_8055_(pos).m_60734_() instanceof OPFBlock block) {
            return block.findMainTE(world, pos);
        }
        return null;
    }
}
