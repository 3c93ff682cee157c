import javax.microedition.lcdui.Graphics;

public final class ClipSpriteRenderer extends Sprite {

	/**
	 * Draws one item as a window into the shared frame image, clipped to the item's size and never
	 * past the existing clip.
	 */
	final void paintItem(Graphics g, int index, int x, int y, int anchor) {
		try {
			// Items with a paint mode are drawn as an outline (1) or a filled box (2).
			if (GameConfig.paintModesEnabled) {
				if (paintModes[index] != 0 && g != null) {
					g.setColor(paintColors[index]);
					switch (paintModes[index]) {
					case 1:
						g.drawRect(x, y, getWidth(index),
								getHeight(index));
						return;
					case 2:
						g.fillRect(x, y, getWidth(index),
								getHeight(index));
						return;
					default:
						return;
					}
				}
			}

			int width = getWidth(index);
			int height = getHeight(index);

			// Empty items are skipped before the clip is touched.
			if (width <= 0 || height <= 0) {
				return;
			}

			int previousX = g.getClipX();
			int previousY = g.getClipY();
			int previousWidth = g.getClipWidth();
			int previousHeight = g.getClipHeight();

			int clipLeft = x;
			int clipTop = y;
			int clipRight = x + width;
			int clipBottom = y + height;

			if (x < previousX) {
				clipLeft = previousX;
			}

			if (y < previousY) {
				clipTop = previousY;
			}

			if (clipRight > previousX + previousWidth) {
				clipRight = previousX + previousWidth;
			}

			if (clipBottom > previousY + previousHeight) {
				clipBottom = previousY + previousHeight;
			}

			// Clip to the item's rectangle inside the current clip, then draw
			// the shared image shifted by the item's offset.
			g.setClip(clipLeft, clipTop, clipRight - clipLeft, clipBottom
					- clipTop);

			if (GameConfig.drawImages) {
				// The offsets are masked to 0..255 because they are stored as bytes.
				g.drawImage(images[currentFrame()][0][0] , x
						- (offsetX[index] & 255), y
						- (offsetY[index] & 255), 0);
			}

			// The earlier clip is restored so later drawing is not confined to this item.
			g.setClip(previousX, previousY, previousWidth, previousHeight);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
