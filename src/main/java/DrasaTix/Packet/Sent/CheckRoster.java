package DrasaTix.Packet.Sent;

import DrasaTix.Packet.Flap;

// 13,05: the roster comes only if its time or count differ.
public class CheckRoster extends Flap{
    public CheckRoster(int modTime, short count){
        super(0x13, 5);
        // The values from the last ContactListEvent.
        u32(modTime).u16(count);
    }
}
