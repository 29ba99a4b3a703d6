/*
 * Produces 16-bit PCM audio and hands each chunk to a Callback. The audio comes either from the
 * device microphone through AudioRecord or, in the file mode chosen at construction, from a
 * decoded audio file; startRecording and stopRecording pick the path by useFile. The microphone
 * path sizes a 20 ms buffer, creates and starts the recorder, then runs SysRecordThread, which
 * reads full buffers until its flag clears. stopSysRecording clears that flag, joins the thread
 * and only then releases the recorder. The file path runs FileRecordThread, which decodes frame by
 * frame and sleeps so chunks arrive at about playback rate.
 */
package com.dralatro.smartwatch.videocall.nrtc;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import com.netease.nrtc.voice.codec.AudioFileDecoder;

import java.io.File;
import java.nio.ByteBuffer;

public class AudioSource {
	private final Callback callback;

	public interface Callback {
		int dataIsRecorded(byte[] data, int size, int sampleRate, int channel);
	}

	private static final int BUFFERS_PER_SECOND = 50;
	private static final int BITS_PER_SAMPLE = 16;
	private static final int BUFFER_SIZE_FACTOR = 2; // audioRecord缓冲区为minBufferSize的倍数
	/**
	 * Equals 20: each read buffer holds one fiftieth of a second of audio.
	 */
	private static final int CALLBACK_BUFFER_SIZE_MS = 1000 / BUFFERS_PER_SECOND;

	private AudioRecord audioRecord;
	private SysRecordThread audioThread;
	private byte[] data;

	// 文件模式
	private boolean useFile = false;
	private FileRecordThread fileThread;

	public AudioSource(Callback callback, boolean useFile) {
		this.callback = callback;
		this.useFile = useFile;
	}

	/**
	 * Returns frames per buffer on success, or -1 after releasing anything it created. Example:
	 * 16000 Hz mono gives 2 bytes per frame and 320 frames, so data is 640 bytes; the recorder
	 * buffer is the larger of twice the platform minimum and 640.
	 */
	private int initSysRecording(int audioSource, int sampleRate,
			int channelCount) {
		if (audioRecord != null) {
			releaseAudioResources();
		}

		// 创建 audio buffer
		final int bytesPerFrame = channelCount * (BITS_PER_SAMPLE / 8);
		final int framesPerBuffer = sampleRate / BUFFERS_PER_SECOND;
		data = new byte[bytesPerFrame * framesPerBuffer];

		// 获取 channel config
		int channelConfig = channelCountToConfiguration(channelCount);
		final int minBufferSize = AudioRecord.getMinBufferSize(sampleRate,
				channelConfig, AudioFormat.ENCODING_PCM_16BIT);
		if (minBufferSize == AudioRecord.ERROR
				|| minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
			return -1;
		}
		final int bufferSizeInBytes = Math.max(BUFFER_SIZE_FACTOR
				* minBufferSize, data.length);
		// Create an android.media.AudioRecord object to record the audio.
		try {
			createAudioResources(audioSource, sampleRate, channelConfig,
					AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes);
		} catch (IllegalArgumentException | UnsupportedOperationException e) {
			releaseAudioResources();
			return -1;
		}
		// The AudioRecord constructor can yield an uninitialized object without throwing, so the
		// state is checked as well.
		if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			releaseAudioResources();
			return -1;
		}

