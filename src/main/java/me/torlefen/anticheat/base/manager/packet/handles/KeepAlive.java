package me.torlefen.anticheat.base.manager.packet.handles;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

/**
 * This is the handle class for handling incoming KEEP_ALIVE packets
 * We use this to send keep alive packets along to checks
 */
public class KeepAlive {

    // Constructor
    public KeepAlive() {
        // Add the packet listener to listen for incoming KEEP_ALIVE packets
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(Anticheat.instance, PacketType.Play.Client.KEEP_ALIVE) {
            // Counts each keep-alive reply from the client, then passes it on to the checks.
            @Override
            public void onPacketReceiving(PacketEvent event) {
                // No null check on the player here, unlike the other handlers.
                User data = Anticheat.instance.userManager.getUser(event.getPlayer().getUniqueId());

                // Only known users are counted.
                if (data == null)
                    return;

                else {
                    // The counter goes up before the check runs, so the check sees it with this
                    // reply counted.
                    data.miscHelper.transWaiting++;
                    // The checks get the KEEP_ALIVE event after the count is raised.
                    PacketManager.callCheckEvent(data, PacketManager.Type.KEEP_ALIVE);
                }
            }
        });
    }
}
