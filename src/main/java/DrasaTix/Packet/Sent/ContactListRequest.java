/*
 * SNAC 13,04 with no body; the roster reply is parsed as 13,06.
 */
package DrasaTix.Packet.Sent;

import DrasaTix.Packet.Flap;

public class ContactListRequest extends Flap{
    public ContactListRequest(){
        super(0x13, 4);
    }
}
