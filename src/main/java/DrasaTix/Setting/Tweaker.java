package DrasaTix.Setting;

// What the status packet tells about this client: no status flags, no direct (P2P) connections.
public class Tweaker{
    /**
     * Constants that SetICQStatus sends as flags, tcp flag and port.
     */
    private final int initialStatusFlags = 0;
    private final int tcpConnectionFlag = 0;
    private final int p2pPortListening = 0;

    public int getInitialStatusFlags(){
        return initialStatusFlags;
    }

    public int getTcpConnectionFlag(){
        return tcpConnectionFlag;
    }

    public int getP2PPortListening(){
        return p2pPortListening;
    }
}
