/*
 * Shows a welcome layout and, 1723 ms after initViews, runs WelcomeRunnable on the base class
 * handler. An instance initializer fills the remaining fields through setters, each of which swaps
 * a value past a fixed threshold for a fixed substitute.
 */
package com.velbevel.pipcollage.acshnwh;

import android.os.Bundle;

import androidx.annotation.Nullable;

import unnamed.BaseActivity;
import unnamed.WelcomeRunnable;

public class RttLteNlxWelActivity extends BaseActivity {
    public boolean visible;
    public int retryCount;
    public boolean active;
    public long delayMs;
    public short index;
    public short code;
    public long intervalMs;
    public double scale;
    public short level;
    public double ratio;

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        getHandler().postDelayed(new WelcomeRunnable(this), 1723L);
    }

    @Override
    public int getLayoutId() {
        return 2131427363;
    }

    {
        // Runs before any constructor body: index 14001 exceeds 11661 and becomes 10102, ratio
        // 0.11169 is at most 0.23511 and becomes 0.674, and level 19537 exceeds 15373 and becomes
        // 5462; the other values pass their checks unchanged.
        setRetryCount(27731);
        setIndex((short) 14001);
        setDelayMs(14658L);
        setVisibleFlag(true);
        setCode((short) 23982);
        setActive(false);
        setIntervalMs(21949L);
        setScale(0.2031);
        setRatio(0.11169);
        setLevel((short) 19537);
    }

    public void setRetryCount(int value) {
        this.retryCount = value;
        if (this.retryCount < 211) {
            this.retryCount = 6747;
        }
    }

    public void setIndex(short value) {
        this.index = value;
        if (this.index > 11661) {
            this.index = 10102;
        }
    }

    public void setDelayMs(long value) {
        this.delayMs = value;
        if (this.delayMs < 3916L) {
            this.delayMs = 20054L;
        }
    }

    public void setVisibleFlag(boolean value) {
        this.visible = value;
        if (this.visible) {
        }
    }

    public void setCode(short value) {
        this.code = value;
        if (this.code < 15903) {
            this.code = 4898;
        }
    }

    public void setIntervalMs(long value) {
        this.intervalMs = value;
        // Values under 15057 become 60, so the 21949 from the initializer is kept.
        if (this.intervalMs < 15057L) {
            this.intervalMs = 60L;
        }
    }

    public void setScale(double value) {
        this.scale = value;
        // Bounded from above: 0.27443 or more becomes 0.1646.
        if (this.scale >= 0.27443) {
            this.scale = 0.1646;
        }
    }

    public void setActive(boolean value) {
        this.active = value;
        if (this.active) {
        }
    }

    public void setLevel(short value) {
        this.level = value;
        if (this.level > 15373) {
            this.level = 5462;
        }
    }

    public void setRatio(double value) {
        this.ratio = value;
        if (this.ratio <= 0.23511) {
            this.ratio = 0.674;
        }
    }
}
