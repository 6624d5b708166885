/*
 * Robolectric tests that start one in-process OSCAR server on a loopback port before any test,
 * point the client's static host and port at it, then sign in through the login form and follow
 * each activity it starts. Network replies arrive on other threads, so the helpers poll a
 * condition while draining the main looper, and the tests build every started activity from its
 * Intent themselves. Extra OscarConnection clients play other users, so presence, messages, typing
 * notices and sign-offs reach the app from the server. The roster list and current conversation
 * are read from static fields of jOscarClassB.
 */
package productions.wildman.phoenixgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import DrasaTix.Core.OscarConnection;
import DrasaTix.Integration.Event.IncomingMessageEvent;
import DrasaTix.Integration.Event.MessagingListener;
import DrasaTix.Packet.Flap;
import DrasaTix.Tool.OscarInterface;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;
import oscar.OscarServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// Drives the app from PhLoginForm, as a user does, against the OSCAR server stand-in.
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @BeforeClass
    public static void startServer() throws Exception {
        jOscarClassB.sHost = "127.0.0.1";
        // Port 0 lets the OS pick a free port, which is then read back so the client connects to
        // it.
        jOscarClassB.iPort = OscarServer.start(0, "stubs/accounts.txt").getPort();
    }

    /**
     * Tries up to 250 times with 20 ms sleeps, about five seconds in all, then fails the test;
     * idling the paused main looper runs callbacks that network threads have posted, so the
     * condition can become true.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail();
    }

    static Intent awaitStarted(Activity from) throws InterruptedException {
        // A one-slot array lets the lambda keep the Intent, because getNextStartedActivity removes
        // it from the queue and a second call would not return it.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    static PhLoginForm signIn(String user, String password) {
        // setup() runs the activity through create, start and resume, so its views exist before
        // they are filled.
        PhLoginForm login = Robolectric.buildActivity(PhLoginForm.class).setup().get();
        ((EditText) login.findViewById(R.id.user)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.sign_in).performClick();
        // Checked right after the click, before the looper is idled, so the spinner must be shown
        // before any server reply is handled.
        assertEquals(View.VISIBLE, login.findViewById(R.id.progress).getVisibility());
        return login;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void wrongPasswordShowsLoginError() throws Exception {
        PhLoginForm login = signIn("100004", "wrong");
        // The server answers a mismatched password with an error TLV instead of a cookie, and the
        // app is expected to show that as a dialog.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Incorrect password", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void signInBuddyListChatAndTyping() throws Exception {
        // Signing in opens the buddy list, which asks for the roster.
        Intent toList = awaitStarted(signIn("100001", "secret1"));
        assertEquals(buddyListActivity.class.getName(), toList.getComponent().getClassName());
        // Robolectric does not launch started activities, so the test builds the buddy list from
        // the captured Intent.
        buddyListActivity list = Robolectric.buildActivity(buddyListActivity.class, toList).setup().get();

        // A buddy signing on is listed.
        OscarConnection peer = new OscarConnection("127.0.0.1", jOscarClassB.iPort, "100002", jOscarClassB.encPw("secret2"));
        String[] received = new String[1];
        // The proxy answers every listener method with null and records only the text of an
        // IncomingMessageEvent, which is what the later wait checks.
        peer.addMessagingListener((MessagingListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {MessagingListener.class}, (proxy, method, args) -> {
                    if (args[0] instanceof IncomingMessageEvent) received[0] = ((IncomingMessageEvent) args[0]).getMessage();
                    return null;
                }));
        // The server sends an arrival only to sessions that are ready and watch this UIN, so this
        // wait also depends on 100002 being on 100001's roster.
        await(() -> jOscarClassB.ctItems.contains("100002"));
        ListView view = list.findViewById(R.id.buddy_list);
        // The adapter is expected to follow ctItems order, so the same index is used for the
        // lookup and the click.
        assertEquals("100002", view.getAdapter().getItem(jOscarClassB.ctItems.indexOf("100002")));

        // Tapping it opens the chat; a line sent reaches the peer and stays in the view.
        view.performItemClick(null, jOscarClassB.ctItems.indexOf("100002"), 0);
        ICBMActivity chat = Robolectric.buildActivity(ICBMActivity.class, awaitStarted(list)).setup().get();
        ((EditText) chat.findViewById(R.id.message)).setText("hello there");
        chat.findViewById(R.id.send).performClick();
        await(() -> "hello there".equals(received[0]));
        assertTrue(chat.ChatInpTex.getText().toString().contains("100001: hello there"));

        // The peer's answer shows in the open conversation.
        OscarInterface.sendBasicMessage(peer, "100001", "hi back");
        await(() -> chat.ChatInpTex.getText().toString().contains("100002: hi back"));

        // The peer's typing notification shows.
        peer.sendFlap(new Flap(4, 0x14).bytes(new byte[8]).u16(1).str("100001").u16(2));
        await(() -> text(chat, R.id.typing).equals("100002 is typing…"));

        // A message from someone with no conversation open opens one that shows it.
        OscarConnection third = new OscarConnection("127.0.0.1", jOscarClassB.iPort, "100003", jOscarClassB.encPw("secret3"));
        await(() -> jOscarClassB.ctItems.contains("100003"));
        OscarInterface.sendBasicMessage(third, "100001", "news");
        // No chat is open with 100003, so the message must make the app start a new conversation
        // activity from the list.
        ICBMActivity other = Robolectric.buildActivity(ICBMActivity.class, awaitStarted(list)).setup().get();
        await(() -> other.ChatInpTex.getText().toString().contains("100003: news"));
        assertEquals("100003", jOscarClassB.currentICBM.GetGuest());

        // A UIN that is part of the open chat's guest and of another's gets its own conversation.
        OscarConnection fourth = new OscarConnection("127.0.0.1", jOscarClassB.iPort, "10000", jOscarClassB.encPw("secret5"));
        await(() -> jOscarClassB.ctItems.contains("10000"));
        fourth.sendFlap(new Flap(4, 0x14).bytes(new byte[8]).u16(1).str("100001").u16(2));
        OscarInterface.sendBasicMessage(fourth, "100001", "me too");
        ICBMActivity own = Robolectric.buildActivity(ICBMActivity.class, awaitStarted(list)).setup().get();
        await(() -> own.ChatInpTex.getText().toString().contains("10000: me too"));
        assertEquals("10000", jOscarClassB.currentICBM.GetGuest());
        // The typing notice sent by 10000 must not appear in the 100003 conversation.
        assertEquals("", text(other, R.id.typing));

        // A buddy signing off leaves the list.
        peer.sendFlap(new Flap(4));
        await(() -> !jOscarClassB.ctItems.contains("100002"));

        // A second sign-in in the same process asks for the roster and sends ready again.
        Robolectric.buildActivity(buddyListActivity.class, awaitStarted(signIn("100004", "secret4"))).setup();
        // 100001 is still online, but the server sends its arrival only after the new session's
        // ready SNAC, so this passes only if the second sign-in sends it.
        await(() -> jOscarClassB.ctItems.contains("100001"));
    }
}
