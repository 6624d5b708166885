/*
 * Builds a payload in a growing byte buffer, with big-endian and little-endian integer writers,
 * length-prefixed strings, TLVs and length-prefixed zero-terminated strings; every writer returns
 * this for chaining. The two-argument constructor writes a SNAC header whose request id comes from
 * a counter shared by all instances. OscarClient adds the FLAP header itself, so getData holds
 * only the payload.
 */
package DrasaTix.Packet;

import java.io.ByteArrayOutputStream;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

// One FLAP being built; new Flap(0) also serves as a plain byte builder for nested values.
public class Flap{
    /**
     * Shared by every thread and connection; incrementAndGet makes the first request id 1.
     */
    private static final AtomicInteger reqId = new AtomicInteger();
    private final int channel;
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();

    public Flap(int channel){
        this.channel = channel;
    }

    // A SNAC on channel 2.
    public Flap(int family, int subtype){
        this(2);
        u16(family).u16(subtype).u16(0).u32(reqId.incrementAndGet());
    }

    public Flap u8(int v){
        // ByteArrayOutputStream.write keeps only the low eight bits, so u8(0x1234) writes 0x34;
        // u16 and u32 rely on this to split values.
        data.write(v);
        return this;
    }

    public Flap u16(int v){
        return u8(v >> 8).u8(v);
    }

    public Flap u32(int v){
        return u16(v >> 16).u16(v);
    }

    public Flap u16le(int v){
        return u8(v).u8(v >> 8);
    }

    public Flap u32le(int v){
        return u16le(v).u16le(v >> 16);
    }

    public Flap bytes(byte[] b){
        data.write(b, 0, b.length);
        return this;
    }

    public Flap str(String s){
        // The length byte is the character count cut to eight bits; ISO-8859-1 gives one byte per
        // character.
        return u8(s.length()).bytes(s.getBytes(ISO_8859_1));
    }

    public Flap tlv(int type, byte[] v){
        return u16(type).u16(v.length).bytes(v);
    }

    public Flap lnts(String s){
        // The length counts the trailing zero, so "hi" is written as 03 00 'h' 'i' 00.
        return u16le(s.length() + 1).bytes(s.getBytes(ISO_8859_1)).u8(0);
    }

    public int getChannel(){
        return channel;
    }

    public byte[] getData(){
        return data.toByteArray();
    }

    protected static byte[] cookie(){
        byte[] c = new byte[8];
        new Random().nextBytes(c);
        return c;
    }
}
