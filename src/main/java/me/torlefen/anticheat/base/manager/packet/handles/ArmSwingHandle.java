package me.torlefen.anticheat.base.manager.packet.handles;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.util.HashSet;
import java.util.Set;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * Packet handle class used to handle incoming arm swing packets
 * and send that data to the correct checks
 */
public class ArmSwingHandle {

    // Constructor
    public ArmSwingHandle() {
        // Add the packet listener to handle incoming arm swing packets
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(Anticheat.instance, PacketType.Play.Client.ARM_ANIMATION) {
            // Every arm swing counts as one click for the user's CPS counter, even when the player
            // is breaking a block.
            @Override
            public void onPacketReceiving(PacketEvent event) {
                // The packet event contains the Player who swung their arm.
                Player player = event.getPlayer();
                // Get the user linked to the Player.
                User data = Anticheat.instance.userManager.getUser(player.getUniqueId());
                // A swing from a player with no user record is ignored before anything is counted.
                if (data == null)
                    return;
                // If the user is valid then use them for storing their clicks too.
                data.cpsUtil.setCps(data.cpsUtil.getCps() + 1);
                // The 1.8 lookup takes a Set of Material, so the null is cast to pick that
                // overload; a null set means only air is see-through.
                if (Anticheat.isOneDotEight) {
                    // This looks up to 4 blocks along the player's line of sight; a solid block
                    // there marks the swing as block breaking, not attacking.
                    if (player.getTargetBlock((Set<Material>) null, 4).getType() != Material.AIR) {
                        data.movementHelper.destroying = true;
                    } else if (player.getTargetBlock((Set<Material>) null, 4).getType() == Material.AIR) {
                        data.movementHelper.destroying = false;
                    }
                }
                // The 1.7 lookup takes a HashSet of Byte, so a different cast is needed for the
                // same 4-block test.
                if (Anticheat.isOneDotSeven) {
                    if (player.getTargetBlock((HashSet<Byte>) null, 4).getType() != Material.AIR) {
                        data.movementHelper.destroying = true;
                    } else if (player.getTargetBlock((HashSet<Byte>) null, 4).getType() == Material.AIR) {
                        data.movementHelper.destroying = false;
                    }
                }
                // The check event fires after destroying is set, so checks see this swing's state.
                PacketManager.callCheckEvent(data, PacketManager.Type.ARM_ANIMATION);
                data.combatHelper.lastArmSwing = System.currentTimeMillis();
            }
        });
    }
}
