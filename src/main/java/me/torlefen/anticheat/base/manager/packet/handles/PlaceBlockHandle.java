package me.torlefen.anticheat.base.manager.packet.handles;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

/**
 * This is the Handle class for handling incoming packets of blocks being placed
 * This is also used to send PLACE packets to the correct checks
 */
public class PlaceBlockHandle {

    // Constructor
    public PlaceBlockHandle() {
        // Add the packet listener to listen for incoming BLOCK_PLACE packets
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(Anticheat.instance, PacketType.Play.Client.BLOCK_PLACE) {
            // Passes block placing to the checks and records when it happened.
            @Override
            public void onPacketReceiving(PacketEvent event) {
                // Get the user and check its null
                User data = Anticheat.instance.userManager.getUser(event.getPlayer().getUniqueId());
                // Packets from players with no user record are not passed to the checks.
                if (data == null)
                    return;
                else {
                    // The check runs before lastPlace is updated, so it sees the time of the
                    // previous place.
                    PacketManager.callCheckEvent(data, PacketManager.Type.PLACING);
                    // Update the last place time
                    data.movementHelper.lastPlace = System.currentTimeMillis();
                }
            }
        });
    }
}
