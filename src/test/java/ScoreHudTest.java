/*
 * Drives the stepped game through update() and keyPressed and reads painted pixels. The highlight
 * must follow the left and right keys, and only the active side's timer may fall. Fire must mark
 * the active side, and a new round must follow the answer animation while the idle side's time
 * stays unchanged.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ScoreHudTest {

	@Test
	public void keysMoveTheHighlightAndTheActiveSideCountsDown() throws Exception {
		GameScreen engine = Host.stepped();
		Sprite hud = GameScreen.sprites[36];
		int highlight = hud.paintColors[hud.frameItems[121][0]];
		int mark = hud.paintColors[hud.frameItems[122][0]];
		int left = (GameConfig.screenWidth - GameScreen.letterWidth) >> 2;
		int right = GameConfig.screenWidth - left;
		// screenHeight - iconBase is screenHeight plus frame 120's third value, and two pixels
		// further down lies inside the score box.
		int boxY = GameConfig.screenHeight - GameScreen.iconBase + 2;
		int markY = GameConfig.screenHeight + hud.frameItems[122][2] + 1;

		assertFalse(GameScreen.barsFinished);
		Image image = Host.frame(engine);
		assertNotEquals(highlight, Host.rgb(image, left - 20, boxY));
		assertNotEquals(highlight, Host.rgb(image, right - 20, boxY));
		// Each update moves every bar one marker, from 1 to 12, so 11 updates finish them.
		for (int i = 0; i < 20 && !GameScreen.barsFinished; i++) {
			engine.update();
		}
		assertTrue(GameScreen.barsFinished);

		engine.keyPressed(GameConfig.keyLeft);
		image = Host.frame(engine);
		assertEquals(highlight, Host.rgb(image, left - 20, boxY));
		assertNotEquals(highlight, Host.rgb(image, right - 20, boxY));

		engine.keyPressed(GameConfig.keyRight);
		image = Host.frame(engine);
		assertNotEquals(highlight, Host.rgb(image, left - 20, boxY));
		assertEquals(highlight, Host.rgb(image, right - 20, boxY));

		int leftTime = GameScreen.actorTimers[0];
		int rightTime = GameScreen.actorTimers[1];
		// The active timer loses one whenever the shared tick count reaches a multiple of
		// animationFps. So animationFps updates take exactly one second off the right side.
		for (int i = 0; i < GameConfig.animationFps; i++) {
			engine.update();
		}
		assertEquals(rightTime - 1, GameScreen.actorTimers[1]);
		// More updates than the right side has seconds left drive its timer to 0, where it stops.
		// The left timer, never active, keeps its value.
		for (int i = 0; i < (rightTime + 1) * GameConfig.animationFps; i++) {
			engine.update();
		}
		assertEquals(0, GameScreen.actorTimers[1]);
		assertEquals(leftTime, GameScreen.actorTimers[0]);

		// Fire is taken only once the bars are finished and no answer is pending.
		engine.keyPressed(GameConfig.keyFire);
		assertTrue(GameScreen.answerSubmitted);
		image = Host.frame(engine);
		assertEquals(mark, Host.rgb(image, right - 20, markY));
		assertNotEquals(mark, Host.rgb(image, left - 20, markY));
		// 100 updates bound the wait for the answer animation to end. update then resets the bars
		// and clears answerSubmitted.
		for (int i = 0; i < 100 && GameScreen.answerSubmitted; i++) {
			engine.update();
		}
		assertFalse("a new round starts", GameScreen.answerSubmitted || GameScreen.barsFinished);
		assertEquals(leftTime, GameScreen.actorTimers[0]);
	}
}
