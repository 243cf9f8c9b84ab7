// Stand-in for the app's server, which can't be had here: one driver's conversation with the
// central and its messages. sq numbers every message of the server, across conversations.
package stubserver;

import java.util.ArrayList;
import java.util.List;

public class Conversa {

    /** tu of a message the driver wrote (the app's TipoMensagemEnum.TAXISTA). */
    static final String TIPO_TAXISTA = "3";

    public String id;
    public String taxista_id;
    /** The ride this conversation is about; null for the others. */
    public String solicitacao_id;
    public String assunto;
    /** sq of the last message the driver has read. */
    public int lida_ate;
    public List<Mensagem> mensagens = new ArrayList<>();

    public static class Mensagem {
        public int sq;
        public String tx;
        /** Kind of author, as the app's TipoMensagemEnum numbers them. */
        public String tu;
        public String au;
        /** yyyy-MM-dd HH:mm:ss */
        public String dt;
    }

    int naoLidas() {
        int n = 0;
        for (Mensagem m : mensagens) {
            if (!TIPO_TAXISTA.equals(m.tu) && m.sq > lida_ate) {
                n++;
            }
        }
        return n;
    }
}
