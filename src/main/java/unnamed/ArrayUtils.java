/*
 * Helpers for sizing and searching primitive arrays, plus a null-safe equality check.
 */
package unnamed;

public class ArrayUtils {
    public static final int [] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    // Smallest size of the form 2^i - 12 (4 <= i < 32) that holds n, else n.
    public static int idealByteSize(int n) {
        // E.g. n=20 returns 20 (32-12) and n=100 returns 116 (128-12); values larger than every
        // candidate are returned unchanged.
        for (int i = 4; i < 32; i++) {
            if (n <= (1 << i) - 12) {
                return (1 << i) - 12;
            }
        }

        return n;
    }

    public static int idealIntArraySize(int n) {
        // Sizes in bytes, then converts back: n=10 gives 40 bytes, rounded up to 52, so 13 ints.
        return idealByteSize(n * 4) / 4;
    }

    public static int idealLongArraySize(int n) {
        return idealByteSize(n * 8) / 8;
    }

    /**
     * Searches the first size elements, which must be sorted ascending; a miss returns
     * ~insertionPoint, e.g. searching 4 in {1,3,5} returns ~2, which is -3.
     */
    public static int binarySearch(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final int midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;

            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;  // value found
            }
        }
        return ~lo;  // value not present
    }

    public static int binarySearch(long[] array, int size, long value) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final long midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;

            } else if (midVal > value) {
                hi = mid - 1;

            } else {
                return mid;  // value found

            }
        }
        return ~lo;  // value not present

    }

    /**
     * True when both are null or the same reference, otherwise defers to a.equals(b).
     */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
