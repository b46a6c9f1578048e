package me.torlefen.anticheat.base.manager.packet.handles;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

/**
 * Handle class to handle incoming held item slot packets
 */
public class HeldItemSlotHandle {

    // Constructor
    public HeldItemSlotHandle() {
        // Add the packet listener to listen for incoming HELD_ITEM_SLOT packets
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(Anticheat.instance, PacketType.Play.Client.HELD_ITEM_SLOT) {
            // Changing the held slot is treated as ending any block with the held item.
            @Override
            public void onPacketReceiving(PacketEvent event) {
                // Get the user and check its not null
                User data = Anticheat.instance.userManager.getUser(event.getPlayer().getUniqueId());
                // Packets from players with no user record are not passed to the checks.
                if (data == null)
                    return;
                else {
                    // The check runs before isBlocking is cleared, so it still sees the old
                    // blocking state.
                    PacketManager.callCheckEvent(data, PacketManager.Type.ITEMSLOT2);

                    // Blocking is cleared after the check event is called.
                    data.movementHelper.isBlocking = false;
                }
            }
        });
    }
}
