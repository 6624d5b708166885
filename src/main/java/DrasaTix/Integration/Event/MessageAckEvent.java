/*
 * The server's acknowledgement of a sent message, with the recipient and the message channel.
 */
package DrasaTix.Integration.Event;

public record MessageAckEvent(String user, int channel){
}
