// Stand-in for ProtocolLib's ListeningWhitelist: the packet types a listener takes in one direction.
package com.comphenix.protocol.events;

import java.util.HashSet;
import java.util.Set;

import com.comphenix.protocol.PacketType;

/**
 * The given types that go in the given direction.
 */
public class ListeningWhitelist {

    private final Set<PacketType> types = new HashSet<>();

    public ListeningWhitelist(PacketType[] types, boolean server) {
        for (PacketType type : types) {
            if (type.isServer() == server)
                this.types.add(type);
        }
    }

    public Set<PacketType> getTypes() {
        return types;
    }
}
