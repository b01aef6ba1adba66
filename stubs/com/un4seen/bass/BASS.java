package com.un4seen.bass;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the BASS audio engine (a native library, not served). It plays no audio: it opens
 * the stream URL over HTTP (through the JVM's proxy setting) and answers from that connection. A
 * stream buffers RESUME_BYTES before it plays, and plays while data arrives; after STALL_MILLIS
 * without data it stalls until RESUME_BYTES have come in again; it ends when the server closes
 * it. Constants are those of the BASS API.
 */
public class BASS {

    public static final int BASS_ACTIVE_STOPPED = 0;
    public static final int BASS_ACTIVE_PLAYING = 1;
    public static final int BASS_ACTIVE_STALLED = 2;
    public static final int BASS_FILEPOS_BUFFERING = 9;
    public static final int BASS_CONFIG_NET_AGENT = 16;
    public static final int BASS_STREAM_AUTOFREE = 0x40000;
    public static final int BASS_STREAM_BLOCK = 0x100000;
    public static final int BASS_STREAM_STATUS = 0x800000;
    public static final int BASS_SYNC_END = 2;
    public static final int BASS_SYNC_STALL = 6;

    static final int STALL_MILLIS = 1000;
    static final int RESUME_BYTES = 16 * 1024;

    public interface SYNCPROC {
        void SYNCPROC(int handle, int channel, int data, Object user);
    }

    public interface DOWNLOADPROC {
        void DOWNLOADPROC(ByteBuffer buffer, int length, Object user);
    }

    private static final Map<Integer, Stream> streams = new ConcurrentHashMap<>();
    private static final AtomicInteger nextHandle = new AtomicInteger(1);
    private static volatile String agent;

    /** There is no output device here; the engine is always ready. */
    public static boolean BASS_Init(int device, int freq, int flags) {
        return true;
    }

    /**
     * Every option and value is ignored here and true is returned, whereas BASS applies the
     * setting.
     */
    public static boolean BASS_SetConfig(int option, int value) {
        return true;
    }

    public static boolean BASS_SetConfigPtr(int option, Object value) {
        // Only the user agent is kept here, while BASS also applies its other pointer options.
        if (option == BASS_CONFIG_NET_AGENT) {
            agent = (String) value;
        }
        return true;
    }

    /** No codec plugins exist here: 0, as BASS answers for a plugin it cannot load. */
    public static int BASS_PluginLoad(String file, int flags) {
        return 0;
    }

    /** The stream's handle once the server answers 200, else 0. */
    public static int BASS_StreamCreateURL(String url, int offset, int flags, DOWNLOADPROC proc, Object user) {
        // The offset and every flag except BASS_STREAM_AUTOFREE are ignored in this stub, though
        // BASS acts on them.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (agent != null) {
                connection.setRequestProperty("User-Agent", agent);
            }
            connection.setReadTimeout(STALL_MILLIS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return 0;
            }
            Stream stream = new Stream(nextHandle.getAndIncrement(), connection,
                    (flags & BASS_STREAM_AUTOFREE) != 0, proc, user);
            streams.put(stream.handle, stream);
            stream.start();
            return stream.handle;
        } catch (IOException e) {
            return 0;
        }
    }

    public static boolean BASS_ChannelPlay(int handle, boolean restart) {
        // The restart argument is ignored and no sound is output, unlike BASS, which starts
        // playback on the output device.
        Stream stream = streams.get(handle);
        if (stream == null) {
            return false;
        }
        stream.playing = true;
        return true;
    }

    public static int BASS_ChannelIsActive(int handle) {
        Stream stream = streams.get(handle);
        if (stream == null || !stream.playing) {
            return BASS_ACTIVE_STOPPED;
        }
        return stream.stalled ? BASS_ACTIVE_STALLED : BASS_ACTIVE_PLAYING;
    }

    /** For BASS_FILEPOS_BUFFERING, the percentage still to buffer before a stall ends; else -1. */
    public static long BASS_StreamGetFilePosition(int handle, int mode) {
        Stream stream = streams.get(handle);
        if (stream == null || mode != BASS_FILEPOS_BUFFERING) {
            return -1;
        }
        return stream.stalled ? 100 - Math.min(100, stream.buffered * 100L / RESUME_BYTES) : 0;
    }

    public static int BASS_ChannelSetSync(int handle, int type, long param, SYNCPROC proc, Object user) {
        // The param argument is ignored, and the value returned is the sync's position in the list
        // rather than a BASS sync handle.
        Stream stream = streams.get(handle);
        if (stream == null) {
            return 0;
        }
        stream.syncs.add(new Sync(type, proc, user));
        return stream.syncs.size();
    }

    public static boolean BASS_StreamFree(int handle) {
        Stream stream = streams.remove(handle);
        if (stream == null) {
            return false;
        }
        stream.connection.disconnect();
        return true;
    }

    private static final class Sync {
        final int type;
        final SYNCPROC proc;
        final Object user;

        Sync(int type, SYNCPROC proc, Object user) {
            this.type = type;
            this.proc = proc;
            this.user = user;
        }
    }

    private static final class Stream extends Thread {
        final int handle;
        final HttpURLConnection connection;
        final boolean autoFree;
        final DOWNLOADPROC proc;
        final Object user;
        final List<Sync> syncs = new CopyOnWriteArrayList<>();
        volatile boolean playing;
        volatile boolean stalled = true;
        volatile int buffered;
        // The first buffering is no stall: BASS reports a resume only after a reported stall.
        boolean stallSynced;

        Stream(int handle, HttpURLConnection connection, boolean autoFree, DOWNLOADPROC proc, Object user) {
            super("BASS stream " + handle);
            setDaemon(true);
            this.handle = handle;
            this.connection = connection;
            this.autoFree = autoFree;
            this.proc = proc;
            this.user = user;
        }

        @Override
        public void run() {
            byte[] chunk = new byte[4096];
            try (InputStream in = connection.getInputStream()) {
                while (streams.get(handle) == this) {
                    int length;
                    try {
                        length = in.read(chunk);
                    } catch (SocketTimeoutException e) {
                        if (!stalled) {
                            buffered = 0;
                            stalled = true;
                            stallSynced = true;
                            sync(BASS_SYNC_STALL, 0);
                        }
                        continue;
                    }
                    if (length < 0) {
                        break;
                    }
                    if (proc != null) {
                        proc.DOWNLOADPROC(ByteBuffer.wrap(chunk, 0, length), length, user);
                    }
                    if (stalled) {
                        buffered += length;
                        if (buffered >= RESUME_BYTES) {
                            stalled = false;
                            if (stallSynced) {
                                stallSynced = false;
                                sync(BASS_SYNC_STALL, 1);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // A lost connection ends the stream like the server closing it.
            }
            if (streams.get(handle) == this) {
                playing = false;
                sync(BASS_SYNC_END, 0);
                if (autoFree) {
                    BASS_StreamFree(handle);
                }
            }
        }

        private void sync(int type, int data) {
            for (Sync sync : syncs) {
                if (sync.type == type) {
                    sync.proc.SYNCPROC(syncs.indexOf(sync) + 1, handle, data, sync.user);
                }
            }
        }
    }
}
