/*
 * A user's departure from 03,0C; the user is removed from the online map before listeners run.
 */
package DrasaTix.Integration.Event;

public record OffgoingUserEvent(String user){
    public String getOffgoingUserId(){
        return user;
    }
}
