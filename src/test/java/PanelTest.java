/*
 * Paints frames of the stepped game and reads pixels. The checks are the side sprites' art at
 * their positions, the exact area drawPanel fills, and where each bar marker's top edge falls.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class PanelTest {

	@Test
	public void panelKeepsItsSidesAndMarkersShowTheirBars() throws Exception {
		GameScreen engine = Host.stepped();
		Sprite side = GameScreen.sprites[24];
		int[] window = { side.frameItems[0][4] + 1, side.frameItems[0][5] + 1 };
		int art = Host.rgb(side.images[0][0][0], 0, 0);
		// left is a quarter of the width left beside the centre box, and right mirrors it. With
		// width 320 and letterWidth 40, left is 280 >> 2 = 70 and right is 250.
		int left = (GameConfig.screenWidth - GameScreen.letterWidth) >> 2;
		int right = GameConfig.screenWidth - left;

		Image image = Host.frame(engine);
		int band = Host.rgb(image, 2, GameScreen.anchorY);
		assertNotEquals(0, band);
		// window is frame 0's second item x and y plus one, a pixel just inside it, measured from
		// the screen's bottom edge.
		assertEquals(art, Host.rgb(image, left + window[0], GameConfig.screenHeight + window[1]));
		assertEquals(art, Host.rgb(image, right + window[0], GameConfig.screenHeight + window[1]));

		Image panel = Image.createImage(GameConfig.screenWidth, GameConfig.screenHeight);
		Host.serially(() -> {
			GameCanvas.graphics = panel.getGraphics();
			GameCanvas.graphics.setColor(0x00ff00);
			HudRenderer.drawPanel(4, 6, 20, 10);
		});
		// drawPanel(4, 6, 20, 10) covers x 4 to 23 and y 6 to 15, so (23, 15) is its last pixel
		// and (24, 6) is outside it.
		assertEquals(0x00ff00, Host.rgb(panel, 4, 6));
		assertEquals(0x00ff00, Host.rgb(panel, 23, 15));
		assertNotEquals(0x00ff00, Host.rgb(panel, 2, GameScreen.anchorY));
		assertNotEquals(0x00ff00, Host.rgb(panel, 24, 6));

		Sprite hud = GameScreen.sprites[36];
		int[] frames = { 3, 6, 9, 12 };
		// Each bar is set straight to a marker frame. The marker's first item starts at the bar's
		// y plus that item's y, with none of its colour one pixel above.
		System.arraycopy(frames, 0, GameScreen.barProgress, 0, 4);
		image = Host.frame(engine);
		for (int i = 0; i < 4; i++) {
			int[] item = hud.frameItems[frames[i]];
			int x = GameScreen.barPositions[i][0];
			int top = GameScreen.barPositions[i][1] + item[2];
			assertEquals(hud.paintColors[item[0]], Host.rgb(image, x, top));
			assertNotEquals(hud.paintColors[item[0]], Host.rgb(image, x, top - 1));
		}
	}
}
