/*
 * Holds one filter entry: an identifier, a display label and a checked flag kept as an int, each
 * replaceable after construction.
 */
package br.com.dorsatra.taxi.drivermachine.obj.shared;

public class FiltroTaxistaObj {

    private String filtro_id;
    private String label;
    /**
     * Stored as an int rather than a boolean, and the code sets no range for it.
     */
    private int checked;

    public FiltroTaxistaObj(String filtro_id, String label, int checked){
        this.filtro_id = filtro_id;
        this.label = label;
        this.checked = checked;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getFiltro_id() {
        return filtro_id;
    }

    public void setFiltro_id(String filtro_id) {
        this.filtro_id = filtro_id;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}
