/*
 * Keeps one static OSCAR session that the login, buddy-list and chat screens share. phLogin builds
 * the connection, resets the per-login state and registers every listener. Connection events then
 * drive the screens: an observer notification opens the buddy list, presence events edit its list,
 * and incoming messages either reach the open chat or start a new one. A screen must register
 * itself through SetCTListA or SetICBMA before the callbacks that use it fire, because those
 * callbacks read the static fields directly.
 */
package productions.wildman.phoenixgo;

import DrasaTix.Core.OscarClient;
import DrasaTix.Core.OscarConnection;
import DrasaTix.Integration.Event.ContactListEvent;
import DrasaTix.Integration.Event.ContactListListener;
import DrasaTix.Integration.Event.IncomingMessageEvent;
import DrasaTix.Integration.Event.IncomingUrlEvent;
import DrasaTix.Integration.Event.IncomingUserEvent;
import DrasaTix.Integration.Event.LoginErrorEvent;
import DrasaTix.Integration.Event.MessageAckEvent;
import DrasaTix.Integration.Event.MessageErrorEvent;
import DrasaTix.Integration.Event.MessagingListener;
import DrasaTix.Integration.Event.OffgoingUserEvent;
import DrasaTix.Integration.Event.OfflineMessageEvent;
import DrasaTix.Integration.Event.StatusEvent;
import DrasaTix.Integration.Event.StatusListener;
import DrasaTix.Integration.Event.TypingNotifyEvent;
import DrasaTix.Integration.Event.clientLoginErrorListener;
import DrasaTix.Integration.Event.clientReadyListener;
import DrasaTix.Management.Contact;
import DrasaTix.Management.Group;
import DrasaTix.Setting.Enum.StatusModeEnum;
import DrasaTix.Tool.OscarInterface;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Every member is static, so each process holds a single session, and a new phLogin call replaces
 * the connection, the interface and the conversation list.
 */
public class jOscarClassB {
    private static OscarClient Cl;
    public static String MyUser;
    public static String sHost = "192.168.254.36";
    public static int iPort = 5190;
    private static OscarConnection oC;
    private static OscarInterface OscIF;
    /**
     * Created by phLogin, so StartICBM must not run before login. StartICBM adds an entry only
     * when no existing entry matches, so each guest name appears at most once.
     */
    private static ArrayList<ICBMConversations> Conversations;
    private static buddyListActivity ctlstActivity;
    private static ICBMActivity iCBMActivity;
    public static ICBMConversations currentICBM;
    private static PhLoginForm loginactivity;

    /**
     * Lets RequestCTList send its request once per login. phLogin sets it back to false.
     */
    private static boolean HasCTList = false;
    public static ArrayList<String> ctItems = new ArrayList<>();
    public static void SetCTListA(buddyListActivity ctListA){
        ctlstActivity = ctListA;
    }

    /**
     * The chat screen calls this when it opens. It first redraws the current conversation's HTML
     * log into the input view, then delivers the one message onIncomingMessage set aside. The flag
     * is cleared afterwards so that message is not shown twice.
     */
    public static void SetICBMA(ICBMActivity icbmActivity){
        iCBMActivity = icbmActivity;
        if(currentICBM != null) {
            ArrayList<String> log = currentICBM.GetLog();
            for (int j = 0; j < log.size(); j++){
                iCBMActivity.ChatInpTex.append(Html.fromHtml(log.get(j)));
            }
        }

        if(bBuffer){
            iCBMActivity.IncomingICBM(bUser, buffer);
            bBuffer = false;
        }
    }

    /**
     * Requires phLogin first because oC and OscIF are set there. It sends the contact-list request
     * and then the client-ready signal. Further calls do nothing until the next login resets the
     * flag.
     */
    public static void RequestCTList(){
        if(!HasCTList){
            OscIF.requestContactList(oC);
            oC.ClientSendReady();
            HasCTList = true;
        }
    }

