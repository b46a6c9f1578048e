/*
 * Listens to client USE_ENTITY packets on a second listener, beside the attack handler, and raises
 * a BotAttackEvent when the packet's target can't be resolved to an entity in the attacker's
 * world. The event carries the player, their user and the use action, so listeners can react to
 * attacks or interactions aimed at entities the server does not track.
 */
package me.torlefen.anticheat.base.manager.packet.handles;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.event.custom.BotAttackEvent;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

/**
 * Handle class used to handle attacks on entities the server doesn't know, i.e. bots
 */
public class BotHandle {

    // Constructor
    public BotHandle() {
        // Add the packet listener to listen to incoming USE_ENTITY packets
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(Anticheat.instance, PacketType.Play.Client.USE_ENTITY) {
            @Override
            public void onPacketReceiving(PacketEvent event) {
                // Get the player
                Player player = event.getPlayer();
                // If the player is null return
                if (player == null)
                    return;
                // Any exception while reading the packet is swallowed, so no event is fired.
                try {
                    // An id the world doesn't know reads as null here.
                    Entity entity = event.getPacket().getEntityModifier(player.getWorld()).read(0);
                    EnumWrappers.EntityUseAction type = event.getPacket().getEntityUseActions().read(0);
                    User data = Anticheat.instance.userManager.getUser(player.getUniqueId());
                    // Any non-null entity returns, so only a null target with a known user gets
                    // past this test.
                    if ((entity instanceof Item) || entity != null || data == null)
                        return;
                    Bukkit.getServer().getPluginManager().callEvent(new BotAttackEvent(player, data, type));
                } catch (Exception e) {
                }
            }
        });
    }
}
