/*
 * Serves two roles. Instances step through a sprite animation (track, frame and remaining loops)
 * for drawing, and the static members run a two-channel audio system built on MIDP Players. Sound
 * requests only append commands to a per-channel ring queue while holding the class lock.
 * processCommands later drains each queue in order, creating, starting, stopping, pausing or
 * releasing that channel's Player. The drain runs on a worker thread that loops while the worker
 * field is set, or through resumeAll when threadedAudio is off. initSoundSystem must run first,
 * and loadSound must fill a slot before that sound id is played.
 */
import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Implements Runnable so that one instance can serve as the audio worker's task.
 */
final class SoundManager implements Runnable {
	private Sprite track;
	private int drawX = 0;
	private int drawY = 0;
	private int trackIndex = -1;
	private int frameIndex = 0;
	private int frameTicks;
	/**
	 * Counts the extra passes left: 0 stops at the end of the current pass, and a negative value
	 * repeats forever.
	 */
	private int loopsLeft;
	private boolean stopped;
	private int repeatCount = 0;
	/**
	 * The master volume, from 0 to 100, which scales every channel's own volume; initSoundSystem
	 * sets it to 100.
	 */
	private static int volume;
	private static Player[] players;
	private static byte[][] soundData;
	private static int[] soundFormats;
	private static int soundCount;
	// Per channel a ring of 7 commands, each 5 ints:
	// command, sound id, priority, volume, loop count.
	private static int[] commandQueue;
	private static int[] queueHead;
	private static int[] queueCount;
	private static int[] playerSoundIds;
	private static int[] playerPriorities;
	private static int[] playerVolumes;
	private static int[] playerLoopCounts;
	// 0 = no player, 1 = prefetched, 2 = playing, 3 = paused
	private static int[] playerStates;
	private static boolean initialized = false;
	/**
	 * Computed once when the class loads; with ticksPerSecond at 1000 this is 1, so frame
	 * durations are used unchanged.
	 */
	private static int frameMillis = 1000 / GameConfig.ticksPerSecond;
	private static Thread worker;
	private static SoundManager workerTask;

	SoundManager() {
		this.frameTicks = 0;
		this.loopsLeft = 1;
		this.stopped = true;
	}

	final void setPosition(int x, int y) {
		this.drawX = x;
		this.drawY = y;
	}

	final Sprite getTrack() {
		return this.track;
	}

	final void setTrack(Sprite sprite) {
		this.track = sprite;
		// Index -1 clears the track: draw and advance then do nothing and isFinished reports true
		// until play is given a valid index.
		this.play(-1, -1);
	}

	final void play(int index, int times) {
		// Restarts only when stopped or when the index changes, so calling play with the same
		// index every frame doesn't rewind. With times 1, loopsLeft becomes 0 and the animation
		// stops after one pass; times 0 or less gives a negative count, which loops forever.
		if (this.stopped || index != this.trackIndex) {
			this.trackIndex = index;
			this.seekFrame(0);
			this.loopsLeft = times - 1;
			this.stopped = false;
		}
	}

	final int getTrackIndex() {
		return this.trackIndex;
	}

	final int seekFrame(int index) {
		if (this.trackIndex < 0) {
			return -1;
		}

		int count = this.getFrameCount();
		// Steps down while index is count or more, so with count 4, index 9 becomes 5 and then 1,
		// and index 4 becomes 0.
		for (; index >= count; index -= count) {
		}

		this.frameIndex = index;
		this.frameTicks = 0;
		return index;
	}

	final int getFrameIndex() {
		return this.frameIndex;
	}

	final int getFrameCount() {
		if (this.trackIndex >= 0) {
			return this.track.getFrameCount(this.trackIndex);
		}
		return -1;
	}

	private int frameDuration() {
		if (this.trackIndex >= 0) {
			return this.track.getFrameDuration(this.trackIndex, this.frameIndex)
					* frameMillis;
		}
		return 0;
	}

