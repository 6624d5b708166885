package DrasaTix.Tool;

import DrasaTix.Core.OscarConnection;
import DrasaTix.Packet.Sent.AddToContactList;
import DrasaTix.Packet.Sent.CheckRoster;
import DrasaTix.Packet.Sent.ContactListRequest;
import DrasaTix.Packet.Sent.Icq.ClientMeta;
import DrasaTix.Packet.Sent.Icq.SendType2Message;
import DrasaTix.Packet.Sent.Icq.SetICQStatus;
import DrasaTix.Packet.Sent.SendType1Message;
import DrasaTix.Packet.Sent.SetIdleTime;
import DrasaTix.Setting.Enum.IdleTimeEnum;
import DrasaTix.Setting.Enum.StatusModeEnum;

/**
 * Static helpers that each build one packet and send it on the given connection with sendFlap;
 * none of them waits for or returns a reply.
 */
public class OscarInterface{
    // Sending a basic (type 1) text message.
    public static void sendBasicMessage(OscarConnection oscarConnection, String recipientUID, String message){
        oscarConnection.sendFlap(new SendType1Message(recipientUID, message));
    }

    // Sending an extended (type 2) text message.
    public static void sendExtendedMessage(OscarConnection oscarConnection, String recipientUID, String message){
        oscarConnection.sendFlap(new SendType2Message(recipientUID, message));
    }

    // Sending an SMS message
    public static void sendSMS(OscarConnection oscarConnection, String recipientPhoneNumber, String message){
        // Unlike the plain message packets, ClientMeta builders take the connection itself as well
        // as the payload.
        oscarConnection.sendFlap(ClientMeta.sendSMS(oscarConnection, recipientPhoneNumber, message));
    }

    // Changing the connection status
    public static void changeStatus(OscarConnection oscarConnection, StatusModeEnum statusModeEnum){
        // The status packet also carries the tweaker's status and TCP flags, the client's address
        // and the P2P listening port, so these must be set on the connection first.
        oscarConnection.sendFlap(new SetICQStatus(statusModeEnum,
                oscarConnection.getTweaker().getInitialStatusFlags(),
                oscarConnection.getTweaker().getTcpConnectionFlag(),
                oscarConnection.getClient().getInetaddress(),
                oscarConnection.getTweaker().getP2PPortListening()));
    }

    // Adding a user whose UID is userUID
    public static void addUser(OscarConnection oscarConnection, String userUID){
        // Wrapping the UID in a one-element array sends it through the same packet as addUsers.
        addUsers(oscarConnection, new String[] { userUID });
    }

    // Adding multiple users whose UIDs are in userUIDs[]
    public static void addUsers(OscarConnection oscarConnection, String[] userUIDs){
        oscarConnection.sendFlap(new AddToContactList(userUIDs));
    }

    // Setting the idle time
    public static void setIdleTime(OscarConnection oscarConnection, IdleTimeEnum idleTimeEnum){
        oscarConnection.sendFlap(new SetIdleTime(idleTimeEnum));
    }

    // Requesting offline messages.
    public static void requestOfflineMessages(OscarConnection oscarConnection){
        oscarConnection.sendFlap(ClientMeta.requestOfflineMessages(oscarConnection));
    }

    // Requesting the contact list.
    public static void requestContactList(OscarConnection oscarConnection){
        oscarConnection.sendFlap(new ContactListRequest());
    }

    // Checking the contact list against its modification time and item count
    public static void checkRoster(OscarConnection oscarConnection, int contactListModTime, short contactListNbItems){
        oscarConnection.sendFlap(new CheckRoster(contactListModTime, contactListNbItems));
    }

    // Searching for a random member
    public static void searchRandomMember(OscarConnection oscarConnection, short groupID){
        oscarConnection.sendFlap(ClientMeta.searchRandomMember(oscarConnection, groupID));
    }
}
