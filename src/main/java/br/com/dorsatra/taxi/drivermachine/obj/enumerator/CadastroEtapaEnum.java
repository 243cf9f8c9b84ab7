/*
 * Lists the registration wizard steps. Each step has an order number, a title string resource and
 * an optional error-description resource; -1 means none, which the getters turn into null. Steps
 * are found by order, not by declaration position: getEtapaAtOrder scans for a match, and
 * getAnterior and getProximo use it. getEtapasOrdenado sorts a fresh values() array by order.
 * getEtapasRegistro slices that sorted array to keep only the form steps. getEtapasIncompletas
 * checks each of those against the user's data and the server's registration data and returns the
 * steps that still have an empty required value.
 */
package br.com.dorsatra.taxi.drivermachine.obj.enumerator;

import android.content.Context;

import androidx.annotation.Nullable;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.json.ObterDadosCadastroObj;
import br.com.dorsatra.taxi.drivermachine.obj.telas.CadTaxiObj;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum CadastroEtapaEnum {
    /**
     * Order -1 puts the city list before the numbered steps, so its getNumeroEtapa is 0.
     */
    ETAPA_LISTA_CENTRAIS(-1, R.string.cidades),
    ETAPA_DADOS_PESSOAIS(0, R.string.dadospessoais),
    ETAPA_FOTO_ROSTO(1, R.string.fotoRosto, R.string.descricaoErrorFotoRosto),
    ETAPA_ENDERECO(2, R.string.endereco),
    ETAPA_VEICULO(3, R.string.veiculo),
    ETAPA_FOTO_DOCUMENTOS(4, R.string.documentos, R.string.descricaoErrorFotoDocumentos),
    ETAPA_CONFIRMACAO(5, R.string.cadastro),
    ETAPA_AGRADECIMENTO(6, R.string.enviado);

    private int order = -1;
    private int titulo = -1;
    private int descricaoError = -1;

    CadastroEtapaEnum(int order, int titulo) {
        this.order = order;
        this.titulo = titulo;
    }

    CadastroEtapaEnum(int order, int titulo, int descricaoError) {
        this.order = order;
        this.titulo = titulo;
        this.descricaoError = descricaoError;
    }

    public int getOrdem() {
        return order;
    }

    @Nullable
    public String getTitulo(Context context){
        if(titulo != -1)
            return context.getString(titulo);
        return null;
    }

    @Nullable
    public String getDescricaoError(Context context) {
        if(descricaoError != -1)
            return context.getString(descricaoError);
        return null;
    }

    /**
     * One-based number: ETAPA_DADOS_PESSOAIS gives 1 and ETAPA_AGRADECIMENTO gives 7.
     */
    public int getNumeroEtapa() {
        return order + 1;
    }

    public static int getTotalDeEtapas(){
        return values().length;
    }

    public static int getTotalDeEtapasDeRegistro(){
        // 8 constants minus the city list, confirmation and thanks gives 5, the same count
        // getEtapasRegistro returns.
        return values().length - 3;
    }

    public static CadastroEtapaEnum[] getEtapasRegistro(){
        // copyOfRange(sorted, 1, 6) keeps sorted indices 1 to 5: personal data, face photo,
        // address, vehicle and documents. This relies on the list step sorting first and
        // confirmation and thanks sorting last.
        return Arrays.copyOfRange(getEtapasOrdenado(), 1, values().length - 2);
    }


    public static List<CadastroEtapaEnum> getEtapasIncompletas(CadTaxiObj cadObj, ObterDadosCadastroObj.ObterDadosCadastroJson dadosCadastro){
        List<CadastroEtapaEnum> etapasIncompletas = new ArrayList<>();
        for(CadastroEtapaEnum etapaEnum : CadastroEtapaEnum.getEtapasRegistro()) {
            // Every step returned by getEtapasRegistro needs a case below, because verificar is
            // read by the loop after the switch.
            Object[] verificar = null;
            switch (etapaEnum){

                case ETAPA_DADOS_PESSOAIS:
                    verificar = new Object[]{
                        cadObj.getNomeCompleto(), cadObj.getEmail(),
                        cadObj.getCpf(), cadObj.getTelefone(),
                        cadObj.getDataNascimento(), cadObj.getSexo()
                    };
                break;

                case ETAPA_FOTO_ROSTO:
                    // When an existing registration is being changed, the new attachment is
                    // checked instead of the stored face photo.
                    verificar = new Object[]{
                        cadObj.isAlterandoCadastro() ? cadObj.getFotoRostoAnexo() : cadObj.getFotoRosto()
                    };
                break;

                case ETAPA_ENDERECO:
                    verificar = new Object[]{
                        cadObj.getCep(), cadObj.getEndereco(), cadObj.getBairro(), cadObj.getUf(), cadObj.getCidade()
                    };
                break;

                case ETAPA_VEICULO:
                    boolean exigirCorVeiculo = false;
                    // The chosen vehicle type is matched by id against the server's vehicle list;
                    // if nothing matches, colour stays not required.
                    for(ObterDadosCadastroObj.ObterDadosCadastroJson.Veiculo veiculoRegistrado : dadosCadastro.getVeiculos()){
                        if(veiculoRegistrado.getId() == cadObj.getVeiculo_tipo_id()){
                            exigirCorVeiculo = veiculoRegistrado.isExigir_cor();
                            break;
                        }
                    }
                    if(exigirCorVeiculo) {
                        verificar = new Object[]{
                            cadObj.getNumero_cnh(), cadObj.getPlaca(),
                            cadObj.getModelo(), cadObj.getAnoModelo(),
                            cadObj.getCorVeiculo()
                        };
                    }else{
                        verificar = new Object[]{
                            cadObj.getNumero_cnh(), cadObj.getPlaca(),
                            cadObj.getModelo(), cadObj.getAnoModelo()
                        };
                    }
                break;

                case ETAPA_FOTO_DOCUMENTOS:
                    List<Object> verificarFotos = new ArrayList<>();
                    // Adds one value per document type the server lists. With an empty list,
                    // verificar is empty and the step counts as complete.
                    for(ObterDadosCadastroObj.ObterDadosCadastroJson.Documento documento: dadosCadastro.getDocumentos()) {
                        if (cadObj.isAlterandoCadastro())
                            verificarFotos.add(cadObj.getFotoAnexoDocumento(documento.getTipo()));
                        else
                            verificarFotos.add(cadObj.getFoto(documento.getTipo()));
                    }
                    verificar = verificarFotos.toArray(new Object[verificarFotos.size()]);
                break;
            }

            Object value;
            // The first value Util.ehVazio judges empty adds the step once and stops checking it.
            for (int i = 0, length = verificar.length; i < length; i++) {
                value = verificar[i];
                if(Util.ehVazio(value)){
                    etapasIncompletas.add(etapaEnum);
                    break;
                }
            }
        }
        return etapasIncompletas;
    }

    public static CadastroEtapaEnum[] getEtapasOrdenado(){
        CadastroEtapaEnum[] cadastroEtapaEnums = CadastroEtapaEnum.values();
        // values() returns a new array on each call, so this sort does not reorder any other
        // caller's array.
        Arrays.sort(cadastroEtapaEnums, (cadastroEtapaEnum1, cadastroEtapaEnum2) -> {
            if (cadastroEtapaEnum1.getOrdem() < cadastroEtapaEnum2.getOrdem()) {
                return -1;
            }
            if (cadastroEtapaEnum1.getOrdem() > cadastroEtapaEnum2.getOrdem()) {
                return 1;
            }
            return 0;
        });
        return cadastroEtapaEnums;
    }

    @Nullable
    public CadastroEtapaEnum getAnterior(){
        // Returns null at the ends: the city list asks for order -2 and, in getProximo, the thanks
        // step asks for 7; neither exists.
        return CadastroEtapaEnum.getEtapaAtOrder(getOrdem()-1);
    }

    @Nullable
    public CadastroEtapaEnum getProximo(){
        return CadastroEtapaEnum.getEtapaAtOrder(getOrdem()+1);
    }

    @Nullable
    public static CadastroEtapaEnum getEtapaAtOrder(int ordem){
        for(CadastroEtapaEnum etapaItem : CadastroEtapaEnum.values()){
            if(etapaItem.order == ordem)
                return etapaItem;
        }
        return null;
    }

}
