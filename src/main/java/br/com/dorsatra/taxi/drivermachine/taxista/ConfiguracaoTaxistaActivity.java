/*
 * Settings menu screen in which each row opens another screen or triggers an action.
 * inicializarView wires every row after loading the ConfiguracaoTaxistaSetupObj, TaxiSetupObj and
 * FcmConfigObj data. Some rows are shown or hidden from configuration flags:
 * isFaz_somente_entregas hides the authorization and calculator rows, getTermos_uso_habilitado
 * shows the terms row, and getHabilitaMacaneta shows the AbrirCorridaActivity row. The terms row
 * fetches the current terms through ObterTermoAtualService, then opens either the terms screen or
 * an error modal. Editing the registration is gated twice: first on there being no active request,
 * then on the status held in taxiObj.
 */
package br.com.dorsatra.taxi.drivermachine.taxista;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.FooterControllerActivity;
import br.com.dorsatra.taxi.drivermachine.MensagemErroModalActivity;
import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.TermosUsoPrivacidadeActivity;
import br.com.dorsatra.taxi.drivermachine.cadastro.CadastroBaseActivity;
import br.com.dorsatra.taxi.drivermachine.obj.GCM.MessageController;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusTaxistaEnum;
import br.com.dorsatra.taxi.drivermachine.obj.json.ObterTermoAtualObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.BuscarCadastroTaxistaService;
import br.com.dorsatra.taxi.drivermachine.servico.ObterTermoAtualService;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.taxista.msgs.ConversasActivity;
import br.com.dorsatra.taxi.drivermachine.taxista.pa.ListaPAActivity;
import br.com.dorsatra.taxi.drivermachine.util.EnvironmentUtil;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import java.io.Serializable;

public class ConfiguracaoTaxistaActivity extends FooterControllerActivity {

    private View laySair;
    private View layListaPA;
    private View laySobre;
    private View layHistorico;
    private Handler handler;

    protected MessageController mc;
    private TaxiSetupObj taxiObj;
    private FcmConfigObj configObj;
    private View laySenha;
    private View layCadastro;
    private BuscarCadastroTaxistaService cadastroTaxistaService;
    private View layMensagens;
    private View layParametrizacao;
    private View layAutorizacao;
    private View layCalculadora;
    private View layTermosDeUso;
    private View layAberturaDeCorrida;

    private Button btnBackHeader;
    private ConfiguracaoTaxistaSetupObj configSetupObj;

