/*
 * Holds in memory every value of one driver registration while the wizard's screens fill it in:
 * personal data, address, vehicle, and each photo either as captured bytes or as an attachment
 * already stored on the server. SalvarCadastroTaxistaService reads the non-photo values through
 * its request object's getCadastro and sends each one under a named parameter. No setter checks or
 * copies its value, so a field left unset stays null, or zero for the vehicle type.
 */
package br.com.dorsatra.taxi.drivermachine.obj.telas;

import br.com.dorsatra.taxi.drivermachine.obj.enumerator.SexoEnum;
import br.com.dorsatra.taxi.drivermachine.obj.json.BuscarCadastroTaxistaObj;

import java.util.Date;
import java.util.HashMap;

/**
 * The registration being filled in, kept across the wizard's steps. When an existing registration
 * is being changed (alterandoCadastro), its stored photos are attachments on the server.
 */
public class CadTaxiObj {

	private boolean alterandoCadastro;

	/**
	 * Sent by SalvarCadastroTaxistaService as grupo_bandeira_id.
	 */
	private String bandeiraSelecionadaId;

	/**
	 * The terms of use and privacy policy the new driver accepted before the wizard.
	 */
	private String termosUsoId;
	private String politicaPrivacidadeId;

	private String nomeCompleto;
	private String email;
	private String cpf;
	private String telefone;
	/**
	 * The save formats this with the pattern yyyy-MM-dd and also calls getSexo().getData(), so
	 * both this and sexo must be set before the registration is sent.
	 */
	private Date dataNascimento;
	private SexoEnum sexo;

	/**
	 * Captured face photo bytes, which the save request does not carry. The getter hands back this
	 * same array, so changing it changes the stored photo.
	 */
	private byte[] fotoRosto;
	/**
	 * The face photo as an attachment already on the server, kept apart from fotoRosto so the
	 * stored photo and a newly captured one are separate fields.
	 */
	private BuscarCadastroTaxistaObj.BuscarCadastroTaxistaJson.FotoAnexo fotoRostoAnexo;

	private String cep;
	private String endereco;
	private String numero_endereco;
	private String complemento;
	private String bairro;
	private String cidade;
	/**
	 * Sent as cidade_id next to the city name in cidade; the two are set independently and nothing
	 * here keeps them in step.
	 */
	private String cidade_id;
	private String uf;

	/**
	 * A primitive int, so it reads 0 until set and, unlike the String fields, is never null when
	 * the save reads it.
	 */
	private int veiculo_tipo_id;
	private String corVeiculo;
	private String modelo;
	private String anoModelo;
	private String numero_cnh;
	private String placa;

	/**
	 * Document photos (JPEG) and stored attachments, by document type.
	 */
	private final HashMap<String, byte[]> fotos = new HashMap<>();
	/**
	 * Separate from fotos, so one document type can have both captured bytes and a stored
	 * attachment; the two maps use the same type strings as keys but are never checked against
	 * each other.
	 */
	private final HashMap<String, BuscarCadastroTaxistaObj.BuscarCadastroTaxistaJson.FotoAnexo> fotosAnexoDocumento = new HashMap<>();

	public boolean isAlterandoCadastro() {
		return alterandoCadastro;
	}

	public void setAlterandoCadastro(boolean alterandoCadastro) {
		this.alterandoCadastro = alterandoCadastro;
	}

	public String getBandeiraSelecionadaId() {
		return bandeiraSelecionadaId;
	}

	public void setBandeiraSelecionadaId(String bandeiraSelecionadaId) {
		this.bandeiraSelecionadaId = bandeiraSelecionadaId;
	}

	public String getTermosUsoId() {
		return termosUsoId;
	}

	public void setTermosUsoId(String termosUsoId) {
		this.termosUsoId = termosUsoId;
	}

	public String getPoliticaPrivacidadeId() {
		return politicaPrivacidadeId;
	}

	public void setPoliticaPrivacidadeId(String politicaPrivacidadeId) {
		this.politicaPrivacidadeId = politicaPrivacidadeId;
	}

	public String getNomeCompleto() {
		return nomeCompleto;
	}

	public void setNomeCompleto(String nomeCompleto) {
		this.nomeCompleto = nomeCompleto;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public Date getDataNascimento() {
		return dataNascimento;
	}

	public void setDataNascimento(Date dataNascimento) {
		this.dataNascimento = dataNascimento;
	}

	public SexoEnum getSexo() {
		return sexo;
	}

	public void setSexo(SexoEnum sexo) {
		this.sexo = sexo;
	}

	public byte[] getFotoRosto() {
		return fotoRosto;
	}

	public void setFotoRosto(byte[] fotoRosto) {
		this.fotoRosto = fotoRosto;
	}

	public BuscarCadastroTaxistaObj.BuscarCadastroTaxistaJson.FotoAnexo getFotoRostoAnexo() {
		return fotoRostoAnexo;
	}

	public void setFotoRostoAnexo(BuscarCadastroTaxistaObj.BuscarCadastroTaxistaJson.FotoAnexo fotoRostoAnexo) {
		this.fotoRostoAnexo = fotoRostoAnexo;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public String getNumero_endereco() {
		return numero_endereco;
	}

	public void setNumero_endereco(String numero_endereco) {
		this.numero_endereco = numero_endereco;
	}

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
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

	public String getCidade_id() {
		return cidade_id;
	}

	public void setCidade_id(String cidade_id) {
		this.cidade_id = cidade_id;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public int getVeiculo_tipo_id() {
		return veiculo_tipo_id;
	}

	public void setVeiculo_tipo_id(int veiculo_tipo_id) {
		this.veiculo_tipo_id = veiculo_tipo_id;
	}

	public String getCorVeiculo() {
		return corVeiculo;
	}

	public void setCorVeiculo(String corVeiculo) {
		this.corVeiculo = corVeiculo;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getAnoModelo() {
		return anoModelo;
	}

	public void setAnoModelo(String anoModelo) {
		this.anoModelo = anoModelo;
	}

	public String getNumero_cnh() {
		return numero_cnh;
	}

	public void setNumero_cnh(String numero_cnh) {
		this.numero_cnh = numero_cnh;
	}

	public String getPlaca() {
		return placa;
	}

	public void setPlaca(String placa) {
		this.placa = placa;
	}

	/**
	 * Returns null both for a type never set and for one set to null, since HashMap's get does not
	 * tell the two apart.
	 */
	public byte[] getFoto(String tipo) {
		return fotos.get(tipo);
	}

	/**
	 * Setting a type again replaces its earlier bytes, so the map keeps one entry per type.
	 */
	public void setFoto(String tipo, byte[] foto) {
		fotos.put(tipo, foto);
	}

	public BuscarCadastroTaxistaObj.BuscarCadastroTaxistaJson.FotoAnexo getFotoAnexoDocumento(String tipo) {
		return fotosAnexoDocumento.get(tipo);
	}

	/**
	 * Same replacement rule as setFoto, on the attachment map.
	 */
	public void setFotoAnexoDocumento(String tipo, BuscarCadastroTaxistaObj.BuscarCadastroTaxistaJson.FotoAnexo fotoAnexo) {
		fotosAnexoDocumento.put(tipo, fotoAnexo);
	}
}
