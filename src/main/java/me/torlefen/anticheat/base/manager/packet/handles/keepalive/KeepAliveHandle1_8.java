/*
 * Pairs each outgoing keep-alive with a transaction for server builds on the v1_8_R3 classes,
 * mirroring the 1.7 handler. Window 0, the plugin's transactionID and accepted set to false are
 * written straight to the NMS player connection. TransactionHandle stamps the send time on packets
 * carrying that id. Keep-alives for players without a User entry produce no transaction.
 */
package me.torlefen.anticheat.base.manager.packet.handles.keepalive;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.user.User;

import net.minecraft.server.v1_8_R3.PacketPlayOutTransaction;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class KeepAliveHandle1_8 {
    public KeepAliveHandle1_8() {
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(Anticheat.instance, PacketType.Play.Server.KEEP_ALIVE) {
            @Override
            public void onPacketSending(PacketEvent event) {
                Player player = event.getPlayer();
                if (player != null) {
                    User user = Anticheat.instance.userManager.getUser(player.getUniqueId());
                    if (user != null) {
                        // follow every keep-alive with a transaction to measure the client's ping
                        ((CraftPlayer) user.player)
                                .getHandle()
                                .playerConnection
                                .sendPacket(new PacketPlayOutTransaction(0,
                                        Anticheat.instance.transactionID,
                                        false));
                    }
                }
            }
        });
    }
}
