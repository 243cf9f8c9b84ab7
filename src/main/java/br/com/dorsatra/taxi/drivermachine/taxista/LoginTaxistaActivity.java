package br.com.dorsatra.taxi.drivermachine.taxista;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.BaseActivity;
import br.com.dorsatra.taxi.drivermachine.MensagemErroModalActivity;
import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.SolicitarPermissaoActivity;
import br.com.dorsatra.taxi.drivermachine.TermosUsoPrivacidadeActivity;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusTaxistaEnum;
import br.com.dorsatra.taxi.drivermachine.obj.json.AutenticarTaxistaObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ObterTermoAtualObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.AutenticarTaxistaService;
import br.com.dorsatra.taxi.drivermachine.servico.ObterTermoAtualService;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.ConfiguracaoTaxistaUtil;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import java.io.Serializable;

/**
 * Driver login. On success the driver is stored in TaxiSetupObj and the main screen opens by the
 * same rule as SplashActivity's, after the location permissions are held.
 */
public class LoginTaxistaActivity extends BaseActivity {

	private EditText edtLogin;
	private EditText edtSenha;

	private AutenticarTaxistaService autenticarService;

	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login_taxista);

		this.handler = new Handler();

		this.edtLogin = findViewById(R.id.edtLogin);
		this.edtSenha = findViewById(R.id.edtSenha);

		Button btnEntrar = findViewById(R.id.btnEntrar);
		btnEntrar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				entrar();
			}
		});

		TextView txtEsqueceuSenha = findViewById(R.id.txtEsqueceuSenha);
		txtEsqueceuSenha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(LoginTaxistaActivity.this, EsqueceuSenhaActivity.class));
			}
		});

		// A new driver registers from here when the central allows it.
		TextView txtCadastrar = findViewById(R.id.txtCadastrar);
		txtCadastrar.setVisibility(ConfiguracaoTaxistaSetupObj.carregar(this).isPermite_cadastro_pelo_app() ? View.VISIBLE : View.GONE);
		txtCadastrar.setOnClickListener(view -> abrirTermosDoCadastro());
	}

	/**
	 * Registration starts at the terms screen's registration step, which leads on to the wizard.
	 */
	private void abrirTermosDoCadastro() {
		ObterTermoAtualService service = new ObterTermoAtualService(this, new ICallback() {
			@Override
			public void callback(String msgErro, Serializable resposta) {
				if (resposta != null && ((ObterTermoAtualObj) resposta).isSuccess()) {
					TermosUsoPrivacidadeActivity.abrirTelaDeTermosOuPolitica(LoginTaxistaActivity.this, ((ObterTermoAtualObj) resposta).getResponse(), false, false, true);
				} else {
					MensagemErroModalActivity.irParaTela(LoginTaxistaActivity.this, R.string.legal_termos, R.string.algoDeuErrado,
							R.string.legal_indisponivel, false, true);
				}
			}
		});
		service.enviar(new ObterTermoAtualObj());
	}

	@Override
	public void onPause() {
		super.onPause();

		if (this.autenticarService != null) {
			this.autenticarService.hideProgress();
		}
	}

	private void entrar() {
		final String login = this.edtLogin.getText().toString().trim();
		String senha = this.edtSenha.getText().toString();

		// Both fields are required; nothing is sent without them.
		if (Util.ehVazio(login) || Util.ehVazio(senha)) {
			Util.showMessageAviso(this, R.string.loginSenhaObrigatorios);
			return;
		}

		this.autenticarService = new AutenticarTaxistaService(this, new ICallback() {
			@Override
			public void callback(final String msgErro, final Serializable resposta) {
				// The reply may come off the UI thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						boolean loginOk = false;

						if (resposta != null) {
							AutenticarTaxistaObj obj = (AutenticarTaxistaObj) resposta;

							if (obj.isSuccess()) {
								loginOk = true;
								guardarTaxista(obj.getResponse(), login);
								// The configuration is the driver's own from here on (the splash had no id).
								ConfiguracaoTaxistaUtil.forceUpdate(LoginTaxistaActivity.this, false, (erro, nada) -> handler.post(() -> prosseguir()));
							}
						}

						// A failed login shows the server's message and stays on this screen.
						if (!loginOk && !Util.ehVazio(msgErro)) {
							Util.showMessageAviso(LoginTaxistaActivity.this, msgErro);
						}
					}
				});
			}
		});

		AutenticarTaxistaObj obj = new AutenticarTaxistaObj();
		obj.setUser_id(FcmConfigObj.carregar(this).getToken());
		obj.setLogin(login);
		obj.setSenha(senha);
		obj.setImei(ManagerUtil.getIMEI(this));
		obj.setVersao(ManagerUtil.getAppVersion(this));

		this.autenticarService.enviar(obj);
	}

	private void guardarTaxista(AutenticarTaxistaObj.AutenticarTaxistaJson taxista, String login) {
		TaxiSetupObj taxiObj = TaxiSetupObj.carregar(this);
		taxiObj.setTaxistaID(taxista.getId());
		taxiObj.setNome(taxista.getNome());
		taxiObj.setLogin(login);
		taxiObj.setBandeira_id(taxista.getBandeira_id());
		taxiObj.setStatusTaxista(StatusTaxistaEnum.getEnumData(taxista.getStatus_taxista()));
		taxiObj.setLogado(true);
		taxiObj.setVeiculoConfirmado(true);
		taxiObj.salvar(this);
	}

	/**
	 * Without the location permissions the permission screen comes first; its result brings the
	 * driver back here.
	 */
	private void prosseguir() {
		if (ManagerUtil.checkAppPermissions(this)) {
			abrirTelaPrincipal();
		} else {
			Intent intent = new Intent(this, SolicitarPermissaoActivity.class);
			intent.putExtra(SolicitarPermissaoActivity.INTENT_PERMISSAO_TITULO, getString(R.string.permissaoLocalizacaoTitulo));
			intent.putExtra(SolicitarPermissaoActivity.INTENT_TIPO_PERMISSAO, SolicitarPermissaoActivity.TIPO_PERMISSAO_LOCALIZACAO);
			startActivityForResult(intent, ManagerUtil.ACTIVITY_RESULT_TELA_LOGIN);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Still without the permissions, the driver stays on the login screen.
		if (requestCode == ManagerUtil.ACTIVITY_RESULT_TELA_LOGIN && ManagerUtil.checkAppPermissions(this)) {
			abrirTelaPrincipal();
		}
	}

	/**
	 * SplashActivity's rule for the main screen: logged in, vehicle confirmed and a name.
	 */
	private void abrirTelaPrincipal() {
		TaxiSetupObj taxiObj = TaxiSetupObj.carregar(this);
		if (taxiObj.getLogado() && taxiObj.getVeiculoConfirmado() && !Util.ehVazio(taxiObj.getNome())) {
			taxiObj.setExibirAvisoCredito(true);
			Intent intent = new Intent(this, MainTaxistaActivity.class);
			intent.putExtra("br.com.dorsatra.drivermachine.MainTaxistaActivity", true);
			startActivity(intent);
			finish();
		}
	}
}
