/*
 * Frames traffic on one TCP socket as FLAPs. connect opens the socket with a ten-second connect
 * timeout and buffers its input; read takes one frame's header and payload off that input; write
 * puts the header in front of an outgoing payload. Every frame goes to the PacketAnalyser in both
 * directions. connect must come before read or write, and it can be called again after close to
 * reuse the object on a new socket.
 */
package DrasaTix.Core;

import DrasaTix.Packet.Flap;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

// The socket: reads and writes FLAPs (2A ch seq len data).
public class OscarClient{
    private final PacketAnalyser analyser;
    private Socket socket;
    private DataInputStream in;
    private OutputStream out;
    /**
     * Counts frames written through this object and is not reset by connect; the pre-increment
     * makes the first header carry 1, and Flap.u16 sends only the low 16 bits, so 65536 goes out
     * as 0.
     */
    private int seq;

    OscarClient(PacketAnalyser analyser){
        this.analyser = analyser;
    }

    void connect(String host, int port) throws IOException{
        socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), 10000);
        in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        out = socket.getOutputStream();
    }

    public InetAddress getInetaddress(){
        return socket.getLocalAddress();
    }

    Flap read() throws IOException{
        // The marker byte is read and dropped, and at the next steps so is the sequence number;
        // neither value is compared.
        in.readByte();
        int channel = in.readByte();
        in.readShort();
        // The length is read unsigned, so a payload can be 0 to 65535 bytes; readFully blocks
        // until all of it arrives and throws EOFException if the stream ends first.
        byte[] d = new byte[in.readUnsignedShort()];
        in.readFully(d);
        Flap flap = new Flap(channel).bytes(d);
        analyser.log("in", flap);
        return flap;
    }

    /**
     * Synchronized so the seq increment and the frame it numbers go out together when the reading
     * thread and sendFlap callers write at once.
     */
    synchronized void write(Flap flap) throws IOException{
        byte[] d = flap.getData();
        analyser.log("out", flap);
        // The frame is assembled in a scratch Flap(0) and written in one call, so the header and
        // payload are not split between writers.
        out.write(new Flap(0).u8(0x2A).u8(flap.getChannel()).u16(++seq).u16(d.length).bytes(d).getData());
    }

    void close() throws IOException{
        socket.close();
    }
}
