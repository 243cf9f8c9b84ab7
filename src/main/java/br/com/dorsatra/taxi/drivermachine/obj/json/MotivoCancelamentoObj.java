/*
 * Holds a response array of MotivoCancelamentoJson entries, each an id and a text in three
 * variants (motivo, motivo_en, motivo_es). getMotivoCorreto and toString pass the three texts to
 * Util.getMessageFromIdioma, which picks the one returned. copy produces a separate entry with the
 * same four fields.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.util.Util;

public class MotivoCancelamentoObj extends DefaultObj implements Cloneable{

	public class MotivoCancelamentoJson{
		
		private String motivo;
		private String id;
		
		private String motivo_en;
		private String motivo_es;
		
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getMotivo() {
			return motivo;
		}
		public void setMotivo(String motivo) {
			this.motivo = motivo;
		}

		/**
		 * Returns the text chosen by language, so anything that prints the entry shows that text
		 * rather than an object identity.
		 */
		@Override
		public String toString() {
			return getMotivoCorreto();
		}
		
		public String getMotivo_en() {
			return motivo_en;
		}
		
		public void setMotivo_en(String motivo_en) {
			this.motivo_en = motivo_en;
		}
		
		public String getMotivo_es() {
			return motivo_es;
		}
		
		public void setMotivo_es(String motivo_es) {
			this.motivo_es = motivo_es;
		}
		
		public String getMotivoCorreto(){
			
			return Util.getMessageFromIdioma(motivo, motivo_en, motivo_es);
			
		}
		
		public MotivoCancelamentoJson copy(){
			MotivoCancelamentoJson retorno=null;
			
			try{
				// MotivoCancelamentoJson does not implement Cloneable, so Object.clone throws here
				// and the catch branch builds the copy field by field.
				retorno =  (MotivoCancelamentoJson) this.clone();
			}catch(CloneNotSupportedException e){
				retorno = new MotivoCancelamentoJson();
				
				retorno.id=this.id;
				retorno.motivo=this.motivo;
				retorno.motivo_en=this.motivo_en;
				retorno.motivo_es=this.motivo_es;
			}
			
			return retorno;
		}
		
	}
	
	private static final long serialVersionUID = -304537849172472438L;

	private MotivoCancelamentoJson[] response;

	public MotivoCancelamentoJson[] getResponse() {
		return response;
	}

	public void setResponse(MotivoCancelamentoJson[] response) {
		this.response = response;
	}

}
