/*
 * Plain holder of one address found for a position, with a getter and setter per part and no
 * checks, so any part never set stays null.
 */
package br.com.dorsatra.taxi.drivermachine.obj.telas;

/**
 * An address found for a position: street with number, neighbourhood, city, state and postal
 * code.
 */
public class EnderecoObj {

	/**
	 * Street and number together in one string, unlike CadTaxiObj, which keeps endereco and
	 * numero_endereco apart.
	 */
	private String endereco;
	private String bairro;
	private String cidade;
	private String uf;
	private String cep;

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}
}
