/*
 * Registers a ProtocolLib listener for client USE_ENTITY packets and, when a player attacks
 * another player, records the attack time on the attacker's user and passes the attacker and
 * target to the checks through PacketManager.callCheckEvent. Before that it may cancel the packet
 * if combat cancelling is on and a combat check flagged this user within the last 500 ms. The
 * target is resolved first through ProtocolLib's entity modifier and, failing that, by matching
 * the raw entity id against the tracked users' players. Exceptions end handling quietly, except in
 * the reflection block, which prints them and carries on.
 */
package me.torlefen.anticheat.base.manager.packet.handles;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Used to handle incoming attack packets
 * We use this to detect various values and send along this data to the proper checks
 */
public class AttackPacketHandle {

    // Constructor
    public AttackPacketHandle() {
        // Add the packet listener to handle incoming USE_ENTITY packets
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(Anticheat.instance, PacketType.Play.Client.USE_ENTITY) {
            @Override
            public void onPacketReceiving(PacketEvent event) {
                try {
                    PacketContainer packet = event.getPacket();

                    Player player = event.getPlayer();

                    if (player == null)
                        return;

                    User data = Anticheat.instance.userManager.getUser(event.getPlayer().getUniqueId());

                    // While combat cancelling is on, packets arriving within 500 ms of the user's
                    // last flag, if a combat check raised it, are cancelled. The checks below still run.
                    if (Anticheat.combatset && TimeUtils.elapsed(data.lastFlag) < 500L && data.lastFlagType == CheckType.COMBAT)
                        event.setCancelled(true);

                    // A one-element array lets the lambda below assign the target, since a lambda
                    // may only capture effectively final locals.
                    Entity[] entity = {null};
                    try {
                        Object playEntity = PacketManager.getNMSClass("PacketPlayInUseEntity");
                        // The server package name splits on dots, so for a package such as
                        // "org.bukkit.craftbukkit.v1_8_R3" index 3 gives "v1_8_R3".
                        String version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
                        if (version.contains("1_7") || Anticheat.isOneDotSeven) {
                            if (packet.getHandle() == playEntity
                                    && playEntity.getClass().getMethod("c") == null) {
                                return;
                            }
                        } else {
                            if (packet.getHandle() == playEntity
                                    && playEntity.getClass().getMethod("a") == null) {
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EnumWrappers.EntityUseAction type;
                    try {
                        // If the action can't be read, the packet reaches no check.
                        type = packet.getEntityUseActions().read(0);
                    } catch (Exception e) {
                        return;
                    }

                    // Fall back to looking the target up by entity id among known users
                    try {
                        // The entity id in the packet is resolved against the attacker's own
                        // world.
                        entity[0] = event.getPacket().getEntityModifier(player.getWorld()).read(0);
                    }catch (Exception e) {
                        // Fallback: the raw int at index 0 is taken as the entity id, and any
                        // tracked user whose player has that id becomes the target.
                        int [] entID = {event.getPacket().getIntegers().read(0)};
                        Anticheat.instance.userManager.getUsers().forEach(user -> {
                            if (user.player.getEntityId() == entID[0])
                                entity[0] = user.player;
                        });
                    }

                    // Neither lookup found an entity, so there is nothing to pass to the checks.
                    if (entity[0] == null) {
                        return;
                    }

                    try {
                        // Only ATTACK actions on a Player reach the checks; interact actions and
                        // non-player targets are dropped here.
                        if (type == EnumWrappers.EntityUseAction.ATTACK && entity[0] instanceof Player) {
                            User dataconfirm = Anticheat.instance.userManager.getUser(player.getUniqueId());
                            if (dataconfirm != null) {
                                // The time is set before the checks run, so any check that reads
                                // lastAttacked sees this attack.
                                dataconfirm.combatHelper.lastAttacked = System.currentTimeMillis();
                                PacketManager.callCheckEvent(dataconfirm, PacketManager.Type.USE_ENTITY, (Player) entity[0]);
                            }
                        }
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                    // Any other exception ends handling for this packet without reaching the
                    // checks.
                    return;
                }
            }
        });
    }
}
