package br.com.dorsatra.taxi.drivermachine.util;

import android.util.Patterns;

import java.util.Calendar;

/**
 * Checks of the registration forms' fields. Each takes the text as the form holds it (masks
 * included) and says whether it is acceptable.
 */
public class ValidatorUtil {

    /**
     * Eight digits, with or without the dash: "13010-100" or "13010100".
     */
    public static boolean validaCEP(String cep) {
        return cep != null && cep.matches("\\d{5}-?\\d{3}");
    }

    public static boolean validarEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * The two lengths BrPhoneNumberFormatterTextWatcher formats: area code with its 0 and 8 or 9
     * digits, e.g. "(011) 9876-5432" or "(011) 98765-4321".
     */
    public static boolean validaNumeroTelefone(String telefone) {
        int digitos = Util.extractOnlyNumbers(telefone).length();
        return digitos == 11 || digitos == 12;
    }

    /**
     * A vehicle's model year: four digits, from 1900 to next year.
     */
    public static boolean validarAno(String ano) {
        if (ano == null || !ano.trim().matches("\\d{4}")) {
            return false;
        }
        int valor = Integer.parseInt(ano.trim());
        return valor >= 1900 && valor <= Calendar.getInstance().get(Calendar.YEAR) + 1;
    }

    /**
     * A driving licence number (CNH): 11 digits, not all the same, whose last two are its check
     * digits.
     */
    public static boolean validaCNH(String cnh) {
        String numeros = Util.extractOnlyNumbers(cnh);
        if (numeros.length() != 11 || numeros.matches("(\\d)\\1{10}")) {
            return false;
        }
        int soma = 0;
        for (int i = 0; i < 9; i++) {
            soma += (numeros.charAt(i) - '0') * (9 - i);
        }
        int dv1 = soma % 11;
        int desconto = 0;
        if (dv1 >= 10) {
            dv1 = 0;
            desconto = 2;
        }
        soma = 0;
        for (int i = 0; i < 9; i++) {
            soma += (numeros.charAt(i) - '0') * (i + 1);
        }
        int resto = soma % 11;
        int dv2 = resto >= 10 ? 0 : resto - desconto;
        return dv1 == numeros.charAt(9) - '0' && dv2 == numeros.charAt(10) - '0';
    }

    /**
     * The plate fits one of the central's masks whole: in a mask 'A' is a letter, '9' a digit and
     * anything else itself ("AAA-9999" takes "ABC-1234"). With no masks any plate is taken.
     */
    public static boolean validarPlaca(String placa, String[] mascaras) {
        if (mascaras == null || mascaras.length == 0) {
            return true;
        }
        for (String mascara : mascaras) {
            if (placa.length() == mascara.length() && casaComMascara(placa, mascara)) {
                return true;
            }
        }
        return false;
    }

    private static boolean casaComMascara(String texto, String mascara) {
        for (int i = 0; i < mascara.length(); i++) {
            char m = mascara.charAt(i);
            char c = texto.charAt(i);
            boolean casa = m == 'A' ? Character.isLetter(c) : m == '9' ? Character.isDigit(c) : c == m;
            if (!casa) {
                return false;
            }
        }
        return true;
    }
}
