package me.torlefen.anticheat.base.manager.packet.handles;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

/**
 * Used to handle incoming POSITION packets from the client
 */
public class PositionHandle {

    // Constructor
    public PositionHandle() {
        // Here we listen for the POSITION packet type
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(Anticheat.instance, PacketType.Play.Client.POSITION) {
            // Position-only packets arrive here and are passed on as POSITION.
            @Override
            public void onPacketReceiving(PacketEvent event) {
                // Fetch the user and check if its null
                User data = Anticheat.instance.userManager.getUser(event.getPlayer().getUniqueId());
                // Packets from players with no user record are not passed to the checks.
                if (data == null)
                    return;
                else {
                    // pass the data onto the position call event
                    PacketManager.callCheckEvent(data, PacketManager.Type.POSITION);
                }
            }
        });
        // Here we listen for POSITION_LOOK packet types
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(Anticheat.instance, PacketType.Play.Client.POSITION_LOOK) {
            // Packets with both position and look are passed on under their own type,
            // POSITION_LOOK. They do not also give POSITION.
            @Override
            public void onPacketReceiving(PacketEvent event) {
                // fetch the user and check its not null
                User data = Anticheat.instance.userManager.getUser(event.getPlayer().getUniqueId());
                // Packets from players with no user record are not passed to the checks.
                if (data == null)
                    return;
                else {
                    // pass the data onto the position look call event
                    PacketManager.callCheckEvent(data, PacketManager.Type.POSITION_LOOK);
                }
            }
        });
    }
}
