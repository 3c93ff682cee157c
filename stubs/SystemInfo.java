/**
 * Stand-in for the in-game promotion service, which is an ad service and is not rebuilt here: it
 * always reports promotion off.
 */
final class SystemInfo {

    static String getStatus() {
        return "off";
    }
}
