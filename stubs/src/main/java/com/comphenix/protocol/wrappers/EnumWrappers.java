// Stand-in for ProtocolLib's EnumWrappers: the version-independent use-entity action.
package com.comphenix.protocol.wrappers;

/**
 * Wrappers for NMS enums.
 */
public class EnumWrappers {

    /** Mapped by name to and from the NMS use-entity packet's own action enum. */
    public enum EntityUseAction {
        INTERACT, ATTACK
    }
}
