package DrasaTix.Packet.Sent;

import DrasaTix.Packet.Flap;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

// 04,06 on channel 1: TLV 2 {05 01 capabilities, 01 01 charset subset text}, TLV 3 asks for an ack.
public class SendType1Message extends Flap{
    public SendType1Message(String recipient, String message){
        super(4, 6);
        bytes(cookie()).u16(1).str(recipient);
        // The fragment length counts 4 charset bytes plus the text, so "hi" gives 6.
        tlv(2, new Flap(0).u16(0x0501).u16(1).u8(1).u16(0x0101).u16(message.length() + 4).u32(0)
                .bytes(message.getBytes(ISO_8859_1)).getData());
        tlv(3, new byte[0]);
    }
}
