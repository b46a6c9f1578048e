// Stand-in for Minecraft 1.8.8's PacketPlayOutTransaction: the server's window transaction packet.
package net.minecraft.server.v1_8_R3;

/**
 * A window transaction: window id, action number, accepted.
 */
public class PacketPlayOutTransaction implements Packet {

    private int window;
    private short action;
    private boolean accepted;

    public PacketPlayOutTransaction() {
    }

    public PacketPlayOutTransaction(int window, short action, boolean accepted) {
        this.window = window;
        this.action = action;
        this.accepted = accepted;
    }
}
