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
 * Handle class used to handle incoming chat packets
 * We use this to send chat data to the proper checks which use this data
 */
public class ChatHandle {

    // Constructor
    public ChatHandle() {
        // Add the packet listener to listen for incoming CHAT packets
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(Anticheat.instance, PacketType.Play.Client.CHAT) {
            @Override
            public void onPacketReceiving(PacketEvent event) {
                // Get the player
                Player player = event.getPlayer();
                // If the player is null return
                if (player == null)
                    return;
                // Get the user
                User data = Anticheat.instance.userManager.getUser(player.getUniqueId());
                // If the user is known pass the packet on
                if (data != null)
                    PacketManager.callCheckEvent(data, PacketManager.Type.CHAT);
            }
        });
    }
}
