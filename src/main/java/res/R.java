package res;

/**
 * The scanner library's R. Its resources are built into the app's, so each type here is the
 * app's R type (com.FenroTro.R) under the library's name.
 */
public final class R {
    private R() {
    }

    public static class id extends com.FenroTro.R.id {
    }

    public static class layout extends com.FenroTro.R.layout {
    }

    public static class string extends com.FenroTro.R.string {
    }
}
