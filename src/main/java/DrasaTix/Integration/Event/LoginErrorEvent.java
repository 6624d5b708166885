/*
 * Sign-on failure text: a server error code, wrong password, unknown UIN or unreachable host.
 */
package DrasaTix.Integration.Event;

public record LoginErrorEvent(String message){
    public String GetErrorMsg(){
        return message;
    }
}
