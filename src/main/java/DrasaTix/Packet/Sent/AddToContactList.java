/*
 * Asks to watch the given names; each is sent as a length-prefixed string.
 */
package DrasaTix.Packet.Sent;

import DrasaTix.Packet.Flap;

// 03,04: the names to watch.
public class AddToContactList extends Flap{
    public AddToContactList(String[] uins){
        super(3, 4);
        for(String uin : uins) str(uin);
    }
}
