// Stand-in for ProtocolLib's ListeningWhitelist: the packet types a listener takes in one direction.
package com.comphenix.protocol.events;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import com.comphenix.protocol.PacketType;

/**
 * A set of packet types.
 */
public class ListeningWhitelist {

    private final Set<PacketType> types;

    public ListeningWhitelist(Set<PacketType> types) {
        this.types = Collections.unmodifiableSet(new LinkedHashSet<>(types));
    }

    public Set<PacketType> getTypes() {
        return types;
    }
}
