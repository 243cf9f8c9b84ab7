/*
 * Formats a Brazilian phone number as the user types, rewriting the field after each edit.
 * beforeTextChanged records where the edit starts and the prior text. afterTextChanged runs
 * formatBrNumber, which strips non-digits, keeps at most 12 and inserts parentheses, a space and a
 * hyphen. It then places the cursor from the recorded values, while mFormatting blocks the nested
 * calls that formatBrNumber's own edits cause.
 */
package br.com.dorsatra.taxi.drivermachine.textwatchers;

import android.text.Editable;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public class BrPhoneNumberFormatterTextWatcher extends WeakEditTextReferenceTextWatcher {

    /**
     * Digit cap; a number with exactly 12 digits gets five digits before the hyphen instead of
     * four.
     */
    final int MAX_LENGTH = 12;

    private boolean mFormatting;
    private boolean clearFlag = false;

    private int mLastStartLocation;
    private String mLastBeforeText;

    public BrPhoneNumberFormatterTextWatcher(WeakReference<EditText> weakReference) {
        super(weakReference);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        if (count == 0 && s.toString().equals("(")) {
            clearFlag = true;
        }

        // afterTextChanged only receives the resulting text, so the edit start and old text are
        // kept here for cursor placement.
        mLastStartLocation = start;
        mLastBeforeText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int i, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            // The edits in formatBrNumber fire this watcher again, so this flag stops the nested
            // call.
            if (mFormatting) {
                return;
            }
            mFormatting = true;

            int curPos = mLastStartLocation;
            String beforeValue = mLastBeforeText;
            String currentValue = editable.toString();
            String formattedValue = formatBrNumber(editable);
            if (currentValue.length() > beforeValue.length()) {
                // Keeps the cursor as far from the end as the text after the edit point was:
                // typing the last 8 of (011) 9999-888 gives start 14, old length 14 and formatted
                // length 15, so the cursor lands at 15.
                int selectionEndPos = formattedValue.length() - (beforeValue.length() - curPos);
                getWeakReference().get().setSelection(Math.max(selectionEndPos, 0));
            } else {
                int selectionEndPos = formattedValue.length() - (currentValue.length() - curPos);

                // On deletion, a cursor right after a parenthesis, space or hyphen steps back one
                // so it sits after a digit.
                if (selectionEndPos > 0 && !Character.isDigit(formattedValue.charAt(selectionEndPos - 1))) {
                    selectionEndPos--;
                }
                getWeakReference().get().setSelection(Math.max(selectionEndPos, 0));
            }
            mFormatting = false;
        } catch (Exception e) {
        }
    }

    private String formatBrNumber(Editable text) {
        StringBuilder formattedString = new StringBuilder();
        int curPos = 0;
        int charIndex = 0;

        // Strip every non-digit character
        while (charIndex < text.length()) {
            if (!Character.isDigit(text.charAt(charIndex))) {
                // The index is not advanced after a delete because the next character shifts into
                // that slot.
                text.delete(charIndex, charIndex + 1);
            } else {
                charIndex++;
            }
        }
        String str = text.toString();

        int size = str.length();
        if (size > MAX_LENGTH) {
            str = str.substring(0, MAX_LENGTH);
            size = MAX_LENGTH;
        }

        boolean isCelular = size == MAX_LENGTH;

        int posMaxTraco = isCelular ? 4 + 1 : 4;

        if (size == 0 || (size > MAX_LENGTH && !str.startsWith("(")) || size > MAX_LENGTH + 1) {
            text.clear();
            text.append(str);
            return str;
        }

        if (str.equals("(") && clearFlag) {
            text.clear();
            clearFlag = false;
            return "";
        }

        // For 11 digits 01199998888 this builds (011) , then 9999-, then 8888; with 12 digits
        // 011999998888 the middle block is 99999-. Three or fewer digits stay bare.
        if (size + curPos > 3) {
            formattedString.append("(" + str.substring(curPos, 3) + ") ");
            curPos += 3;
        }

        if (size - curPos > posMaxTraco) {
            int ind = curPos + posMaxTraco;
            formattedString.append(str.substring(curPos, ind) + "-");
            curPos = ind;
        }

        if (size > curPos) {
            formattedString.append(str.substring(curPos));
        }

        text.clear();
        text.append(formattedString.toString());
        return formattedString.toString();
    }
}
