/*
 * Names the vehicle step's two phases, selecting a vehicle and filling in the form.
 */
package br.com.dorsatra.taxi.drivermachine.obj.enumerator;

public enum CadastroEtapaVeiculoEnum {
    SELECIONAR_VEICULO, PREENCHER_FORMULARIO
}
