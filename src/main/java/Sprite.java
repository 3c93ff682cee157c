import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sprite's data: items (a window into the frame image, an outline or a filled box), frames that
 * place items, and animations that show frames for a number of ticks each. A subclass draws one
 * item; paint draws every item of a frame through it.
 */
abstract class Sprite {
	byte[] paintModes;
	int[] paintColors;
	/** The frame image of each frame, shared by all its items, at [frame][0][0]. */
	Image[][][] images;
	byte[] offsetX;
	byte[] offsetY;
	private int[] widths;
	private int[] heights;
	/** Per frame, an item index and its x and y for each of its items. */
	int[][] frameItems;
	/** Per animation, a frame index and its duration in ticks for each of its frames. */
	private int[][] animations;
	private int frame;

	abstract void paintItem(Graphics g, int index, int x, int y, int anchor);

	final int getWidth(int item) {
		return widths[item];
	}

	final int getHeight(int item) {
		return heights[item];
	}

	/**
	 * The frame being painted.
	 */
	final int currentFrame() {
		return frame;
	}

	final void paint(Graphics g, int frame, int x, int y, int anchor) {
		this.frame = frame;
		int[] items = frameItems[frame];
		// Items come in triples of item index, x and y; the offsets add to the frame's position.
		for (int i = 0; i < items.length; i += 3) {
			paintItem(g, items[i], x + items[i + 1], y + items[i + 2], anchor);
		}
	}

	final int getFrameCount(int anim) {
		// Pairs of frame and duration: an array of 6 holds 3 frames.
		return animations[anim].length / 2;
	}

	final int getFrameDuration(int anim, int frame) {
		return animations[anim][frame * 2 + 1];
	}

	/**
	 * Draws frame of animation anim, moved by hx and hy; flags go on as paint's anchor.
	 */
	final void paintFrame(Graphics g, int anim, int frame, int x, int y, int flags, int hx, int hy) {
		paint(g, animations[anim][frame * 2], x + hx, y + hy, flags);
	}

	/**
	 * Reads name.txt, whole numbers with '#' comments: the item count, then each item's image
	 * offset x and y, width, height, paint mode and colour; the frame count and how many frames
	 * follow, then each one's index, item count and item, x and y per item; the animation count,
	 * then each one's frame count and frame and duration per frame. name.png is the frame image.
	 */
	final void load(String name) throws IOException {
		InputStream in = getClass().getResourceAsStream(name + ".txt");
		// A missing .txt gives a null stream, and readInt then throws NullPointerException, not
		// IOException.
		Image image = Image.createImage(name + ".png");
		int count = readInt(in);
		offsetX = new byte[count];
		offsetY = new byte[count];
		widths = new int[count];
		heights = new int[count];
		paintModes = new byte[count];
		paintColors = new int[count];
		for (int i = 0; i < count; i++) {
			// Offsets are cast to byte, so they must lie in -128..127; 200 would wrap to -56.
			offsetX[i] = (byte) readInt(in);
			offsetY[i] = (byte) readInt(in);
			widths[i] = readInt(in);
			heights[i] = readInt(in);
			paintModes[i] = (byte) readInt(in);
			paintColors[i] = readInt(in);
		}
		count = readInt(in);
		// Frames not listed below keep an empty item array and paint nothing.
		frameItems = new int[count][0];
		images = new Image[count][1][1];
		for (int i = 0; i < count; i++) {
			images[i][0][0] = image;
		}
		// The listed frames may be fewer than count, and each index must be below count.
		for (int i = readInt(in); i > 0; i--) {
			int index = readInt(in);
			frameItems[index] = readInts(in, readInt(in) * 3);
		}
		animations = new int[readInt(in)][];
		for (int i = 0; i < animations.length; i++) {
			animations[i] = readInts(in, readInt(in) * 2);
		}
		in.close();
	}

	private static int[] readInts(InputStream in, int count) throws IOException {
		int[] values = new int[count];
		for (int i = 0; i < count; i++) {
			values[i] = readInt(in);
		}
		return values;
	}

	/**
	 * Reads the next whole number, decimal or 0x hexadecimal, skipping white space and comments.
	 */
	private static int readInt(InputStream in) throws IOException {
		StringBuffer token = new StringBuffer();
		int c;
		while ((c = in.read()) != -1) {
			// A '#' skips to the line's end; that newline then ends a token, so "12#x" reads 12.
			if (c == '#') {
				while (c != '\n' && c != -1) {
					c = in.read();
				}
			}
			// Any character at or below space separates tokens.
			if (c > ' ') {
				token.append((char) c);
			} else if (token.length() > 0) {
				break;
			}
		}
		// A file that ends early leaves the token empty, and parsing throws NumberFormatException.
		String text = token.toString();
		// Only lowercase "0x" is taken; "0X1F" or "-0x10" throw NumberFormatException.
		if (text.startsWith("0x")) {
			return Integer.parseInt(text.substring(2), 16);
		}
		return Integer.parseInt(text);
	}
}
