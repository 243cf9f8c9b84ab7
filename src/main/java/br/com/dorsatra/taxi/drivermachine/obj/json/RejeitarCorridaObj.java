/*
 * Carries the driver id and the ride id for a ride rejection.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

public class RejeitarCorridaObj extends DefaultObj {

    private static final long serialVersionUID = -4676150395907620238L;

    /**
     * Both fields are transient, so Java serialization of this object leaves them out.
     */
    private transient String taxista_id;
    private transient String id;

    public String getTaxista_id() {
        return taxista_id;
    }

    public void setTaxista_id(String taxista_id) {
        this.taxista_id = taxista_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
