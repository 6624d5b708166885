// A small stand-in for the OSCAR login/BOS server (ICQ SMS gateway included), for the client's runs and tests.
// Start: java stubs/oscar/OscarServer.java 5190 stubs/accounts.txt (listens on 127.0.0.1 only).
package oscar;

import java.io.*;
import java.net.*;
import java.nio.*;
import java.nio.file.*;
import java.time.LocalDateTime;
import java.util.*;
import static java.nio.charset.StandardCharsets.ISO_8859_1;

public class OscarServer{
    static final int[] ROAST={243,179,108,153,149,63,172,182,197,250,107,99,105,108,195,154};
    ServerSocket listener;
    File accountsFile;
    Map<String,String[]> accounts=new HashMap<>();
    Map<String,Session> online=new HashMap<>();
    Map<String,String> cookies=new HashMap<>();
    Map<String,List<byte[]>> offline=new HashMap<>();
    Random random=new Random();

    public static OscarServer start(int port,String accountsFile) throws IOException{
        OscarServer server=new OscarServer();
        server.accountsFile=new File(accountsFile);
        for(String line:Files.readAllLines(server.accountsFile.toPath())){
            String[] a=line.trim().split("\\s+");
            if(a.length>1)server.accounts.put(a[0],a);
        }
        server.listener=new ServerSocket(port,50,InetAddress.getByName("127.0.0.1"));
        daemon(()->{try{for(;;){Socket k=server.listener.accept();daemon(()->server.serve(k));}}catch(IOException e){}});
        return server;
    }

    public int getPort(){return listener.getLocalPort();}

    public static void main(String[] args) throws Exception{
        System.out.println("OSCAR stand-in on 127.0.0.1:"+start(Integer.parseInt(args[0]),args[1]).getPort());
        Thread.currentThread().join();
    }

    static void daemon(Runnable r){Thread t=new Thread(r);t.setDaemon(true);t.start();}

    // Builds packet bytes: be/le numbers of k bytes, TLVs, u8-length names, LNTS, roster items.
    static class Bytes extends ByteArrayOutputStream{
        Bytes be(int v,int k){while(k-->0)write(v>>8*k);return this;}
        Bytes le(int v,int k){for(int i=0;i<k;i++)write(v>>8*i);return this;}
        Bytes add(byte[] x){writeBytes(x);return this;}
        Bytes tlv(int type,byte[] v){return be(type,2).be(v.length,2).add(v);}
        Bytes name(String s){return be(s.length(),1).add(s.getBytes(ISO_8859_1));}
        Bytes lnts(String s){return le(s.length()+1,2).add(s.getBytes(ISO_8859_1)).be(0,1);}
        Bytes item(String s,int gid,int iid,int type){return be(s.length(),2).add(s.getBytes(ISO_8859_1)).be(gid,2).be(iid,2).be(type,2).be(0,2);}
    }

    static class Session{
        Socket socket;OutputStream out;String uin;boolean ready;int status,idle,seq;Set<String> watch=new HashSet<>();
        void flap(int ch,byte[] d){try{out.write(new Bytes().be(0x2A,1).be(ch,1).be(seq++,2).be(d.length,2).add(d).toByteArray());}catch(IOException e){}}
        void snac(int family,int subtype,int req,Bytes b){flap(2,new Bytes().be(family,2).be(subtype,2).be(0,2).be(req,4).add(b.toByteArray()).toByteArray());}
    }

    static byte[] take(ByteBuffer b,int n){byte[] x=new byte[n];b.get(x);return x;}
    static String text(ByteBuffer b,int n){return new String(take(b,n),ISO_8859_1);}
    static String name(ByteBuffer b){return text(b,b.get()&0xFF);}
    static String lnts(ByteBuffer b){return text(b,b.getShort()&0xFFFF).replace("\0","");}
    static Map<Integer,byte[]> tlvs(ByteBuffer b){
        Map<Integer,byte[]> m=new LinkedHashMap<>();
        while(b.remaining()>=4)m.put(b.getShort()&0xFFFF,take(b,b.getShort()&0xFFFF));
        return m;
    }

