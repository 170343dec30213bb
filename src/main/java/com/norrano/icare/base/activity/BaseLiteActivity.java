package com.norrano.icare.base.activity;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.norrano.icare.base.http.MinofenFunc1Subscriber;
import com.norrano.icare.signal.http.ApiException;

import butterknife.ButterKnife;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's screens: sets the content view, binds its views, then runs onInitLogic. It
 * keeps the screen's subscriptions until it is destroyed, asks for permissions and shows a loading
 * dialog while an API call runs.
 */
public abstract class BaseLiteActivity extends AppCompatActivity {

    protected FragmentManager fm;
    protected BaseLiteActivity context;
    protected View.OnClickListener backFinishListener = v -> finish();

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private final SparseArray<Runnable[]> mPermissionCallbacks = new SparseArray<>();
    private Dialog mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        fm = getSupportFragmentManager();
        // The views must be in place before ButterKnife binds them and before onInitLogic uses
        // them.
        setContentView(layoutResourceID());
        ButterKnife.bind(this);
        onInitLogic();
    }

    protected abstract int layoutResourceID();

    protected void onInitLogic() {
    }

    /** Whether an IM message of this conversation may raise a notification while this screen shows. */
    public boolean isMessageNotifyEnable(String conversationId) {
        return true;
    }

    /** Runs onGranted once the permission is granted, asking for it first when needed. */
    public void checkPermission(String permission, int requestCode, Runnable onGranted) {
        checkPermission(permission, requestCode, onGranted, null);
    }

    /** Runs onGranted once the permission is granted, or onDenied (when given) if the user refuses it. */
    public void checkPermission(String permission, int requestCode, Runnable onGranted, Runnable onDenied) {
        // If the permission is already granted, onGranted runs at once, synchronously, and nothing
        // is asked.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            onGranted.run();
            return;
        }
        // Callbacks are keyed by request code, so a second request with the same code replaces the
        // first one's callbacks.
        mPermissionCallbacks.put(requestCode, new Runnable[]{onGranted, onDenied});
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Runnable[] callbacks = mPermissionCallbacks.get(requestCode);
        if (callbacks == null) {
            return;
        }
        // The entry is removed before running, so each request's callbacks run at most once.
        mPermissionCallbacks.remove(requestCode);
        // An empty result, as when the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        Runnable callback = granted ? callbacks[0] : callbacks[1];
        // onDenied may be null, and then a refusal does nothing.
        if (callback != null) {
            callback.run();
        }
    }

    /** Acts as if the user pressed the back key. */
    protected void sendBackKeyEvent() {
        // Both a down and an up are sent, because Activity handles back on the key-up that follows
        // a down.
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    protected void addSubscription(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    protected void showLoading() {
        // The dialog is built once and reused. The user cannot cancel it.
        if (mLoading == null) {
            mLoading = new Dialog(this);
            mLoading.setCancelable(false);
            mLoading.setContentView(new ProgressBar(this));
        }
        // On a finishing screen the dialog is not shown, since its window is going away.
        if (!isFinishing()) {
            mLoading.show();
        }
    }

    protected void dismissLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Subscriptions end first, so no callback can reopen the dialog that is dismissed next.
        mSubscriptions.unsubscribe();
        dismissLoading();
        super.onDestroy();
    }

    /**
     * An API call that shows the loading dialog while it runs. The dialog goes on failure or
     * completion; a screen that finishes in onNext dismisses it itself.
     */
    public abstract class LoadingApiFunc1Subscriber<T> extends MinofenFunc1Subscriber<T> {

        @Override
        public void onStart() {
            showLoading();
        }

        @Override
        public void onCompleted() {
            // Rx does not call onCompleted after an error, so onApiFailed dismisses the dialog
            // too.
            dismissLoading();
        }

        @Override
        public void onApiFailed(ApiException e) {
            dismissLoading();
            super.onApiFailed(e);
        }
    }
}
