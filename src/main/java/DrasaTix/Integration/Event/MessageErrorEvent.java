package DrasaTix.Integration.Event;

// code 0x0004: the recipient does not exist or is not available.
public record MessageErrorEvent(int code){
}
