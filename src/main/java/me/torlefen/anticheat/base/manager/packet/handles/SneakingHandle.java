/*
 * Listens to client ENTITY_ACTION packets and keeps movementHelper.packetSneaking in step with the
 * client's start and stop sneaking actions. Any other action leaves the flag as it was, so it
 * holds its last value until a matching stop or start arrives. The sprint handler listens to the
 * same packet type and tracks packetSprinting the same way.
 */
package me.torlefen.anticheat.base.manager.packet.handles;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.wrapped.WrappedPacketEntityAction;

import org.bukkit.entity.Player;

/**
 * Tracks the sneaking state reported by the client's ENTITY_ACTION packets
 */
public class SneakingHandle {

    public SneakingHandle() {
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(Anticheat.instance, PacketType.Play.Client.ENTITY_ACTION) {
            public void onPacketReceiving(PacketEvent event) {
                Player player = event.getPlayer();

                if (player == null)
                    return;

                User data = Anticheat.instance.userManager.getUser(player.getUniqueId());

                // The wrapper is built before the user check, so it is created even for players
                // without a user.
                final WrappedPacketEntityAction packet = new WrappedPacketEntityAction(event.getPacket().getHandle());

                // Without a user there is no state to update.
                if(data == null) return;
                if (packet.getEntityAction() == WrappedPacketEntityAction.EntityAction.START_SNEAKING) {
                    data.movementHelper.packetSneaking = true;
                } else if (packet.getEntityAction() == WrappedPacketEntityAction.EntityAction.STOP_SNEAKING) {
                    data.movementHelper.packetSneaking = false;
                }
            }
        });
    }
}
