/*
 * Measures each player's round-trip time from transaction packets. The sending listener records
 * the send time whenever an outgoing transaction carries the plugin's transactionID, and the
 * receiving listener later subtracts that time from the moment the client's reply arrives. Both
 * listeners share the user's miscHelper fields, so a reply is only meaningful after a matching
 * send has set lastServerTransaction.
 */
package me.torlefen.anticheat.base.manager.packet.handles;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

public class TransactionHandle {
    public TransactionHandle() {
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(Anticheat.instance, PacketType.Play.Client.TRANSACTION) {
            @Override
            public void onPacketReceiving(PacketEvent event) {
                final User user = Anticheat.instance.userManager.getUser(event.getPlayer().getUniqueId());
                if(user == null) {
                    return;
                }

                user.miscHelper.transWaiting = 0;
                user.miscHelper.lastTransactionPing = user.miscHelper.transactionPing;
                // The previous ping is saved before being overwritten, so the jump between replies
                // can be compared; for example, a send at 1000 ms and a reply at 1150 ms give 150.
                user.miscHelper.transactionPing = System.currentTimeMillis() - user.miscHelper.lastServerTransaction;

                // A change of 100 ms or more between consecutive pings counts as a swing: with 40
                // then 150 the difference is 110, so lagging is cleared and lastLag is stamped
                // with the current time.
                if(Math.abs(user.miscHelper.transactionPing - user.miscHelper.lastTransactionPing) > 99L){
                    user.miscHelper.lagging = false;
                    user.miscHelper.lastLag = System.currentTimeMillis();
                }

                // Checks run only after the ping fields are updated, so they see this reply's
                // values.
                PacketManager.callCheckEvent(user, PacketManager.Type.TRANSACTION);
            }
        });
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(Anticheat.instance, PacketType.Play.Server.TRANSACTION) {
            @Override
            public void onPacketSending(PacketEvent event) {
                User user = Anticheat.instance.userManager.getUser(event.getPlayer().getUniqueId());
                if(user == null) {
                    return;
                }

                PacketContainer packet = event.getPacket().deepClone();

                short shorts = packet.getShorts().readSafely(0);
                // Only transactions carrying transactionID are timed; any other outgoing
                // transaction leaves lastServerTransaction unchanged, so its reply would be
                // measured against the last matching send.
                if(shorts == Anticheat.instance.transactionID) {
                    user.miscHelper.lastServerTransaction = System.currentTimeMillis();
                }
            }
        });

    }
}
