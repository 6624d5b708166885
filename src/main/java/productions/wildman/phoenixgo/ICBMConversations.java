package productions.wildman.phoenixgo;

import java.util.ArrayList;

// A conversation with one guest and its log, as HTML lines.
public class ICBMConversations {
    public String ChatGuest;
    /**
     * GetLog returns this list itself, and callers add to it.
     */
    private final ArrayList<String> mLog = new ArrayList<>();

    public ArrayList<String> GetLog(){
        return mLog;
    }

    public String GetGuest(){
        return ChatGuest;
    }
}
