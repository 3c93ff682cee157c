import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The full-screen Canvas the game draws on, and the game loop, which runs update() every
 * 1000 / animationFps ms; the statics are the drawing, sound-loading and exit helpers that the rest
 * of the program shares.
 */
abstract class GameCanvas extends Canvas implements Runnable {

	/** The Graphics being painted. */
	static Graphics graphics;
	/** The format of the sound readSound read last; 0 is MIDI, the only one shipped. */
	static int soundFormat;
	/** The game loop; clearing it ends the loop. */
	static Thread loop;
	/**
	 * Indexed by a sound format; readSound always sets 0, so contentType gets index 0 from it and
	 * throws for any other format.
	 */
	private static final String[] CONTENT_TYPES = { "audio/midi" };

	GameCanvas() {
		setFullScreenMode(true);
	}

	abstract void init();

	abstract void update();

	public final void run() {
		// Comparing with loop lets releaseResources, or a newer thread put in loop, end this
		// thread after its current step.
		while (loop == Thread.currentThread()) {
			update();
			try {
				// At 25 fps this sleeps 40 ms on top of update's own time; above 1000 fps it
				// sleeps 0 ms.
				Thread.sleep(1000 / GameConfig.animationFps);
			} catch (Exception ex) {
			}
		}
	}

	static int getScreenWidth() {
		return GameConfig.screenWidth;
	}

	static int getScreenHeight() {
		return GameConfig.screenHeight;
	}

	static void fillRect(int x, int y, int width, int height) {
		graphics.fillRect(x, y, width, height);
	}

	static void trace(String text) {
		if (GameConfig.debugEnabled) {
			System.out.println(text);
		}
	}

	/**
	 * Returns the bytes of sound index, or null if it cannot be read.
	 */
	static byte[] readSound(int index) {
		soundFormat = 0;
		try {
			InputStream in = GameCanvas.class.getResourceAsStream("/sound" + index + ".mid");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// A missing resource gives a null stream, so the NullPointerException lands in the
			// catch and null is returned.
			for (int c = in.read(); c != -1; c = in.read()) {
				out.write(c);
			}
			in.close();
			return out.toByteArray();
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	static String contentType(int format) {
		return CONTENT_TYPES[format];
	}

	/**
	 * Stops both sound channels, then ends the game loop and the sound worker.
	 */
	static void releaseResources() {
		SoundManager.stopAll();
		Thread thread = loop;
		// loop is cleared before the join so run's check fails; joining is skipped on the loop
		// thread itself, which would wait forever.
		loop = null;
		try {
			if (thread != null && thread != Thread.currentThread()) {
				thread.join();
			}
		} catch (InterruptedException ex) {
		}
		// update calls SoundManager.resumeAll, so the worker is ended only after the loop has
		// stopped.
		SoundManager.endWorker();
	}
}
