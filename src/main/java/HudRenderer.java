/**
 * Draws the two-sided HUD by painting frames of shared GameScreen sprites and text onto
 * GameCanvas.graphics. Left and right items mirror each other: the left x is a quarter of (screen
 * width − letterWidth), and the right x is the screen width minus that. With a width of 240 and a
 * letterWidth of 40, that gives 50 and 190. All state is read from GameScreen statics, so those
 * must be set before each draw.
 */
final class HudRenderer {

	static void drawPanel(int x, int y, int width, int height) {
		// The full-height bands are 140 pixels tall, so they span anchorY − 70 to anchorY + 70.
		int topY = GameScreen.anchorY - 70;

		// Any other height fills the caller's rectangle once. At full screen height, the rectangle
		// is replaced by two bands: the left half here and the right band after the first sprite.
		if (height != GameCanvas.getScreenHeight()) {
			GameCanvas.fillRect(x, y, width, height);
		} else {
			GameCanvas.fillRect(0, topY, GameCanvas.getScreenWidth() >> 1, 140);
		}

		(GameScreen.sprites[24 + GameScreen.choiceOrder[0]]).paint(GameCanvas.graphics, 0,
				(GameCanvas.getScreenWidth() - GameScreen.letterWidth) >> 2,
				GameCanvas.getScreenHeight(), 0);

		// The right band is filled after the left sprite is drawn, so it can cover any part of
		// that sprite that reaches past the middle.
		if (height == GameCanvas.getScreenHeight()) {
			GameCanvas.fillRect(GameCanvas.getScreenWidth() >> 1, topY, GameCanvas.getScreenWidth(),
					140);
		}

		(GameScreen.sprites[24 + GameScreen.choiceOrder[1]]).paint(GameCanvas.graphics, 0,
				GameCanvas.getScreenWidth()
						- (((GameCanvas.getScreenWidth() - GameScreen.letterWidth) >> 2)),
				GameCanvas.getScreenHeight(), 0);
	}

	static void drawScore() {
		(GameScreen.sprites[36]).paint(GameCanvas.graphics, GameScreen.SCORE_BOX,
				(GameCanvas.getScreenWidth() - GameScreen.letterWidth) >> 2,
				GameCanvas.getScreenHeight(), 0);

		// The left side gets the extra frames only when leftSideActive is true and the right side
		// only when it is false, so at most one side is ever highlighted.
		if (GameScreen.barsFinished && GameScreen.leftSideActive && GameScreen.allDone) {
			(GameScreen.sprites[36]).paint(GameCanvas.graphics,
					121, (GameCanvas.getScreenWidth()
							- GameScreen.letterWidth) >> 2, GameCanvas.getScreenHeight(), 0);
			// Frame 122 is laid over 121 only after an answer has been submitted.
			if (GameScreen.answerSubmitted) {
				(GameScreen.sprites[36]).paint(GameCanvas.graphics,
						122, (GameCanvas.getScreenWidth()
								- GameScreen.letterWidth) >> 2, GameCanvas.getScreenHeight(), 0);
			}

		}

		// String concatenation turns the int timer into the text that is drawn.
		String leftScore = "" + GameScreen.actorTimers[0];

		GameScreen.bottomLayer.setText(leftScore);
		// Subtraction binds tighter than >>, so this x is the same quarter position as the sprite.
		// The y centres one text line inside a box scoreBoxHeight tall that starts iconBase above
		// the bottom, then adds scoreTextOffset; anchor 17 is Graphics.HCENTER | TOP.
		GameScreen.bottomLayer.drawText(GameCanvas.graphics, leftScore, GameCanvas.getScreenWidth()
				- GameScreen.letterWidth >> 2, GameCanvas.getScreenHeight() - GameScreen.iconBase
				+ (GameScreen.scoreBoxHeight - GameScreen.bottomLayer.getLineHeight(0) >> 1)
				+ GameScreen.scoreTextOffset, 17, false);

		(GameScreen.sprites[36]).paint(GameCanvas.graphics, GameScreen.SCORE_BOX,
				GameCanvas.getScreenWidth() - ((GameCanvas.getScreenWidth() - GameScreen.letterWidth) >> 2),
				GameCanvas.getScreenHeight(), 0);

		// Mirrors the left-side check with leftSideActive false.
		if (GameScreen.barsFinished && !GameScreen.leftSideActive && GameScreen.allDone) {
			(GameScreen.sprites[36]).paint(GameCanvas.graphics,
					121,
					GameCanvas.getScreenWidth() - ((GameCanvas.getScreenWidth() - GameScreen.letterWidth) >> 2),
					GameCanvas.getScreenHeight(), 0);
			if (GameScreen.answerSubmitted) {
				(GameScreen.sprites[36]).paint(GameCanvas.graphics,
						122,
						GameCanvas.getScreenWidth() - ((GameCanvas.getScreenWidth() - GameScreen.letterWidth) >> 2),
						GameCanvas.getScreenHeight(), 0);
			}

		}

		String rightScore = "" + GameScreen.actorTimers[1];

		GameScreen.bottomLayer.setText(rightScore);
		GameScreen.bottomLayer.drawText(
				GameCanvas.graphics,
				rightScore,
				(GameCanvas.getScreenWidth() - ((GameCanvas.getScreenWidth() - GameScreen.letterWidth) >> 2)),
				GameCanvas.getScreenHeight()
						- GameScreen.iconBase
						+ (GameScreen.scoreBoxHeight - GameScreen.bottomLayer.getLineHeight(0) >> 1)
						+ GameScreen.scoreTextOffset, 17, false);
	}

	static void drawCenterSprite() {
		(GameScreen.sprites[36]).paint(GameCanvas.graphics, 0,
				GameCanvas.getScreenWidth() / 2, GameCanvas.getScreenHeight() / 2, 0);
	}

	static void drawMarkers() {
		// Each of the four bars uses its progress value as the frame to draw at that bar's stored
		// x and y.
		for (int i = 0; i < 4; i++) {
			(GameScreen.sprites[36]).paint(GameCanvas.graphics, GameScreen.barProgress[i],
					GameScreen.barPositions[i][0], GameScreen.barPositions[i][1], 0);
		}

	}
}
