package DrasaTix.Packet.Sent.Icq;

import DrasaTix.Packet.Flap;
import DrasaTix.Setting.Enum.StatusModeEnum;

import java.net.InetAddress;

// 01,1E: TLV 6 flags and status, TLV 0x0C direct connection info (ip, port, tcp flag, version 8).
public class SetICQStatus extends Flap{
    public SetICQStatus(StatusModeEnum status, int flags, int tcpFlag, InetAddress ip, int port){
        super(1, 0x1E);
        tlv(6, new Flap(0).u16(flags).u16(status.getValue()).getData());
        // getAddress gives 4 bytes for IPv4 and 16 for IPv6. The port takes 4 bytes.
        tlv(0x0C, new Flap(0).bytes(ip.getAddress()).u32(port).u8(tcpFlag).u16(8).getData());
    }
}
