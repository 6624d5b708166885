/*
 * Wraps ICQ requests in a 15,02 SNAC whose TLV 1 is a little-endian header followed by the request
 * data. The header's length field counts the data plus the eight header bytes that come after it.
 * The static factories supply the type and the data.
 */
package DrasaTix.Packet.Sent.Icq;

import DrasaTix.Core.OscarConnection;
import DrasaTix.Packet.Flap;

// 15,02: TLV 1 little-endian {len, own uin, type, seq, data}.
public class ClientMeta extends Flap{
    /**
     * Shared by every connection; the pre-increment gives the first request 1.
     */
    private static int seq;

    private ClientMeta(OscarConnection connection, int type, Flap data){
        super(0x15, 2);
        byte[] d = data.getData();
        // Integer.parseInt needs a numeric UIN and throws NumberFormatException if it gets
        // anything else.
        tlv(1, new Flap(0).u16le(d.length + 8).u32le(Integer.parseInt(connection.getUin())).u16le(type).u16le(++seq)
                .bytes(d).getData());
    }

    public static ClientMeta sendSMS(OscarConnection connection, String phone, String message){
        return new ClientMeta(connection, 0x07D0, new Flap(0).u16le(0x1482).lnts(phone).lnts(message));
    }

    public static ClientMeta requestOfflineMessages(OscarConnection connection){
        return new ClientMeta(connection, 0x3C, new Flap(0));
    }

    public static ClientMeta searchRandomMember(OscarConnection connection, short group){
        return new ClientMeta(connection, 0x07D0, new Flap(0).u16le(0x074E).u16le(group));
    }
}
