/*
 * Tests the insufficient-credits popup and the my-credits screen, logged in as joao. popup opens
 * CreditosInsuficientesPopupActivity directly over the main screen, and meusCreditos goes on
 * through its button to MeusCreditosActivity. One test checks the minimum balance shown and both
 * buttons. The others read this month's and last month's balance, summary, statement and earnings,
 * and the delivery statement with its paging when faz_somente_entregas is set. Server data and
 * configuration are changed before the screens open, so the screens load with them.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import br.com.dorsatra.taxi.drivermachine.taxista.MeusCreditosActivity;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.BackendServer;
import stubserver.DadosCreditos.Lancamento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The credits: the insufficient-credits popup, and my credits with joao's entries of
 * backend.json (the stand-in's today is 18/06/2026).
 */
@RunWith(RobolectricTestRunner.class)
public class CreditosTest {

    private BackendServer servidor;

    @Before
    public void iniciar() {
        servidor = Aparelho.servidor();
    }

    /** Logs in and opens the popup as push 111 does. */
    private Activity popup() {
        Activity principal = Aparelho.esperarProxima(Aparelho.entrar("joao", "1234"));
        // Opened with an explicit Intent instead of a real push.
        return Aparelho.abrir(new Intent(principal, CreditosInsuficientesPopupActivity.class));
    }

    private Activity meusCreditos() {
        Activity popup = popup();
        popup.findViewById(R.id.btnMeusCreditos).performClick();
        return Aparelho.seguir(popup);
    }

    private static List<String> textos(Activity tela) {
        return Aparelho.textos(tela.getWindow().getDecorView());
    }

    @Test
    public void popupMostraOMinimoEAbreMeusCreditosOuFecha() {
        // The configured minimum of 10 appears in the popup text formatted as R$ 10,00.
        servidor.dados().bandeira.configuracao.addProperty("saldo_minimo_corrida_presencial", 10);
        Activity popup = popup();

        assertTrue(textos(popup).contains(popup.getString(R.string.aviso_creditos_insuficientes_corrida_presencial, "R$ 10,00")));
        popup.findViewById(R.id.btnMeusCreditos).performClick();
        assertTrue(Aparelho.seguir(popup) instanceof MeusCreditosActivity);
        // Both buttons finish the popup, so a second popup is opened to test Fechar.
        assertTrue(popup.isFinishing());

        Activity outro = Aparelho.abrir(new Intent(popup, CreditosInsuficientesPopupActivity.class));
        outro.findViewById(R.id.btnFechar).performClick();
        assertTrue(outro.isFinishing());
    }

    @Test
    public void saldoResumoExtratoEGanhosSeguemOPeriodo() {
        Activity tela = meusCreditos();
        // Waits for a ride entry, the period's ride count and R$ 80,50 before reading, since the
        // screen fills in as answers arrive.
        Aparelho.esperar(() -> textos(tela).containsAll(List.of("Corrida - 4104", "Corridas no período: 3", "R$ 80,50")));

        // This month: 7 entries, 72,00 before it, 82,50 in it, rides worth 58,50 on three days.
        List<String> mes = textos(tela);
        // Passing the list as the message shows every text on failure. The totals add up: 72,00
        // before the month plus 82,50 in it gives 154,50.
        assertTrue(mes.toString(), mes.containsAll(List.of("Este mês", "De 01/06/2026 a 18/06/2026", "R$ 72,00", "R$ 82,50",
                "R$ 154,50", "Lançamentos: 7", "Taxa da central", "R$ -6,00 · Lançamentos: 3", "Recarga", "R$ 30,00 · Lançamentos: 1",
                "Corrida - 4102", "R$ 58,50", "09/06/2026: R$ 18,50")));

        tela.findViewById(R.id.btnPeriodoAnterior).performClick();
        Aparelho.esperar(() -> textos(tela).containsAll(List.of("Corrida - 4101", "Corridas no período: 1")));

        List<String> passado = textos(tela);
        // Last month opens at 0,00, and its 72,00 matches this month's opening value. R$ 154,50
        // still shows.
        assertTrue(passado.toString(), passado.containsAll(List.of("Mês passado", "De 01/05/2026 a 31/05/2026", "R$ 0,00",
                "R$ 72,00", "R$ 154,50", "Lançamentos: 2", "R$ 22,00")));
        assertFalse(passado.contains("Corrida - 4102"));
        assertFalse(passado.contains("Taxa da central"));
    }

    @Test
    public void extratoDeEntregasMostraOLimiteECarregaAProximaPaginaNoFimDaLista() {
        servidor.dados().bandeira.configuracao.addProperty("faz_somente_entregas", true);
        // Adds six deliveries for 101 today, at hours 10 to 15 and named Entrega - 5200 to 5205,
        // giving this month 13 entries.
        for (int i = 0; i < 6; i++) {
            servidor.dados().creditos.lancamentos.add(new Lancamento("101", "2026-06-18 1" + i + ":00:00", "Entrega - 520" + i, 9, 3));
        }
        Activity tela = meusCreditos();
        RecyclerView lista = tela.findViewById(R.id.rvExtratoEntrega);
        // The header and the 10 newest of this month's 13 entries.
        Aparelho.esperar(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == 11);
        // 5205 is the newest delivery. Recarga is older than the first page of ten, so it is not
        // shown yet.
        assertTrue(textos(tela).containsAll(List.of("R$ 208,50", "Entrega", "5205")));
        assertFalse(textos(tela).contains("Recarga"));
        // The info icon inside the list opens the minimum-limit dialog, whose text comes from
        // Util.getDynamicString.
        lista.findViewById(R.id.imgInfo).performClick();
        Aparelho.esperar(() -> Aparelho.dialogoMostra("Limite mínimo"));
        assertTrue(Aparelho.textos(Aparelho.dialogo().getWindow().getDecorView())
                .contains(Util.getDynamicString(tela, R.string.rubrica_saldo_abaixo_descricao)));
        Aparelho.dialogo().dismiss();

        // Scrolling to row 10, the last one loaded, fetches the next page: 11 rows become 14, the
        // header plus all 13 entries.
        lista.scrollToPosition(10);
        Aparelho.esperar(() -> lista.getAdapter().getItemCount() == 14);
        // Scrolling to the new end brings Recarga into view.
        lista.scrollToPosition(13);
        Aparelho.esperar(() -> textos(tela).contains("Recarga"));

        assertEquals(14, lista.getAdapter().getItemCount());
        assertTrue(textos(tela).contains("Recarga"));
    }

    @Test
    public void extratoDeEntregasMostraONomeQueTerminaNoSeparador() {
        servidor.dados().bandeira.configuracao.addProperty("faz_somente_entregas", true);
        // A description that ends in the separator, "Ajuste - ", must still show its name, Ajuste.
        servidor.dados().creditos.lancamentos.add(new Lancamento("101", "2026-06-18 16:00:00", "Ajuste - ", 5, 3));
        Activity tela = meusCreditos();
        assertTrue(Aparelho.esperar(() -> textos(tela).contains("Ajuste")));
    }
}
