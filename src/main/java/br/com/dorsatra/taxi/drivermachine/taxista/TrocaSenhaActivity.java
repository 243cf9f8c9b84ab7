/*
 * Lets the driver change the account password. onCreate inflates the screen and inicializarView
 * wires up the header and the save button. The button runs validar and, only if it passes,
 * trocarSenha. trocarSenha sends the current, new and repeated passwords, with the stored login
 * and token, through TrocarSenhaService. The service callback is posted to the main-thread
 * handler, which shows either an error or a success dialog that closes the screen; the service is
 * kept in a field so onPause can hide its progress indicator.
 */
package br.com.dorsatra.taxi.drivermachine.taxista;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.BaseFragmentActivity;
import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.TrocarSenhaObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.TrocarSenhaService;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import java.io.Serializable;

public class TrocaSenhaActivity extends BaseFragmentActivity {

	private EditText edtSenhaAtual, edtRepetirSenha, edtNovaSenha;
	private Handler handler;
	private TrocarSenhaService trocarSenhaService;
	private TaxiSetupObj taxiObj;
	private FcmConfigObj configObj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must exist before trocarSenha is called, since the service callback does all its UI work
		// by posting through this handler.
		handler = new Handler();// eventos de thread principal devem ser
								// executados por ele

		setContentView(R.layout.troca_senha);

		inicializarView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The field stays null until the first save attempt passes validation. Hiding the progress
		// here keeps it from staying on screen after the activity leaves the foreground.
		if (trocarSenhaService != null) {
			trocarSenhaService.hideProgress();
		}
	}

	/**
	 * Inicializa os campos da tela de troca de senha
	 */
	private void inicializarView() {
		// trocarSenha later reads the login and token from these two objects, so this method must
		// run before any save tap.
		taxiObj = TaxiSetupObj.carregar(this);
		configObj = FcmConfigObj.carregar(this);
		Button btnContinue = findViewById(R.id.btnContinueHeader);
		btnContinue.setVisibility(View.GONE);

		Button btnBack = findViewById(R.id.btnBackHeader);
		btnBack.setText(R.string.voltar);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		TextView txtHeader = findViewById(R.id.txtHeader);
		txtHeader.setText(R.string.troca_senha);

		Button btnSalvarSenha = findViewById(R.id.btnSalvarSenha);
		btnSalvarSenha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (validar()) {
					trocarSenha();
				}
			}
		});
		edtSenhaAtual = findViewById(R.id.edtSenhaAtual);
		edtRepetirSenha = findViewById(R.id.edtRepetirSenha);
		edtNovaSenha = findViewById(R.id.edtNovaSenha);
	}

	/**
	 * All three fields are required, and the new password must equal its repetition exactly; the
	 * current password is not compared with the new one here. For example, new "abc" with repeated
	 * "abd" shows senhasNaoBatem and returns false.
	 */
	protected boolean validar() {
		String senhaAtual = edtSenhaAtual.getText().toString();
		String senhaNova = edtNovaSenha.getText().toString();
		String repetir = edtRepetirSenha.getText().toString();

		if (Util.ehVazio(senhaNova) || Util.ehVazio(senhaAtual) || Util.ehVazio(repetir)) {
			Util.showMessageAviso(this, R.string.camposObrigatorios);
			return false;
		}

		if (!senhaNova.equals(repetir)) {
			Util.showMessageAviso(this, R.string.senhasNaoBatem);
			return false;
		}
		return true;
	}

	/**
	 * Each call creates a new service and replaces the field that onPause uses.
	 */
	protected void trocarSenha() {
		// servico para trocar a senha
		trocarSenhaService = new TrocarSenhaService(this, new ICallback() {

			@Override
			public void callback(final String msgErro, final Serializable resposta) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						// A null response, or one whose isSuccess is false, counts as failure. An
						// empty error message then shows nothing at all. The cast assumes the
						// service delivers a DefaultObj.
						if (resposta == null || !((DefaultObj) resposta).isSuccess()){
							if (!Util.ehVazio(msgErro)){
								Util.showMessageAviso(TrocaSenhaActivity.this, msgErro);
							}
						} else {
							Util.showMessage(TrocaSenhaActivity.this, R.string.aviso, android.R.drawable.ic_dialog_info, R.string.senhaAlterada, new ICallback() {
								@Override
								public void callback(String msg, Serializable response) {
									// The screen is finished from the dialog's callback rather
									// than right after the dialog is shown.
									finish();
								}
							});
						}
					}
				});
			}
		});

		TrocarSenhaObj obj = new TrocarSenhaObj();
		obj.setUser_id(configObj.getToken());
		obj.setConfirmacao(edtRepetirSenha.getText().toString());
		obj.setLogin(taxiObj.getLogin());
		obj.setNova_senha(edtNovaSenha.getText().toString());
		obj.setSenha(edtSenhaAtual.getText().toString());
		trocarSenhaService.enviar(obj);
	}

}
