/*
 * Listens to client BLOCK_DIG packets, hands each one from a known user to the checks as DIGGING,
 * and then adds to killauraGVerbose when the dig type is RELEASE_USE_ITEM while the user's
 * destroying flag is false. That flag is kept by the arm swing handler, which sets it from whether
 * the block the player targets within 4 blocks is not air.
 */
package me.torlefen.anticheat.base.manager.packet.handles;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.wrapped.WrappedPacketBlockDig;

import org.bukkit.entity.Player;

/**
 * This is used to handle incoming BlockDig packets and execute checks on them
 */
public class DigHandle {

    // Constructor
    public DigHandle() {
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(Anticheat.instance, PacketType.Play.Client.BLOCK_DIG) {
            @Override
            public void onPacketReceiving(PacketEvent event) {
                final Player player = event.getPlayer();

                if (player == null)
                    return;

                final User data = Anticheat.instance.userManager.getUser(player.getUniqueId());

                if (data == null) return;

                WrappedPacketBlockDig digPacket = new WrappedPacketBlockDig(event.getPacket().getHandle());
                // The checks run before the verbose flag below, so they see the state as it was
                // before this packet's flag.
                PacketManager.callCheckEvent(data, PacketManager.Type.DIGGING);

                // A release of the use item with no block being targeted by the last swing is
                // counted; a release while destroying is not.
                if (digPacket.getDigType() == WrappedPacketBlockDig.DigType.RELEASE_USE_ITEM && !data.movementHelper.destroying) {
                    data.combatHelper.killauraGVerbose.flag(20, 100L);
                }
            }
        });
    }
}
