/*
 * A title bar view that inflates its own layout, holds the title text, background, shadow and
 * back-button container, and forwards back-button clicks to a registered listener. On Android
 * KitKat and later, a status-bar spacer is shown and sized to a status bar height kept in the
 * static ResourceHelper.statusBarHeight, which is resolved through reflection the first time it is
 * still zero. The three size fields go through threshold setters, and none of them drives layout
 * in the code shown here.
 */
package com.velbevel.pipcollage.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevel.pipcollage.R;

import unnamed.BackHandler;
import unnamed.ResourceHelper;

public class TitleBar extends LinearLayout implements View.OnClickListener {

    public TextView titleText;
    public LinearLayout barLayout;
    public OnBackListener backListener;
    public View shadowView;
    public RelativeLayout backContainer;
    public int bottomPadding;
    public int barHeight;
    public float titleSize;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // None of these values hit its replacement: 20904 is at least 12974, 13651 is at most
        // 16185, and 9536 is at least 9400.
        setBottomPadding(20904);
        setTitleSize(13651.0f);
        setBarHeight(9536);

        final View view = LayoutInflater.from(context).inflate(R.layout.title_bar_layout, this);
        final View statusBarView = view.findViewById(R.id.status_bar_view);

        titleText = view.findViewById(R.id.title_tv);
        shadowView = view.findViewById(R.id.shadow_view);
        backContainer = view.findViewById(R.id.back_container);
        barLayout = view.findViewById(R.id.title_layout);

        // The back button's clicks come to onClick below, which filters them by view id.
        view.findViewById(R.id.back_btn).setOnClickListener(this);

        // Below KitKat the spacer stays GONE and its height is never touched.
        int visibility = View.GONE;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            visibility = View.VISIBLE;
            // The cast requires the spacer's parent in the layout to be a LinearLayout, or it
            // throws ClassCastException.
            LinearLayout.LayoutParams params = (LayoutParams) statusBarView.getLayoutParams();
            // Status bar height is resolved once by reflection and cached
            if (ResourceHelper.statusBarHeight == 0) {
                try {
                    // The lookup builds a class named by a ResourceHelper string, reads a named
                    // field as an integer resource id, and converts that dimension to pixels. Any
                    // failure is only printed, so the height stays 0 and the next TitleBar tries
                    // again.
                    Class<?> holderClass = Class.forName(ResourceHelper.getString(2131558450));
                    Object holder = holderClass.newInstance();
                    int resourceId = Integer.parseInt(holderClass.getField(ResourceHelper.getString(2131558552)).get(holder).toString());
                    ResourceHelper.statusBarHeight = ResourceHelper.appContext.getResources().getDimensionPixelSize(resourceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // When the lookup failed, this sets the spacer height to 0.
            params.height = ResourceHelper.statusBarHeight;
        }

        statusBarView.setVisibility(visibility);
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
        if (this.bottomPadding < 12974) this.bottomPadding = 21660;
    }

    public void setTitleSize(float titleSize) {
        this.titleSize = titleSize;
        if (this.titleSize > 16185.0f) this.titleSize = 15452.0f;
    }

    public void setBarHeight(int barHeight) {
        this.barHeight = barHeight;
        if (this.barHeight < 9400) this.barHeight = 16829;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setBg(int bg) {
        barLayout.setBackgroundColor(bg);
    }

    public void showShadow() {
        shadowView.setVisibility(View.VISIBLE);
    }

    public void setOnBackListener(OnBackListener listener) {
        this.backListener = listener;
    }

    /**
     * Hides the whole bar, not just its contents.
     */
    public void hide() {
        setVisibility(View.GONE);
    }

    public void showBackButton() {
        backContainer.setVisibility(View.VISIBLE);
    }

    public void hideBackButton() {
        backContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            // Any registered listener must be a BackHandler, or this cast throws
            // ClassCastException; with no listener, the click is ignored.
            if (backListener != null) ((BackHandler)backListener).owner.handleBack();
        }
    }

    public interface OnBackListener {

    }
}
