// Stand-in for creativecore's CreativeNetwork: a packet sent to the server is rebuilt there from
// its registered type (public fields copied, as on the wire) and run with the server's player.
// An unregistered type is not delivered.
package team.creative.creativecore.common.network;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import org.apache.logging.log4j.Logger;

public class CreativeNetwork {
    private final Logger logger;
    private final Map<Class<?>, Supplier<? extends CreativePacket>> types = new LinkedHashMap<>();

    public CreativeNetwork(int version, Logger logger, ResourceLocation location) {
        this.logger = logger;
    }

    public <T extends CreativePacket> void registerType(Class<T> type, Supplier<T> supplier) {
        types.put(type, supplier);
        System.out.println("registered packet " + type.getName());
    }

    public void sendToServer(CreativePacket packet) {
        Supplier<? extends CreativePacket> supplier = types.get(packet.getClass());
        if (supplier == null) {
            logger.error("Unregistered packet type {} was not sent", packet.getClass().getName());
            return;
        }
        CreativePacket received = supplier.get();
        try {
            for (Field field : packet.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.set(received, field.get(packet));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        received.executeServer(Minecraft.m_91087_().serverPlayer);
    }
}
