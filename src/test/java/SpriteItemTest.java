/*
 * Loads the items sprite and paints items 0 to 3 straight into a 100 by 100 black image clipped to
 * its top half. Each item's pixels are checked against its paint mode, and the clip must come back
 * unchanged.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class SpriteItemTest {

	@Test
	public void itemsDrawInTheirModesWithinTheirClip() throws Exception {
		Host.start();
		ClipSpriteRenderer sprite = new ClipSpriteRenderer();
		sprite.load("/items");
		int art = Host.rgb(sprite.images[0][0][0], 0, 0);
		Image image = Image.createImage(100, 100);
		Graphics g = image.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, 100, 100);
		g.setClip(0, 0, 100, 50);

		// Item 0 is a red outline: corners (10,10) and (20,16) are red, while its inside at
		// (15,13) stays black.
		sprite.paintItem(g, 0, 10, 10, 0);
		assertEquals(0xff0000, Host.rgb(image, 10, 10));
		assertEquals(0xff0000, Host.rgb(image, 20, 16));
		assertEquals(0, Host.rgb(image, 15, 13));

		// Item 1 is a filled green box ending at (39,15), with (40,10) outside it.
		sprite.paintItem(g, 1, 30, 10, 0);
		assertEquals(0x00ff00, Host.rgb(image, 30, 10));
		assertEquals(0x00ff00, Host.rgb(image, 39, 15));
		assertEquals(0, Host.rgb(image, 40, 10));

		// Item 2 shows the frame image from (50,45) to (59,49). It is cut off by the clip at y 50,
		// so (55,50) stays black, and the clip is then back to 0, 0, 100, 50.
		sprite.paintItem(g, 2, 50, 45, 0);
		assertEquals(art, Host.rgb(image, 50, 45));
		assertEquals(art, Host.rgb(image, 59, 49));
		assertEquals(0, Host.rgb(image, 49, 45));
		assertEquals(0, Host.rgb(image, 60, 45));
		assertEquals(0, Host.rgb(image, 55, 50));
		assertArrayEquals(new int[] { 0, 0, 100, 50 }, new int[] { g.getClipX(), g.getClipY(),
				g.getClipWidth(), g.getClipHeight() });

		// Item 3 leaves (70,10) black and the clip width unchanged.
		sprite.paintItem(g, 3, 70, 10, 0);
		assertEquals(0, Host.rgb(image, 70, 10));
		assertEquals(100, g.getClipWidth());
	}
}
