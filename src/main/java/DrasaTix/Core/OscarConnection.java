/*
 * Runs a whole session on a daemon thread that the constructor starts. The thread signs on at host
 * and port, reads a host:port and a cookie from the reply, reconnects there, presents the cookie
 * and then reads frames until one comes on channel 4. Channel 2 frames go to dispatch, which
 * matches each SNAC's family and subtype against the rules and turns the known ones into events
 * for the listener lists. Only the reading thread writes the online map, which feeds roster
 * statuses and is cleared when the session ends. Sign-on goes to Observable observers and failures
 * go to login error listeners; both are replayed to anyone who registers later.
 */
package DrasaTix.Core;

import DrasaTix.Integration.Event.*;
import DrasaTix.Management.Contact;
import DrasaTix.Management.Group;
import DrasaTix.Packet.Flap;
import DrasaTix.Packet.Reader;
import DrasaTix.Setting.Enum.StatusModeEnum;
import DrasaTix.Setting.Tweaker;
import DrasaTix.Tool.Rule;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

// Signs on (auth, BOS redirect, cookie) on its own thread, then reads FLAPs and fires the events.
public class OscarConnection extends Observable{
    private static final Rule SIGNED_ON = new Rule(1, 3), MESSAGE = new Rule(4, 7), ACK = new Rule(4, 0x0C),
            ERROR = new Rule(4, 1), TYPING = new Rule(4, 0x14), ARRIVED = new Rule(3, 0x0B),
            DEPARTED = new Rule(3, 0x0C), ROSTER = new Rule(0x13, 6), META = new Rule(0x15, 3);
    private final String uin;
    private final PacketAnalyser analyser = new PacketAnalyser();
    private final OscarClient client = new OscarClient(analyser);
    private final Tweaker tweaker = new Tweaker();
    private final List<clientReadyListener> readyListeners = new CopyOnWriteArrayList<>();
    private final List<clientLoginErrorListener> loginErrorListeners = new CopyOnWriteArrayList<>();
    private final List<MessagingListener> messagingListeners = new CopyOnWriteArrayList<>();
    private final List<StatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<ContactListListener> contactListListeners = new CopyOnWriteArrayList<>();
    // last status of each user seen online
    private final Map<String, StatusModeEnum> online = new ConcurrentHashMap<>();
    /**
     * Set only by signOn. run reads it to tell an IOException before sign-on, which is reported as
     * a login error, from one after sign-on, which ends in onLogout.
     */
    private boolean signedOn;
    private LoginErrorEvent loginError;

    public OscarConnection(String host, int port, String uin, String password){
        this.uin = uin;
        // The thread starts before the constructor returns, so events can fire before listeners
        // are added; only sign-on and a login failure are replayed to listeners added later.
        Thread t = new Thread(() -> run(host, port, password), "OSCAR " + uin);
        t.setDaemon(true);
        t.start();
    }

    private void run(String host, int port, String password){
        try{
            client.connect(host, port);
            // The server's first frame on each connection is read and discarded before anything is
            // sent.
            client.read();
            // Login frame on channel 1: a 32-bit 1, then the UIN as TLV 1 and the password as TLV
            // 2, both encoded ISO-8859-1.
            client.write(new Flap(1).u32(1).tlv(1, uin.getBytes(ISO_8859_1)).tlv(2, password.getBytes(ISO_8859_1)));
            Map<Integer, byte[]> t = new Reader(client.read().getData()).tlvs();
            client.close();
            if(t.containsKey(8)){
                int code = new Reader(t.get(8)).u16();
                // Error TLV 8 maps 5 and 7 to fixed texts; any other code, say 24, gives "Login
                // error 24".
                loginError(code == 5 ? "Incorrect password" : code == 7 ? "Unknown UIN" : "Login error " + code);
                return;
            }
            String[] bos = new String(t.get(5), ISO_8859_1).split(":");
            client.connect(host = bos[0], port = Integer.parseInt(bos[1]));
            client.read();
            client.write(new Flap(1).u32(1).tlv(6, t.get(6)));
            for(Flap f; (f = client.read()).getChannel() != 4; ) if(f.getChannel() == 2) dispatch(new Reader(f.getData()));
            client.close();
        }catch(IOException e){
            // Before SIGNED_ON arrives, an I/O error counts as a login failure and skips onLogout;
            // after it, run falls through to the logout steps.
            if(!signedOn){
                loginError("Cannot connect to " + host + ":" + port);
                return;
            }
        }
        online.clear();
        statusListeners.forEach(StatusListener::onLogout);
    }

