import java.util.concurrent.FutureTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;

/**
 * Starts the game in MicroEmulator's Headless host in this JVM, and reads the frames it paints.
 */
final class Host {

	static GameScreen start() {
		// The host starts once per JVM; later tests reuse the engine, and its static state carries
		// over between tests.
		if (GloftQPUC.engine == null) {
			org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice",
					"320", "224", "GloftQPUC" });
		}
		return GloftQPUC.engine;
	}

	/**
	 * Starts the game and ends its loop, so that the test takes each step with update().
	 */
	static GameScreen stepped() throws InterruptedException {
		GameScreen engine = start();
		Thread loop = GameCanvas.loop;
		// Clearing loop makes run exit after its current step; the join keeps its update from
		// racing the test's.
		GameCanvas.loop = null;
		loop.join();
		return engine;
	}

	static Image frame(GameScreen engine) throws Exception {
		Image image = Image.createImage(GameConfig.screenWidth, GameConfig.screenHeight);
		serially(() -> engine.paint(image.getGraphics()));
		return image;
	}

	/**
	 * Runs drawing on the host's event thread, where no paint of the host's own can overlap it.
	 */
	static void serially(Runnable drawing) throws Exception {
		FutureTask<Object> task = new FutureTask<Object>(drawing, null);
		Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(task);
		// get waits for the drawing and rethrows a failure in it as an ExecutionException.
		task.get();
	}

	static int rgb(Image image, int x, int y) {
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, x, y, 1, 1);
		// Alpha is dropped so colours compare as 0xRRGGBB.
		return pixel[0] & 0xffffff;
	}

	static boolean waitFor(int channel, boolean started) throws InterruptedException {
		// Polls up to 100 times at 50 ms, about 5 seconds.
		for (int i = 0; i < 100 && SoundManager.isPlayerReady(channel) != started; i++) {
			Thread.sleep(50);
		}
		return SoundManager.isPlayerReady(channel) == started;
	}
}
