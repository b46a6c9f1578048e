// Stand-in for ProtocolLib's PacketType: the play packets the plug-in uses, each tied to its NMS class name.
package com.comphenix.protocol;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;

/**
 * A packet type: its direction, its ProtocolLib name and the simple (binary) name of its NMS class, which is
 * the same in v1_7_R4 and v1_8_R3.
 */
public class PacketType {

    public enum Sender {
        CLIENT, SERVER
    }

    public static class Play {

        /** Client to server. */
        public static class Client {
            public static final PacketType KEEP_ALIVE = client("KEEP_ALIVE", "PacketPlayInKeepAlive");
            public static final PacketType CHAT = client("CHAT", "PacketPlayInChat");
            public static final PacketType USE_ENTITY = client("USE_ENTITY", "PacketPlayInUseEntity");
            public static final PacketType FLYING = client("FLYING", "PacketPlayInFlying");
            public static final PacketType POSITION = client("POSITION", "PacketPlayInFlying$PacketPlayInPosition");
            public static final PacketType LOOK = client("LOOK", "PacketPlayInFlying$PacketPlayInLook");
            public static final PacketType POSITION_LOOK = client("POSITION_LOOK", "PacketPlayInFlying$PacketPlayInPositionLook");
            public static final PacketType BLOCK_DIG = client("BLOCK_DIG", "PacketPlayInBlockDig");
            public static final PacketType BLOCK_PLACE = client("BLOCK_PLACE", "PacketPlayInBlockPlace");
            public static final PacketType HELD_ITEM_SLOT = client("HELD_ITEM_SLOT", "PacketPlayInHeldItemSlot");
            public static final PacketType ARM_ANIMATION = client("ARM_ANIMATION", "PacketPlayInArmAnimation");
            public static final PacketType ENTITY_ACTION = client("ENTITY_ACTION", "PacketPlayInEntityAction");
            public static final PacketType WINDOW_CLICK = client("WINDOW_CLICK", "PacketPlayInWindowClick");
            public static final PacketType TRANSACTION = client("TRANSACTION", "PacketPlayInTransaction");
            public static final PacketType SET_CREATIVE_SLOT = client("SET_CREATIVE_SLOT", "PacketPlayInSetCreativeSlot");
            public static final PacketType ABILITIES = client("ABILITIES", "PacketPlayInAbilities");
        }

        /** Server to client. */
        public static class Server {
            public static final PacketType KEEP_ALIVE = server("KEEP_ALIVE", "PacketPlayOutKeepAlive");
            public static final PacketType ENTITY_VELOCITY = server("ENTITY_VELOCITY", "PacketPlayOutEntityVelocity");
            public static final PacketType TRANSACTION = server("TRANSACTION", "PacketPlayOutTransaction");
        }
    }

    private final Sender sender;
    private final String name;
    private final String nmsName;

    private PacketType(Sender sender, String name, String nmsName) {
        this.sender = sender;
        this.name = name;
        this.nmsName = nmsName;
    }

    private static PacketType client(String name, String nmsName) {
        return new PacketType(Sender.CLIENT, name, nmsName);
    }

    private static PacketType server(String name, String nmsName) {
        return new PacketType(Sender.SERVER, name, nmsName);
    }

    public static Iterable<PacketType> values() {
        List<PacketType> all = Arrays.asList(Play.Client.KEEP_ALIVE, Play.Client.CHAT, Play.Client.USE_ENTITY,
                Play.Client.FLYING, Play.Client.POSITION, Play.Client.LOOK, Play.Client.POSITION_LOOK,
                Play.Client.BLOCK_DIG, Play.Client.BLOCK_PLACE, Play.Client.HELD_ITEM_SLOT, Play.Client.ARM_ANIMATION,
                Play.Client.ENTITY_ACTION, Play.Client.WINDOW_CLICK, Play.Client.TRANSACTION,
                Play.Client.SET_CREATIVE_SLOT, Play.Client.ABILITIES,
                Play.Server.KEEP_ALIVE, Play.Server.ENTITY_VELOCITY, Play.Server.TRANSACTION);
        return all;
    }

    /** The type whose NMS class (of any version) is the given class, or null. */
    public static PacketType fromClass(Class<?> packetClass) {
        for (PacketType type : values()) {
            if (packetClass.getName().endsWith("." + type.nmsName))
                return type;
        }
        return null;
    }

    /** The NMS class of this type in the running server's version (v1_7_R4 or v1_8_R3). */
    public Class<?> getPacketClass() {
        String version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
        try {
            return Class.forName("net.minecraft.server." + version + "." + nmsName);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No " + version + " class for " + this, e);
        }
    }

    public Sender getSender() {
        return sender;
    }

    public boolean isClient() {
        return sender == Sender.CLIENT;
    }

    public boolean isServer() {
        return sender == Sender.SERVER;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return "PLAY[" + sender + ", " + name + "]";
    }
}
