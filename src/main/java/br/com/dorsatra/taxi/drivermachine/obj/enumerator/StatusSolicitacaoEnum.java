/*
 * Maps each request state to a one-letter code and offers two static checks on those codes.
 * checkTransition consults the optional list of allowed targets stored per constant.
 * isSolicitacaoAtiva loads the saved setup through SolicitacaoSetupObj.carregar and tests its
 * status code.
 */
package br.com.dorsatra.taxi.drivermachine.obj.enumerator;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;

public enum StatusSolicitacaoEnum{
    PENDENTE("D",null),
    AGUARDANDO_ACEITE("G",null),
    ACEITO("A",null),
    EM_ANDAMENTO("E",new String[]{"D","F","C"}),
    FINALIZADO("F",null),
    NAO_ATENDIDO("N",null),
    CANCELADO("C",null);

    private String status;
    private String[] transitions;

    StatusSolicitacaoEnum(String status,String[] transitions) {
        this.status = status;
        this.transitions=transitions;
    }
    
    /**
     * The checks run in order: a null current code accepts, a null new code refuses, and equal
     * codes accept. Only EM_ANDAMENTO has a list, so ("E","F") is true and ("E","A") is false.
     * ("A","E") is true because ACEITO has no list and the loop falls through to the end; the
     * current code is matched ignoring case, the targets exactly.
     */
    public static boolean checkTransition(String currentStatus,String newStatus){

        if(currentStatus==null)
            return true;

        if(newStatus==null)
            return false;

        if(currentStatus.equals(newStatus))
            return true;

        for (StatusSolicitacaoEnum e : StatusSolicitacaoEnum.values()) {

            if(e.getData().equalsIgnoreCase(currentStatus)){

                if(e.transitions==null)
                    continue;;

                for(int i=0;i<e.transitions.length;i++){

                    if(e.transitions[i].equals(newStatus))
                        return true;
                }

                return false;
            }
        }
        return true;
    }
	public String getData() {
        return status;
    }

    public static boolean isSolicitacaoAtiva(Context context){

        SolicitacaoSetupObj solicitacaoSetup = SolicitacaoSetupObj.carregar(context);
        boolean ativa = false;

        try{
            final String statusSolicitacao = solicitacaoSetup.getSolicitacao().getStatusSolicitacao().getStatus();

            // Open means A, G, D or E. Any exception while reading the chain is swallowed and
            // leaves the result false.
            if(ACEITO.getData().equals(statusSolicitacao) || AGUARDANDO_ACEITE.getData().equals(statusSolicitacao)
                || PENDENTE.getData().equals(statusSolicitacao)
                || EM_ANDAMENTO.getData().equals(statusSolicitacao) ){
                ativa=true; 
            }
        }catch (Exception e){}

        return ativa;
    }
}