	final boolean isFinished() {
		if (this.trackIndex < 0) {
			return true;
		}
		// A negative loop count never finishes, even if stopped is set.
		if (this.loopsLeft < 0) {
			return false;
		}
		return this.stopped;
	}

	final void draw() {
		if (this.trackIndex < 0) {
			return;
		}

		this.track.paintFrame(GameCanvas.graphics, this.trackIndex,
				this.frameIndex, this.drawX, this.drawY, 0, 0, 0);
	}

	final void advance(int ticks) {
		if (this.stopped || this.trackIndex < 0) {
			return;
		}

		this.frameTicks += 1;
		int duration = this.frameDuration();

		// A single call can step over several frames. With a duration of 3, the frame moves on
		// every third call; on the last frame, a loopsLeft of 0 stops the animation and leaves
		// that frame showing.
		while (this.frameTicks >= duration) {
			this.frameTicks -= duration;
			if (this.frameIndex < this.track.getFrameCount(this.trackIndex) - 1) {
				this.frameIndex++;
			} else {

				if (this.loopsLeft == 0) {
					this.stopped = true;
					return;
				}

				if (this.loopsLeft > 0) {
					this.loopsLeft--;
				}

				this.frameIndex = 0;
			}

			duration = this.frameDuration();
		}
	}

	/**
	 * Maps any index into the 7-entry ring, so 9 becomes 2 and -1 becomes 6.
	 */
	private static int wrapIndex(int value) {
		while (value >= 7) {
			value -= 7;
		}
		while (value < 0) {
			value += 7;
		}
		return value;
	}

	/**
	 * Each channel owns a block of 35 ints; channel 1, entry 2 starts at 35 + 10 = 45, and two
	 * channels fill the 70-int array.
	 */
	private static int slotOffset(int channel, int entry) {
		return channel * 7 * 5 + entry * 5;
	}

	private static int getQueueValue(int channel, int field) {
		// Reads a field of the entry at this channel's head, the oldest pending command.
		return commandQueue[slotOffset(channel, queueHead[channel]) + field];
	}

	private static synchronized void enqueueCommand(int channel, int command, int soundId,
			int priority, int volume, int loopCount) {
		if (!initialized) {
			return;
		}

		int head = queueHead[channel];
		int count = queueCount[channel];
		// A new command goes after the last pending entry, counting from head.
		int index = wrapIndex(head + count);

		// Cancel pending identical commands; play and prepare only when the
		// pending one's priority is not below the new one's.
		for (int i = 0; i < count; ++i) {
			int checkIndex = slotOffset(channel,
					wrapIndex(index - i - 1));
			int existingCommand = commandQueue[checkIndex];

			if (existingCommand != command) {
				continue;
			}

			int existingPriority = commandQueue[checkIndex + 2];

			if (command != 3 && command != 1 || existingPriority >= priority) {
				// A cleared entry keeps its slot and its count; the drain finds no case for
				// command 0 and simply moves past it.
				commandQueue[checkIndex] = 0;
			}
		}

		int offset = slotOffset(channel, index);

		commandQueue[offset] = command;
		commandQueue[offset + 1] = soundId;
		commandQueue[offset + 2] = priority;
		commandQueue[offset + 3] = volume;
		commandQueue[offset + 4] = loopCount;
		// The count rises only after all five fields are written, and processCommands holds the
		// same class lock, so a drain never sees a half-written entry.
		++queueCount[channel];
	}

