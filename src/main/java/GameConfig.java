/**
 * Holds program-wide settings as public static fields with starting values, so any class can read
 * or change them without an instance. The sound code reads soundSupported, threadedAudio,
 * ticksPerSecond and animationFps, and sprite painting reads paintModesEnabled and drawImages. A
 * change made at run time takes effect wherever a value is read again, but values that are read
 * only once, such as the one behind SoundManager's frame length, keep whatever they saw first.
 */
final class GameConfig {
    public static int screenWidth = 320;
    public static int screenHeight = 224;
    public static boolean soundEnabled = true;
    public static boolean debugEnabled = false;
    public static boolean skipIntro = false;
    public static boolean showFps = false;
    public static boolean demoMode = false;
    public static int idleTimeoutMs = 2000;
    /**
     * The audio worker sleeps 1000 / animationFps ms between passes, which is 83 ms at 12; it is
     * read again on each pass.
     */
    public static int animationFps = 12;
    public static boolean unlockAllLevels = false;
    public static int startLevel = 0;
    public static int softKeyLeft = -6;
    public static int softKeyRight = -7;
    public static int keyFire = -5;
    public static int keyUp = -1;
    public static int keyDown = -2;
    public static int keyLeft = -3;
    public static int keyRight = -4;
    public static int keyNone = -9999;
    public static boolean flagG2 = true;
    public static boolean flagH3 = false;
    public static boolean flagI2 = true;
    public static int cellWidth = 8;
    public static int cellHeight = 8;
    public static boolean flagJ2 = false;
    /**
     * When false, every SoundManager entry point returns at once, so no sound arrays are created
     * and no Player is built.
     */
    public static boolean soundSupported = true;
    /**
     * Chooses whether initSoundSystem starts a worker thread to drain the sound queues, or
     * resumeAll drains them on the caller's thread.
     */
    public static boolean threadedAudio = true;
    public static boolean flagM2 = false;
    public static boolean flagN2 = false;
    public static boolean flagO2 = false;
    public static boolean flagP = false;
    public static boolean flagQ = false;
    public static boolean flagR = false;
    public static boolean flagS = true;
    public static int panelWidth = 256;
    public static boolean flagT = false;
    public static boolean flagU = false;
    public static boolean flagV = false;
    /**
     * SoundManager divides 1000 by this once when its class loads, giving 1 ms per tick at the
     * value 1000; integer division makes any value above 1000 give 0.
     */
    public static int ticksPerSecond = 1000;
    public static int fontHeight = 16;
    public static int textPadding = 16;
    public static int maxLives = 3;
    public static int timeLimitMs = 12000;
    public static int initialCredits = 1;
    public static int bufferSize = 256;
    public static boolean flagW2 = false;
    public static boolean flagX = false;
    public static boolean flagY = false;
    public static boolean flagZ = false;
    public static boolean flagUpperA = true;
    public static boolean flagUpperB = true;
    public static boolean flagUpperC = true;
    public static boolean flagUpperD = false;
    public static boolean flagUpperE = false;
    public static boolean flagUpperF = false;
    public static boolean flagUpperG = false;
    public static boolean flagUpperH = false;
    public static boolean flagUpperI = true;
    public static boolean flagUpperJ = false;
    public static boolean flagUpperK = true;
    public static boolean flagUpperL = false;
    public static boolean flagUpperM = false;
    public static boolean flagUpperN = false;
    public static boolean flagUpperO = false;
    public static boolean flagUpperP = false;
    public static boolean flagUpperQ = false;
    public static boolean flagUpperR = false;
    public static boolean flagUpperS = false;
    public static boolean flagUpperT = true;
    public static boolean flagUpperU = false;
    public static boolean flagUpperV = true;
    /**
     * When false, ClipSpriteRenderer still sets and restores the clip but skips the image draw.
     */
    public static boolean drawImages = true;
    public static boolean flagUpperX = false;
    public static boolean flagUpperY = false;
    public static boolean flagUpperZ = false;
    public static boolean flagAa = false;
    public static boolean flagAb = false;
    public static boolean flagAc = false;
    public static boolean flagAd = true;
    public static boolean flagAe = false;
    public static boolean flagAf = false;
    public static boolean flagAg = false;
    public static boolean flagAh = false;
    public static boolean flagAi = true;
    public static boolean flagAj = true;
    public static boolean flagAk = true;
    public static boolean flagAl = true;
    public static boolean flagAm = true;
    public static boolean flagAn = true;
    public static boolean flagAo = true;
    public static boolean flagAp = true;
    public static boolean flagAq = true;
    public static boolean flagAr = true;
    public static boolean flagAs = true;
    public static boolean flagAt = false;
    public static boolean flagAu = false;
    public static boolean flagAv = false;
    public static boolean flagAw = false;
    public static boolean flagAx = false;
    public static boolean flagAy = true;
    public static boolean flagAz = false;
    /**
     * When true, an item with a nonzero paint mode is drawn as a rectangle in its paint colour
     * instead of from its image.
     */
    public static boolean paintModesEnabled = true;
    public static boolean flagAupperB = false;
    public static boolean flagAupperC = false;
    public static boolean flagAupperD = false;
    public static boolean flagAupperE = true;
    public static boolean flagAupperF = false;
    public static boolean flagAupperG = false;
    public static boolean flagAupperH = false;
    public static boolean flagAupperI = false;
    public static boolean flagAupperJ = false;
}
