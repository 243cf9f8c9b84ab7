/*
 * Base of the text watchers here: holds the EditText through a WeakReference, read via
 * getWeakReference, so the watcher itself does not keep the view from being collected.
 */
package br.com.dorsatra.taxi.drivermachine.textwatchers;

import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public abstract class WeakEditTextReferenceTextWatcher implements TextWatcher {

    private final WeakReference<EditText> weakReference;

    public WeakEditTextReferenceTextWatcher(WeakReference<EditText> weakReference) {
        this.weakReference = weakReference;
    }

    public WeakReference<EditText> getWeakReference() {
        return weakReference;
    }
}
