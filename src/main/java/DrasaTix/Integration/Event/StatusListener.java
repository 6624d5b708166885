/*
 * Presence callbacks on the reading thread; onLogout fires when the read loop ends, unless an I/O
 * error struck before sign-on.
 */
package DrasaTix.Integration.Event;

public interface StatusListener{
    void onIncomingUser(IncomingUserEvent incomingUserEvent);

    void onOffgoingUser(OffgoingUserEvent offgoingUserEvent);

    void onStatusChange(StatusEvent statusEvent);

    void onLogout();
}
