/*
 * Bit flags for access settings, with a converter from a packed long to an EnumSet.
 */
package unnamed;

import java.util.EnumSet;

public enum AccessFlag {
    None(0L),
    Enabled(1L),
    RequireConfirm(1L << 1);                       //!< 需要user确认 2L

    public final long value;
    private AccessFlag(long value) {
        this.value = value;
    }

    public static final EnumSet<AccessFlag> ALL = EnumSet.allOf(AccessFlag.class);

    /**
     * 转化为AccessFlag
     *
     * @param flags bit flags
     * @return flags
     */
    public static EnumSet<AccessFlag> fromBits(long flags) {
        // Each flag whose bit is set in flags is added; None has value 0 so it never matches, e.g.
        // fromBits(3) gives {Enabled, RequireConfirm} and fromBits(0) gives an empty set.
        EnumSet<AccessFlag> set = EnumSet.noneOf(AccessFlag.class);
        for (final AccessFlag flag : AccessFlag.ALL) {
            if ((flag.value & flags) != 0L) {
                set.add(flag);
            }
        }
        return set;
    }

}
