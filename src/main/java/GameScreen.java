import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The game's one screen: loads the HUD sprites and sounds, steps the HUD state and the animation
 * player, reads the keys, and paints the HUD through HudRenderer.
 */
final class GameScreen extends GameCanvas {
	/**
	 * Indices into sprites, which has 37 slots so that 36 fits; the other slots stay null.
	 */
	private static final int[] SPRITE_IDS = { 24, 25, 36 };
	/** Frames of sprites[36]: the bar markers run from FIRST_MARKER to LAST_MARKER. */
	private static final int FIRST_MARKER = 1;
	private static final int LAST_MARKER = 12;
	static final int SCORE_BOX = 120;
	/** Animations of sprites[36]. */
	private static final int LOOP_ANIMATION = 0;
	private static final int ANSWER_ANIMATION = 1;
	/** Sound indices; the music plays on channel 0, the answer on channel 1. */
	private static final int MUSIC = 0;
	private static final int ANSWER_SOUND = 1;

	static Sprite[] sprites = new Sprite[37];
	static TextLayer bottomLayer;
	static int anchorY;
	static int letterWidth;
	static int iconBase;
	static int scoreBoxHeight;
	static int scoreTextOffset;
	static int[] choiceOrder;
	static int[][] barPositions;
	static int[] barProgress = new int[4];
	static int[] actorTimers = new int[2];
	static boolean barsFinished;
	/** The active side: true for the left, false for the right. */
	static boolean leftSideActive;
	static boolean answerSubmitted;
	static boolean allDone;

	private final Display display;
	private final SoundManager animation = new SoundManager();
	private int ticks;

	GameScreen(MIDlet midlet, Display display) {
		this.display = display;
	}

	final void init() {
		try {
			for (int i = 0; i < SPRITE_IDS.length; i++) {
				sprites[SPRITE_IDS[i]] = new ClipSpriteRenderer();
				sprites[SPRITE_IDS[i]].load("/sprite" + SPRITE_IDS[i]);
			}
		} catch (java.io.IOException ex) {
			throw new RuntimeException(ex.toString());
		}
		SoundManager.initSoundSystem(0);
		SoundManager.loadSound("music", MUSIC);
		SoundManager.loadSound("answer", ANSWER_SOUND);

		// The score boxes take their place and height from frame SCORE_BOX, the sides theirs from
		// the width of the centre box (frame 0); the score text sits one pixel below the box's middle.
		Sprite hud = sprites[36];
		int[] box = hud.frameItems[SCORE_BOX];
		bottomLayer = new TextLayer();
		choiceOrder = new int[] { 0, 1 };
		anchorY = getScreenHeight() / 2;
		letterWidth = hud.getWidth(hud.frameItems[0][0]);
		// box holds the frame's first item as index, x, y; iconBase is minus that y.
		iconBase = -box[2];
		scoreBoxHeight = hud.getHeight(box[0]);
		scoreTextOffset = 1;
		barPositions = new int[4][2];
		for (int i = 0; i < 4; i++) {
			// Four bars at odd sixteenths around the centre: with width 320, x is 100, 140, 180
			// and 220.
			barPositions[i][0] = getScreenWidth() / 2 + (2 * i - 3) * getScreenWidth() / 16;
			barPositions[i][1] = anchorY + 66;
			barProgress[i] = FIRST_MARKER;
		}
		// Seconds, not ms: a limit of 90000 gives 90 per side; update takes one per animationFps
		// counted steps.
		actorTimers[0] = actorTimers[1] = GameConfig.timeLimitMs / 1000;
		animation.setTrack(hud);
		animation.setPosition(getScreenWidth() / 2, anchorY);
		animation.play(LOOP_ANIMATION, 0);
		allDone = true;
	}

	/**
	 * Shows the screen, queues the music and rewinds it, and starts the game loop unless it runs.
	 */
	final void start() {
		display.setCurrent(this);
		SoundManager.queuePlay(0, MUSIC, 0, 0, 0);
		SoundManager.seekMedia(0, 0);
		// startApp may call start again; this keeps a single loop thread, which StartTest checks.
		if (loop == null) {
			loop = new Thread(this);
			loop.start();
		}
	}

	/**
	 * One step of the game.
	 */
	final void update() {
		animation.advance(1);
		// From FIRST_MARKER every bar reaches LAST_MARKER after 11 steps, the step on which
		// barsFinished turns true.
		if (!barsFinished) {
			barsFinished = true;
			for (int i = 0; i < 4; i++) {
				if (barProgress[i] < LAST_MARKER) {
					barProgress[i]++;
				}
				barsFinished &= barProgress[i] == LAST_MARKER;
			}
		}
		int side = leftSideActive ? 0 : 1;
		// The && short-circuits, so ticks counts only steps where the timer may run; it never goes
		// below 0.
		if (barsFinished && !answerSubmitted && actorTimers[side] > 0
				&& ++ticks % GameConfig.animationFps == 0) {
			actorTimers[side]--;
		}
		// Once the answer animation is over a new round starts; the timers keep what is left.
		if (answerSubmitted && animation.isFinished()) {
			for (int i = 0; i < 4; i++) {
				barProgress[i] = FIRST_MARKER;
			}
			barsFinished = false;
			answerSubmitted = false;
			animation.play(LOOP_ANIMATION, 0);
		}
		// With threadedAudio off, this is where queued sound commands take effect.
		SoundManager.resumeAll();
		repaint();
	}

	protected final void keyPressed(int keyCode) {
		if (keyCode == GameConfig.keyLeft) {
			leftSideActive = true;
		} else if (keyCode == GameConfig.keyRight) {
			leftSideActive = false;
		} else if (keyCode == GameConfig.keyFire && barsFinished && !answerSubmitted) {
			// Mode 1 runs the animation once so isFinished turns true and update starts the next
			// round; mode 0 loops.
			animation.play(ANSWER_ANIMATION, 1);
			SoundManager.queuePlay(1, ANSWER_SOUND, 1, 0, 0);
			answerSubmitted = true;
		}
	}

	protected final void paint(Graphics g) {
		// The static helpers draw on graphics, so it is set before any HudRenderer call.
		graphics = g;
		g.setColor(0x000000);
		fillRect(0, 0, getScreenWidth(), getScreenHeight());
		g.setColor(0x203060);
		HudRenderer.drawPanel(0, 0, getScreenWidth(), getScreenHeight());
		HudRenderer.drawMarkers();
		HudRenderer.drawScore();
		HudRenderer.drawCenterSprite();
		animation.draw();
	}
}
