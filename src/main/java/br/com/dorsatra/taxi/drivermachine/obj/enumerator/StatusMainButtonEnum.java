/*
 * Main button states with integer codes. getText and getDrawable only tell MAPA apart from every
 * other state. getText picks delivery wording when the persisted driver configuration says
 * deliveries only. getDrawable picks a ride icon by vehicle category.
 */
package br.com.dorsatra.taxi.drivermachine.obj.enumerator;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.util.Util;

public enum  StatusMainButtonEnum {
	CHAMAR(1),
	CANCELAR(2),
	CONCLUIR(3),
	ENTRAR(4),
	INFO(5),
	MAPA(6),
	CONFIRMAR(7),
	CORRIDA(8);


	private int status;

	StatusMainButtonEnum(int status){
		this.status = status;
	}

	public int getText(Context context) {
		// The configuration is loaded on every call, so a changed setting shows up on the next
		// call.
		ConfiguracaoTaxistaSetupObj confObj = ConfiguracaoTaxistaSetupObj.carregar(context);
		if(confObj.isFaz_somente_entregas()) {
			if(status == MAPA.status){
				return R.string.mainbuttonAtividades;
			}
			return R.string.mainbuttonEntregas;
		}

		if(status == MAPA.status){
			return R.string.mainbuttonEstatisticas;
		}
		return R.string.mainbuttonCorrida;
	}

	public int getDrawable(Context context){
		if(status == MAPA.status){
			return R.drawable.ic_estatisticas;
		}

		// Moto-taxi is checked before executive taxi, so it wins if both report true; the plain
		// ride icon is used when neither does.
		if(Util.isMotoTaxi(context)){
			return R.drawable.ic_corridas_mototaxi;
		}else if (Util.isTaxiExecutivo(context)) {
			return R.drawable.ic_corridas_taxi_executivo;
		}

        return R.drawable.ic_corridas;
    }
}