	static void initSoundSystem(int localeId) {
		if (!GameConfig.soundSupported) {
			return;
		}

		players = new Player[2];
		playerSoundIds = new int[2];
		playerPriorities = new int[2];
		playerStates = new int[2];
		playerVolumes = new int[2];
		playerLoopCounts = new int[2];
		commandQueue = new int[70];
		queueHead = new int[2];
		queueCount = new int[2];

		for (int i = 0; i < 2; ++i) {
			// Id -1 matches no loaded sound, so the first play on a channel always creates a
			// Player.
			playerSoundIds[i] = -1;
			queueHead[i] = 0;
			queueCount[i] = 0;
		}

		soundCount = 26;
		soundData = new byte[soundCount][];
		soundFormats = new int[soundCount];
		volume = 100;
		initialized = true;

		if (GameConfig.threadedAudio) {
			workerTask = new SoundManager();
			worker = new Thread(workerTask);
			worker.start();
		}
	}

	static void loadSound(String name, int index) {
		if (!GameConfig.soundSupported) {
			return;
		}

		if (!initialized) {
			return;
		}

		if (index < 0) {
			return;
		}

		GameCanvas.trace(name);

		byte[] data = GameCanvas.readSound(index);
		// The format is taken from GameCanvas.soundFormat right after readSound, so it must
		// describe the bytes just read.
		int format = GameCanvas.soundFormat;

		if (GameConfig.soundSupported && initialized) {
			soundData[index] = data;
			soundFormats[index] = format;
		}
	}

	static void queuePlay(int channel, int soundId, int loopCount, int position,
			int flags) {
		if (!GameConfig.soundSupported) {
			return;
		}

		if (soundId < 0) {
			return;
		}

		// Position and flags are dropped; the queued priority is 0 and the volume is fixed at 100.
		enqueueCommand(channel, 3, soundId, 0, 100, loopCount);
	}

	static final void queueStop(int channel) {
		if (!GameConfig.soundSupported) {
			return;
		}

		enqueueCommand(channel, 4, -1, -1, -1, -1);
	}

	private static void startPlayer(int channel) throws Exception {
		if (!GameConfig.soundSupported) {
			return;
		}

		int soundId = getQueueValue(channel, 1);
		int priority = getQueueValue(channel, 2);

		// A sound that is still playing keeps the channel when its priority is lower than the new
		// entry's: a channel playing at priority 0 ignores a request at priority 1.
		if (playerStates[channel] == 2 && playerPriorities[channel] < priority) {
			return;
		}

		// The same sound already loaded keeps its existing Player rather than building a new one.
		if (playerSoundIds[channel] == soundId && playerStates[channel] != 0) {
			return;
		}

		releasePlayer(channel);
		players[channel] = Manager.createPlayer(
				new ByteArrayInputStream(soundData[soundId]),
				GameCanvas.contentType(soundFormats[soundId]));

		if (players[channel] == null) {
			return;
		}

		players[channel].realize();
		players[channel].prefetch();
		// State 1 tells the play command that a prefetched Player is ready to start.
		playerStates[channel] = 1;
		playerSoundIds[channel] = soundId;
	}

	static void resumeAll() {
		if (!GameConfig.threadedAudio) {
			processCommands();
		} else {
			// With threadedAudio on, only a worker that is no longer running gets started again.
			if (worker != null && !worker.isAlive()) {
				worker.start();
			}
		}
	}

