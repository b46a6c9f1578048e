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
 * This is the handler class for handling Sprinting Packets and handle them
 * We use this to track the sprinting state the client reports
 */
public class SprintingHandle {

    // Constructor
    public SprintingHandle() {
        // Add the packet listener to listen for ENTITY_ACTION packets
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(Anticheat.instance, PacketType.Play.Client.ENTITY_ACTION) {
            // Keeps packetSprinting in line with the client's start and stop sprint actions.
            @Override
            public void onPacketReceiving(PacketEvent event) {
                Player player = event.getPlayer();

                if (player == null)
                    return;

                User data = Anticheat.instance.userManager.getUser(player.getUniqueId());

                final WrappedPacketEntityAction wrappedAction = new WrappedPacketEntityAction(event.getPacket().getHandle());


                // Fixing NPE's by checking first.
                if (data == null) return;

                // This test is always true, because null already returned above.
                if (data != null) {
                    // Setting if the player is Sprinting (true)!
                    if (wrappedAction.getEntityAction() == WrappedPacketEntityAction.EntityAction.START_SPRINTING) {
                        // This is what the client reports, not the server's sprint state.
                        data.movementHelper.packetSprinting = true;
                    }

                    // Setting if the player isn't Sprinting (false)!
                    else if (wrappedAction.getEntityAction() == WrappedPacketEntityAction.EntityAction.STOP_SPRINTING) {
                        // Any other entity action leaves packetSprinting as it was.
                        data.movementHelper.packetSprinting = false;
                    }
                }
            }
        });
    }
}
