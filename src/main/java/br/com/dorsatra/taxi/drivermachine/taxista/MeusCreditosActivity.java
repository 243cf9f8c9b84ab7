/*
 * Loads the driver's credit figures and draws them. Each period change sends up to four separate
 * requests, and a reply is drawn only while its period is still the one selected in periodoView.
 * The balance request always goes out. The statement, earnings balance and earnings summary
 * requests go out only when entregas is false. In delivery mode the balance reply builds a new
 * ExtratoEntregaAdapter. Scrolling to its last row then pulls further pages of QTD_PAGINA items
 * through carregarExtratoEntrega, which starts no new page while the current request is still
 * running.
 */
package br.com.dorsatra.taxi.drivermachine.taxista;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorsatra.taxi.drivermachine.BaseFragmentActivity;
import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.FiltroPeriodoEnum;
import br.com.dorsatra.taxi.drivermachine.obj.json.ObterExtratoObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ResumoGanhosObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.SaldoObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.dorsatra.taxi.drivermachine.servico.ObterExtratoCreditosQuantidadeService;
import br.com.dorsatra.taxi.drivermachine.servico.ObterExtratoCreditosService;
import br.com.dorsatra.taxi.drivermachine.servico.ObterSaldoCreditosService;
import br.com.dorsatra.taxi.drivermachine.servico.ObterSaldoGanhosService;
import br.com.dorsatra.taxi.drivermachine.servico.ResumoGanhosService;
import br.com.dorsatra.taxi.drivermachine.taxista.adapters.ExtratoAdapter;
import br.com.dorsatra.taxi.drivermachine.taxista.adapters.ExtratoEntregaAdapter;
import br.com.dorsatra.taxi.drivermachine.taxista.adapters.GestaoCreditoAdapter;
import br.com.dorsatra.taxi.drivermachine.util.PeriodoView;
import br.com.dorsatra.taxi.drivermachine.util.Util;
import br.com.dorsatra.taxi.drivermachine.widget.BottomSheetFragment;

import com.google.android.gms.common.util.ArrayUtils;

/**
 * The driver's credits for the chosen period: the balance with its summary by rubric, the
 * statement and the earnings. A delivery-only central shows instead one paged statement whose
 * header holds the balance. Changing the period reloads everything.
 */
public class MeusCreditosActivity extends BaseFragmentActivity {

    /**
     * Page size of the delivery statement. When the last page holds exactly 10 items, the end is
     * not yet known, so one more request goes out and comes back short or empty.
     */
    private static final int QTD_PAGINA = 10;

