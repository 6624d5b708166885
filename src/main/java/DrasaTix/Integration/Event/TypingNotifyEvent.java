/*
 * A typing notification from the named user, read from a 04,14 SNAC.
 */
package DrasaTix.Integration.Event;

// state 0 none, 1 typed, 2 begun.
public record TypingNotifyEvent(String user, int state){
    public String GetUser(){
        return user;
    }

    public int GetState(){
        return state;
    }
}
