// Stand-in for Minecraft 1.20.1's client start, with the part of Forge's and Fabric's loaders that
// starts a mod: run with the mod's start class and "--gameDir DIR", then type one action a line
// (see README.md). One player, on a client with its integrated server.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_827;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class Main {
    public final Minecraft minecraft;
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final BuildCreativeModeTabContentsEvent tab = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.f_256791_);
    public int permissionLevel = 4;
    private final Map<BlockPos, BlockState> savedBlocks = new LinkedHashMap<>();
    private final Map<BlockPos, CompoundTag> savedTags = new LinkedHashMap<>();

    /**
     * Minecraft's own main reads launcher options and opens the game window; this one takes a mod
     * start class and an optional --gameDir, then reads one action per line from standard input
     * until it ends.
     */
    public static void main(String[] args) throws Exception {
        if (args.length != 1 && !(args.length == 3 && args[1].equals("--gameDir"))) {
            System.err.println("usage: Main <start class> [--gameDir DIR]");
            System.exit(2);
        }
        Main host = new Main(args[0], new File(args.length == 3 ? args[2] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            host.run(line);
        }
    }

    /** Starts the mod as its loader would, then fires the events in Forge's order. */
    public Main(String startClass, File gameDirectory) throws ReflectiveOperationException {
        minecraft = new Minecraft(gameDirectory);
        newLevels();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.clear();
        MinecraftForge.EVENT_BUS.clear();
        BlockEntityRenderers.PROVIDERS.clear();
        List<IForgeRegistry<?>> registries = List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.BLOCK_ENTITY_TYPES);
        registries.forEach(registry -> registry.entries.keySet().removeIf(key -> !key.namespace().equals("minecraft")));

        Class<?> start = Class.forName(startClass);
        if (ModInitializer.class.isAssignableFrom(start)) {
            ((ModInitializer) start.getConstructor().newInstance()).onInitialize();
        } else if (start.isAnnotationPresent(Mod.class)) {
            start.getConstructor().newInstance();
        } else {
            throw new IllegalArgumentException(startClass + " is neither a @Mod class nor a Fabric ModInitializer");
        }
        for (IForgeRegistry<?> registry : registries) {
            // Only blocks, items and block entity types get a RegisterEvent here, in that order;
            // Forge posts one for every registry.
            modBus.post(new RegisterEvent(registry));
            registry.entries.keySet().stream().filter(key -> !key.namespace().equals("minecraft"))
                    .forEach(key -> System.out.println("registered " + registry.name + " " + key));
        }
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        BlockEntityRenderers.PROVIDERS.keySet().forEach(type -> System.out.println("registered renderer for " + ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(type)));
        modBus.post(tab);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        dispatcher.root.children.forEach(command -> System.out.println("registered command /" + ((LiteralArgumentBuilder<?>) command).literal));
        run("tab");
    }

    private void newLevels() {
        Level client = new Level(true);
        ServerLevel server = new ServerLevel(client);
        minecraft.level = client;
        minecraft.serverLevel = server;
        minecraft.f_91074_ = new LocalPlayer(client);
        minecraft.serverPlayer = new ServerPlayer(server, client);
        server.m_7726_().f_8325_.players.add(minecraft.serverPlayer);
    }

    /** One console line. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (line.isBlank() || line.startsWith("#")) {
                return;
            } else if (line.startsWith("/")) {
                command(line.substring(1));
            } else if (words[0].equals("place")) {
                stepTo(pos(words));
                place(pos(words), Direction.valueOf(words[4].toUpperCase()), words.length > 5 && words[5].equals("sneak"));
            } else if (words[0].equals("block")) {
                minecraft.serverLevel.m_7731_(pos(words), Blocks.STONE.m_49966_(), 3);
            } else if (words[0].equals("use")) {
                stepTo(pos(words));
                // The block's use runs on the client level and then on the server level, each with
                // its own player.
                use(minecraft.level, minecraft.f_91074_, pos(words));
                use(minecraft.serverLevel, minecraft.serverPlayer, pos(words));
            } else if (words[0].equals("break")) {
                breakBlock(pos(words));
            } else if (words[0].equals("tick")) {
                // Only the open screen ticks, up to the count given (default 1), and the loop
                // stops if the screen closes; levels are not ticked.
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0 && minecraft.screen != null; i--) {
                    minecraft.screen.m_86600_();
                }
            } else if (words[0].equals("render")) {
                render();
            } else if (words[0].equals("show")) {
                show(minecraft.serverLevel, pos(words));
                show(minecraft.level, pos(words));
            } else if (words[0].equals("save")) {
                save();
            } else if (words[0].equals("reload")) {
                reload();
            } else if (words[0].equals("tab")) {
                tab.items.forEach(item -> System.out.println("tab " + tab.getTabKey() + ": " + ForgeRegistries.ITEMS.getKey(item) + " (" + name(item) + ")"));
            } else if (words[0].equals("sleep")) {
                Thread.sleep(Long.parseLong(words[1]));
            } else if (List.of("type", "click", "slide", "esc", "screen").contains(words[0])) {
                screenLine(words[0], line.trim().substring(words[0].length()).trim());
            } else {
                System.out.println("unknown line: " + line);
            }
        } catch (RuntimeException | InterruptedException e) {
            System.out.println("cannot do '" + line + "': " + e);
        }
    }

    private static BlockPos pos(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private static String name(Item item) {
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(((BlockItem) item).getBlock());
        return I18n.m_118938_("block." + key.namespace() + "." + key.path());
    }

    private void command(String command) {
        try {
            dispatcher.execute(command, new CommandSourceStack(minecraft.serverLevel, permissionLevel));
        } catch (CommandSyntaxException e) {
            System.out.println("[chat] " + e.getMessage());
        }
    }

    /** The player walks up to the block it places or uses: it stands on that block's centre. */
    private void stepTo(BlockPos pos) {
        minecraft.f_91074_.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        minecraft.serverPlayer.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
    }

    /** The player, looking toward facing, puts the mod's block item at pos, as BlockItem does. */
    private void place(BlockPos pos, Direction facing, boolean sneak) {
        ServerLevel level = minecraft.serverLevel;
        // BlockItem also checks that the block can survive there and that nothing is in the way,
        // uses up the item outside creative and plays a sound; this only refuses a position that
        // is not air.
        if (!level.m_8055_(pos).m_60795_()) {
            System.out.println("cannot place: " + pos.m_123344_() + " is taken");
            return;
        }
        // The item placed is the first one the mod put into its creative tab, not an item the
        // player holds.
        Item item = tab.items.get(0);
        Block block = ((BlockItem) item).getBlock();
        minecraft.serverPlayer.shiftKeyDown = sneak;
        level.m_7731_(pos, block.m_5573_(new BlockPlaceContext(facing)), 11);
        block.m_6402_(level, pos, level.m_8055_(pos), minecraft.serverPlayer, new ItemStack(item));
        minecraft.serverPlayer.shiftKeyDown = false;
    }

    private void use(Level level, Player player, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, new BlockHitResult());
        if (level.f_46443_ && minecraft.screen != null) {
            System.out.println("screen open: " + minecraft.screen.title.getString());
        }
    }

    /** playerWillDestroy, then the block is removed; if that removed it, its drops fall. */
    private void breakBlock(BlockPos pos) {
        ServerLevel level = minecraft.serverLevel;
        BlockState state = level.m_8055_(pos);
        state.m_60734_().m_5707_(level, pos, state, minecraft.serverPlayer);
        // Drops come from the block's own drop list with empty loot parameters whenever the
        // removal succeeds; the game drops through playerDestroy, and only when the player can
        // harvest the block.
        if (level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3)) {
            level.drops.addAll(state.m_60734_().m_49635_(state, new LootParams.Builder()));
        }
        level.drops.forEach(drop -> System.out.println("drop " + ForgeRegistries.ITEMS.getKey(drop.getItem())));
        level.drops.clear();
    }

    private void show(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        BlockEntity blockEntity = level.m_7702_(pos);
        System.out.println((level.f_46443_ ? "client " : "server ") + ForgeRegistries.BLOCKS.getKey(state.m_60734_()) + state
                + (blockEntity == null ? "" : " " + blockEntity.m_6945_(new CompoundTag()))
                + (state.m_60795_() ? "" : " shape " + state.m_60734_().m_5940_(state, level, pos, null).bounds()));
    }

    private void save() {
        savedBlocks.clear();
        savedTags.clear();
        savedBlocks.putAll(minecraft.serverLevel.blocks());
        minecraft.serverLevel.blockEntities().forEach((pos, blockEntity) -> savedTags.put(pos, blockEntity.m_6945_(new CompoundTag())));
        System.out.println("saved " + savedBlocks.size() + " blocks");
    }

    /** A restart: new levels loaded from the save; the client gets each block entity's update tag. */
    private void reload() {
        minecraft.m_91152_(null);
        minecraft.textureManager = new TextureManager();
        newLevels();
        ServerLevel server = minecraft.serverLevel;
        server.blocks().putAll(savedBlocks);
        minecraft.level.blocks().putAll(savedBlocks);
        savedBlocks.forEach((pos, state) -> {
            if (state.m_60734_() instanceof EntityBlock block) {
                server.addBlockEntity(block.m_142194_(pos, state));
                minecraft.level.addBlockEntity(block.m_142194_(pos, state));
            }
        });
        savedTags.forEach((pos, tag) -> {
            server.m_7702_(pos).m_142466_(tag);
            minecraft.level.m_7702_(pos).m_142466_(server.m_7702_(pos).m_5995_());
        });
        System.out.println("reloaded " + savedBlocks.size() + " blocks");
    }

    /** Draws every client block entity that has a renderer, and the textures. */
    @SuppressWarnings("unchecked")
    private void render() {
        class_4597 buffers = new class_4597();
        for (BlockEntity blockEntity : List.copyOf(minecraft.level.blockEntities().values())) {
            class_5614<BlockEntity> provider = (class_5614<BlockEntity>) BlockEntityRenderers.PROVIDERS.get(blockEntity.getType());
            if (provider != null) {
                buffers.lines.add("block entity at " + blockEntity.m_58899_().m_123344_());
                // A new renderer is made for each block entity on every render line, whereas the
                // game makes its renderers once when resources load, so nothing kept in a renderer
                // lasts from one line to the next.
                class_827<BlockEntity> renderer = provider.create(new class_5614.class_5615());
                renderer.method_3569(blockEntity, 0F, new class_4587(), buffers, 0xF000F0, class_4608.field_21444);
            }
        }
        buffers.lines.forEach(System.out::println);
        minecraft.textureManager.textures.forEach((location, texture) -> System.out.println("texture " + location + ": "
                + (texture.isReleased() ? "released" : texture.image() == null ? "no image"
                : texture.image().getWidth() + "x" + texture.image().getHeight() + String.format(" first pixel #%06X", texture.image().getRGB(0, 0) & 0xFFFFFF))));
    }

    /** type, click, slide, esc and screen, on the open screen. */
    private void screenLine(String action, String argument) {
        if (minecraft.screen == null) {
            System.out.println("no screen is open");
            return;
        }
        List<AbstractWidget> widgets = minecraft.screen.renderables;
        if (action.equals("type")) {
            // Each character is sent to every edit box, but only a focused box takes it.
            widgets.stream().filter(EditBox.class::isInstance).forEach(box -> argument.chars().forEach(c -> ((EditBox) box).charTyped((char) c, 0)));
        } else if (action.equals("click")) {
            Button button = (Button) widgets.stream().filter(widget -> widget instanceof Button && widget.f_93624_ && widget.m_6035_().getString().equals(argument))
                    .findFirst().orElseThrow(() -> new IllegalArgumentException("no button " + argument));
            button.onPress();
        } else if (action.equals("slide")) {
            // "slide N V" sets the Nth slider, counting from 1, to V, which setValue clamps to the
            // range 0 to 1.
            String[] values = argument.split("\\s+");
            ((AbstractSliderButton) widgets.stream().filter(AbstractSliderButton.class::isInstance).skip(Integer.parseInt(values[0]) - 1)
                    .findFirst().orElseThrow(() -> new IllegalArgumentException("no slider " + values[0]))).setValue(Double.parseDouble(values[1]));
        } else if (action.equals("esc")) {
            minecraft.screen.m_7379_();
        } else {
            GuiGraphics graphics = new GuiGraphics();
            minecraft.screen.m_88315_(graphics, 0, 0, 0F);
            System.out.println("screen " + minecraft.screen.title.getString());
            graphics.lines.forEach(System.out::println);
        }
    }
}
