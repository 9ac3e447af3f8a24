package d.a.a.g.a0;

import d.a.a.e_2;
import d.a.a.f_2;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

/**
 * Writes an "avc1" box, or one of the given type: the header from f(), then 78 fixed bytes, then
 * whatever b(channel) writes.
 */
public final class d_2 extends a implements d.a.a.g.d_2 {
    private String t;
    private int u;
    private int s;
    private double q;
    private int p;
    private long[] v;
    private double r;
    private int o;

    /**
     * Defaults: both resolutions 72.0, s = 1, depth 24, an empty name, and three zero longs in v.
     */
    public d_2() {
        super("avc1");
        this.q = 72.0d;
        this.r = 72.0d;
        this.s = 1;
        this.t = "";
        this.u = 24;
        this.v = new long[3];
    }

    /**
     * Same defaults as the no-argument constructor. Only the box type differs.
     */
    public d_2(String type) {
        super(type);
        this.q = 72.0d;
        this.r = 72.0d;
        this.s = 1;
        this.t = "";
        this.u = 24;
        this.v = new long[3];
    }

    @Override
    public long a() {
        // 78 must match the buffer size allocated in a(WritableByteChannel). Change both together.
        long size = e() + 78L;
        // Header is 8 bytes, or 16 for a large box or when the size needs 64 bits
        return size + (!m && 8L + size < 4294967296L ? 8 : 16);
    }

    public void a(double value) {
        this.q = value;
    }

    @Override
    public void a(WritableByteChannel writableByteChannel) throws IOException {
        // Order is fixed: header first, then the 78 fixed bytes, then b(channel).
        writableByteChannel.write(f());
        // A new buffer is zero-filled, so skipping to position 6 leaves the first six bytes zero.
        ByteBuffer buffer = ByteBuffer.allocate(78);
        ((Buffer) buffer).position(6);
        e_2.a(buffer, this.n);
        e_2.a(buffer, 0);
        e_2.a(buffer, 0);
        e_2.a(buffer, this.v[0]);
        e_2.a(buffer, this.v[1]);
        e_2.a(buffer, this.v[2]);
        e_2.a(buffer, m());
        e_2.a(buffer, j());
        e_2.b(buffer, k());
        e_2.b(buffer, l());
        e_2.a(buffer, 0L);
        e_2.a(buffer, i());
        // A count is written, then the name bytes, then zeros until the count reaches 31. An empty
        // name gives a zero count and 31 zero bytes.
        e_2.c(buffer, f_2.b(g()));
        buffer.put(f_2.a(g()));
        int b = f_2.b(g());
        while (b < 31) {
            b++;
            buffer.put((byte) 0);
        }
        e_2.a(buffer, h());
        e_2.a(buffer, 65535);
        // The Buffer cast keeps rewind() callable on runtimes where ByteBuffer lacks the covariant
        // override.
        writableByteChannel.write((ByteBuffer) ((Buffer) buffer).rewind());
        b(writableByteChannel);
    }

    public void b(double value) {
        this.r = value;
    }

    public void b(int value) {
        this.u = value;
    }

    public void c(int value) {
        this.s = value;
    }

    public void d(int value) {
        this.p = value;
    }

    public void e(int value) {
        this.o = value;
    }

    public String g() {
        return this.t;
    }

    public int h() {
        return this.u;
    }

    public int i() {
        return this.s;
    }

    public int j() {
        return this.p;
    }

    public double k() {
        return this.q;
    }

    public double l() {
        return this.r;
    }

    public int m() {
        return this.o;
    }
}
