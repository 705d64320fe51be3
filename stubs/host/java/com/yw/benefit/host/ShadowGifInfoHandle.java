/*
 * Stand-in for the native half of android-gif-drawable (pl.droidsonroids.gif.GifInfoHandle), which
 * has no library for the host: a Robolectric shadow, registered in robolectric.properties. It is
 * needed to run GatherCardActivity, whose layout shows a GifImageView and which casts its drawable
 * to GifDrawable when a card is dug. It does the least real work: it reads the GIF's size and frame
 * count from the file's header and blocks, and renders nothing.
 */
package com.yw.benefit.host;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.internal.DoNotInstrument;

// not instrumented itself, though it lies under the app's package
@DoNotInstrument
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    /** Width, height and frame count of each open GIF, by the handle's pointer. */
    private static final Map<Long, int[]> OPEN = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    /** The device loads the native library here; the host has none to load. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /** How GifDrawable(Resources, id) opens the GIF: the descriptor of the resource at offset. */
    @Implementation
    protected static long openFileDescriptor(FileDescriptor fd, long offset, boolean closeOriginal) {
        try {
            // closeOriginal is ignored and the descriptor stays open, whereas the library closes
            // the original descriptor when closeOriginal is true.
            FileChannel channel = new FileInputStream(fd).getChannel();
            // At most 8 MiB from the offset are read, so frames past that point go uncounted,
            // whereas the library reads the whole GIF.
            ByteBuffer bytes = ByteBuffer.allocate((int) Math.min(channel.size() - offset, 8 << 20));
            channel.read(bytes, offset);
            long ptr = NEXT.getAndIncrement();
            OPEN.put(ptr, header(bytes.array()));
            return ptr;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logical screen size, then the number of image descriptors before the trailer. */
    static int[] header(byte[] b) {
        int width = u16(b, 6), height = u16(b, 8), frames = 0;
        int p = 13 + table(b[10]);
        while (p < b.length && b[p] != 0x3B) {
            if (b[p] == 0x2C) {
                frames++;
                p = skipBlocks(b, p + 10 + table(b[p + 9]) + 1);
            } else {
                p = skipBlocks(b, p + 2);
            }
        }
        return new int[] {width, height, frames};
    }

    private static int table(byte flags) {
        return (flags & 0x80) != 0 ? 3 << ((flags & 7) + 1) : 0;
    }

    private static int skipBlocks(byte[] b, int p) {
        while (p < b.length && b[p] != 0) {
            p += (b[p] & 0xFF) + 1;
        }
        return p + 1;
    }

    private static int u16(byte[] b, int p) {
        return (b[p] & 0xFF) | (b[p + 1] & 0xFF) << 8;
    }

    @Implementation
    protected static int getWidth(long ptr) {
        return OPEN.get(ptr)[0];
    }

    @Implementation
    protected static int getHeight(long ptr) {
        return OPEN.get(ptr)[1];
    }

    @Implementation
    protected static int getNumberOfFrames(long ptr) {
        return OPEN.get(ptr)[2];
    }

    /** Renders nothing: -1 tells GifDrawable that no further frame follows. */
    @Implementation
    protected static long renderFrame(long ptr, android.graphics.Bitmap frameBuffer) {
        return -1;
    }

    @Implementation
    protected static void free(long ptr) {
        OPEN.remove(ptr);
    }
}
