/*
 * Builds the GPS route of the current ride request in two phases: one route while the request is
 * accepted and another while it is in progress. It also appends each recorded point to a GPX file
 * for that request. The request comes from a SolicitacaoSetupObj loaded once in the constructor,
 * and most entry points do nothing or return null when it has no request id. The route getters
 * build a new route whenever the held one belongs to another request id. novoTrajetoCorrida keeps
 * the last opened id in shared preferences so a route left over from an earlier request gets
 * cleared, and limparTrajeto drops one request's routes, closes its GPX file and removes that
 * stored id.
 */
package br.com.dorsatra.taxi.drivermachine.util.location;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.dorsatra.taxi.drivermachine.gps.GPSDataObj;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.dorsatra.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class TrajetoManager {
	
	
	/**
	 * Filled by getInstance with the application context, but the constructor is public, so other
	 * instances can still be created.
	 */
	private static TrajetoManager instance = null;
	
	/**
	 * Route for the in-progress phase; it is replaced when the current request id changes.
	 */
	private TrajetoCorrida trajetoEmAndamento;
	private TrajetoCorrida trajetoAceito;
	
	/**
	 * Loaded only once, so its request id and status decide which route receives points.
	 */
	private SolicitacaoSetupObj solObj;
	private Context ctx;
	
	
	//static para armazenar o ultimo trajeto salvo na memória (aberto)
	public static String TRAJETO_HISTORICO = "TrajetoCorrida_historico";
	/**
	 * Name of the preferences file that holds the TRAJETO_HISTORICO entry.
	 */
	public static String TRAJETO_MANAGER_PREF = "TRAJETO_MANAGER";
	
	
	
	public static synchronized TrajetoManager getInstance(Context context){
		if(instance == null){
			instance = new TrajetoManager(context.getApplicationContext());
		}
		return instance;
	}
	
	
	public TrajetoManager(Context ctx){
		solObj = SolicitacaoSetupObj.carregar(ctx);
		this.ctx = ctx;
	}
	
	
	/**
	 * The request status picks the route. An accepted request writes to GPX segment 1 and an
	 * in-progress one to segment 2. Any other status records nothing.
	 */
	public void addPosition(GPSDataObj posicaoAtual){
		if(Util.ehVazio(solObj.getSolicitacaoID())){
			//quando estiver parado
			return;
		}
		String id_os = this.solObj.getSolicitacaoID();
		if(StatusSolicitacaoEnum.EM_ANDAMENTO.getData().equals(this.solObj.getSolicitacao().getStatusSolicitacao().getStatus())){
			//adiciona a uma rota de corrida iniciada
			this.trajetoEmAndamento = this.getTrajetoEmAndamento();
			// A finished route ignores further points.
			if(!this.trajetoEmAndamento.finalizado){
				this.trajetoEmAndamento.addPosition(posicaoAtual);
				Util.addPosicaoNoArquivoGPX(this.ctx, id_os, 2, posicaoAtual);
			}
			//se ainda existe a rota de aceito, deve encerrar
			if(this.trajetoAceito!=null && !this.trajetoAceito.finalizado){
				// Reads the field instead of calling getTrajetoAceito, so no accepted route is
				// created just to be stopped.
				this.trajetoAceito.parar();
			}
		}else if(StatusSolicitacaoEnum.ACEITO.getData().equals(this.solObj.getSolicitacao().getStatusSolicitacao().getStatus())){
			this.trajetoAceito = this.getTrajetoAceito();
			if(!this.trajetoAceito.finalizado){
				this.trajetoAceito.addPosition(posicaoAtual);
				Util.addPosicaoNoArquivoGPX(this.ctx, id_os, 1, posicaoAtual);
			}
		}
	}
	
	
	/**
	 * Returns points only from an in-progress route already held for the current id. It never
	 * creates a route, so it returns null before the first in-progress position arrives.
	 */
	public ArrayList<LatLng> obterTrajetoKalman(){
		if(Util.ehVazio(solObj.getSolicitacaoID())){
			//quando estiver parado
			return null;
		}
		
		ArrayList<LatLng> coordenadas = null;
		String id_os = this.solObj.getSolicitacaoID();
		if(this.trajetoEmAndamento != null && this.trajetoEmAndamento.getId_corrida().equals(id_os)){
			coordenadas = this.trajetoEmAndamento.obterTrajetoKalman();
		
		}
		
		return coordenadas;
	}
	
	
	/**
	 * Lazily creates the accepted route. If the held route is for another request, limparTrajeto
	 * runs first, clearing that route, closing its GPX file and removing the stored id. Example:
	 * held "10" and current "11" gives limparTrajeto("10"), then novoTrajetoCorrida("11", ACEITO).
	 */
	public synchronized TrajetoCorrida getTrajetoAceito(){
		if(Util.ehVazio(solObj.getSolicitacaoID())){
			//quando estiver parado
			return null;
		}
		
		
		String id_os = this.solObj.getSolicitacaoID();
		if(this.trajetoAceito == null || !this.trajetoAceito.getId_corrida().equals(id_os)){
			if(this.trajetoAceito != null){
				this.limparTrajeto(this.trajetoAceito.getId_corrida());
			}
			this.trajetoAceito = this.novoTrajetoCorrida(id_os, StatusSolicitacaoEnum.ACEITO);
		}
		return this.trajetoAceito;
	}
	
	
	/**
	 * Unlike getTrajetoAceito, a stale in-progress route is only cleared; its GPX file and stored
	 * id are left alone.
	 */
	public synchronized TrajetoCorrida getTrajetoEmAndamento(){
		if(Util.ehVazio(solObj.getSolicitacaoID())){
			//quando estiver parado
			return null;
		}
		
		String id_os = this.solObj.getSolicitacaoID();
		if(this.trajetoEmAndamento == null || !this.trajetoEmAndamento.getId_corrida().equals(id_os)){
			if(this.trajetoEmAndamento != null){
				this.trajetoEmAndamento.clear();
			}
			this.trajetoEmAndamento = this.novoTrajetoCorrida(id_os, StatusSolicitacaoEnum.EM_ANDAMENTO);
		}
		return this.trajetoEmAndamento;
	}
	
	
	
	
	/**
	 * Any status other than accepted or in progress, or no current request, yields an empty
	 * string.
	 */
	public String getTrajetoCodificado(StatusSolicitacaoEnum status){
		TrajetoCorrida trajeto = null;
		if(StatusSolicitacaoEnum.ACEITO.getData().equals(status.getData())){
			trajeto = this.getTrajetoAceito();
		}else if(StatusSolicitacaoEnum.EM_ANDAMENTO.getData().equals(status.getData())){
			trajeto = this.getTrajetoEmAndamento();
		}else{ 
			return "";
		}
		return trajeto == null ? "" : trajeto.getEncodedPolyline();
	}
	
	
	
	/**
	 * Opens the GPX file for the current request id from solObj, not from the id_os argument.
	 * Example: stored "10" and new "11" clears a route built for "10" and stores "11"; an empty
	 * stored value or an equal id clears nothing.
	 */
	public TrajetoCorrida novoTrajetoCorrida(String id_os, StatusSolicitacaoEnum status){
		
		CrashUtil.log("novoTrajetoCorrida(" +id_os+", " + status.getData() + ")");
		Util.iniciarArquivoGPX(this.ctx, this.solObj.getSolicitacaoID());
		
		SharedPreferences sp = ctx.getSharedPreferences(TRAJETO_MANAGER_PREF, Context.MODE_PRIVATE);
		String last_os_id = sp.getString(TRAJETO_HISTORICO, "");
		
		SharedPreferences.Editor editor = sp.edit();
		
		//vai salvar e depois limpar a rota
		if (!Util.ehVazio(last_os_id) && !last_os_id.equals(id_os)) {
			// This route object exists only so that the earlier request's route can be cleared.
			TrajetoCorrida anterior = new TrajetoCorrida(last_os_id, status, this.ctx);
			anterior.clear();
		}
		editor.putString(TRAJETO_HISTORICO, id_os);
		// commit writes synchronously, so the new id is stored before the route is returned.
		editor.commit();
		
		return new TrajetoCorrida(id_os, status, this.ctx);
	}
	
	
	/**
	 * Logs even when there is no current request, but then returns without clearing. The stored id
	 * is removed whether or not it matched id_corrida.
	 */
	public void limparTrajeto(String id_corrida){
		CrashUtil.log("Limpando trajeto da OS " + id_corrida);
		if(Util.ehVazio(this.solObj.getSolicitacaoID())){
			//quando estiver parado
			return;
		}
		
		if(this.trajetoEmAndamento != null && this.trajetoEmAndamento.getId_corrida().equals(id_corrida)){
			this.trajetoEmAndamento.clear();
			// Nulling the field makes the next getter build a fresh route.
			this.trajetoEmAndamento = null;
		}
		if(this.trajetoAceito != null && this.trajetoAceito.getId_corrida().equals(id_corrida)){
			this.trajetoAceito.clear();
			this.trajetoAceito = null;
		}
		
		Util.encerrarArquivoGPX(this.ctx, id_corrida);
		SharedPreferences sp = ctx.getSharedPreferences(TRAJETO_MANAGER_PREF, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(TRAJETO_HISTORICO);
		editor.commit();
	}
	
	
	public String getCorridaGPX(String id_corrida){
		// File names are a TrajetoCorrida prefix followed by the id and ".txt".
		return Util.readFromFile(TrajetoCorrida.TXM_FILE_LOG_PREFIX+id_corrida+".txt", this.ctx);
	}
	
	
	public String getLogCorrida(String id_corrida){
		return Util.readFromFile(TrajetoCorrida.TXM_FILE_LOG_DEBUG_PREFIX+id_corrida+".txt", this.ctx);
	}
	
	
	/**
	 * Returns null unless the in-progress route belongs to a non-empty current request id.
	 */
	public GPSDataObj getCurrentKalmanLocation(){
		TrajetoCorrida trajeto = null;
		String id_os = this.solObj.getSolicitacaoID();
		if(trajetoEmAndamento != null && !Util.ehVazio(id_os) && trajetoEmAndamento.getId_corrida().equals(id_os)){
			trajeto = trajetoEmAndamento;
		}
		
		return (trajeto != null)	? trajeto.getLastKalmanPosition() : null;
	}
}
