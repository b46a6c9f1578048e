package me.torlefen.anticheat.base.manager.packet.handles;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

/**
 * Handle class to handle incoming item slot packets
 */
public class ItemSlotHandle {

    // Constructor
    public ItemSlotHandle() {
        // Add the packet listener to listen for incoming SET_CREATIVE_SLOT packets
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(Anticheat.instance, PacketType.Play.Client.SET_CREATIVE_SLOT) {
            // Only creative-mode slot packets come through here. They are passed on as ITEMSLOT.
            @Override
            public void onPacketReceiving(PacketEvent event) {
                // Get the user and check its not null
                User data = Anticheat.instance.userManager.getUser(event.getPlayer().getUniqueId());
                // Packets from players with no user record are not passed to the checks.
                if (data == null)
                    return;
                else {
                    // Known users' creative slot changes go to the item-slot checks.
                    PacketManager.callCheckEvent(data, PacketManager.Type.ITEMSLOT);
                }
            }
        });
    }
}
