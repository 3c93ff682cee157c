/*
 * Checks the animation player on sprites[36]. Animation 1 played with mode 1 finishes on time, and
 * animation 0 played with mode 0 keeps running and wraps back to frame 0.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class AnimationTest {

	@Test
	public void loopsRunOnAndSingleRunsFinishOnTime() throws Exception {
		Host.start();
		SoundManager player = new SoundManager();
		player.setTrack(GameScreen.sprites[36]);

		player.play(1, 1);
		int total = 0;
		for (int i = 0; i < player.getFrameCount(); i++) {
			total += GameScreen.sprites[36].getFrameDuration(1, i);
		}
		// The first play only lets getFrameCount be read. Playing again restarts the run, which
		// must stay unfinished for total - 1 advances and then report finished; for durations
		// summing to 6, that is five advances.
		player.advance(1);
		player.play(1, 1);
		for (int i = 1; i < total; i++) {
			assertFalse(player.isFinished());
			player.advance(1);
		}
		assertTrue(player.isFinished());

		player.play(0, 0);
		for (int i = 0; i < 500; i++) {
			player.advance(1);
		}
		assertFalse(player.isFinished());
		// Seeking one past the last frame of the looping animation comes back to frame 0.
		assertEquals(0, player.seekFrame(player.getFrameCount()));
		assertEquals(0, player.getFrameIndex());
	}
}
