/*
 * Wraps a status number. toString names the known values, including -1, which roster uses for
 * users not seen online, and prints any other value in hex.
 */
package DrasaTix.Setting.Enum;

public class StatusModeEnum{
    private final int value;

    public StatusModeEnum(int value){
        this.value = value;
    }

    public int getValue(){
        return value;
    }

    public String toString(){
        return switch(value){
            case 0 -> "Online";
            case 1 -> "Away";
            case 2 -> "DND";
            case 4 -> "NA";
            case 0x10 -> "Occupied";
            case 0x20 -> "FreeForChat";
            case 0x100 -> "Invisible";
            case -1 -> "Offline";
            // For example, 0x1000 prints "Status 0x1000".
            default -> "Status 0x" + Integer.toHexString(value);
        };
    }
}
