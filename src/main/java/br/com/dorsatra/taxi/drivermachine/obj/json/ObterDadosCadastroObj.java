/*
 * Requests the registration choices for a position and a driver, and holds the answer. The caller
 * sets the three transient request fields, and Gson fills response with four arrays. The two map
 * methods turn the vehicle array and the colour array into lookups, building a new HashMap on
 * every call.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The data a registration is made from: the centrals to choose, the vehicle types and colours,
 * and the documents to photograph. latitude, longitude and taxistaId are request-only.
 */
public class ObterDadosCadastroObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	private transient Double latitude;
	private transient Double longitude;
	private transient String taxistaId;

	/**
	 * Null until a reply is parsed, and stays null if the reply has no response field.
	 */
	private ObterDadosCadastroJson response;

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public String getTaxistaId() {
		return taxistaId;
	}

	public void setTaxistaId(String taxistaId) {
		this.taxistaId = taxistaId;
	}

	public ObterDadosCadastroJson getResponse() {
		return response;
	}

	public static class ObterDadosCadastroJson implements Serializable {

		private static final long serialVersionUID = 1L;

		private GrupoBandeira[] grupo_bandeiras;
		private Veiculo[] veiculos;
		private VeiculoCor[] veiculos_cores;
		private Documento[] documentos;

		public GrupoBandeira[] getGrupo_bandeiras() {
			return grupo_bandeiras;
		}

		public Veiculo[] getVeiculos() {
			return veiculos;
		}

		public VeiculoCor[] getVeiculos_cores() {
			return veiculos_cores;
		}

		public Documento[] getDocumentos() {
			return documentos;
		}

		/**
		 * Each vehicle type by its id.
		 */
		public HashMap<Integer, Veiculo> getVeiculosIdToVeiculosMap() {
			HashMap<Integer, Veiculo> mapa = new HashMap<>();
			// Throws NullPointerException if veiculos is null. A repeated id keeps the last
			// vehicle: ids 1, 2, 1 give a two-entry map whose key 1 holds the third vehicle.
			for (Veiculo veiculo : veiculos) {
				mapa.put(veiculo.getId(), veiculo);
			}
			return mapa;
		}

		/**
		 * Each colour's name by its code.
		 */
		public HashMap<String, String> getVeiculos_coresHexaToNomeMap() {
			HashMap<String, String> mapa = new HashMap<>();
			// Same rules as the vehicle map: a null veiculos_cores throws, and a repeated code
			// keeps the name listed last. Keys match exactly, so "#fff" and "#FFF" are separate
			// entries.
			for (VeiculoCor veiculoCor : veiculos_cores) {
				mapa.put(veiculoCor.getHexadecimal(), veiculoCor.getCor());
			}
			return mapa;
		}

		public static class GrupoBandeira implements Serializable {
			private int id;
			private String nome;

			public int getId() {
				return id;
			}

			public String getNome() {
				return nome;
			}
		}

		public static class Veiculo implements Serializable {
			private int id;
			private String nome;
			private String icone_url;
			/**
			 * False when the reply omits it, since Gson leaves the primitive at its default.
			 */
			private boolean exigir_cor;

			public int getId() {
				return id;
			}

			public String getNome() {
				return nome;
			}

			public String getIcone_url() {
				return icone_url;
			}

			public boolean isExigir_cor() {
				return exigir_cor;
			}
		}

		public static class VeiculoCor implements Serializable {
			private String cor;
			private String hexadecimal;

			public String getCor() {
				return cor;
			}

			public String getHexadecimal() {
				return hexadecimal;
			}
		}

		public static class Documento implements Serializable {
			private String tipo;
			private String nome;

			public String getTipo() {
				return tipo;
			}

			public String getNome() {
				return nome;
			}
		}
	}
}
