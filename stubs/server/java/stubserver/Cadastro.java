// Stand-in for the app's server, which can't be had here: the data a driver's registration is made
// from (centrals, vehicle types and colours, documents), the cities of each state, the CEP table
// that stands in for ViaCep, and the registrations drivers sent. Field names are the JSON keys of
// backend.json.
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
    /** The drivers' registrations: those stored, and those sent by the app (taxista/salvarCadastro). */
    public List<Registro> registros = new ArrayList<>();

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

    /** A driver's registration, with the keys the app sends and reads back. */
    public static class Registro {
        /** The driver it belongs to; null for a new driver's, which the central has yet to approve. */
        public String taxista_id;
        /** The device (user_id) that sent it last: the photos that follow from it are its photos. */
        public String user_id;
        public String grupo_bandeira_id;
        public String termos_uso_id;
        public String politica_privacidade_id;
        public String nome;
        public String email;
        public String cpf;
        public String telefone;
        public String data_nascimento;
        public String sexo;
        public String cep;
        public String endereco;
        public String numero_endereco;
        public String complemento;
        public String bairro;
        public String cidade;
        public String cidade_id;
        public String uf;
        public int veiculo_tipo_id;
        public String cor_veiculo;
        public String modelo;
        public String ano_modelo;
        public String numero_cnh;
        public String placa;
        public List<Foto> fotos = new ArrayList<>();
    }

    /** A registration photo: "1" the face, or a document's type; a file of the data or the JPEG received. */
    public static class Foto {
        public String id;
        public String tipo;
        /** A file under stubs/server/resources. */
        public String arquivo;
        /** The bytes received, in Base64. */
        public String conteudo;
    }
}
