/*
 * Ride fare calculation methods, each with a one-letter code. fromString maps a code back to its
 * constant ignoring case, so "v" gives PRE_CALCULADO_VARIVEL, and it returns null for null or
 * unknown input.
 */
package br.com.dorsatra.taxi.drivermachine.obj.enumerator;

public enum MetodoCalculoCorridaEnum {
    PRE_CALCULADO_FIXO("R"), PRE_CALCULADO_VARIVEL("V"), POS_CALCULADO("S");

    private String name;

    MetodoCalculoCorridaEnum(String name) {
        this.name = name;
    }

    public String getData(){
        return name;
    }

    public static MetodoCalculoCorridaEnum fromString(String metodo){
        if(metodo != null) {
            for (MetodoCalculoCorridaEnum metodoCalculo : MetodoCalculoCorridaEnum.values()) {
                if (metodo.equalsIgnoreCase(metodoCalculo.name)) {
                    return metodoCalculo;
                }
            }
        }
        return null;
    }
}