    /**
     * Finds the guest by exact, case-sensitive name so an earlier conversation and its log are
     * reused. It sets currentICBM before starting the activity so that the new screen's SetICBMA
     * reads the right conversation. It uses ctlstActivity as the Intent context, so SetCTListA
     * must have run.
     */
    public static void StartICBM(String ctName){
        for(int j = 0; j < Conversations.size(); j++){
            ICBMConversations conversation = Conversations.get(j);
            Log.d("CHECK",conversation.ChatGuest);
            if(conversation.ChatGuest.equals(ctName)){
                Log.d("ICBM","switching to conversation..");
                currentICBM = conversation;
                Intent NewICBM = new Intent(ctlstActivity,ICBMActivity.class);
                ctlstActivity.startActivity(NewICBM);
                return;
            }
        }
        Log.d("ICBM","starting new conversation..");
        ICBMConversations conversation = new ICBMConversations();
        conversation.ChatGuest = ctName;
        currentICBM = conversation;
        Conversations.add(conversation);
        Intent NewICBM = new Intent(ctlstActivity,ICBMActivity.class);
        ctlstActivity.startActivity(NewICBM);
    }

    /**
     * Sends to whoever currentICBM names, so a conversation must already be selected through
     * StartICBM.
     */
    public static void SendICBMMsg(String sMsg){
        OscIF.sendBasicMessage(oC, currentICBM.GetGuest(), sMsg);
    }

