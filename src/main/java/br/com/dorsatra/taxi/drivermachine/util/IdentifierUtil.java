package br.com.dorsatra.taxi.drivermachine.util;

/**
 * Checks of Brazilian identity numbers.
 */
public class IdentifierUtil {

    /**
     * A CPF given as its 11 digits: not all the same, and the last two are its check digits
     * (modulo 11 of the digits before each, weighted from 10 and from 11 down).
     */
    public static boolean validaCPF(String cpf) {
        if (cpf == null || !cpf.matches("\\d{11}") || cpf.matches("(\\d)\\1{10}")) {
            return false;
        }
        for (int posicao = 9; posicao <= 10; posicao++) {
            int soma = 0;
            for (int i = 0; i < posicao; i++) {
                soma += (cpf.charAt(i) - '0') * (posicao + 1 - i);
            }
            int digito = 11 - soma % 11;
            if (digito >= 10) {
                digito = 0;
            }
            if (digito != cpf.charAt(posicao) - '0') {
                return false;
            }
        }
        return true;
    }
}
