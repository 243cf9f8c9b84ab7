/*
 * Period filters, deprecated, each with a one-letter code and a display-name string resource. A
 * filter's position is its declaration index, computed lazily by getOrdem. getAnterior and
 * getProximo step through that index and give null past either end. getFiltroPeriodoFromSigla
 * looks up a code exactly, while isEqualTo compares codes ignoring case.
 */
package br.com.dorsatra.taxi.drivermachine.obj.enumerator;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.R;

@Deprecated
public enum FiltroPeriodoEnum {
    ULTIMO_MES("O", R.string.filtro_periodo_mes_passado),
    ESTE_MES("M", R.string.filtro_periodo_este_mes),
    ULTIMA_SEMANA("A", R.string.filtro_periodo_semana_passada),
    ESTA_SEMANA("S", R.string.filtro_periodo_esta_semana),
    HOJE("H", R.string.filtro_periodo_hoje);

    private String sigla;
    private int resNome;
    private int _ordem = -1;

    FiltroPeriodoEnum(String sigla, int resNome) {
        this.sigla = sigla;
        this.resNome = resNome;
    }

    public String getSigla() {
        return sigla;
    }

    public String getNome(Context context) {
        return context.getString(resNome);
    }

    public int getOrdem(){
        // The first call on any constant fills _ordem for every constant, since values() holds the
        // same constant instances; ESTE_MES gets 1 and HOJE gets 4.
        if(_ordem < 0){
            FiltroPeriodoEnum[] filtroPeriodoEnums = values();
            for (int i = 0; i < filtroPeriodoEnums.length; i++) {
                filtroPeriodoEnums[i]._ordem = i;
            }
        }
        return _ordem;
    }

    public FiltroPeriodoEnum getAnterior(){
        return getFiltroPeriodoAtIndex(getOrdem()-1);
    }

    public FiltroPeriodoEnum getProximo(){
        return getFiltroPeriodoAtIndex(getOrdem()+1);
    }

    public static FiltroPeriodoEnum getFiltroPeriodoAtIndex(int indice){
        // ULTIMO_MES.getAnterior asks for -1 and HOJE.getProximo asks for 5; both fall outside 0
        // to 4 and return null.
        if(indice < 0) return null;
        FiltroPeriodoEnum[] filtroPeriodoEnums = values();
        if(indice >= filtroPeriodoEnums.length) return null;
        return filtroPeriodoEnums[indice];
    }

    public static FiltroPeriodoEnum getFiltroPeriodoFromSigla(String sigla){
        FiltroPeriodoEnum[] filtroPeriodoEnums = values();
        for (int i = 0; i < filtroPeriodoEnums.length; i++) {
            // The match is case-sensitive, so "h" finds nothing; a null code also matches nothing
            // and gives null.
            if(filtroPeriodoEnums[i].getSigla().equals(sigla)){
                return filtroPeriodoEnums[i];
            }
        }
        return null;
    }

    public boolean isEqualTo(FiltroPeriodoEnum itemSelecionado) {
        if(itemSelecionado == null)
            return false;

        return this.getSigla().equalsIgnoreCase(itemSelecionado.getSigla());
    }
}