    private ConfiguracaoTaxistaSetupObj configTaxistaObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
	this.handler = new Handler();
	setContentView(R.layout.configuracao_taxista);
    }

    /**
     * Left empty, so the footer's config action does nothing while this screen is open.
     */
    @Override
    protected void doConfigPressed() {
    }

    /**
     * The footer's main button simply closes this screen.
     */
    @Override
    protected void doMainButtonPressed() {
	finish();
    }

    @Override
    public void onResume() {
	super.onResume();

	// Runs on every resume, not only after creation, so it is reapplied each time the screen
	// returns to the foreground.
	ManagerUtil.unlockPhone(getWindow());
    }

    @Override
    public void onPause() {
	super.onPause();

	// The field may be null, so it is checked before the service's progress indicator is hidden as
	// the screen leaves the foreground.
	if (this.cadastroTaxistaService != null) {
	    this.cadastroTaxistaService.hideProgress();
	}
    }

    @Override
    public void inicializarView() {
	super.inicializarView();

	// This configuration decides whether the authorization and calculator rows below are visible.
	this.configTaxistaObj = ConfiguracaoTaxistaSetupObj.carregar(getApplicationContext());

	TextView txtHeader = findViewById(R.id.txtHeader);
	txtHeader.setText(R.string.configuracoes);

	TextView txtVersao = findViewById(R.id.txtVersao);
	txtVersao.setText(EnvironmentUtil.getAppVersionFormated(this));

	Button btnContinueHeader = findViewById(R.id.btnContinueHeader);
	btnContinueHeader.setVisibility(View.GONE);

	this.btnBackHeader = findViewById(R.id.btnBackHeader);
	this.btnBackHeader.setVisibility(View.VISIBLE);
	this.btnBackHeader.setText(R.string.voltar);

	this.btnBackHeader.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		finish();
	    }
	});

	this.laySair = findViewById(R.id.layConfSair);
	this.laySair.setVisibility(View.VISIBLE);
	this.laySair.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {
		// Logout is posted to the handler, so it runs after the click dispatch has finished rather
		// than inside it.
		handler.post(new Runnable() {
		    @Override
		    public void run() {
			logoutTaxista();
		    }
		});
	    }
	});

	this.layListaPA = findViewById(R.id.layListaPA);
	this.layListaPA.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {
		Intent intent = new Intent(ConfiguracaoTaxistaActivity.this, ListaPAActivity.class);
		startActivity(intent);
	    }
	});

	this.laySobre = findViewById(R.id.layConfSobre);
	this.laySobre.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {
		Intent intent = new Intent(ConfiguracaoTaxistaActivity.this, SobreTaxistaActivity.class);
		startActivity(intent);
	    }
	});

	this.laySenha = findViewById(R.id.laySenha);
	this.laySenha.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {
		Intent intent = new Intent(ConfiguracaoTaxistaActivity.this, TrocaSenhaActivity.class);
		startActivity(intent);
	    }
	});

	this.layCadastro = findViewById(R.id.layCadastro);
	this.layCadastro.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {
		// Taps on the registration row are ignored while StatusSolicitacaoEnum.isSolicitacaoAtiva
		// reports an active request.
		if (!StatusSolicitacaoEnum.isSolicitacaoAtiva(ConfiguracaoTaxistaActivity.this)) {
		    prepararCadastro();
		}
	    }
	});

	this.layMensagens = findViewById(R.id.layMensagens);
	this.layMensagens.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {
		Intent intent = new Intent(ConfiguracaoTaxistaActivity.this, ConversasActivity.class);
		startActivity(intent);
	    }
	});

	this.layParametrizacao = findViewById(R.id.layParametrizacoes);
	this.layParametrizacao.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {
		Intent intent = new Intent(ConfiguracaoTaxistaActivity.this, ParametrizacaoActivity.class);
		startActivity(intent);
	    }
	});

	this.layAutorizacao = findViewById(R.id.layAutorizacao);
	// The row is hidden when isFaz_somente_entregas is true and visible otherwise; the calculator
	// row below follows the same rule.
	this.layAutorizacao.setVisibility(this.configTaxistaObj.isFaz_somente_entregas() ? View.GONE : View.VISIBLE);
	this.layAutorizacao.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {
		Intent intent = new Intent(ConfiguracaoTaxistaActivity.this, AutorizacaoActivity.class);
		startActivity(intent);
	    }
	});

	((TextView) findViewById(R.id.txtHistorico)).setText(Util.getDynamicString(this, R.string.historicoCorridas));

	this.layHistorico = findViewById(R.id.layHistorico);
	this.layHistorico.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {
		Intent intent = new Intent(ConfiguracaoTaxistaActivity.this, MinhasCorridasActivity.class);
		startActivity(intent);
	    }
	});

	this.layCalculadora = findViewById(R.id.layCalculadora);
	this.layCalculadora.setVisibility(this.configTaxistaObj.isFaz_somente_entregas() ? View.GONE : View.VISIBLE);
	this.layCalculadora.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {
		Intent intent = new Intent(ConfiguracaoTaxistaActivity.this, CalculadoraDescontoActivity.class);
		startActivity(intent);
	    }
	});

	((TextView) findViewById(R.id.txtAberturaCorrida)).setText(Util.getDynamicString(this, R.string.aberturaDeCorrida));

	this.layAberturaDeCorrida = findViewById(R.id.layAberturaDeCorrida);
	this.layAberturaDeCorrida.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {
		Intent intent = new Intent(ConfiguracaoTaxistaActivity.this, AbrirCorridaActivity.class);
		startActivity(intent);
	    }
	});

	// The terms and registration handlers read taxiObj when clicked. It is loaded within
	// inicializarView, before the user can tap anything.
	this.taxiObj = TaxiSetupObj.carregar(this);
	this.configObj = FcmConfigObj.carregar(this);

	this.configSetupObj = ConfiguracaoTaxistaSetupObj.carregar(this);

	this.layTermosDeUso = findViewById(R.id.layTermosDeUso);
	// The terms row appears only when getTermos_uso_habilitado is true.
	this.layTermosDeUso.setVisibility(this.configSetupObj.getTermos_uso_habilitado() ? View.VISIBLE : View.GONE);

	this.layTermosDeUso.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {

		ObterTermoAtualService service = new ObterTermoAtualService(ConfiguracaoTaxistaActivity.this, new ICallback() {

		    @Override
		    public void callback(String msgErro, Serializable resposta) {

			// A null response and one whose isSuccess is false both lead to the error modal, so
			// obj is dereferenced only on success.
			boolean sucesso = false;
			ObterTermoAtualObj obj = null;
			if (resposta != null) {
			    obj = (ObterTermoAtualObj) resposta;

			    sucesso = obj.isSuccess();
			}

			if (sucesso) {
			    TermosUsoPrivacidadeActivity.abrirTelaDeTermosOuPolitica(ConfiguracaoTaxistaActivity.this, obj.getResponse(), true, false, false);

			} else {
			    MensagemErroModalActivity.irParaTela(ConfiguracaoTaxistaActivity.this, R.string.legal_termos, R.string.algoDeuErrado,
				    R.string.legal_indisponivel, false, true);
			}

		    }

		});

		// The request carries only the getTaxistaID value taken from taxiObj.
		ObterTermoAtualObj obj = new ObterTermoAtualObj();

		obj.setTaxista_id(ConfiguracaoTaxistaActivity.this.taxiObj.getTaxistaID());

		service.enviar(obj);
	    }
	});

	// Visibility of the AbrirCorridaActivity row follows getHabilitaMacaneta and overrides
	// whatever the layout set.
	if (this.configSetupObj.getHabilitaMacaneta()) {
	    this.layAberturaDeCorrida.setVisibility(View.VISIBLE);
	} else {
	    this.layAberturaDeCorrida.setVisibility(View.GONE);
	}
    }

    /**
     * Opens the registration edit screen unless taxiObj's status is INATIVO or REJEITADO; in those
     * two cases the tap does nothing.
     */
    protected void prepararCadastro() {
	if (StatusTaxistaEnum.INATIVO != this.taxiObj.getStatusTaxista() && StatusTaxistaEnum.REJEITADO != this.taxiObj.getStatusTaxista()) {

	    CadastroBaseActivity.abrirTelaDeEdicao(this);
	}
    }
}
