package me.torlefen.anticheat.base.manager.packet.handles;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

/**
 * Handler class that passes client packets to the checks as FLYING
 * We use this to send data to the correct check
 */
public class FlyingHandle {

    // Constructor
    public FlyingHandle() {
        // Add the packet listener to listen for FLYING packets from the client
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(Anticheat.instance, PacketType.Play.Client.FLYING) {
            @Override
            public void onPacketReceiving(PacketEvent event) {
                // Get the user
                User data = Anticheat.instance.userManager.getUser(event.getPlayer().getUniqueId());
                // Packets from players with no user record are not passed to the checks.
                if (data == null)
                    return;
                else {
                    PacketManager.callCheckEvent(data, PacketManager.Type.FLYING);
                }
            }
        });
    }
}
