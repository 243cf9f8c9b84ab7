// Stand-in for the app's server, which can't be had here: the drivers' credit entries, loaded
// from the "creditos" key of backend.json. Field names are the JSON keys of that file.
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class DadosCreditos {

    /** The day the periods are counted from ("yyyy-MM-dd"); today when absent. */
    public String hoje;
    public List<Lancamento> lancamentos = new ArrayList<>();

    /** One entry of a driver's credit statement. */
    public static class Lancamento {
        public String taxista_id;
        /** "yyyy-MM-dd HH:mm:ss". */
        public String data_hora;
        public String nome;
        public double valor;
        /** MchPay rubric; absent for a recharge, which the summary groups by name. */
        public Integer rubrica_id;

        public Lancamento() {
        }

        public Lancamento(String taxista_id, String data_hora, String nome, double valor, Integer rubrica_id) {
            this.taxista_id = taxista_id;
            this.data_hora = data_hora;
            this.nome = nome;
            this.valor = valor;
            this.rubrica_id = rubrica_id;
        }

        LocalDate dia() {
            return LocalDate.parse(data_hora.substring(0, 10));
        }
    }

    LocalDate hoje() {
        return hoje == null ? LocalDate.now() : LocalDate.parse(hoje);
    }
}
