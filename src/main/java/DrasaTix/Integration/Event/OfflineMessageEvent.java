/*
 * A stored message delivered in a 15,03 reply of type 0x41, with its send time.
 */
package DrasaTix.Integration.Event;

import java.time.LocalDateTime;

public record OfflineMessageEvent(String sender, String message, LocalDateTime date){
}
