/*
 * Triggers a panic alert that carries the driver id and a coordinate pair. It uses the same
 * store-then-send flow as the other services, with its own nested request type. The reply is
 * parsed into that same type and replaces the stored request.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AcionarPanicoService extends CoreCommOkHttp {
    private static final String URL = "taxista/panico";
    private static final String TAXISTA_ID = "taxista_id";
    private static final String LAT = "lat";
    private static final String LNG = "lng";

    private AcionarPanicoObj objeto;

    public AcionarPanicoService(final Context ctx, final ICallback parent) {
        super(ctx, parent, URL, false);
        setForceRetry(true);
        setShowProgress(false);
    }

    @Override
    protected Serializable prepareToReceive(final String data) {
        // Only the fields of the reply that match keys in the JSON get values; the rest stay at
        // their defaults.
        Gson gson = new Gson();
        objeto = gson.fromJson(data, AcionarPanicoObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> data = new HashMap<>();
        // Driver id and both coordinates are always sent; the map holds nothing else.
        addParam(data, TAXISTA_ID, objeto.getTaxista_id());
        addParam(data, LAT, objeto.getLat());
        addParam(data, LNG, objeto.getLng());
        return data;
    }

    @Override
    public boolean enviar(final DefaultObj obj) {
        this.objeto = (AcionarPanicoObj) obj;
        return super.enviar();
    }

    /**
     * Serializable model used both as the panic request and as its parsed reply. lat and lng are
     * primitive doubles, so if never set they are sent as 0.0 rather than left out.
     */
    public static class AcionarPanicoObj extends DefaultObj {
        private static final long serialVersionUID = -7093177209072731540L;
        private String taxista_id;
        private double lat;
        private double lng;

        public String getTaxista_id() {
            return taxista_id;
        }

        public void setTaxista_id(final String taxista_id) {
            this.taxista_id = taxista_id;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(final double lng) {
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(final double lat) {
            this.lat = lat;
        }
    }

}
