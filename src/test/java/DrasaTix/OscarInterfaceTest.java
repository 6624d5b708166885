/*
 * Runs OscarConnection end to end against an OscarServer started once with port 0 and a stub
 * accounts file, then reads its port back. Each Client sends every callback through a dynamic
 * proxy into a queue. await polls that queue for an entry whose text contains a given fragment and
 * gives up after five seconds without one. on signs a user in and sends the ready SNAC, and off
 * ends each session a test opened. sync relies on the server replying in order.
 */
package DrasaTix;

import DrasaTix.Core.OscarConnection;
import DrasaTix.Integration.Event.*;
import DrasaTix.Packet.Flap;
import DrasaTix.Setting.Enum.*;
import oscar.OscarServer;
import productions.wildman.phoenixgo.jOscarClassB;
import org.junit.*;
import java.io.*;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.*;
import static DrasaTix.Tool.OscarInterface.*;
import static org.junit.Assert.*;

public class OscarInterfaceTest{
    static final PrintStream OUT = System.out;
    static int port;
    /**
     * Clients that off will sign out; signOn removes the one it expects the server to drop.
     */
    List<Client> clients = new ArrayList<>();

    interface AllListeners extends Observer, clientReadyListener, clientLoginErrorListener, MessagingListener, StatusListener,
            ContactListListener{}

    // One listener for all: queues each event, or else the method's name.
    static class Client extends OscarConnection{
        BlockingQueue<Object> events = new LinkedBlockingQueue<>();
        Client(String uin, String pw, int p){
            // The password passes through jOscarClassB.encPw before OscarConnection gets it.
            super("127.0.0.1", p, uin, jOscarClassB.encPw(pw));
            AllListeners a = (AllListeners)Proxy.newProxyInstance(AllListeners.class.getClassLoader(), new Class[]{AllListeners.class},
                    (x, m, e) -> events.add(e == null || e.length > 1 ? m.getName() : e[0]) ? null : null);
            // Added after the superclass constructor has started the session thread; the replays
            // catch a sign-on or login error that came first.
            addObserver(a); addClientReadyListener(a); addclientLoginErrorListener(a);
            addMessagingListener(a); addStatusListener(a); addContactListListener(a);
        }
    }

    Client on(String uin){
        // Passwords are "secret" plus the UIN's sixth character, so 100004 signs in with secret4.
        Client l = new Client(uin, "secret" + uin.charAt(5), port);
        await(l, "update");
        l.ClientSendReady();
        // ClientSendReady queues ClientReady before it returns, so the entry is already there.
        assertTrue(l.events.remove("ClientReady"));
        clients.add(l);
        return l;
    }

    static Object await(Client l, String s){
        try{
            // Entries that don't match are consumed and lost, so a test must wait for events in
            // the order they arrive.
            for(Object e; (e = l.events.poll(5, TimeUnit.SECONDS)) != null; ) if((e + "").contains(s)) return e;
        }catch(InterruptedException e){}
        throw new AssertionError("no " + s);
    }

    // The error comes after the replies to all sent before.
    static void sync(Client l){
        sendBasicMessage(l, "999999", "x");
        // An empty fragment matches the next event, which must be the error for 999999.
        assertEquals("MessageErrorEvent[code=4]", "" + await(l, ""));
    }

    @BeforeClass public static void up() throws IOException{
        port = OscarServer.start(0, "stubs/accounts.txt").getPort();
    }

    @After public void off(){
        for(Client l : clients){
            // Sends an empty channel 4 frame and waits for the session to end.
            l.sendFlap(new Flap(4));
            await(l, "onLogout");
        }
        System.setOut(OUT);
    }

    @Test public void signOn(){
        on("100004");
        // A second sign-on with the same UIN; the first client is then expected to be logged out.
        on("100004");
        await(clients.remove(0), "onLogout");
        // A wrong password for 100001, the unknown UIN 100009 and port 1 produce the three login
        // error texts.
        await(new Client("100001", "secret2", port), "Incorrect password");
        await(new Client("100009", "secret9", port), "Unknown UIN");
        await(new Client("100001", "secret1", 1), "Cannot connect to 127.0.0.1:1");
    }

    @Test public void messages(){
        Client a = on("100001"), b = on("100002");
        sendBasicMessage(a, "100002", "hi");
        await(b, "sender=100001, message=hi]");
        await(a, "user=100002, channel=1]");
        sendExtendedMessage(a, "100002", "ho");
        await(b, "sender=100001, message=ho]");
        await(a, "user=100002, channel=2]");
        sync(a);
        // A hand-built 04,14: zero cookie, channel 1, recipient and state 2.
        a.sendFlap(new Flap(4, 0x14).bytes(new byte[8]).u16(1).str("100002").u16(2));
        await(b, "user=100001, state=2]");
        a.sendFlap(new Flap(4, 6).bytes(new byte[8]).u16(4).str("100002")
                .tlv(5, new Flap(0).u32le(100001).u8(4).u8(0).lnts("a\u00FEhttp://b").getData()));
        await(b, "sender=100001, description=a, url=http://b]");
        // 100004 signs in only after this, and requestOfflineMessages then delivers the stored
        // text.
        sendBasicMessage(a, "100004", "hu");
        await(a, "user=100004");
        requestOfflineMessages(b = on("100004"));
        await(b, "sender=100001, message=hu");
    }

    @Test public void presence(){
        Client w = on("100004"), a = on("100002");
        on("100003");
        addUser(w, "100002");
        await(w, "IncomingUserEvent[user=100002, status=Online");
        // 100001 is not signed in during this test, so only 100003 is awaited.
        addUsers(w, new String[]{"100001", "100003"});
        await(w, "IncomingUserEvent[user=100003");
        changeStatus(a, new StatusModeEnum(2));
        await(w, "StatusEvent[user=100002, status=DND, idleMinutes=0]");
        setIdleTime(a, new IdleTimeEnum(300));
        // 300 seconds of idle time show as 5 idle minutes.
        await(w, "StatusEvent[user=100002, status=DND, idleMinutes=5]");
    }

    @Test public void roster(){
        on("100001");
        Client a = on("100003");
        requestContactList(a);
        var e = (ContactListEvent)await(a,
                "[Group[Buddies [] [Contact[id=100001, status=Online], Contact[id=100002, status=Offline]]]]");
        // With the same time and count, no roster is expected; sync proves this because the next
        // event must be its error.
        checkRoster(a, e.getModTime(), e.getItemCount());
        sync(a);
        // A changed time makes the server send the roster again.
        checkRoster(a, e.getModTime() + 1, e.getItemCount());
        await(a, "ContactListEvent");
    }

    // The random search's 15,03 reply: 0366, 0A, UIN 100004 LE.
    @Test public void meta(){
        Client a = on("100002");
        on("100004");
        a.getPacketAnalyser().setDump(true);
        var b = new ByteArrayOutputStream();
        System.setOut(new PrintStream(b));
        sendSMS(a, "5550100", "ping");
        searchRandomMember(a, (short)1);
        sync(a);
        // Line breaks are flattened so one regex can span the hex dump's 16-byte rows.
        var s = b.toString().replaceAll("\\R", " ");
        assertTrue(s, s.contains("SMS to 5550100: ping"));
        // The 20 skipped bytes are the rest of the SNAC header (6), TLV 1's type and length (4),
        // and the meta block's length, UIN, type and sequence (10).
        assertTrue(s, s.matches(".*00 15 00 03 ([0-9A-F]{2} ){20}66 03 0A A4 86 01 00.*"));
    }
}