		return framesPerBuffer;
	}

	/**
	 * An existing recorder counts as already running, so this returns true without starting
	 * anything.
	 */
	private boolean startSysRecording(int audioSource, int sampleRate,
			int channelCount) {
		// check if already started
		if (audioRecord != null) {
			return true;
		}
		if (audioThread != null) {
			audioThread.stopThread();
		}

		// initialize record resources
		int ret = initSysRecording(audioSource, sampleRate, channelCount);
		// initSysRecording signals failure with -1, so any non-positive value stops here before
		// startRecording.
		if (ret <= 0) {
			return false;
		}

		// start recording
		try {
			audioRecord.startRecording();
		} catch (IllegalStateException e) {
			releaseAudioResources();
			return false;
		}
		// startRecording can return without throwing yet leave the recorder not recording; that is
		// treated as failure too.
		if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
			releaseAudioResources();
			return false;
		}

		// create recording thread
		audioThread = new SysRecordThread("audio_source");
		audioThread.start();
		return true;
	}

	private int initFileRecording() {
		return 1;
	}

	private boolean startFileRecording(String path) {
		if (fileThread != null) {
			fileThread.stopThread();
		}

		// initialize
		int ret = initFileRecording();
		if (ret <= 0) {
			return false;
		}

		// create file recording thread
		fileThread = new FileRecordThread("audio_source", path);
		fileThread.start();
		// init is set in the FileRecordThread constructor, before start, so it tells whether the
		// decoder opened the file; a false value also ends the thread's loop.
		return fileThread.init;
	}

	/**
	 * audioSource, sampleRate and channelCount are used only in microphone mode, and path only in
	 * file mode.
	 */
	public boolean startRecording(int audioSource, int sampleRate,
			int channelCount, String path) {
		if (useFile) {
			return startFileRecording(path);
		} else {
			return startSysRecording(audioSource, sampleRate, channelCount);
		}
	}

	/**
	 * Joining before releaseAudioResources keeps the recorder alive until the read loop has ended
	 * and stopped it. If the join is interrupted, the interrupt flag is restored and the recorder
	 * is released anyway.
	 */
	private void stopSysRecording() {
		if (audioThread != null) {
			audioThread.stopThread();
			try {
				audioThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			audioThread = null;
		}
		releaseAudioResources();
	}

	/**
	 * The file thread is only flagged here; it releases its own decoder when its loop ends.
	 */
	private void stopFileRecording() {
		if (fileThread != null) {
			fileThread.stopThread();
			fileThread = null;
		}
	}

	public void stopRecording() {
		if (useFile) {
			stopFileRecording();
		} else {
			stopSysRecording();
		}
	}

	private void releaseAudioResources() {
		if (audioRecord != null) {
			audioRecord.release();
			audioRecord = null;
		}
	}

	/**
	 * Any count other than 1 maps to stereo.
	 */
	private int channelCountToConfiguration(int channels) {
		return (channels == 1 ? AudioFormat.CHANNEL_IN_MONO
				: AudioFormat.CHANNEL_IN_STEREO);
	}

	private void createAudioResources(int audioSource, int sampleRate,
			int channelConfig, int audioFormat, int bufferSizeInBytes)
			throws IllegalArgumentException, UnsupportedOperationException {
		audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig,
				audioFormat, bufferSizeInBytes);
	}

	private class SysRecordThread extends Thread {
		/**
		 * volatile so that a flag cleared by stopThread on another thread is seen by the read
		 * loop.
		 */
		private volatile boolean keepAlive = true;

		SysRecordThread(String name) {
			super(name);
		}

		@Override
		public void run() {
			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

			if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
				return;
			}

			while (keepAlive) {
				// Partial reads and error codes other than ERROR_INVALID_OPERATION are skipped and
				// the loop reads again; that code ends the loop.
				int bytesRead = audioRecord.read(data, 0, data.length);
				if (bytesRead == data.length) {
					// The same data array is refilled on every pass, so the callback has to use or
					// copy it before returning.
					callback.dataIsRecorded(data, data.length,
							audioRecord.getSampleRate(),
							audioRecord.getChannelCount());
				} else if (bytesRead == AudioRecord.ERROR_INVALID_OPERATION) {
					keepAlive = false;
				}
			}
			// stopThread only clears the flag, and stopSysRecording waits for this thread to end
			// before it releases the recorder; both exceptions are still caught.
			try {
				if (audioRecord != null) {
					audioRecord.stop();
				}
			} catch (IllegalStateException | NullPointerException e) {
				e.printStackTrace();
			}
		}

		void stopThread() {
			keepAlive = false;
		}
	}

	private class FileRecordThread extends Thread {
		AudioFileDecoder decoder;
		int sampleRate;
		int channel;
		boolean init;
		byte[] pcmData;
		private volatile boolean keepAlive = true;

		/**
		 * The decoder is opened on the calling thread so that init is known before start. pcmData
		 * holds 10 ms: 44100 Hz stereo gives 44100*2*2/100 = 1764 bytes.
		 */
		FileRecordThread(String name, String path) {
			super(name);

			decoder = new AudioFileDecoder();
			init = decoder.initBlock(new File(path));
			if (!init) {
				Log.e("FileRecordThread", "MediaCodec init error");
				return;
			}
			sampleRate = decoder.getSampleRate();
			channel = decoder.getChannelCount();
			pcmData = new byte[sampleRate * channel * 2 / 100];
		}

		@Override
		public void run() {
			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
			long lastTime = 0L;
			long sleepLag = 0L;
			byte[] buf = null;
			// The loop also ends as soon as decodeFrame returns false.
			while (keepAlive && decoder.decodeFrame() && init) {
				if (decoder.isOutputReady()) {
					ByteBuffer bp = decoder.getOutputBuffer();
					int size = bp.limit();

					// 按解码出的数据时长控制回调节奏
					int sleepTime = size * 1000 / (sampleRate * 2 * channel);
					if (buf == null || buf.length < bp.capacity()) {
						buf = new byte[size];
					}
					bp.rewind();
					bp.get(buf, 0, size);

					// The first chunk is delivered without waiting. Later ones subtract the time
					// already spent since the last callback and any earlier overrun held in
					// sleepLag. Example: a 23 ms chunk after 5 ms elapsed with 3 ms of lag sleeps
					// 15 ms. A negative result becomes the lag carried into the next chunk.
					if (lastTime > 0) {
						sleepTime -= SystemClock.elapsedRealtime() - lastTime;
						long sleep = sleepTime - sleepLag;
						if (sleep > 0) {
							sleepLag = 0L;
							try {
								sleep(sleep);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						} else {
							sleepLag = Math.abs(sleep);
							Log.e("AudioSource", "sleep:" + sleep);
						}
					}
					lastTime = SystemClock.elapsedRealtime();
					// buf is reused across chunks; size, not buf.length, gives the count of valid
					// bytes.
					callback.dataIsRecorded(buf, size, sampleRate, channel);
				}
			}
			// Runs on this thread once the loop ends, whether stopThread or the decoder ended it.
			decoder.release();
		}

		void stopThread() {
			keepAlive = false;
		}
	}

}
