/*
 * Applies a mask in which each '#' takes the next digit and every other character is copied as a
 * literal. onTextChanged strips non-digits, rebuilds the text against the mask and writes it back
 * with the cursor at the end. old holds the previous digits so the loop can tell typing from
 * deleting. isUpdating makes the nested onTextChanged fired by setText only record those digits.
 */
package br.com.dorsatra.taxi.drivermachine.textwatchers;

import android.text.Editable;
import android.widget.EditText;

import br.com.dorsatra.taxi.drivermachine.obj.enumerator.MaskEnum;

import java.lang.ref.WeakReference;

public class MaskWeakEditTextReferenceTextWatcher extends WeakEditTextReferenceTextWatcher {
    boolean isUpdating;
    String old = "";
    private final String mask;

    public static String unmask(String s) {
        return s.replaceAll("[^0-9]*", "");
    }

    public MaskWeakEditTextReferenceTextWatcher(WeakReference<EditText> weakReference, String mask) {
        super(weakReference);
        this.mask = mask;
    }

    public MaskWeakEditTextReferenceTextWatcher(WeakReference<EditText> weakReference, MaskEnum mask) {
        super(weakReference);
        this.mask = mask.getMask();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = MaskWeakEditTextReferenceTextWatcher.unmask(s.toString());
        String mascara = "";
        if (isUpdating) {
            old = str;
            isUpdating = false;
            return;
        }
        int i = 0;
        for (char m : mask.toCharArray()) {
            // When digits shrink or stay as many (a separator deleted, a digit replaced), a literal
            // is written only if digits remain, so deleting never leaves a trailing separator.
            if (m != '#' && str.length() > old.length()
                    || m != '#' && str.length() <= old.length() && str.length() != i) {
                mascara += m;
                continue;
            }
            // charAt past the last digit throws and ends the loop: with mask ##.## and digits 123
            // after 12, the result is 12.3, and deleting the 3 later gives 12.
            try {
                mascara += str.charAt(i);
            } catch (Exception e) {
                break;
            }
            i++;
        }
        // Set before setText because setText calls onTextChanged again at once.
        isUpdating = true;
        getWeakReference().get().setText(mascara);
        getWeakReference().get().setSelection(mascara.length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