    private void dispatch(Reader r){
        // The first four body bytes pick the rule, and the six bytes skipped next are the SNAC
        // flags and request id; this leaves r at the body for the handlers.
        Rule rule = new Rule(r.u16(), r.u16());
        r.bytes(6);
        if(rule.equals(SIGNED_ON)) signOn();
        else if(rule.equals(MESSAGE)) message(r);
        else if(rule.equals(ACK)){
            r.bytes(8);
            int channel = r.u16();
            MessageAckEvent e = new MessageAckEvent(r.str(), channel);
            messagingListeners.forEach(l -> l.onMessageAck(e));
        }else if(rule.equals(ERROR)){
            MessageErrorEvent e = new MessageErrorEvent(r.u16());
            messagingListeners.forEach(l -> l.onMessageError(e));
        }else if(rule.equals(TYPING)){
            r.bytes(10);
            TypingNotifyEvent e = new TypingNotifyEvent(r.str(), r.u16());
            messagingListeners.forEach(l -> l.onTypingNotify(e));
        }else if(rule.equals(ARRIVED)) arrived(r);
        else if(rule.equals(DEPARTED)){
            OffgoingUserEvent e = new OffgoingUserEvent(r.str());
            online.remove(e.getOffgoingUserId());
            statusListeners.forEach(l -> l.onOffgoingUser(e));
        }else if(rule.equals(ROSTER)) roster(r);
        else if(rule.equals(META)) meta(r);
    }

    private synchronized void signOn(){
        // Observable sends nothing unless setChanged comes first. Because signOn holds the same
        // lock as addObserver, an observer added at the same moment is notified once, either here
        // or by the replay.
        signedOn = true;
        setChanged();
        notifyObservers();
    }

    private synchronized void loginError(String message){
        loginError = new LoginErrorEvent(message);
        loginErrorListeners.forEach(l -> l.onClientLoginError(loginError));
    }

    // 04,07: cookie channel sender warning tlvcount, then user info and message TLVs.
    private void message(Reader r){
        r.bytes(8);
        int channel = r.u16();
        String from = r.str();
        // The warning level and TLV count are read as one 32-bit value; tlvs then puts every
        // remaining TLV, user info and message alike, into one map.
        r.u32();
        Map<Integer, byte[]> t = r.tlvs();
        // TLV 2 holds a capabilities fragment, skipped by its length, then the text fragment's
        // type, its length and four charset bytes; the text is that length minus four, so a length
        // of 6 gives "hi".
        if(channel == 1){
            Reader m = new Reader(t.get(2));
            m.u16();
            m.bytes(m.u16());
            m.u16();
            int n = m.u16();
            m.u32();
            incoming(from, 1, m.text(n - 4));
            return;
        }
        Reader m = new Reader(t.get(5));
        // Channel 2 skips 26 bytes (a 16-bit value, the 8-byte cookie and a 16-byte capability)
        // and then reads TLV 0x2711 inside them.
        if(channel == 2){
            m.bytes(26);
            m = new Reader(m.tlvs().get(0x2711));
        }else m.u32le();
        int type = m.u8();
        // After the type byte, channel 2 skips flags, status and priority, five bytes in all;
        // other channels skip one flag byte.
        m.bytes(channel == 2 ? 5 : 1);
        incoming(from, type, m.lnts());
    }

    private void incoming(String from, int type, String text){
        if(type == 4){
            String[] u = text.split("\u00FE", 2);
            IncomingUrlEvent e = new IncomingUrlEvent(from, u[0], u[1]);
            messagingListeners.forEach(l -> l.onIncomingUrl(e));
        }else{
            IncomingMessageEvent e = new IncomingMessageEvent(from, text);
            messagingListeners.forEach(l -> l.onIncomingMessage(e));
        }
    }

