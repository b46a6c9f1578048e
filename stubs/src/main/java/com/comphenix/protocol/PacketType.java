// Stand-in for ProtocolLib's PacketType: the play packets the plug-in listens to, each tied to its NMS class name.
package com.comphenix.protocol;

import org.bukkit.Bukkit;

/**
 * A packet type: its direction and the binary name of its NMS class, the same in v1_7_R4 and v1_8_R3.
 */
public class PacketType {

    public static class Play {

        /** Client to server. */
        public static class Client {
            public static final PacketType KEEP_ALIVE = in("KeepAlive");
            public static final PacketType CHAT = in("Chat");
            public static final PacketType USE_ENTITY = in("UseEntity");
            public static final PacketType FLYING = in("Flying");
            public static final PacketType POSITION = in("Flying$PacketPlayInPosition");
            public static final PacketType LOOK = in("Flying$PacketPlayInLook");
            public static final PacketType POSITION_LOOK = in("Flying$PacketPlayInPositionLook");
            public static final PacketType BLOCK_DIG = in("BlockDig");
            public static final PacketType BLOCK_PLACE = in("BlockPlace");
            public static final PacketType HELD_ITEM_SLOT = in("HeldItemSlot");
            public static final PacketType ARM_ANIMATION = in("ArmAnimation");
            public static final PacketType ENTITY_ACTION = in("EntityAction");
            public static final PacketType WINDOW_CLICK = in("WindowClick");
            public static final PacketType TRANSACTION = in("Transaction");
            public static final PacketType SET_CREATIVE_SLOT = in("SetCreativeSlot");
            public static final PacketType ABILITIES = in("Abilities");
        }

        /** Server to client. */
        public static class Server {
            public static final PacketType KEEP_ALIVE = new PacketType(true, "PacketPlayOutKeepAlive");
            public static final PacketType ENTITY_VELOCITY = new PacketType(true, "PacketPlayOutEntityVelocity");
            public static final PacketType TRANSACTION = new PacketType(true, "PacketPlayOutTransaction");
        }
    }

    private final boolean server;
    private final String nmsName;

    private PacketType(boolean server, String nmsName) {
        this.server = server;
        this.nmsName = nmsName;
    }

    private static PacketType in(String name) {
        return new PacketType(false, "PacketPlayIn" + name);
    }

    /** The server type whose NMS class is the given one. */
    public static PacketType fromClass(Class<?> packetClass) {
        // Only these three server types are looked up, so any client packet class throws here,
        // unlike ProtocolLib, which also returns the matching client type.
        for (PacketType type : new PacketType[] {Play.Server.KEEP_ALIVE, Play.Server.ENTITY_VELOCITY,
                Play.Server.TRANSACTION}) {
            if (packetClass.getSimpleName().equals(type.nmsName))
                return type;
        }
        throw new IllegalArgumentException("No server packet type for " + packetClass.getName());
    }

    /** The NMS class of this type in the running server's version package. */
    public Class<?> getPacketClass() {
        String version = Bukkit.getServer().getClass().getPackage().getName().substring("org.bukkit.craftbukkit.".length());
        try {
            return Class.forName("net.minecraft.server." + version + "." + nmsName);
        } catch (ClassNotFoundException e) {
            // a packet whose content nothing reads has no class of its own here
            return FieldlessPacket.class;
        }
    }

    public boolean isServer() {
        return server;
    }

    /** The handle of a client packet that carries nothing anyone reads. */
    public static class FieldlessPacket {
    }
}
