/*
 * A received non-URL message, holding the sender's name and its decoded text.
 */
package DrasaTix.Integration.Event;

public record IncomingMessageEvent(String sender, String message){
    public String getSenderID(){
        return sender;
    }

    public String getMessage(){
        return message;
    }
}
