/*
 * Base for wrappers that hold a raw server packet as an Object and let subclasses cast it per
 * Version. isPacket compares the runtime simple class name exactly, so case matters.
 */
package me.torlefen.anticheat.util.wrapped;

public abstract class WrappedPacket {

    protected Object packet;

    public WrappedPacket(Object packet) {
        this.packet = packet;
    }

    public boolean isPacket(String type) {
        return packet.getClass().getSimpleName().equals(type);
    }

    protected Version getVersion() {
        return VersionUtil.getVersion();
    }

    public Object getPacket() {
        return packet;
    }

}
