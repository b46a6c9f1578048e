/*
 * Sets up packet handling and turns handled packets into Bukkit CheckEvents. init builds one
 * instance of each handle class, picks the keep-alive handle by server version and adds the bot
 * handle only on 1.8. Nothing here keeps a reference to the handles. callCheckEvent raises a
 * CheckEvent through the plugin manager, and getNMSClass resolves server classes by the versioned
 * package name.
 */
package me.torlefen.anticheat.base.manager.packet;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.handles.AbilitiesHandle;
import me.torlefen.anticheat.base.manager.packet.handles.ArmSwingHandle;
import me.torlefen.anticheat.base.manager.packet.handles.AttackPacketHandle;
import me.torlefen.anticheat.base.manager.packet.handles.BotHandle;
import me.torlefen.anticheat.base.manager.packet.handles.ChatHandle;
import me.torlefen.anticheat.base.manager.packet.handles.DigHandle;
import me.torlefen.anticheat.base.manager.packet.handles.FlyingHandle;
import me.torlefen.anticheat.base.manager.packet.handles.HeldItemSlotHandle;
import me.torlefen.anticheat.base.manager.packet.handles.InvClickHandle;
import me.torlefen.anticheat.base.manager.packet.handles.ItemSlotHandle;
import me.torlefen.anticheat.base.manager.packet.handles.KeepAlive;
import me.torlefen.anticheat.base.manager.packet.handles.LookHandle;
import me.torlefen.anticheat.base.manager.packet.handles.PlaceBlockHandle;
import me.torlefen.anticheat.base.manager.packet.handles.PositionHandle;
import me.torlefen.anticheat.base.manager.packet.handles.SneakingHandle;
import me.torlefen.anticheat.base.manager.packet.handles.SprintingHandle;
import me.torlefen.anticheat.base.manager.packet.handles.TransactionHandle;
import me.torlefen.anticheat.base.manager.packet.handles.VelocityHandle;
import me.torlefen.anticheat.base.manager.packet.handles.keepalive.KeepAliveHandle1_7;
import me.torlefen.anticheat.base.manager.packet.handles.keepalive.KeepAliveHandle1_8;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PacketManager {

    public void init(){

        new PositionHandle();

        new LookHandle();

        new FlyingHandle();

        new TransactionHandle();

        // At most one keep-alive handle is made. The 1.8 one wins if both flags are set, and
        // neither is made if both flags are false.
        if (Anticheat.isOneDotEight) {

            new KeepAliveHandle1_8();


        } else if (Anticheat.isOneDotSeven) {

            new KeepAliveHandle1_7();

        }


        if (Anticheat.isOneDotEight) {

            new BotHandle();

        }

        new VelocityHandle();

        new AttackPacketHandle();

        new ArmSwingHandle();

        new KeepAlive();

        new PlaceBlockHandle();

        new SprintingHandle();

        new SneakingHandle();

        new AbilitiesHandle();

        new ItemSlotHandle();

        new HeldItemSlotHandle();

        new ChatHandle();

        new DigHandle();

        new InvClickHandle();

    }

    public static void callCheckEvent(User user, Type type) {
        // Bukkit's callEvent runs the listeners on the calling thread before it returns.
        Bukkit.getServer().getPluginManager().callEvent(new CheckEvent(user, user.player, type));
    }

    public static void callCheckEvent(User user, Type type, Player attacked) {
        Bukkit.getServer().getPluginManager().callEvent(new CheckEvent(user, user.player, type, attacked));
    }

    /**
     * Packet categories passed to CheckEvent to show which kind of packet triggered the check.
     */
    public enum Type {
        USE_ENTITY,
        FLYING,
        LOOK,
        POSITION,
        POSITION_LOOK,
        TRANSACTION,
        KEEP_ALIVE,
        VELOCITY,
        ARM_ANIMATION,
        DIGGING,
        ENTITY_METADATA,
        ITEMSLOT,
        WINDOW_CLICK,
        PLACING,
        ABILITY,
        ITEMSLOT2,
        CHAT,
        BLOCK_ACTION
    }

    public static Class<?> getNMSClass(String name) {
        // Takes the fourth dot-separated segment of the server implementation's package name, so
        // org.bukkit.craftbukkit.<version> yields <version>. A package with fewer than four
        // segments throws ArrayIndexOutOfBoundsException.
        final String version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
        try {
            return Class.forName("net.minecraft.server." + version + "." + name);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

}
