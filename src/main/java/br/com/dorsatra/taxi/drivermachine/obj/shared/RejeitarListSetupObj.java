/*
 * Tracks rejected request IDs and, separately, event request IDs for the life of the process.
 * Adding a request ID stops the sound loop. The first time that ID is added, it also sends a
 * rejection with the stored driver ID through RejeitarCorridaService. Event IDs are only recorded
 * locally. Both sets live only in memory and start empty after a restart.
 */
package br.com.dorsatra.taxi.drivermachine.obj.shared;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.json.RejeitarCorridaObj;
import br.com.dorsatra.taxi.drivermachine.servico.RejeitarCorridaService;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;

import java.io.Serializable;
import java.util.HashSet;

public class RejeitarListSetupObj {

    private HashSet<String> listaSolicitacaoID;
    private HashSet<String> listaEventoSolicitacaoID;

    private static RejeitarListSetupObj instance;

    private RejeitarListSetupObj(){

    }

    public static synchronized RejeitarListSetupObj getInstance() {
        if (instance == null) {
            instance = new RejeitarListSetupObj();
            instance.listaSolicitacaoID = new HashSet<>();
            instance.listaEventoSolicitacaoID = new HashSet<>();
        }
        return instance;
    }

    public void addSolicitacaoID(Context ctx, final String solicitacaoID) {
        ManagerUtil.eliminarLoopSom();

        // HashSet.add returns false for a duplicate, so a repeated ID sends no second request, but
        // the sound loop above is still stopped.
        if(listaSolicitacaoID.add(solicitacaoID))
            registrarRejeicao(ctx, solicitacaoID);
    }

    public boolean isSolicitacaoIDRejected(String id){
        return listaSolicitacaoID.contains(id);
    }

    public void addEventoSolicitacaoID(Context ctx, final String solicitacaoID) {
        listaEventoSolicitacaoID.add(solicitacaoID);
    }

    public boolean isEventoSolicitacaoIDRejected(String id){
        return listaEventoSolicitacaoID.contains(id);
    }

    private void registrarRejeicao(Context ctx, final String solicitacaoID){

        // The callback does nothing, so an error or reply leaves local state unchanged, and the ID
        // stays in the set even if sending fails.
        RejeitarCorridaService svRejeitarCorrida = new RejeitarCorridaService(ctx, new ICallback() {
            @Override
            public void callback(String erro, Serializable saida) {

            }
        });

        TaxiSetupObj cfg = TaxiSetupObj.carregar(ctx);

        RejeitarCorridaObj rejeitarCorrida = new RejeitarCorridaObj();
        rejeitarCorrida.setId(solicitacaoID);
        rejeitarCorrida.setTaxista_id(cfg.getTaxistaID());

        svRejeitarCorrida.enviar(rejeitarCorrida);
    }
}
