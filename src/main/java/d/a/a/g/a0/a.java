package d.a.a.g.a0;

/**
 * Defaults to 1. d_2 writes it right after its six leading zero bytes.
 */
public abstract class a extends com.googlecode.mp4parser.AbstractContainerBox implements c_2 {
    protected int n = 1;

    protected a(String type) {
        super(type);
    }

    public void a(int value) {
        this.n = value;
    }
}
