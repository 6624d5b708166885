package DrasaTix.Packet.Sent.Icq;

import DrasaTix.Packet.Flap;

// 04,06 on channel 2: TLV 5 {0, cookie, capability, TLV 0x2711 {type 1, flags, status, priority, text}}.
public class SendType2Message extends Flap{
    public SendType2Message(String recipient, String message){
        super(4, 6);
        byte[] cookie = cookie();
        // The same cookie goes in the header and in TLV 5.
        bytes(cookie).u16(2).str(recipient);
        // The capability is 16 bytes, written as four u32 values.
        tlv(5, new Flap(0).u16(0).bytes(cookie).u32(0x09461349).u32(0x4C7F11D1).u32(0x82224445).u32(0x53540000)
                .tlv(0x2711, new Flap(0).u8(1).u8(0).u16le(0).u16le(1).lnts(message).getData()).getData());
        // The empty TLV 3 asks for an ack.
        tlv(3, new byte[0]);
    }
}