    // 03,0B: name warning tlvcount, TLV 6 flags/status, TLV 4 idle minutes.
    private void arrived(Reader r){
        String user = r.str();
        r.u32();
        Map<Integer, byte[]> t = r.tlvs();
        // TLV 6 carries the flags in its high half and the status in its low half, so 0x00010002
        // gives status 2, shown as DND.
        StatusModeEnum status = new StatusModeEnum(new Reader(t.get(6)).u32() & 0xFFFF);
        int idle = new Reader(t.get(4)).u16();
        // put returns the previous status, so only a user's first arrival fires IncomingUserEvent;
        // later ones fire StatusEvent.
        if(online.put(user, status) == null){
            IncomingUserEvent e = new IncomingUserEvent(user, status, idle);
            statusListeners.forEach(l -> l.onIncomingUser(e));
        }else{
            StatusEvent e = new StatusEvent(user, status, idle);
            statusListeners.forEach(l -> l.onStatusChange(e));
        }
    }

    // 13,06: ver count items{name gid iid type tlvs} modtime; groups come before their buddies.
    private void roster(Reader r){
        r.u8();
        int n = r.u16();
        Group root = new Group("");
        Map<Integer, Group> groups = new HashMap<>();
        for(int i = 0; i < n; i++){
            String name = r.text(r.u16());
            int gid = r.u16();
            r.u16();
            int type = r.u16();
            r.bytes(r.u16());
            if(type == 1 && gid != 0) groups.put(gid, root.add(new Group(name)));
            else if(type == 0) groups.get(gid).add(new Contact(name, online.getOrDefault(name, new StatusModeEnum(-1))));
        }
        // The trailing 32-bit modification time and the item count go into the event, for a later
        // CheckRoster.
        ContactListEvent e = new ContactListEvent(root, r.u32(), (short)n);
        contactListListeners.forEach(l -> l.updateContactList(e));
    }

    // 15,03: TLV 1 {len uin type seq data}; type 0x41 is an offline message.
    private void meta(Reader r){
        Reader m = new Reader(r.tlvs().get(1));
        m.bytes(6);
        if(m.u16le() != 0x41) return;
        m.u16le();
        // The UIN is read little-endian, so bytes A4 86 01 00 give "100004".
        String from = String.valueOf(m.u32le());
        // The year takes two little-endian bytes, then month, day, hour and minute take one byte
        // each; LocalDateTime.of throws DateTimeException for values out of range.
        LocalDateTime date = LocalDateTime.of(m.u16le(), m.u8(), m.u8(), m.u8(), m.u8());
        m.u16();
        OfflineMessageEvent e = new OfflineMessageEvent(from, m.lnts(), date);
        messagingListeners.forEach(l -> l.onOfflineMessage(e));
    }

    public void sendFlap(Flap flap){
        try{
            client.write(flap);
        }catch(IOException e){
            // I/O failures are rethrown unchecked; OscarClient.write is synchronized, so threads
            // sending at once still send whole frames.
            throw new UncheckedIOException(e);
        }
    }

    public void ClientSendReady(){
        sendFlap(new Flap(1, 2));
        readyListeners.forEach(clientReadyListener::ClientReady);
    }

    public String getUin(){
        return uin;
    }

    public Tweaker getTweaker(){
        return tweaker;
    }

    public OscarClient getClient(){
        return client;
    }

    public PacketAnalyser getPacketAnalyser(){
        return analyser;
    }

    // Observers and login error listeners added after the fact get it at once.
    public synchronized void addObserver(Observer o){
        super.addObserver(o);
        if(signedOn) o.update(this, null);
    }

    public synchronized void addclientLoginErrorListener(clientLoginErrorListener l){
        loginErrorListeners.add(l);
        if(loginError != null) l.onClientLoginError(loginError);
    }

    public void addClientReadyListener(clientReadyListener l){
        readyListeners.add(l);
    }

    public void addMessagingListener(MessagingListener l){
        messagingListeners.add(l);
    }

    public void addStatusListener(StatusListener l){
        statusListeners.add(l);
    }

    public void addContactListListener(ContactListListener l){
        contactListListeners.add(l);
    }
}
