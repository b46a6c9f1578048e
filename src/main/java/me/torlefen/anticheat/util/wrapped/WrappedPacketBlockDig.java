/*
 * Reads block-dig packet fields across two server versions. On V1_7 it casts to the 1.7 packet and
 * calls its accessors; on V1_8_4 it casts to the 1.8 packet and reads its position and enum
 * fields. Any other Version returns -1 or NONE. Each getter asks VersionUtil again, so a packet of
 * the wrong class throws ClassCastException at the cast.
 */
package me.torlefen.anticheat.util.wrapped;

import java.util.Arrays;

import net.minecraft.server.v1_7_R4.PacketPlayInBlockDig;

public class WrappedPacketBlockDig extends WrappedPacket {

    public WrappedPacketBlockDig(Object packet) {
        super(packet);
    }

    public double getX() {
        switch (getVersion()) {
            case V1_7:
                return ((PacketPlayInBlockDig) packet).c();
            case V1_8_4:
                return ((net.minecraft.server.v1_8_R3.PacketPlayInBlockDig) packet).a().getX();
        }
        // -1 is the fallback for any version without a branch, such as V1_8 or V1_9 and later.
        return -1;
    }

    public double getY() {
        switch (getVersion()) {
            case V1_7:
                return ((PacketPlayInBlockDig) packet).d();
            case V1_8_4:
                return ((net.minecraft.server.v1_8_R3.PacketPlayInBlockDig) packet).a().getY();
        }
        return -1;
    }

    public double getZ() {
        switch (getVersion()) {
            case V1_7:
                return ((PacketPlayInBlockDig) packet).e();
            case V1_8_4:
                return ((net.minecraft.server.v1_8_R3.PacketPlayInBlockDig) packet).a().getZ();
        }
        return -1;
    }

    /**
     * Only the 1.7 packet carries a face here. V1_8_4 returns -1 and is handled by getDirection
     * instead.
     */
    public int getFace() {
        switch (getVersion()) {
            case V1_7:
                return ((PacketPlayInBlockDig)packet).f();
        }
        return -1;
    }

    public Direction getDirection() {
        switch (getVersion()) {
            case V1_8_4:
                // The uppercased toString must exactly match a Direction constant, or valueOf
                // throws IllegalArgumentException.
                return Direction.valueOf(((net.minecraft.server.v1_8_R3.PacketPlayInBlockDig) packet).b().toString().toUpperCase());
        }
        return Direction.NONE;
    }

    public DigType getDigType() {
        switch (getVersion()) {
            case V1_7:
                // Matches the raw int against DigType ordinals, so the constant order sets the
                // mapping. For example, 0 is START_DESTROY_BLOCK and 5 is RELEASE_USE_ITEM, while
                // any value without a match yields NONE.
                return Arrays.stream(DigType.values()).filter(digType -> digType.ordinal() == ((PacketPlayInBlockDig) packet).g()).findFirst().orElse(DigType.NONE);
            case V1_8_4:
                // Matches by name instead of by ordinal, so every 1.8 enum name needs a DigType
                // constant, or valueOf throws.
                return DigType.valueOf(((net.minecraft.server.v1_8_R3.PacketPlayInBlockDig) packet).c().toString().toUpperCase());
        }
        return DigType.NONE;
    }

    public enum Direction {
        DOWN, UP, NORTH, SOUTH, WEST, EAST, NONE
    }

    /**
     * The order matters for the 1.7 ordinal lookup, so reordering the constants changes which
     * packet value maps to each one.
     */
    public enum DigType {
        START_DESTROY_BLOCK,
        ABORT_DESTROY_BLOCK,
        STOP_DESTROY_BLOCK,
        DROP_ALL_ITEMS,
        DROP_ITEM,
        RELEASE_USE_ITEM,
        NONE
    }
}
