package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * GIF89a encoder. Each frame is quantised to a 256-colour palette by median cut over a 15-bit
 * histogram and LZW-coded. The first frame's palette is the global table, later frames carry
 * their own. repeat 0 loops forever (below 0: no loop block); delay is in hundredths of a second.
 */
public class GifEncoder {
    public OutputStream out;
    public boolean closeStream;
    /** True once the "GIF89a" header is written. */
    public boolean started;
    public int repeat = -1;
    public int delay;
    public boolean firstFrame = true;

    public int bits, bitCount, blockLength;
    public byte[] block = new byte[255];

    public void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            out.write((byte) s.charAt(i));
        }
    }

    public void addFrame(Bitmap image) throws IOException {
        if (!started) {
            writeString("GIF89a");
            started = true;
        }
        int w = image.getWidth(), h = image.getHeight();
        int[] argb = new int[w * h];
        image.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] palette = new byte[768];
        byte[] indices = new byte[w * h];
        quantise(argb, palette, indices);
        if (firstFrame) {
            // Logical screen: global table of 256 colours, 8 bits per primary.
            writeShort(w);
            writeShort(h);
            out.write(0xF7);
            out.write(0);
            out.write(0);
            out.write(palette);
            if (repeat >= 0) {
                out.write(0x21);
                out.write(0xFF);
                out.write(11);
                writeString("NETSCAPE2.0");
                out.write(3);
                out.write(1);
                writeShort(repeat);
                out.write(0);
            }
        }
        // Graphic control extension: no disposal, no transparency, the delay.
        out.write(0x21);
        out.write(0xF9);
        out.write(4);
        out.write(0);
        writeShort(delay);
        out.write(0);
        out.write(0);
        // Image descriptor, then a local table of 256 colours after the first frame.
        out.write(0x2C);
        writeShort(0);
        writeShort(0);
        writeShort(w);
        writeShort(h);
        out.write(firstFrame ? 0 : 0x87);
        if (!firstFrame) {
            out.write(palette);
        }
        writePixels(indices);
        firstFrame = false;
    }

    public void finish() throws IOException {
        out.write(0x3B);
        out.flush();
        if (closeStream) {
            out.close();
        }
    }

    public void writeShort(int value) throws IOException {
        out.write(value & 0xFF);
        out.write(value >> 8 & 0xFF);
    }

    /** Median cut: boxes of 15-bit colours split at the weighted median of their widest channel. */
    public static void quantise(int[] argb, byte[] palette, byte[] indices) {
        int[] count = new int[32768];
        long[] sum = new long[32768 * 3];
        for (int c : argb) {
            int k = key(c);
            count[k]++;
            sum[k * 3] += c >> 16 & 0xFF;
            sum[k * 3 + 1] += c >> 8 & 0xFF;
            sum[k * 3 + 2] += c & 0xFF;
        }
        int n = 0;
        int[] keys = new int[32768];
        for (int k = 0; k < 32768; k++) {
            if (count[k] > 0) {
                keys[n++] = k;
            }
        }
        List<int[]> boxes = new ArrayList<>();
        boxes.add(box(keys, 0, n));
        while (boxes.size() < 256) {
            int[] widest = null;
            for (int[] b : boxes) {
                if (b[1] - b[0] > 1 && (widest == null || b[2] > widest[2])) {
                    widest = b;
                }
            }
            if (widest == null) {
                break;
            }
            int lo = widest[0], hi = widest[1], shift = widest[3];
            // Sort the box by the channel (kept in the high bits), then restore the keys.
            for (int i = lo; i < hi; i++) {
                keys[i] |= (keys[i] >> shift & 31) << 15;
            }
            Arrays.sort(keys, lo, hi);
            long total = 0, half = 0;
            for (int i = lo; i < hi; i++) {
                keys[i] &= 0x7FFF;
                total += count[keys[i]];
            }
            int mid = lo + 1;
            for (int i = lo; i < hi - 2 && (half += count[keys[i]]) * 2 < total; i++) {
                mid = i + 2;
            }
            boxes.remove(widest);
            boxes.add(box(keys, lo, mid));
            boxes.add(box(keys, mid, hi));
        }
        int[] map = new int[32768];
        for (int i = 0; i < boxes.size(); i++) {
            long r = 0, g = 0, b = 0, c = 0;
            for (int j = boxes.get(i)[0]; j < boxes.get(i)[1]; j++) {
                int k = keys[j];
                r += sum[k * 3];
                g += sum[k * 3 + 1];
                b += sum[k * 3 + 2];
                c += count[k];
                map[k] = i;
            }
            palette[i * 3] = (byte) (r / c);
            palette[i * 3 + 1] = (byte) (g / c);
            palette[i * 3 + 2] = (byte) (b / c);
        }
        for (int i = 0; i < argb.length; i++) {
            indices[i] = (byte) map[key(argb[i])];
        }
    }

    public static int key(int c) {
        return (c >> 9 & 0x7C00) | (c >> 6 & 0x3E0) | (c >> 3 & 0x1F);
    }

    /** {lo, hi, widest channel range, that channel's shift} for keys[lo, hi). */
    public static int[] box(int[] keys, int lo, int hi) {
        int[] box = {lo, hi, -1, 0};
        for (int shift = 0; shift <= 10; shift += 5) {
            int min = 31, max = 0;
            for (int i = lo; i < hi; i++) {
                int v = keys[i] >> shift & 31;
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
            if (max - min > box[2]) {
                box[2] = max - min;
                box[3] = shift;
            }
        }
        return box;
    }

    /** LZW with 8-bit roots, codes of 9 to 12 bits, a clear code when the table is full. */
    public void writePixels(byte[] pixels) throws IOException {
        out.write(8);
        int[] table = new int[4096 << 8];
        int size = 9, next = 258, prefix = pixels[0] & 0xFF;
        writeCode(256, size);
        for (int i = 1; i < pixels.length; i++) {
            int k = pixels[i] & 0xFF, entry = prefix << 8 | k;
            if (table[entry] != 0) {
                prefix = table[entry];
                continue;
            }
            writeCode(prefix, size);
            // The decoder widens its codes one entry behind the encoder's table.
            if (next >= 1 << size && size < 12) {
                size++;
            }
            if (next < 4096) {
                table[entry] = next++;
            } else {
                writeCode(256, size);
                Arrays.fill(table, 0);
                size = 9;
                next = 258;
            }
            prefix = k;
        }
        writeCode(prefix, size);
        if (next >= 1 << size && size < 12) {
            size++;
        }
        writeCode(257, size);
        if (bitCount > 0) {
            writeByte(bits);
        }
        if (blockLength > 0) {
            out.write(blockLength);
            out.write(block, 0, blockLength);
        }
        out.write(0);
        bits = bitCount = blockLength = 0;
    }

    public void writeCode(int code, int size) throws IOException {
        bits |= code << bitCount;
        bitCount += size;
        while (bitCount >= 8) {
            writeByte(bits);
            bits >>>= 8;
            bitCount -= 8;
        }
    }

    /** Collects bytes into sub-blocks of 255. */
    public void writeByte(int b) throws IOException {
        block[blockLength++] = (byte) b;
        if (blockLength == 255) {
            out.write(255);
            out.write(block, 0, 255);
            blockLength = 0;
        }
    }
}
