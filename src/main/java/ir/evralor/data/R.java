package ir.evralor.data;

public final class R {
    private R() {
    }
}
