/*
 * Identifies a card's brand from its leading digits and checks its length for that brand.
 * identificarCartao rejects input that is empty, shorter than 13 or failing Util.ehNumeroValido,
 * then tests prefixes in order so the first match wins. getBandeira returns the brand name only
 * when the enum's ehValido accepts the length, and an empty string otherwise.
 */
package br.com.dorsatra.taxi.drivermachine.util;

public class CreditCardUtil {

    public static String getBandeira(String cartao) {

        CartaoCreditoEnum cardType = CreditCardUtil.identificarCartao(cartao);
        if (cardType != null && cardType.ehValido(cartao)) {
            return cardType.getBandeira();
        }

        return "";
    }

    public static CartaoCreditoEnum identificarCartao(String cartao) {
        if (Util.ehVazio(cartao) || cartao.length() < 13 || !Util.ehNumeroValido(cartao)) {
            return null;
        }

        // Order matters: a leading 4 is Visa before any two-digit prefix is read.
        if ("4".equals(cartao.substring(0, 1))) {
            return CartaoCreditoEnum.VISA;
        }

        int iniCC = Integer.parseInt(cartao.substring(0, 2));

        if (iniCC >= 51 && iniCC <= 55) {
            return CartaoCreditoEnum.MASTERCARD;
        }

        if (iniCC == 36 || iniCC == 38) {
            return CartaoCreditoEnum.DINERSCLUB;
        }

        if (iniCC == 34 || iniCC == 37) {
            return CartaoCreditoEnum.AMEX;
        }

        if (iniCC == 35) {
            return CartaoCreditoEnum.JCB;
        }

        // Checked before the Hipercard rule, so 6011... is Discover while 6062... (60 is not 65)
        // falls through to Hipercard.
        if (iniCC == 65 || "6011".equals(cartao.substring(0, 4))) {
            return CartaoCreditoEnum.DISCOVER;
        }

        if ("6".equals(cartao.substring(0, 1)) || "1".equals(cartao.substring(0, 1))) {
            return CartaoCreditoEnum.HIPERCARD;
        }

        return null;
    }

    public enum CartaoCreditoEnum {
        VISA(4),
        MASTERCARD(5),
        HIPERCARD(1),
        AMEX(3),
        DINERSCLUB(2),
        JCB(6),
        DISCOVER(7);

        /**
         * Code shared by getBandeira and ehValido to pick the name and the allowed lengths.
         */
        private int cartao;

        CartaoCreditoEnum(int cartao) {
            this.cartao = cartao;
        }

        public String getBandeira() {
            switch (this.cartao) {
                case 1:
                    return "Hipercard";
                case 2:
                    return "Diners Club";
                case 3:
                    return "Amex";
                case 4:
                    return "Visa";
                case 5:
                    return "MasterCard";
                case 6:
                    return "JCB";
                case 7:
                    return "Discover";
                default:
                    return "";
            }
        }

        /**
         * Lengths per brand: Visa 13 or 16, Amex 15, Diners Club 14, MasterCard, JCB and Discover
         * 16, Hipercard any. A 15-digit number starting with 4 is identified as Visa but fails
         * here, so getBandeira gives an empty string.
         */
        public boolean ehValido(String cartao) {
            switch (this.cartao) {
                case 1:
                    return true;
                case 6:
                case 7:
                case 5:
                    return cartao.length() == 16;
                case 2:
                    return cartao.length() == 14;
                case 3:
                    return cartao.length() == 15;
                case 4:
                    return cartao.length() == 16 || cartao.length() == 13;
            }

            return false;
        }
    }
}
