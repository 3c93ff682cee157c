/*
 * Checks that destroyApp ends the game loop, the sound worker and channel 0's player. It does this
 * once before the host starts and again while the music plays.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	@Test
	public void destroyEndsSoundLoopAndWorker() throws Exception {
		// Destroying an app that has not started must still leave loop null.
		new GloftQPUC().destroyApp(true);
		assertNull(GameCanvas.loop);

		Host.start();
		// The worker field is private, so it is read by reflection so that it can be checked after
		// destroyApp.
		Field field = SoundManager.class.getDeclaredField("worker");
		field.setAccessible(true);
		Thread worker = (Thread) field.get(null);
		Thread loop = GameCanvas.loop;
		assertTrue(Host.waitFor(0, true));

		((GloftQPUC) MIDletBridge.getCurrentMIDlet()).destroyApp(true);
		assertFalse(SoundManager.isPlayerReady(0));
		assertFalse(loop.isAlive());
		assertFalse(worker.isAlive());
	}
}
