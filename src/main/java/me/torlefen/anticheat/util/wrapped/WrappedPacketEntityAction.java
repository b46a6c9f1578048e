/*
 * Converts an entity-action packet into EntityAction for V1_7 and V1_8_4. Any other version yields
 * null.
 */
package me.torlefen.anticheat.util.wrapped;

import java.util.Arrays;

import net.minecraft.server.v1_7_R4.PacketPlayInEntityAction;

public class WrappedPacketEntityAction extends WrappedPacket {
    public WrappedPacketEntityAction(Object packet) {
        super(packet);
    }

    public EntityAction getEntityAction() {
        switch (getVersion()) {
            case V1_7:
                // The 1.7 value is shifted down by one before matching ordinals, so 1 maps to
                // START_SNEAKING and 4 to START_SPRINTING. Values with no match give null.
                return EntityAction.forOrdinal(((PacketPlayInEntityAction) packet).d() - 1);
            case V1_8_4:
                return EntityAction.valueOf(((net.minecraft.server.v1_8_R3.PacketPlayInEntityAction) packet).b().toString().toUpperCase());
        }
        return null;
    }

    public enum EntityAction {
        /**
         * The constant order defines the 1.7 mapping, while V1_8_4 matches by name.
         */
        START_SNEAKING, STOP_SNEAKING, STOP_SLEEPING, START_SPRINTING, STOP_SPRINTING, RIDING_JUMP, OPEN_INVENTORY;
        public static EntityAction forOrdinal(int ordinal) {
            return Arrays.stream(values()).filter(entityAction -> entityAction.ordinal() == ordinal).findFirst().orElse(null);
        }
    }
}
