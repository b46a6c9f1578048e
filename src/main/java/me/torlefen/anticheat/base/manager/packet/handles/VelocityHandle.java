/*
 * Turns outgoing entity-velocity packets aimed at the player's own entity into knockback values on
 * the user's movementHelper, then runs the velocity checks. Packets for other entities are
 * ignored. The raw protocol integers are scaled to blocks per tick and also folded into coarse
 * horizontal and vertical scores. Which fields get written depends on the sign of the horizontal
 * components and on whether the player stands on a whole block.
 */
package me.torlefen.anticheat.base.manager.packet.handles;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

public class VelocityHandle {
    public VelocityHandle() {
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(Anticheat.instance, PacketType.Play.Server.ENTITY_VELOCITY) {
            @Override
            public void onPacketSending(PacketEvent event) {
                final User user = Anticheat.instance.userManager.getUser(event.getPlayer().getUniqueId());
                if (user == null)
                    return;
                // Integer 0 is the entity id and integers 1 to 3 are the motion components, so
                // only velocity sent to this player's own entity is recorded.
                if(event.getPacket().getIntegers().readSafely(0) == event.getPlayer().getEntityId()) {
                    PacketContainer packet = event.getPacket();
                    int deltaX = packet.getIntegers().read(1);
                    int deltaY = packet.getIntegers().read(2);
                    int deltaZ = packet.getIntegers().read(3);

                    // Protocol velocity is in 1/8000 block per tick, so 8000 becomes 1.0.
                    double velocityX = deltaX / 8000.0D;
                    double velocityY = deltaY / 8000.0D;
                    double velocityZ = deltaZ / 8000.0D;

                    // Truncated to an int. For example, velocityX 1.0 and velocityZ 1.0 give
                    // ((2/2)+2)*15 = 45; velocityY 0.42 gives 2.42² * 5 = 29.28, stored as 29.
                    double h = (int) (((velocityX + velocityZ) / 2 + 2) * 15);
                    double y = (int) (Math.pow(velocityY + 2, 2) * 5);

                    // The horizontal score is only updated when both X and Z are positive;
                    // otherwise the previous value stays.
                    if ((velocityX > 0) && (velocityZ > 0)) user.movementHelper.setVelocityH(h);
                    user.movementHelper.setVelocityV(y);
                    // The Y component is only stored when the player is on the ground at an exact
                    // whole-block height, so airborne velocity keeps the old value.
                    if ((user.movementHelper.onGround) && ((event.getPlayer().getLocation().getY() % 1.0D == 0.0D)))
                        user.movementHelper.setVelocityY(velocityY);
                    user.movementHelper.setVelocityZ(velocityZ);
                    user.movementHelper.setVelocityX(velocityX);
                    // Checks run after the new values are stored, so they judge this packet's velocity.
                    PacketManager.callCheckEvent(user, PacketManager.Type.VELOCITY);
                }
            }
        });
    }
}
