/*
 * Immutable holder of three optional color ints, where null means the color is not set, plus a
 * mutable builder.
 */
package unnamed;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Allows partial theme colors.
 */
public final class ThemeColors {
    @ColorInt @Nullable
    public final Integer primary;
    @ColorInt @Nullable
    public final Integer secondary;
    @ColorInt @Nullable
    public final Integer tertiary;

    public ThemeColors(@ColorInt @Nullable Integer primary,
                @ColorInt @Nullable Integer secondary,
                @ColorInt @Nullable Integer tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public static final class ThemeColorsBuilder {
        @ColorInt @Nullable
        public Integer primary;

        @ColorInt @Nullable
        public Integer secondary;

        @ColorInt @Nullable
        public Integer tertiary;

        @NonNull
        public ThemeColorsBuilder setPrimary(@ColorInt int color) {
            // Forces the alpha byte to 0xFF while keeping RGB, e.g. 0x00336699 becomes 0xFF336699.
            this.primary = 0xFF << 24 | color;
            return this;
        }

        @NonNull
        public ThemeColors build() {
            // Only primary has a setter; secondary and tertiary are passed as assigned to their
            // public fields, or null.
            return new ThemeColors(primary, secondary, tertiary);
        }
    }
}
