/*
 * A status or idle change for a user already seen online in this session.
 */
package DrasaTix.Integration.Event;

import DrasaTix.Setting.Enum.StatusModeEnum;

public record StatusEvent(String user, StatusModeEnum status, int idleMinutes){
}
