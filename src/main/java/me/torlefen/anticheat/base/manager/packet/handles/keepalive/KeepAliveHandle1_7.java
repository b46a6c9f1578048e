/*
 * Pairs each outgoing keep-alive with a transaction for server builds on the v1_7_R4 classes. The
 * transaction is sent directly on the NMS player connection with window 0, the plugin's
 * transactionID and accepted set to false. That id is the one TransactionHandle's sending listener
 * matches to stamp the send time. Players without a User entry receive nothing extra.
 */
package me.torlefen.anticheat.base.manager.packet.handles.keepalive;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.user.User;

import net.minecraft.server.v1_7_R4.PacketPlayOutTransaction;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class KeepAliveHandle1_7 {
    public KeepAliveHandle1_7() {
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