    void serve(Socket socket){
        Session s=new Session();s.socket=socket;
        try{
            s.out=socket.getOutputStream();
            DataInputStream in=new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            synchronized(this){s.flap(1,new byte[]{0,0,0,1});}
            for(;;){
                in.readByte();int ch=in.readByte();in.readShort();
                byte[] d=new byte[in.readUnsignedShort()];in.readFully(d);
                synchronized(this){if(!received(s,ch,ByteBuffer.wrap(d)))break;}
            }
        }catch(Exception e){}
        synchronized(this){end(s);}
    }

    void end(Session s){
        if(s.uin!=null&&online.get(s.uin)==s){
            online.remove(s.uin);
            for(Session w:watchers(s.uin))w.snac(3,0xC,0,new Bytes().name(s.uin).be(0,4));
        }
        try{s.socket.close();}catch(IOException e){}
    }

    String[] buddies(String uin){String[] a=accounts.get(uin);return a.length>2?a[2].split(","):new String[0];}

    int modTime(){return (int)(accountsFile.lastModified()/1000);}

    List<Session> watchers(String uin){
        List<Session> l=new ArrayList<>();
        for(Session w:online.values())if(w.ready&&w.watch.contains(uin))l.add(w);
        return l;
    }

    Bytes arrival(Session u){return new Bytes().name(u.uin).be(0,2).be(2,2).tlv(6,new Bytes().be(u.status,4).toByteArray()).tlv(4,new Bytes().be(u.idle,2).toByteArray());}

    void presence(Session s){for(Session w:watchers(s.uin))w.snac(3,0xB,0,arrival(s));}

    void arrivalOf(Session s,String uin){if(online.containsKey(uin))s.snac(3,0xB,0,arrival(online.get(uin)));}

    // One FLAP from a client; false ends the connection.
    boolean received(Session s,int ch,ByteBuffer b){
        if(ch==4)return false;
        if(ch==1){
            b.getInt();Map<Integer,byte[]> t=tlvs(b);
            if(t.containsKey(6)){
                String uin=cookies.remove(new String(t.get(6),ISO_8859_1));
                if(uin==null)return false;
                Session old=online.get(uin);
                if(old!=null){old.flap(4,new byte[0]);end(old);}
                s.uin=uin;online.put(uin,s);s.watch.addAll(Arrays.asList(buddies(uin)));
                s.snac(1,3,0,new Bytes());
                presence(s);
                return true;
            }
            String uin=new String(t.get(1),ISO_8859_1),password="";String[] a=accounts.get(uin);
            byte[] roasted=t.get(2);
            for(int i=0;i<roasted.length;i++)password+=(char)((roasted[i]&0xFF)^ROAST[i%16]);
            Bytes r=new Bytes().tlv(1,t.get(1));
            if(a==null||!a[1].equals(password))r.tlv(8,new Bytes().be(a==null?7:5,2).toByteArray());
            else{
                byte[] cookie=new byte[16];random.nextBytes(cookie);cookies.put(new String(cookie,ISO_8859_1),uin);
                // The login reply sends the client back to this same server as its BOS host,
                // whereas the real OSCAR service hands sign-in off to a separate BOS server.
                r.tlv(5,("127.0.0.1:"+getPort()).getBytes()).tlv(6,cookie);
            }
            s.flap(4,r.toByteArray());
            return false;
        }
        int family=b.getShort(),subtype=b.getShort();b.getShort();int req=b.getInt();
        switch(family<<16|subtype){
            case 0x10002->{s.ready=true;for(String n:s.watch)arrivalOf(s,n);}
            case 0x1001E->{byte[] v=tlvs(b).get(6);if(v!=null)s.status=ByteBuffer.wrap(v).getInt();presence(s);}
            case 0x10011->{s.idle=b.getInt()/60;presence(s);}
            case 0x30004->{while(b.hasRemaining()){String n=name(b);s.watch.add(n);if(s.ready)arrivalOf(s,n);}}
            case 0x40006->icbm(s,b,req);
            case 0x40014->{
                byte[] cookie=take(b,8);int channel=b.getShort();Session r=online.get(name(b));
                if(r!=null)r.snac(4,0x14,0,new Bytes().add(cookie).be(channel,2).name(s.uin).be(b.getShort(),2));
            }
            case 0x130004->roster(s,req);
            case 0x130005->{
                if(b.getInt()!=modTime()||b.getShort()!=buddies(s.uin).length+2)roster(s,req);
                else s.snac(0x13,0xF,req,new Bytes());
            }
            case 0x150002->meta(s,b,req);
        }
        return true;
    }

