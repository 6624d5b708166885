package DrasaTix.Core;

import DrasaTix.Packet.Flap;

// Prints each FLAP in or out: one line with setDebug, a hex dump of its data with setDump.
public class PacketAnalyser{
    private boolean debug;
    private boolean dump;

    public void setDebug(boolean debug){
        this.debug = debug;
    }

    public void setDump(boolean dump){
        this.dump = dump;
    }

    void log(String direction, Flap flap){
        byte[] d = flap.getData();
        // For channel 2, bytes 1 and 3 are the low bytes of family and subtype.
        if(debug) System.out.println("OSCAR " + direction + " ch" + flap.getChannel()
                + (flap.getChannel() == 2 ? String.format(" %02X,%02X", d[1], d[3]) : "") + " len " + d.length);
        if(dump){
            StringBuilder s = new StringBuilder();
            // Sixteen bytes per line, with a newline after each 16th byte.
            for(int i = 0; i < d.length; i++) s.append(String.format(i % 16 == 15 ? "%02X%n" : "%02X ", d[i]));
            System.out.println(s);
        }
    }
}
