/*
 * Pending NPS action state; the parser matches names case-sensitively and returns NONE for null or
 * unmatched input.
 */
package br.com.dorsatra.taxi.drivermachine.obj.enumerator;

public enum NPSAcaoPendenteEnum {
    NONE, PENDING;

    public static NPSAcaoPendenteEnum toNPSAcaoPendenteEnum(String acao){
        try {
            return NPSAcaoPendenteEnum.valueOf(acao);
        } catch (Exception e) {}
        return NONE;
    }
}
