/*
 * Bundles request values set by the caller (taxista_id, user_id, qtd, posicao_partida and a
 * FiltroPeriodoEnum periodo) with a response. The response is an ExtratoResponse holding start and
 * end strings for the period and an array of ExtratoItem rows. The rows expose getters only, and
 * getEstornado turns the raw estornado string into a boolean.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.FiltroPeriodoEnum;

public class ObterExtratoObj extends DefaultObj {
	

	 public static class ExtratoItem {
	    
	    private String nome;
	    
	    public String getNome() {
	      return nome;
	    }
	    
		private String data_hora;
		/**
		 * Boxed Float, so getValor returns null when the value is absent, and unboxing it without
		 * a check would throw.
		 */
		private Float valor;
		private String estornado;

			
		public String getData_hora() {
			return data_hora;
		}

		public Float getValor() {
			return valor;
		}

		/**
		 * True only for the exact string "1"; null, "0", "true" or " 1" all give false.
		 */
		public boolean getEstornado() {
			return "1".equals(estornado);
		}
		
	  }
	 
	  public static class ExtratoResponse {
	    
	    private String data_inicio_periodo;
	    
	    private String data_fim_periodo;
	    
	    private ExtratoItem[] extrato;
	    
	    public String getData_inicio_periodo() {
	      return data_inicio_periodo;
	    }
	    
	    public String getData_fim_periodo() {
	      return data_fim_periodo;
	    }
	    
	    public ExtratoItem[] getExtrato() {
	      return extrato;
	    }
	    
	    
	    public void setExtrato(ExtratoItem[] extrato) {
	    	this.extrato=extrato;
	    }
	  }

	private static final long serialVersionUID = -6824062642179209837L;
	   private String taxista_id;
	    
	   /**
	    * Transient, unlike taxista_id, so default Java serialization drops it.
	    */
	   private transient String user_id;
	   
	   /**
	    * Primitive ints default to 0 when never set.
	    */
	   private int qtd;
	   private int posicao_partida;
	   
	   private FiltroPeriodoEnum periodo;
	   
	   private ExtratoResponse response;

	  public ExtratoResponse getResponse() {
	    return response;
	  }

	public void setResponse(ExtratoResponse response) {
		this.response = response;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getTaxista_id() {
		return taxista_id;
	}
	public void setTaxista_id(String taxista_id) {
		this.taxista_id = taxista_id;
	}

	public FiltroPeriodoEnum getPeriodo() {
		return periodo;
	}

	public void setPeriodo(FiltroPeriodoEnum periodo) {
		this.periodo = periodo;
	}

	public int getPosicao_partida() {
		return posicao_partida;
	}

	public void setPosicao_partida(int posicao_partida) {
		this.posicao_partida = posicao_partida;
	}

	public int getQtd() {
		return qtd;
	}

	public void setQtd(int qtd) {
		this.qtd = qtd;
	}	

}
