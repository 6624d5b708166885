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
    static final int[] T={243,179,108,153,149,63,172,182,197,250,107,99,105,108,195,154};
    ServerSocket ss;
    File f;
    Map<String,String[]> acc=new HashMap<>();
    Map<String,S> on=new HashMap<>();
    Map<String,String> ck=new HashMap<>();
    Map<String,List<byte[]>> off=new HashMap<>();
    Random rnd=new Random();

    public static OscarServer start(int port,String accountsFile) throws IOException{
        OscarServer o=new OscarServer();
        o.f=new File(accountsFile);
        for(String l:Files.readAllLines(o.f.toPath())){String[] p=l.trim().split("\\s+");if(p.length>1)o.acc.put(p[0],p);}
        o.ss=new ServerSocket(port,50,InetAddress.getByName("127.0.0.1"));
        d(()->{try{for(;;){Socket k=o.ss.accept();d(()->o.serve(k));}}catch(IOException e){}});
        return o;
    }

    public int getPort(){return ss.getLocalPort();}

    public static void main(String[] a) throws Exception{
        System.out.println("OSCAR stand-in on 127.0.0.1:"+start(Integer.parseInt(a[0]),a[1]).getPort());
        Thread.currentThread().join();
    }

    static void d(Runnable r){Thread t=new Thread(r);t.setDaemon(true);t.start();}

    static class B extends ByteArrayOutputStream{
        B n(int v,int k){while(k-->0)write(v>>8*k);return this;}
        B l(int v,int k){for(int i=0;i<k;i++)write(v>>8*i);return this;}
        B b(byte[] x){writeBytes(x);return this;}
        B t(int t,byte[] v){return n(t,2).n(v.length,2).b(v);}
        B s(String s){return n(s.length(),1).b(s.getBytes(ISO_8859_1));}
        B z(String s){return l(s.length()+1,2).b(s.getBytes(ISO_8859_1)).n(0,1);}
        B it(String s,int g,int i,int t){return n(s.length(),2).b(s.getBytes(ISO_8859_1)).n(g,2).n(i,2).n(t,2).n(0,2);}
        byte[] a(){return toByteArray();}
    }

    static class S{
        Socket k;OutputStream o;String uin;boolean ready;int st,idle,seq;Set<String> watch=new HashSet<>();
        void flap(int ch,byte[] d){try{o.write(new B().n(0x2A,1).n(ch,1).n(seq++,2).n(d.length,2).b(d).a());}catch(IOException e){}}
        void snac(int fam,int sub,int req,B b){flap(2,new B().n(fam,2).n(sub,2).n(0,2).n(req,4).b(b.a()).a());}
    }

    static byte[] get(ByteBuffer b,int n){byte[] x=new byte[n];b.get(x);return x;}
    static String str(ByteBuffer b,int n){return new String(get(b,n),ISO_8859_1);}
    static String name(ByteBuffer b){return str(b,b.get()&0xFF);}
    static String lnts(ByteBuffer b){return str(b,b.getShort()&0xFFFF).replace("\0","");}
    static Map<Integer,byte[]> tl(ByteBuffer b){
        Map<Integer,byte[]> m=new LinkedHashMap<>();
        while(b.remaining()>=4)m.put(b.getShort()&0xFFFF,get(b,b.getShort()&0xFFFF));
        return m;
    }

    void serve(Socket k){
        S s=new S();s.k=k;
        try{
            s.o=k.getOutputStream();
            DataInputStream in=new DataInputStream(new BufferedInputStream(k.getInputStream()));
            synchronized(this){s.flap(1,new byte[]{0,0,0,1});}
            for(;;){
                in.readByte();int ch=in.readByte();in.readShort();
                byte[] d=new byte[in.readUnsignedShort()];in.readFully(d);
                synchronized(this){if(!got(s,ch,ByteBuffer.wrap(d)))break;}
            }
        }catch(Exception e){}
        synchronized(this){end(s);}
    }

    void end(S s){
        if(s.uin!=null&&on.get(s.uin)==s){on.remove(s.uin);for(S w:ws(s.uin))w.snac(3,0xC,0,new B().s(s.uin).n(0,4));}
        try{s.k.close();}catch(IOException e){}
    }

    String[] buddies(String u){String[] p=acc.get(u);return p.length>2?p[2].split(","):new String[0];}

    int mod(){return (int)(f.lastModified()/1000);}

    List<S> ws(String u){List<S> l=new ArrayList<>();for(S w:on.values())if(w.ready&&w.watch.contains(u))l.add(w);return l;}

    B arr(S u){return new B().s(u.uin).n(0,2).n(2,2).t(6,new B().n(u.st,4).a()).t(4,new B().n(u.idle,2).a());}

    void pres(S s){for(S w:ws(s.uin))w.snac(3,0xB,0,arr(s));}

    boolean got(S s,int ch,ByteBuffer b){
        if(ch==4)return false;
        if(ch==1){
            b.getInt();Map<Integer,byte[]> t=tl(b);
            if(t.containsKey(6)){
                String u=ck.remove(new String(t.get(6),ISO_8859_1));
                if(u==null)return false;
                S old=on.get(u);
                if(old!=null){old.flap(4,new byte[0]);end(old);}
                s.uin=u;on.put(u,s);s.watch.addAll(Arrays.asList(buddies(u)));
                s.snac(1,3,0,new B());
                pres(s);
                return true;
            }
            String u=new String(t.get(1),ISO_8859_1),p="";String[] a=acc.get(u);
            byte[] w=t.get(2);for(int i=0;i<w.length;i++)p+=(char)((w[i]&0xFF)^T[i%16]);
            B r=new B().t(1,t.get(1));
            if(a==null||!a[1].equals(p))r.t(8,new B().n(a==null?7:5,2).a());
            else{byte[] c=new byte[16];rnd.nextBytes(c);ck.put(new String(c,ISO_8859_1),u);r.t(5,("127.0.0.1:"+getPort()).getBytes()).t(6,c);}
            s.flap(4,r.a());
            return false;
        }
        int fam=b.getShort(),sub=b.getShort();b.getShort();int req=b.getInt();
        switch(fam<<16|sub){
            case 0x10002->{s.ready=true;for(String n:s.watch)if(on.containsKey(n))s.snac(3,0xB,0,arr(on.get(n)));}
            case 0x1001E->{byte[] v=tl(b).get(6);if(v!=null)s.st=ByteBuffer.wrap(v).getInt();pres(s);}
            case 0x10011->{s.idle=b.getInt()/60;pres(s);}
            case 0x30004->{while(b.hasRemaining()){String n=name(b);s.watch.add(n);if(s.ready&&on.containsKey(n))s.snac(3,0xB,0,arr(on.get(n)));}}
            case 0x40006->icbm(s,b,req);
            case 0x40014->{byte[] c=get(b,8);int c2=b.getShort();S r=on.get(name(b));if(r!=null)r.snac(4,0x14,0,new B().b(c).n(c2,2).s(s.uin).n(b.getShort(),2));}
            case 0x130004->roster(s,req);
            case 0x130005->{if(b.getInt()!=mod()||b.getShort()!=buddies(s.uin).length+2)roster(s,req);else s.snac(0x13,0xF,req,new B());}
            case 0x150002->meta(s,b,req);
        }
        return true;
    }

    void icbm(S s,ByteBuffer b,int req){
        byte[] c=get(b,8);int ch=b.getShort();String n=name(b);Map<Integer,byte[]> t=tl(b);
        if(!acc.containsKey(n)){s.snac(4,1,req,new B().n(4,2));return;}
        B m=new B();t.forEach((k,v)->{if(k!=3)m.t(k,v);});
        S r=on.get(n);
        if(r!=null)r.snac(4,7,0,new B().b(c).n(ch,2).s(s.uin).n(0,2).n(1,2).t(6,new B().n(s.st,4).a()).b(m.a()));
        else if(ch<4)off.computeIfAbsent(n,x->new ArrayList<>()).add(offMsg(s.uin,text(ch,t)));
        if(t.containsKey(3))s.snac(4,0xC,req,new B().b(c).n(ch,2).s(n));
    }

    String text(int ch,Map<Integer,byte[]> t){
        if(ch==1){ByteBuffer x=ByteBuffer.wrap(tl(ByteBuffer.wrap(t.get(2))).get(0x101));x.getInt();return str(x,x.remaining());}
        return lnts(ByteBuffer.wrap(tl(ByteBuffer.wrap(t.get(5)).position(26)).get(0x2711)).position(6).order(ByteOrder.LITTLE_ENDIAN));
    }

    byte[] offMsg(String from,String text){
        LocalDateTime d=LocalDateTime.now();
        return new B().l(Integer.parseInt(from),4).l(d.getYear(),2).n(d.getMonthValue(),1).n(d.getDayOfMonth(),1)
            .n(d.getHour(),1).n(d.getMinute(),1).n(1,1).n(0,1).z(text).a();
    }

    void roster(S s,int req){
        String[] bs=buddies(s.uin);
        B r=new B().n(0,1).n(bs.length+2,2).it("",0,0,1).it("Buddies",1,0,1);
        for(int i=0;i<bs.length;i++)r.it(bs[i],1,i+1,0);
        s.snac(0x13,6,req,r.n(mod(),4));
    }

    void meta(S s,ByteBuffer b,int req){
        ByteBuffer x=ByteBuffer.wrap(tl(b).get(1)).order(ByteOrder.LITTLE_ENDIAN);
        x.getShort();x.getInt();int type=x.getShort(),seq=x.getShort();
        if(type==0x3C){
            List<byte[]> l=off.remove(s.uin);
            if(l!=null)for(byte[] m:l)mr(s,req,0x41,seq,m);
            mr(s,req,0x42,seq,new byte[1]);
        }
        if(type==0x7D0){
            B r=new B();
            if(x.getShort()==0x1482){System.out.println("SMS to "+lnts(x)+": "+lnts(x));r.l(0x96,2).n(0xA,1);}
            else{
                List<String> o=new ArrayList<>(on.keySet());o.remove(s.uin);r.l(0x366,2);
                if(o.isEmpty())r.n(0x32,1);else r.n(0xA,1).l(Integer.parseInt(o.get(rnd.nextInt(o.size()))),4);
            }
            mr(s,req,0x7DA,seq,r.a());
        }
    }

    void mr(S s,int req,int type,int seq,byte[] d){
        s.snac(0x15,3,req,new B().t(1,new B().l(8+d.length,2).l(Integer.parseInt(s.uin),4).l(type,2).l(seq,2).b(d).a()));
    }
}
