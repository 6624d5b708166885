/*
 * Holds one seconds value for SetIdleTime; any int is accepted.
 */
package DrasaTix.Setting.Enum;

// Idle time in seconds.
public class IdleTimeEnum{
    private final int value;

    public IdleTimeEnum(int seconds){
        value = seconds;
    }

    public int getValue(){
        return value;
    }
}
