/*
 * Starts the game with System.out captured. It checks that the promotion status line is printed,
 * that all three HUD sprites load as ClipSpriteRenderer, and that the music plays. It also checks
 * that a second startApp keeps the same screen and loop.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {

	@Test
	public void startLoadsOnceAndRunsOneLoop() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Output is redirected before the host starts so that the status line printed at start is
		// caught. finally restores the console even if starting fails.
		System.setOut(new PrintStream(out, true));
		GameScreen engine;
		try {
			engine = Host.start();
		} finally {
			System.setOut(console);
		}
		assertTrue(out.toString().contains("IGP Status: " + SystemInfo.getStatus()));
		assertTrue(GameScreen.allDone);
		assertTrue(GameScreen.sprites[24] instanceof ClipSpriteRenderer);
		assertTrue(GameScreen.sprites[25] instanceof ClipSpriteRenderer);
		assertTrue(GameScreen.sprites[36] instanceof ClipSpriteRenderer);
		assertTrue("the music plays", Host.waitFor(0, true));

		// The running loop is kept so a second startApp can be shown to reuse it. GameScreen.start
		// only makes a thread while loop is null.
		Thread loop = GameCanvas.loop;
		((GloftQPUC) MIDletBridge.getCurrentMIDlet()).startApp();
		assertSame(engine, GloftQPUC.engine);
		assertSame(loop, GameCanvas.loop);
		assertTrue(loop.isAlive());
	}
}
