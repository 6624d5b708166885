/*
 * SNAC 01,11 carrying the idle time in seconds as one 32-bit value.
 */
package DrasaTix.Packet.Sent;

import DrasaTix.Packet.Flap;
import DrasaTix.Setting.Enum.IdleTimeEnum;

public class SetIdleTime extends Flap{
    public SetIdleTime(IdleTimeEnum idleTime){
        super(1, 0x11);
        u32(idleTime.getValue());
    }
}
