// Stand-in for ProtocolLib's packet filter manager: runs the registered listeners for packets the tests pass in.
package standin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ListeningWhitelist;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Keeps listeners in registration order and passes each packet to those whose whitelist for its direction holds its
 * type; they share one event, so a cancel is seen by the later listeners. A listener's error goes to the console.
 */
public class StandInProtocolManager implements ProtocolManager {

    private static volatile StandInProtocolManager instance = new StandInProtocolManager();

    private final List<PacketListener> listeners = new CopyOnWriteArrayList<>();

    public static StandInProtocolManager get() {
        return instance;
    }

    /** Starts over with no listeners (a new server). */
    public static void reset() {
        instance = new StandInProtocolManager();
    }

    /** A listener whose plug-in is disabled is not added. */
    @Override
    public void addPacketListener(PacketListener listener) {
        if (listener.getPlugin().isEnabled())
            listeners.add(listener);
    }

    @Override
    public void removePacketListeners(Plugin plugin) {
        listeners.removeIf(listener -> listener.getPlugin() == plugin);
    }

    /** The client sends the packet; returns true if a listener cancelled it. */
    public boolean receive(Player player, PacketContainer packet) {
        return run(player, packet, false);
    }

    /**
     * The server sends the packet to the player; unless a listener cancels it, its handle is recorded in the
     * player's sentPackets. Returns true if cancelled.
     */
    public boolean send(Player player, PacketContainer packet) {
        boolean cancelled = run(player, packet, true);
        if (!cancelled)
            ((StandInPlayer) player).sentPackets.add(packet.getHandle());
        return cancelled;
    }

    private boolean run(Player player, PacketContainer packet, boolean sending) {
        PacketEvent event = new PacketEvent(packet, player);
        // ProtocolLib calls listeners in order of their whitelist priority; this stub ignores
        // priority and keeps registration order.
        for (PacketListener listener : listeners) {
            ListeningWhitelist whitelist = sending ? listener.getSendingWhitelist() : listener.getReceivingWhitelist();
            if (!whitelist.getTypes().contains(packet.getType()))
                continue;
            try {
                if (sending)
                    listener.onPacketSending(event);
                else
                    listener.onPacketReceiving(event);
            } catch (Throwable t) {
                ((StandInServer) Bukkit.getServer()).log("Packet listener failed in " + listener.getPlugin().getDescription().getName(), t);
            }
        }
        return event.isCancelled();
    }
}
