/*
 * A user's first arrival since sign-on or since their last departure, with status and idle
 * minutes.
 */
package DrasaTix.Integration.Event;

import DrasaTix.Setting.Enum.StatusModeEnum;

public record IncomingUserEvent(String user, StatusModeEnum status, int idleMinutes){
    public String getIncomingUserId(){
        return user;
    }
}