	// Commands: 1 prepare, 2 release, 3 play, 4 stop, 5 pause, 6 resume.
	private static synchronized void processCommands() {
		if (!GameConfig.soundSupported) {
			return;
		}

		if (!initialized) {
			return;
		}

		for (int i = 0; i < 2; ++i) {
			// A channel marked as playing whose Player is no longer STARTED, for example because
			// its sound has ended, drops back to state 1 so the priority guard stops blocking new
			// sounds.
			if (queueCount[i] > 0 && playerStates[i] == 2) {
				boolean ready = false;
				try {
					ready = isPlayerReady(i);
				} catch (Exception _ex) {
				}

				if (!ready) {
					playerStates[i] = 1;
				}
			}

			while (queueCount[i] > 0) {
				try {
					int command = getQueueValue(i, 0);
					int soundId;
					int loopCount;

					switch (command) {
					case 1:
						startPlayer(i);
						break;
					case 2:
						releasePlayer(i);
						break;
					case 3: {
						if (!GameConfig.soundSupported) {
							break;
						}

						startPlayer(i);

						// Starts only when startPlayer left a prefetched Player; if the priority
						// guard returned, or the same sound is already playing, nothing restarts.
						if (playerStates[i] != 1 || players[i] == null) {
							break;
						}

						soundId = getQueueValue(i, 1);

						int priority = getQueueValue(i, 2);
						loopCount = getQueueValue(i, 4);
						int volume = getQueueValue(i, 3);

						// A loop count of 0 becomes -1, which makes a MIDP Player loop without
						// end; other counts pass through unchanged.
						if (loopCount == 0) {
							players[i].setLoopCount(-1);
						} else {
							players[i].setLoopCount(loopCount);
						}

						VolumeControl vc = (VolumeControl) players[i].getControl("VolumeControl");
						// This works out to volume × master / 100, so both at 100 give a level of
						// 100, and a channel volume of 50 with master 80 gives 40.
						vc.setLevel((volume * SoundManager.volume * 100) / 10000);
						players[i].start();
						playerStates[i] = 2;
						playerVolumes[i] = volume;
						playerLoopCounts[i] = loopCount;
						playerPriorities[i] = priority;
						playerSoundIds[i] = soundId;
						break;
					}
					case 4:
						if (players[i] != null) {
							players[i].stop();
							playerStates[i] = 1;
						}
						break;
					case 5:
						if (playerStates[i] == 2 && players[i] != null) {
							players[i].stop();
							playerStates[i] = 3;
						}
						break;
					case 6:
						if (playerStates[i] == 3 && players[i] != null) {
							players[i].start();
							playerStates[i] = 2;
						}
						break;
					}
				} catch (Exception _ex) {
				}

				// The head moves on even when the command threw, so a failing entry is never
				// retried.
				queueHead[i] = wrapIndex(queueHead[i] + 1);
				--queueCount[i];
			}
		}
	}

	public final void run() {
		// Loops until endWorker clears the worker field, sleeping 1000 / animationFps ms between
		// drains, which is 83 ms at 12.
		while (worker != null) {
			processCommands();

			try {
				Thread.sleep(1000 / GameConfig.animationFps);
			} catch (Exception _ex) {
			}
		}
	}

	/**
	 * Clears the worker field, so that run() ends, waits for it, then runs what it left queued.
	 */
	static void endWorker() {
		// The thread is copied before the field is cleared so it can still be joined.
		Thread thread = worker;
		worker = null;
		try {
			if (thread != null) {
				thread.join();
			}
		} catch (InterruptedException _ex) {
		}
		processCommands();
	}

	protected static boolean isPlayerReady(int index) {
		if (!GameConfig.soundSupported) {
			return false;
		}

		if (!initialized) {
			return false;
		}

		if (players[index] == null) {
			return false;
		}

		if (players[index].getState() != Player.STARTED) {
			return false;
		}

		return true;
	}

	private static void releasePlayer(int index) throws Exception {
		if (!GameConfig.soundSupported) {
			return;
		}

		if (!initialized) {
			return;
		}

		// The Player is stopped, deallocated and closed before being dropped; the state becomes 0
		// whether or not a Player existed.
		if (players[index] != null) {
			players[index].stop();
			players[index].deallocate();
			players[index].close();
			players[index] = null;
			System.gc();
		}

		playerStates[index] = 0;
	}

	/**
	 * Only queues a stop on each channel; the Players stop at the next drain.
	 */
	static void stopAll() {
		for (int i = 0; i < 2; ++i) {
			queueStop(i);
		}
	}

	/**
	 * Returns the media time the Player actually set, or -1 before initialization or on any
	 * exception, including an empty channel.
	 */
	static long seekMedia(int index, long position) {
		if (!initialized) {
			return -1;
		}

		try {
			return players[index].setMediaTime(position);
		} catch (Exception _ex) {
			return -1;
		}
	}
}
