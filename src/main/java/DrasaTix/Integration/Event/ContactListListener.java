/*
 * Receives each roster parsed from a 13,06 SNAC, on the connection's reading thread.
 */
package DrasaTix.Integration.Event;

public interface ContactListListener{
    void updateContactList(ContactListEvent contactListEvent);
}
