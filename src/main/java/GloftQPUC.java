/*
 * Acts as the MIDlet entry point. It builds one GameScreen on the first startApp, initializes it
 * that one time and starts it on every startApp; pauseApp calls the engine's update, and
 * destroyApp releases canvas resources only if the engine was ever created.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class GloftQPUC extends MIDlet {

    static GameScreen engine = null;

    public GloftQPUC() {
        System.out.println(" In GloftQP1C() constructor.........");
    }

    public final void startApp() {
        System.out.println(" In startApp  Berore.........");
        // The engine is static, so a resumed MIDlet reuses it and init runs only once.
        if (engine == null) {
            engine = new GameScreen(this, Display.getDisplay(this));
            System.out.println("IGP Status: " + SystemInfo.getStatus());
            engine.init();
        }
        System.out.println(" In startApp  After-------------");
        engine.start();
    }

    public final void pauseApp() {
        engine.update();
    }

    public final void destroyApp(boolean unconditional) {
        if (engine != null) {
            GameCanvas.releaseResources();
        }
    }
}
