/*
 * Calls an action with the field's text once typing has paused for delay milliseconds. Each change
 * cancels the pending timer in onTextChanged, and afterTextChanged starts a fresh one, so only the
 * last edit of a burst reaches the action. Edits made while the field lacks focus schedule
 * nothing.
 */
package br.com.dorsatra.taxi.drivermachine.textwatchers;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.widget.EditText;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class DoActionAfterStopTypingTextWatcher extends WeakEditTextReferenceTextWatcher {

    private Timer timer;
    private Handler handler = new Handler(Looper.getMainLooper());
    private long delay;
    private DoActionAfterStopTypingTextWatcher.OnRunAction action;

    public interface OnRunAction {
        void run(String texto);
    }

    public DoActionAfterStopTypingTextWatcher(WeakReference<EditText> weakReference, long delay, @NonNull DoActionAfterStopTypingTextWatcher.OnRunAction action) {
        super(weakReference);
        this.delay = delay;
        this.action = action;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        if (getWeakReference().get().hasFocus()) {
            // esteTimer pins this timer, since the timer field may already hold a newer one when
            // the task runs.
            final Timer esteTimer = timer = new Timer();
            // editable.toString() is read when the task fires, so the action sees the text at that
            // moment rather than when it was scheduled.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on a background thread, so the action is posted to the main
                    // thread to let it touch views. Its one task done, the timer's thread ends.
                    handler.post(() -> action.run(editable.toString()));
                    esteTimer.cancel();
                }
            }, delay);
        }
    }
}
