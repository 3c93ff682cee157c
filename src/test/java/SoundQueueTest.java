import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

public class SoundQueueTest {

	@Test
	public void queuedCommandsReachThePlayersInlineAndOnTheWorker() throws Exception {
		GameConfig.threadedAudio = false;
		SoundManager.initSoundSystem(0);
		SoundManager.loadSound("music", 0);
		SoundManager.loadSound("answer", 1);

		SoundManager.queuePlay(1, 1, 1, 0, 0);
		SoundManager.queuePlay(1, 0, 1, 0, 0);
		Field field = SoundManager.class.getDeclaredField("commandQueue");
		field.setAccessible(true);
		int[] queue = (int[]) field.get(null);
		assertEquals("the earlier play is cancelled", 0, queue[35]);
		assertEquals(3, queue[40]);
		assertFalse(SoundManager.isPlayerReady(1));
		SoundManager.resumeAll();
		assertTrue(SoundManager.isPlayerReady(1));
		assertNotEquals(-1, SoundManager.seekMedia(1, 0));
		SoundManager.queueStop(1);
		SoundManager.resumeAll();
		assertFalse(SoundManager.isPlayerReady(1));

		GameConfig.threadedAudio = true;
		SoundManager.initSoundSystem(0);
		SoundManager.loadSound("music", 0);
		SoundManager.queuePlay(0, 0, 0, 0, 0);
		assertTrue(Host.waitFor(0, true));
		SoundManager.queueStop(0);
		assertTrue(Host.waitFor(0, false));
		SoundManager.endWorker();
	}
}
