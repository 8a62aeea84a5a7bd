/*
 * Base screen that wraps each subclass layout under a TitleBar and adds a hidden progress bar on
 * top. onCreate sets up the folder paths, builds the view tree, and then calls readExtras and
 * initViews in that order. Subclasses supply getLayoutId and initViews. Permission results are
 * forwarded to EasyPermissions.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.velbevel.pipcollage.R;
import com.velbevel.pipcollage.widget.TitleBar;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of every screen: a TitleBar above the layout of getLayoutId(), the app's folders, the
 * permission sets and a loading indicator.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public TitleBar titleBar;
    /**
     * Read once in onCreate, so it must be set before that runs, for example in a field
     * initializer of a subclass.
     */
    public boolean fullScreen;
    public String saveDir, outputDir, rootPath;
    public String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    public String[] cameraPermissions = {Manifest.permission.CAMERA};
    public ExitHelper exitHelper = new ExitHelper();
    public View loadingView;
    /**
     * Created lazily by getHandler(), which binds it to the main looper.
     */
    public Handler handler;

    public abstract int getLayoutId();

    public abstract void initViews(@Nullable Bundle savedInstanceState);

    public void readExtras(Intent intent) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        String external = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Both paths are built as the external storage path, a string resource, a folder name, and
        // a second string resource. saveDir uses the app name as the folder and rootPath uses
        // DCIM.
        saveDir = external + getString(2131558535) + getString(R.string.app_name) + getString(2131558546);
        rootPath = external + getString(2131558535) + "DCIM" + getString(2131558546);
        // The trailing slash lets callers append a file name directly.
        outputDir = getCacheDir().getAbsolutePath() + "/";

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(this);
        titleBar.setOnBackListener(new BackHandler(this));
        // The title bar takes only its own height, and the content below gets height 0 with weight
        // 1, so it fills the rest.
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(this);
        // With attachToRoot true, the inflated layout is added straight into content.
        getLayoutInflater().inflate(getLayoutId(), content, true);
        loadingView = new ProgressBar(this);
        // Added after the layout so it draws above it, centred and initially gone.
        loadingView.setVisibility(View.GONE);
        content.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // Extras are read before initViews, so view setup can use them.
        readExtras(getIntent());
        initViews(savedInstanceState);
    }

    public Context getContext() {
        return this;
    }

    public Handler getHandler() {
        // Not synchronized, so it is meant to be called from one thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /** Shows the loading indicator; safe to call from any thread. */
    public void showLoading() {
        // runOnUiThread runs the change at once on the UI thread and posts it from any other
        // thread.
        runOnUiThread(() -> loadingView.setVisibility(View.VISIBLE));
    }

    /** Hides the loading indicator; safe to call from any thread. */
    public void hideLoading() {
        runOnUiThread(() -> loadingView.setVisibility(View.GONE));
    }

    public void handleBack() {
        finish();
    }

    public void setViewSize(View view, int width, int height) {
        // getLayoutParams is null until the view has a parent, which would throw here. Views
        // inflated into a parent already have params.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so EasyPermissions can report grants and denials back to this
        // activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /** Closes the screen that owns it. */
    public class ExitHelper {
        public void exit() {
            finish();
        }
    }
}
