package br.com.dorsatra.taxi.drivermachine.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Input masks for edit fields.
 */
public class EditTextMask {

    /**
     * Value mask: the digits typed fill the number from the right, with '.' between thousands and
     * ',' before the decimals. With 2 decimals, typing 1, 2, 3, 4, 5 shows in turn "0,01", "0,12",
     * "1,23", "12,34" and "123,45".
     */
    public static TextWatcher insert(final EditText editText, final int casasDecimais) {
        StringBuilder padrao = new StringBuilder("#,##0");
        if (casasDecimais > 0) {
            padrao.append('.');
            for (int i = 0; i < casasDecimais; i++) {
                padrao.append('0');
            }
        }
        final DecimalFormat formato = new DecimalFormat(padrao.toString(), new DecimalFormatSymbols(new Locale("pt", "BR")));

        return new TextWatcher() {
            /**
             * Set while the watcher rewrites the text, so its own change is not masked again.
             */
            private boolean atualizando = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (atualizando) {
                    return;
                }
                String digitos = s.toString().replaceAll("[^0-9]", "");
                atualizando = true;
                if (digitos.length() == 0) {
                    editText.setText("");
                } else {
                    BigDecimal valor = new BigDecimal(digitos).movePointLeft(casasDecimais);
                    String texto = formato.format(valor);
                    editText.setText(texto);
                    editText.setSelection(texto.length());
                }
                atualizando = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }
}
