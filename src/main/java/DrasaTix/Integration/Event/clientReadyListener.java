/*
 * Called on the caller's thread once ClientSendReady has sent SNAC 01,02.
 */
package DrasaTix.Integration.Event;

public interface clientReadyListener{
    void ClientReady();
}
