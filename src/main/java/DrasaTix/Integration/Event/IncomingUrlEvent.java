package DrasaTix.Integration.Event;

/**
 * From type 4 messages: the text before the first 0xFE, then the rest.
 */
public record IncomingUrlEvent(String sender, String description, String url){
}
