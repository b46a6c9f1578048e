// Stand-in for ProtocolLib's ProtocolLibrary: hands out the stand-in protocol manager.
package com.comphenix.protocol;

import standin.StandInProtocolManager;

/**
 * Entry point the plug-in uses to reach the protocol manager.
 */
public class ProtocolLibrary {

    public static ProtocolManager getProtocolManager() {
        return StandInProtocolManager.get();
    }
}
