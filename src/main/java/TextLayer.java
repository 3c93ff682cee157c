import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A line of text drawn in white with the device's font.
 */
final class TextLayer {
	/**
	 * One font per layer; drawing and every line height use it.
	 */
	private final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	/**
	 * Nothing is kept: drawText is handed the text it draws.
	 */
	void setText(String text) {
	}

	/**
	 * Every line of the text is one font height.
	 */
	int getLineHeight(int line) {
		return font.getHeight();
	}

	/**
	 * Draws text at x and y with the Graphics anchor; the flag is not used.
	 */
	void drawText(Graphics g, String text, int x, int y, int anchor, boolean flag) {
		g.setFont(font);
		// The colour is set on each call, overriding what the caller's Graphics held.
		g.setColor(0xffffff);
		g.drawString(text, x, y, anchor);
	}
}
