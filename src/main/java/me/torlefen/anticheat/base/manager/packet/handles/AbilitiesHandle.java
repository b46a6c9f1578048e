package me.torlefen.anticheat.base.manager.packet.handles;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.entity.Player;

/**
 * PacketHandle class that handles incoming ability packets
 * and sends that data to the proper checks
 */
public class AbilitiesHandle {

    // Constructor
    public AbilitiesHandle() {
        // Add the packet listener to handle incoming ABILITIES packets
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(Anticheat.instance, PacketType.Play.Client.ABILITIES) {
            // We override the onPacketReceiving method to handle the new packet
            @Override
            public void onPacketReceiving(PacketEvent event) {
                // Store the player from the event
                Player player = event.getPlayer();
                // Get the user object from the user manager
                User data = Anticheat.instance.userManager.getUser(player.getUniqueId());
                // If the data is null then just leave the method.
                if (data == null) {
                    // No user is registered for this player yet, so there is nowhere to record the
                    // packet and no check is called.
                    return;
                }
                // Otherwise handle the check call
                PacketManager.callCheckEvent(data, PacketManager.Type.ABILITY);
            }
        });
    }
}
