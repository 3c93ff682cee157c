/**
 * Holds the player's option values as package-wide static fields with starting defaults, so any
 * class can read or toggle them without an instance.
 */
final class GameOptions {

    static boolean musicOn = true;
    static int sfxLevel = 2;
    static int qualityLevel = 0;
    static boolean vibrateOn = true;
    static boolean autoSave = true;
    static boolean hardMode = false;
    static boolean showHints = true;
    static int playerCount = 2;
    static boolean showTips = true;
    static boolean showCredits = false;
    static boolean lowMemory = false;
    static boolean freeCamera = false;
    static boolean widescreen = false;
    static boolean slowMotion = false;
}