    private PeriodoView periodoView;
    private TextView txtSaldo, txtSaldoAnterior, txtSaldoPeriodo, txtPeriodoCreditos, txtQuantidadeLancamentos;
    private TextView txtSaldoGanhos, txtGanhosPeriodo, txtQuantidadeCorridas;
    private LinearLayout layGanhosDias;
    private GestaoCreditoAdapter resumoAdapter;
    private ExtratoAdapter extratoAdapter;
    private RecyclerView rvExtratoEntrega;
    private ExtratoEntregaAdapter extratoEntregaAdapter;
    private ObterExtratoCreditosQuantidadeService extratoEntregaService;
    /**
     * Turned on by a short page; it stops the scroll listener from asking again until
     * iniciarExtratoEntrega turns it off for a new statement.
     */
    private boolean fimExtratoEntrega;
    /**
     * Read once in onCreate from the driver's config; it fixes for the life of the screen which
     * layout shows and which requests carregar sends.
     */
    private boolean entregas;
    /**
     * Currency code passed to every Util.formatarMoeda call on this screen.
     */
    private String moeda;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meus_creditos);

        findViewById(R.id.btnContinueHeader).setVisibility(View.GONE);
        findViewById(R.id.btnBackHeader).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.txtHeader)).setText(R.string.meus_creditos);

        moeda = configTaxistaObj.getSiglaMoeda();
        entregas = configTaxistaObj.isFaz_somente_entregas();

        txtSaldo = findViewById(R.id.txtSaldo);
        txtSaldoAnterior = findViewById(R.id.txtSaldoAnterior);
        txtSaldoPeriodo = findViewById(R.id.txtSaldoPeriodo);
        txtPeriodoCreditos = findViewById(R.id.txtPeriodoCreditos);
        txtQuantidadeLancamentos = findViewById(R.id.txtQuantidadeLancamentos);
        txtSaldoGanhos = findViewById(R.id.txtSaldoGanhos);
        txtGanhosPeriodo = findViewById(R.id.txtGanhosPeriodo);
        txtQuantidadeCorridas = findViewById(R.id.txtQuantidadeCorridas);
        layGanhosDias = findViewById(R.id.layGanhosDias);

        // Both adapters start with no data; mostrarSaldo and the statement reply fill them later
        // through setDados.
        resumoAdapter = new GestaoCreditoAdapter(this, null);
        RecyclerView rvResumo = findViewById(R.id.rvResumo);
        rvResumo.setLayoutManager(new LinearLayoutManager(this));
        rvResumo.setAdapter(resumoAdapter);

        extratoAdapter = new ExtratoAdapter(this, null);
        RecyclerView rvExtrato = findViewById(R.id.rvExtrato);
        rvExtrato.setLayoutManager(new LinearLayoutManager(this));
        rvExtrato.setAdapter(extratoAdapter);

        // The next page is asked for when the last row shows.
        LinearLayoutManager layoutEntrega = new LinearLayoutManager(this);
        rvExtratoEntrega = findViewById(R.id.rvExtratoEntrega);
        rvExtratoEntrega.setLayoutManager(layoutEntrega);
        rvExtratoEntrega.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The item count must be above zero, so nothing is asked for before the header and
                // first page are in; repeated scroll events at the end are absorbed by the
                // isRunning check in carregarExtratoEntrega.
                if (!fimExtratoEntrega && extratoEntregaAdapter.getItemCount() > 0
                        && layoutEntrega.findLastVisibleItemPosition() == extratoEntregaAdapter.getItemCount() - 1) {
                    carregarExtratoEntrega();
                }
            }
        });

        // Exactly one of the two blocks shows, chosen by entregas.
        findViewById(R.id.layCreditos).setVisibility(entregas ? View.GONE : View.VISIBLE);
        rvExtratoEntrega.setVisibility(entregas ? View.VISIBLE : View.GONE);

        periodoView = findViewById(R.id.periodoView);
        // Each period change reloads everything; replies still in flight for the old period are
        // dropped by atual.
        periodoView.setOnPeriodoAlteradoListener(periodo -> carregar());
        carregar();
    }

    private void carregar() {
        final PeriodoView.FiltroPeriodo periodo = periodoView.getFiltroPeriodo();
        // The token is read from FcmConfigObj at each load.
        String userId = FcmConfigObj.carregar(this).getToken();

        SaldoObj saldo = new SaldoObj();
        saldo.setUser_id(userId);
        saldo.setTaxista_id(taxiObj.getTaxistaID());
        saldo.setPeriodo(periodo);
        // This reply hands back the whole FiltroPeriodo, so its inner enum is what gets compared;
        // in delivery mode this reply is also what starts the statement.
        new ObterSaldoCreditosService(this, (erro, saida) -> {
            if (erro == null && atual(((SaldoObj) saida).getPeriodo().getPeriodo())) {
                mostrarSaldo(((SaldoObj) saida).getResponse());
            }
        }).enviar(saldo);

        // In delivery mode only the balance is fetched here, and the statement pages follow from
        // mostrarSaldo.
        if (entregas) {
            return;
        }

        ObterExtratoObj extrato = new ObterExtratoObj();
        extrato.setUser_id(userId);
        extrato.setTaxista_id(taxiObj.getTaxistaID());
        // ObterExtratoObj takes the bare enum rather than the FiltroPeriodo, so its reply is
        // checked without the extra getPeriodo call.
        extrato.setPeriodo(periodo.getPeriodo());
        new ObterExtratoCreditosService(this, (erro, saida) -> {
            if (erro == null && atual(((ObterExtratoObj) saida).getPeriodo())) {
                extratoAdapter.setDados(((ObterExtratoObj) saida).getResponse().getExtrato());
                extratoAdapter.notifyDataSetChanged();
            }
        }).enviar(extrato);

        SaldoObj ganhos = new SaldoObj();
        ganhos.setUser_id(userId);
        ganhos.setTaxista_id(taxiObj.getTaxistaID());
        ganhos.setPeriodo(periodo);
        new ObterSaldoGanhosService(this, (erro, saida) -> {
            if (erro == null && atual(((SaldoObj) saida).getPeriodo().getPeriodo())) {
                txtSaldoGanhos.setText(Util.formatarMoeda(((SaldoObj) saida).getResponse().getSaldo(), moeda));
            }
        }).enviar(ganhos);

        ResumoGanhosObj resumo = new ResumoGanhosObj();
        resumo.setUser_id(userId);
        resumo.setTaxista_id(taxiObj.getTaxistaID());
        resumo.setPeriodo(periodo);
        new ResumoGanhosService(this, (erro, saida) -> {
            // The summary hands its period back as a sigla, which is turned into the enum before
            // the comparison.
            if (erro == null && atual(FiltroPeriodoEnum.getFiltroPeriodoFromSigla(((ResumoGanhosObj) saida).getPeriodo()))) {
                mostrarResumoGanhos(((ResumoGanhosObj) saida).getResponse());
            }
        }).enviar(resumo);
    }

    /**
     * The services hand back the period asked for: a reply counts only while it is still the
     * chosen one.
     */
    private boolean atual(FiltroPeriodoEnum periodo) {
        return periodo == periodoView.getFiltroPeriodo().getPeriodo();
    }

    private void mostrarSaldo(SaldoObj.SaldoResponse saldo) {
        if (entregas) {
            // The formatted balance becomes the header of a new statement, so every balance reply,
            // and so every period change, restarts paging from the first page.
            iniciarExtratoEntrega(Util.formatarMoeda(saldo.getSaldo(), moeda));
            return;
        }
        txtSaldo.setText(Util.formatarMoeda(saldo.getSaldo(), moeda));
        txtSaldoAnterior.setText(Util.formatarMoeda(saldo.getSaldo_anterior(), moeda));
        txtSaldoPeriodo.setText(Util.formatarMoeda(saldo.getSaldo_periodo(), moeda));
        txtPeriodoCreditos.setText(getString(R.string.periodo_de_a, saldo.getPeriodo_inicio(), saldo.getPeriodo_fim()));
        txtQuantidadeLancamentos.setText(getString(R.string.quantidade_lancamentos, saldo.getQuantidade()));
        resumoAdapter.setDados(montarResumo(saldo.getResumo()));
        resumoAdapter.notifyDataSetChanged();
    }

    /**
     * One row per rubric with its total; a rubric that has a description opens it in a sheet.
     */
    private GestaoCreditoAdapter.MetodoGestaoCredito[] montarResumo(SaldoObj.SaldoResumoObj[] resumo) {
        // A null summary stays null, which leaves the adapter with no rows.
        if (resumo == null) {
            return null;
        }
        GestaoCreditoAdapter.MetodoGestaoCredito[] itens = new GestaoCreditoAdapter.MetodoGestaoCredito[resumo.length];
        for (int i = 0; i < resumo.length; i++) {
            final SaldoObj.SaldoResumoObj rubrica = resumo[i];
            GestaoCreditoAdapter.MetodoGestaoCredito item = new GestaoCreditoAdapter.MetodoGestaoCredito();
            item.setTitulo(rubrica.getTituloRubrica(this));
            // For example, a rubric with a balance of 25 and 3 entries reads as the formatted 25,
            // then a middle dot, then the entries text.
            String descricao = Util.formatarMoeda(rubrica.getSaldo(), moeda);
            if (rubrica.temQuantidade()) {
                descricao += " · " + getString(R.string.quantidade_lancamentos, rubrica.getQuantidade());
            }
            item.setDescricao(descricao);
            // A negative total gets the gray up arrow; zero or positive gets the green down arrow.
            item.setIcon_resource_id(rubrica.getSaldo() < 0 ? R.drawable.ic_arrow_up_gray : R.drawable.ic_arrow_down_green);
            if (rubrica.getDescricaoRubrica(this) != null) {
                // The listener captures the final local rubrica, so each row opens a sheet with
                // its own title, text and payments.
                item.setOnClickListener(v -> {
                    BottomSheetFragment sheet = new BottomSheetFragment();
                    sheet.setTitulo(rubrica.getTituloRubrica(this));
                    sheet.setMensagem(rubrica.getDescricaoRubrica(this));
                    sheet.setTxtMensagemLista(rubrica.getPagamentosRubrica(this));
                    sheet.show(getSupportFragmentManager(), "BOTTOM_SHEET_FRAGMENT");
                });
            }
            itens[i] = item;
        }
        return itens;
    }

    private void mostrarResumoGanhos(ResumoGanhosObj.ResumoGanhosJson resumo) {
        txtGanhosPeriodo.setText(Util.formatarMoeda(resumo.getSaldoGanhosPeriodo(), moeda));
        txtQuantidadeCorridas.setText(String.format(Util.getDynamicString(this, R.string.quantidade_corridas), resumo.getQuantidade_corridas()));
        // Old day rows are removed first, so a reload for another period does not append to the
        // earlier list.
        layGanhosDias.removeAllViews();
        if (resumo.hasResumo()) {
            for (ResumoGanhosObj.ResumoGanhos dia : resumo.getResumo()) {
                TextView linha = new TextView(this);
                linha.setText(getString(R.string.ganho_dia, dia.getData(), Util.formatarMoeda(dia.getValor(), moeda)));
                layGanhosDias.addView(linha);
            }
        }
    }

    /**
     * A new adapter for the balance shown in its header; the first page follows.
     */
    private void iniciarExtratoEntrega(String creditos) {
        extratoEntregaAdapter = new ExtratoEntregaAdapter(this, creditos, getSupportFragmentManager());
        rvExtratoEntrega.setAdapter(extratoEntregaAdapter);
        fimExtratoEntrega = false;
        // Clearing the service lets the first page go out even while an earlier period's request
        // is running; that earlier reply is then dropped by the adapter check in the callback.
        extratoEntregaService = null;
        carregarExtratoEntrega();
    }

    /**
     * Asks for the page that follows the rows already shown. A page shorter than QTD_PAGINA is
     * the last one.
     */
    private void carregarExtratoEntrega() {
        if (extratoEntregaService != null && extratoEntregaService.isRunning()) {
            return;
        }
        final ExtratoEntregaAdapter adapter = extratoEntregaAdapter;
        ObterExtratoObj obj = new ObterExtratoObj();
        obj.setUser_id(FcmConfigObj.carregar(this).getToken());
        obj.setTaxista_id(taxiObj.getTaxistaID());
        obj.setPeriodo(periodoView.getFiltroPeriodo().getPeriodo());
        // Row 0 is the header.
        obj.setPosicao_partida(Math.max(adapter.getItemCount() - 1, 0));
        // The start position counts data items only. With the header plus 10 items, 11 rows in
        // all, the next page starts at 10, and the max keeps an empty adapter at 0.
        obj.setQtd(QTD_PAGINA);
        extratoEntregaService = new ObterExtratoCreditosQuantidadeService(this, (erro, saida) -> {
            // The adapter captured at request time must still be the current one; a reply that
            // arrives after iniciarExtratoEntrega replaced it is discarded.
            if (erro != null || adapter != extratoEntregaAdapter) {
                return;
            }
            ObterExtratoObj.ExtratoItem[] itens = ((ObterExtratoObj) saida).getResponse().getExtrato();
            // Worked from each page: 7 items against a page of 10 ends paging, while 10 leaves it
            // open.
            fimExtratoEntrega = itens.length < QTD_PAGINA;
            if (adapter.getItemCount() == 0) {
                // The adapter draws its header at position 0 in place of the first item.
                adapter.setDados(ArrayUtils.concat(new ObterExtratoObj.ExtratoItem[]{new ObterExtratoObj.ExtratoItem()}, itens));
                adapter.notifyDataSetChanged();
            } else {
                // Later pages are appended after the current last row.
                adapter.addListItem(itens, adapter.getItemCount());
            }
        });
        extratoEntregaService.enviar(obj);
    }
}
