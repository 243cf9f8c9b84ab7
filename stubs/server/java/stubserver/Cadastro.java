// Stand-in for the app's server, which can't be had here: the data a driver's registration is made
// from (centrals, vehicle types and colours, documents), the cities of each state, and the CEP
// table that stands in for ViaCep. Field names are the JSON keys of backend.json.
package stubserver;

import java.util.ArrayList;
import java.util.List;

public class Cadastro {

    public List<GrupoBandeira> grupo_bandeiras = new ArrayList<>();
    public List<Veiculo> veiculos = new ArrayList<>();
    public List<VeiculoCor> veiculos_cores = new ArrayList<>();
    public List<Documento> documentos = new ArrayList<>();
    public List<Cidade> cidades = new ArrayList<>();
    public List<Cep> ceps = new ArrayList<>();

    /** A central a new driver can register with, and where it is. */
    public static class GrupoBandeira {
        public int id;
        public String nome;
        public double lat;
        public double lng;
    }

    public static class Veiculo {
        public int id;
        public String nome;
        public boolean exigir_cor;
    }

    public static class VeiculoCor {
        public String cor;
        public String hexadecimal;
    }

    public static class Documento {
        public String tipo;
        public String nome;
    }

    public static class Cidade {
        public String id;
        public String nome;
        public String uf;
    }

    /** A CEP's address, with ViaCep's keys. */
    public static class Cep {
        public String cep;
        public String logradouro;
        public String bairro;
        public String localidade;
        public String uf;
    }
}
