package me.torlefen.anticheat.base.manager.packet.handles;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

/**
 * Handle class that handles inventory click packets incoming from the client
 */
public class InvClickHandle {

    // Constructor
    public InvClickHandle() {
        // Add the packet listener to listen for incoming WINDOW_CLICK packets
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(Anticheat.instance, PacketType.Play.Client.WINDOW_CLICK) {
            // Sends each window click from a known user to the inventory checks.
            @Override
            public void onPacketReceiving(PacketEvent event) {
                // Get the user and check its null
                User data = Anticheat.instance.userManager.getUser(event.getPlayer().getUniqueId());
                // Clicks from players with no user record never reach the checks.
                if (data != null)
                    PacketManager.callCheckEvent(data, PacketManager.Type.WINDOW_CLICK);
            }
        });
    }
}
