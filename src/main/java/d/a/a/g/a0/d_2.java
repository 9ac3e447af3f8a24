package d.a.a.g.a0;

import com.coremedia.iso.IsoTypeWriter;
import com.coremedia.iso.Utf8;
import com.coremedia.iso.boxes.Container;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

/**
 * Writes an "avc1" box, or one of the given type: the header from getHeader(), then 78 fixed bytes,
 * then whatever writeContainer(channel) writes.
 */
public final class d_2 extends a implements Container {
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
    public long getSize() {
        // 78 must match the buffer size allocated in getBox(WritableByteChannel). Change both together.
        long size = getContainerSize() + 78L;
        // Header is 8 bytes, or 16 for a large box or when the size needs 64 bits
        return size + (!largeBox && 8L + size < 4294967296L ? 8 : 16);
    }

    public void a(double value) {
        this.q = value;
    }

    @Override
    public void getBox(WritableByteChannel writableByteChannel) throws IOException {
        // Order is fixed: header first, then the 78 fixed bytes, then writeContainer(channel).
        writableByteChannel.write(getHeader());
        // A new buffer is zero-filled, so skipping to position 6 leaves the first six bytes zero.
        ByteBuffer buffer = ByteBuffer.allocate(78);
        ((Buffer) buffer).position(6);
        IsoTypeWriter.writeUInt16(buffer, this.n);
        IsoTypeWriter.writeUInt16(buffer, 0);
        IsoTypeWriter.writeUInt16(buffer, 0);
        IsoTypeWriter.writeUInt32(buffer, this.v[0]);
        IsoTypeWriter.writeUInt32(buffer, this.v[1]);
        IsoTypeWriter.writeUInt32(buffer, this.v[2]);
        IsoTypeWriter.writeUInt16(buffer, m());
        IsoTypeWriter.writeUInt16(buffer, j());
        IsoTypeWriter.writeFixedPoint1616(buffer, k());
        IsoTypeWriter.writeFixedPoint1616(buffer, l());
        IsoTypeWriter.writeUInt32(buffer, 0L);
        IsoTypeWriter.writeUInt16(buffer, i());
        // A count is written, then the name bytes, then zeros until the count reaches 31. An empty
        // name gives a zero count and 31 zero bytes.
        IsoTypeWriter.writeUInt8(buffer, Utf8.utf8StringLengthInBytes(g()));
        buffer.put(Utf8.convert(g()));
        int b = Utf8.utf8StringLengthInBytes(g());
        while (b < 31) {
            b++;
            buffer.put((byte) 0);
        }
        IsoTypeWriter.writeUInt16(buffer, h());
        IsoTypeWriter.writeUInt16(buffer, 65535);
        // The Buffer cast keeps rewind() callable on runtimes where ByteBuffer lacks the covariant
        // override.
        writableByteChannel.write((ByteBuffer) ((Buffer) buffer).rewind());
        writeContainer(writableByteChannel);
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
