// Stand-in for Minecraft 1.7.10's PacketPlayOutTransaction: the server's window transaction packet.
package net.minecraft.server.v1_7_R4;

/**
 * a = window id, b = action number, c = accepted.
 */
public class PacketPlayOutTransaction extends Packet {

    private int a;
    private short b;
    private boolean c;

    public PacketPlayOutTransaction() {
    }

    public PacketPlayOutTransaction(int a, short b, boolean c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
