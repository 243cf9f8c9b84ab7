package br.com.dorsatra.taxi.drivermachine.servico.externalservices.ViaCepService;

/**
 * ViaCep's answer for one CEP. An unknown CEP comes back with erro set and nothing else.
 */
public class ViaCepObj {

    private String logradouro;
    private String bairro;
    private String localidade;
    private String uf;
    private boolean erro;

    public String getLogradouro() {
        return logradouro;
    }

    public String getBairro() {
        return bairro;
    }

    public String getLocalidade() {
        return localidade;
    }

    public String getUf() {
        return uf;
    }

    public boolean isErro() {
        return erro;
    }
}