    void icbm(Session s,ByteBuffer b,int req){
        byte[] cookie=take(b,8);int ch=b.getShort();String to=name(b);Map<Integer,byte[]> t=tlvs(b);
        if(!accounts.containsKey(to)){s.snac(4,1,req,new Bytes().be(4,2));return;}
        Bytes m=new Bytes();t.forEach((k,v)->{if(k!=3)m.tlv(k,v);});
        Session r=online.get(to);
        if(r!=null)r.snac(4,7,0,new Bytes().add(cookie).be(ch,2).name(s.uin).be(0,2).be(1,2).tlv(6,new Bytes().be(s.status,4).toByteArray()).add(m.toByteArray()));
        else if(ch<4)offline.computeIfAbsent(to,x->new ArrayList<>()).add(offlineMessage(s.uin,messageText(ch,t)));
        if(t.containsKey(3))s.snac(4,0xC,req,new Bytes().add(cookie).be(ch,2).name(to));
    }

    String messageText(int ch,Map<Integer,byte[]> t){
        if(ch==1){ByteBuffer x=ByteBuffer.wrap(tlvs(ByteBuffer.wrap(t.get(2))).get(0x101));x.getInt();return text(x,x.remaining());}
        return lnts(ByteBuffer.wrap(tlvs(ByteBuffer.wrap(t.get(5)).position(26)).get(0x2711)).position(6).order(ByteOrder.LITTLE_ENDIAN));
    }

    byte[] offlineMessage(String from,String text){
        LocalDateTime d=LocalDateTime.now();
        return new Bytes().le(Integer.parseInt(from),4).le(d.getYear(),2).be(d.getMonthValue(),1).be(d.getDayOfMonth(),1)
            .be(d.getHour(),1).be(d.getMinute(),1).be(1,1).be(0,1).lnts(text).toByteArray();
    }

    void roster(Session s,int req){
        String[] buddies=buddies(s.uin);
        Bytes r=new Bytes().be(0,1).be(buddies.length+2,2).item("",0,0,1).item("Buddies",1,0,1);
        for(int i=0;i<buddies.length;i++)r.item(buddies[i],1,i+1,0);
        s.snac(0x13,6,req,r.be(modTime(),4));
    }

    void meta(Session s,ByteBuffer b,int req){
        ByteBuffer x=ByteBuffer.wrap(tlvs(b).get(1)).order(ByteOrder.LITTLE_ENDIAN);
        x.getShort();x.getInt();int type=x.getShort(),seq=x.getShort();
        if(type==0x3C){
            List<byte[]> l=offline.remove(s.uin);
            if(l!=null)for(byte[] m:l)metaReply(s,req,0x41,seq,m);
            metaReply(s,req,0x42,seq,new byte[1]);
        }
        if(type==0x7D0){
            Bytes r=new Bytes();
            // An SMS request is only printed here, with a fixed reply, and nothing is sent to a
            // phone, unlike the ICQ SMS gateway.
            if(x.getShort()==0x1482){System.out.println("SMS to "+lnts(x)+": "+lnts(x));r.le(0x96,2).be(0xA,1);}
            else{
                List<String> others=new ArrayList<>(online.keySet());others.remove(s.uin);r.le(0x366,2);
                if(others.isEmpty())r.be(0x32,1);
                else r.be(0xA,1).le(Integer.parseInt(others.get(random.nextInt(others.size()))),4);
            }
            metaReply(s,req,0x7DA,seq,r.toByteArray());
        }
    }

    void metaReply(Session s,int req,int type,int seq,byte[] d){
        s.snac(0x15,3,req,new Bytes().tlv(1,new Bytes().le(8+d.length,2).le(Integer.parseInt(s.uin),4).le(type,2).le(seq,2).add(d).toByteArray()));
    }
}
