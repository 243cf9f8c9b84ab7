/*
 * Factory that builds a weak-reference text watcher for a given EditText reference.
 */
package br.com.dorsatra.taxi.drivermachine.textwatchers;

import android.widget.EditText;

import java.lang.ref.WeakReference;

public interface WeakEditTextWatcherInstantiator {
    WeakEditTextReferenceTextWatcher instantiate(WeakReference<EditText> weak);
}
