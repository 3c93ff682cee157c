/*
 * Checks SoundManager's command queue, reading its private fields and methods by reflection.
 * Commands run inline on resumeAll when threadedAudio is off and are carried out by the worker
 * when it is on.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;

public class SoundQueueTest {

	@Test
	public void queuedCommandsReachThePlayersInlineAndOnTheWorker() throws Exception {
		GameConfig.threadedAudio = false;
		SoundManager.initSoundSystem(0);
		SoundManager.loadSound("music", 0);
		SoundManager.loadSound("answer", 1);

		// A second play queued on channel 1 cancels the earlier one still waiting, so the earlier
		// entry's slot reads 0.
		SoundManager.queuePlay(1, 1, 1, 0, 0);
		SoundManager.queuePlay(1, 0, 1, 0, 0);
		Field field = SoundManager.class.getDeclaredField("commandQueue");
		field.setAccessible(true);
		int[] queue = (int[]) field.get(null);
		assertEquals("the earlier play is cancelled", 0, queue[35]);
		assertEquals(3, queue[40]);
		// With threadedAudio off, nothing reaches a player until resumeAll runs the queue.
		assertFalse(SoundManager.isPlayerReady(1));
		SoundManager.resumeAll();
		assertTrue(SoundManager.isPlayerReady(1));
		assertNotEquals(-1, SoundManager.seekMedia(1, 0));
		SoundManager.queueStop(1);
		SoundManager.resumeAll();
		assertFalse(SoundManager.isPlayerReady(1));

		Method command = SoundManager.class.getDeclaredMethod("enqueueCommand", int.class, int.class,
				int.class, int.class, int.class, int.class);
		command.setAccessible(true);
		SoundManager.queuePlay(0, 0, 0, 0, 0);
		// Codes 5 and 6 are queued through enqueueCommand with -1 in the other four arguments. A
		// queued pause then resume leaves channel 0 playing, and a lone pause then stops it.
		command.invoke(null, 0, 5, -1, -1, -1, -1);
		command.invoke(null, 0, 6, -1, -1, -1, -1);
		SoundManager.resumeAll();
		assertTrue("pause then resume plays on", SoundManager.isPlayerReady(0));
		command.invoke(null, 0, 5, -1, -1, -1, -1);
		SoundManager.resumeAll();
		assertFalse("a resumed channel pauses again", SoundManager.isPlayerReady(0));

		// With the worker on, the test polls with waitFor instead of calling resumeAll, and ends
		// the worker afterwards.
		GameConfig.threadedAudio = true;
		SoundManager.initSoundSystem(0);
		SoundManager.loadSound("music", 0);
		SoundManager.queuePlay(0, 0, 0, 0, 0);
		assertTrue(Host.waitFor(0, true));
		SoundManager.queueStop(0);
		assertTrue(Host.waitFor(0, false));
		SoundManager.endWorker();
	}

	/**
	 * Repeats queueing a stop and then a play while the worker drains. Each time the count falls
	 * to 0, channel 0 must be playing, so the later play is neither dropped nor run before the
	 * stop.
	 */
	@Test
	public void commandsQueuedWhileTheWorkerDrainsAreNeitherLostNorReplayed() throws Exception {
		GameConfig.threadedAudio = true;
		// A worker that sleeps 0 ms drains the queue while this thread fills it.
		GameConfig.animationFps = 2000;
		SoundManager.initSoundSystem(0);
		SoundManager.loadSound("music", 0);
		Field field = SoundManager.class.getDeclaredField("queueCount");
		field.setAccessible(true);
		int[] count = (int[]) field.get(null);
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			SoundManager.queueStop(0);
			SoundManager.queuePlay(0, 0, 0, 0, 0);
			// queueCount is a one-element array read in place. Spinning until it is 0 waits for
			// every queued command to be taken.
			while (count[0] != 0) {
				Thread.yield();
			}
			assertTrue("the last play ran", Host.waitFor(0, true));
		}
		SoundManager.endWorker();
	}
}