    /**
     * Holds a single pending message. A second message arriving before SetICBMA runs overwrites
     * the first.
     */
    private static String buffer;
    private static String bUser;
    private static boolean bBuffer = false;
    public static void phLogin(String Usr, String Pass,PhLoginForm loginForm){
        MyUser = Usr;
        loginactivity = loginForm;
        OscIF = new OscarInterface();
        Log.d("jLogin","starting login");
        oC = new OscarConnection(sHost, iPort, Usr, encPw(Pass));
        oC.getPacketAnalyser().setDebug(true);
        oC.getPacketAnalyser().setDump(true);
        Conversations = new ArrayList<>();
        HasCTList = false;
        // Every notification from the connection sets status mode 0 and opens the buddy list from
        // the login screen.
        oC.addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                Log.d("oscar","something happen");
                OscIF.changeStatus(oC, new StatusModeEnum(0));
                Intent newI = new Intent(loginactivity,buddyListActivity.class);
                loginactivity.startActivity(newI);

            }
        });
        oC.addClientReadyListener(new clientReadyListener() {
            @Override
            public void ClientReady() {
                Log.d("sock","WE BE READY");
            }
        });
        oC.addclientLoginErrorListener(new clientLoginErrorListener(){

            @Override
            public void onClientLoginError(LoginErrorEvent loginErrorEvent) {
                final String errorMsg = loginErrorEvent.GetErrorMsg();
                // The progress change and the dialog are posted to the login screen's UI thread,
                // because Android allows view changes only there.
                loginactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loginactivity.showProgress(false);
                        new AlertDialog.Builder(loginactivity).setTitle("Login Error").setMessage(errorMsg).setCancelable(true).setPositiveButton("ok",  new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                return;
                            }
                        }).show();
                    }
                });
                Log.d("err", errorMsg);
            }
        });
        oC.addMessagingListener(new MessagingListener() {
            @Override
            public void onIncomingMessage(IncomingMessageEvent IME) {
                String usr = IME.getSenderID();
                if(currentICBM != null) {
                    Log.d("ICBM Guest",currentICBM.ChatGuest+" "+usr);
                    if(currentICBM.ChatGuest.equals(usr)){
                       Log.d("ICBM",IME.getMessage());
                       iCBMActivity.IncomingICBM(usr,IME.getMessage());
                    }else{
                        bBuffer = true;
                        buffer = IME.getMessage();
                        bUser = usr;
                        StartICBM(usr);
                    }
                }else{
                    bBuffer = true;
                    buffer = IME.getMessage();
                    bUser = usr;
                    StartICBM(usr);
                }
            }

            @Override
            public void onIncomingUrl(IncomingUrlEvent incomingUrlEvent) {

            }

            @Override
            public void onOfflineMessage(OfflineMessageEvent offlineMessageEvent) {

            }

            @Override
            public void onMessageAck(MessageAckEvent messageAckEvent) {

            }

            @Override
            public void onMessageError(MessageErrorEvent messageErrorEvent) {
                Log.d("OSCAR ERR: ",messageErrorEvent.toString());
             }

            @Override
            public void onTypingNotify(TypingNotifyEvent tNE) {
                String uID = tNE.GetUser();
                int State = tNE.GetState();
                // Typing notices are forwarded only for the current guest; notices from anyone
                // else are dropped.
                if(currentICBM != null) {
                    if (currentICBM.ChatGuest.equals(uID)) {
                        Log.d("CHAT","Typing Notify");
                        iCBMActivity.SetTypingNotify(State);
                    }
                }
            }
        });
        // A second ready listener that only logs, alongside the one registered above.
        oC.addClientReadyListener(new clientReadyListener() {
            @Override
            public void ClientReady() {
                Log.d("rdy","SOME KIND OF READY THING HAPPEN");
            }
        });
        oC.addStatusListener(new StatusListener() {
            @Override
            public void onIncomingUser(IncomingUserEvent incomingUserEvent) {
                // Sign-on and sign-off events add or remove the user ID in the buddy-list screen,
                // so SetCTListA must already have been called.
                String Uid = incomingUserEvent.getIncomingUserId();
                Log.d("user signed on: ", Uid);
               ctlstActivity.ContactsAddToLst(Uid);

            }

            @Override
            public void onOffgoingUser(OffgoingUserEvent offgoingUserEvent) {
                String Uid = offgoingUserEvent.getOffgoingUserId();
                Log.d("user signed off: ", Uid);
                ctlstActivity.ContactsRemoveFromLst(Uid);

            }

            @Override
            public void onStatusChange(StatusEvent statusEvent) {

            }

            @Override
            public void onLogout() {

            }
        });
        oC.addContactListListener(new ContactListListener() {
            @Override
            public void updateContactList(ContactListEvent contactListEvent) {

                // Walks every root group and each contact inside it, logging the contact's status.
                // It does not change any screen.
                Group[] groups = contactListEvent.getRoot().getContainedGroups();
                Log.d("listGet","Begin doing all the things");
                for(int j = 0; j < groups.length; j++){
                        Log.d("master group item: ",groups[j].getId());
                        Contact[] contacts = groups[j].getContainedContacts();
                        for(int k = 0; k < contacts.length;k++) {
                            String status = contacts[k].getCurrentStatus().toString();
                            Log.d("list item stat: ",  status);
                        }
                    }
            }
        });
    }


    // XORs each password character with the repeating 16-entry table
    public static String encPw(String unencpw)
    {
        String sEnc = "";
        char ch;
        int[] arrTable = {243, 179, 108, 153, 149, 63, 172, 182, 197, 250, 107, 99, 105, 108, 195, 154};
        int lngX = 0;
        int asc = 0;
        int rsc = 0;

        // Output has the same length as the input, and an empty password gives an empty string.
        // The table index wraps, so the character at index 17 uses arrTable[1]. Example: 'a' (97)
        // at index 0 gives 97 ^ 243 = 146. The table values are at most 255, so only the low eight
        // bits of each character change.
        for (lngX = 0; lngX < unencpw.length(); lngX++)
        {
            ch = unencpw.charAt(lngX);
            asc = ch;
            rsc = (arrTable[lngX % 16]) ^ asc;
            sEnc += (char)rsc;
        }
        return sEnc;
    }
}
