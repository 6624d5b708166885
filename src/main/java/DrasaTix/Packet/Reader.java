/*
 * Parses received data by moving one cursor over a byte array; each method consumes what it
 * returns, so calls must follow the packet's field order. One-byte and two-byte integers come back
 * unsigned in an int.
 */
package DrasaTix.Packet;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

// Reads a received FLAP's data in order.
public class Reader{
    private final byte[] b;
    private int p;

    public Reader(byte[] b){
        this.b = b;
    }

    public int u8(){
        // The & 0xFF mask turns the signed byte into a value from 0 to 255.
        return b[p++] & 0xFF;
    }

    public int u16(){
        return u8() << 8 | u8();
    }

    public int u32(){
        return u16() << 16 | u16();
    }

    public int u16le(){
        return u8() | u8() << 8;
    }

    public int u32le(){
        return u16le() | u16le() << 16;
    }

    public byte[] bytes(int n){
        p += n;
        return Arrays.copyOfRange(b, p - n, p);
    }

    public String text(int n){
        return new String(bytes(n), ISO_8859_1);
    }

    public String str(){
        return text(u8());
    }

    public String lnts(){
        // The length includes the terminating zero, which p++ skips, so 03 00 'h' 'i' 00 yields
        // "hi".
        String s = text(u16le() - 1);
        p++;
        return s;
    }

    // The TLVs from here to the end, by type.
    public Map<Integer, byte[]> tlvs(){
        Map<Integer, byte[]> m = new HashMap<>();
        while(p < b.length) m.put(u16(), bytes(u16()));
        return m;
    }
}
