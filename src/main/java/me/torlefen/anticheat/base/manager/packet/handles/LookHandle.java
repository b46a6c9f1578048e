package me.torlefen.anticheat.base.manager.packet.handles;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

/**
 * A handler class that handles LOOK packets that the client sends to the server
 * We use this to have checks process this data
 */
public class LookHandle {

    // Constructor
    public LookHandle() {
        // Add the packet adapter to listen for incoming LOOK packets
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(Anticheat.instance, PacketType.Play.Client.LOOK) {
            @Override
            public void onPacketReceiving(PacketEvent event) {
                // Get the user and check its null
                User data = Anticheat.instance.userManager.getUser(event.getPlayer().getUniqueId());
                // Packets from players with no user record are not passed to the checks.
                if (data == null)
                    return;
                else {
                    // Known users' look packets go to the rotation checks.
                    PacketManager.callCheckEvent(data, PacketManager.Type.LOOK);
                }
            }
        });
    }
}
