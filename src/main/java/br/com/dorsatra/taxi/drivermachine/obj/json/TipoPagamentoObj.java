package br.com.dorsatra.taxi.drivermachine.obj.json;

import java.io.Serializable;

/**
 * A payment type of the configuration, with its discount in percent.
 */
public class TipoPagamentoObj implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sigla;
	private String nome;
	private Float desconto;

	public String getNome() {
		return nome;
	}

	public Float getDesconto() {
		return desconto;
	}
}
