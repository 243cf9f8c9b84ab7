/*
 * Password recovery screen: validarEmail rejects an empty login field, and
 * chamarServicoRecuperacaoSenha then sends the login together with the stored FCM token through
 * EsqueciSenhaService. The service callback is posted to the handler created in onCreate. On
 * success the server's message is shown, and the screen closes once that message is dismissed;
 * otherwise any error text is shown. The header back button and the hardware back key both go
 * through goBack, which returns to LoginTaxistaActivity.
 */
package br.com.dorsatra.taxi.drivermachine.taxista;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.BaseActivity;
import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.json.EsqueciSenhaObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.dorsatra.taxi.drivermachine.servico.EsqueciSenhaService;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import java.io.Serializable;

public class EsqueceuSenhaActivity extends BaseActivity {

    private Button btnBackHeader;
    private Button btnContinueHeader;

    private Button enviar;
    private EditText edtEmail;

    private EsqueciSenhaService serviceEsqueciSenha;

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	setContentView(R.layout.esqueceusenha);

	this.handler = new Handler();
    }

    @Override
    public void onResume() {
	super.onResume();

	// Views and listeners are looked up and rebound on each resume, because inicializarView is
	// called here rather than in onCreate.
	inicializarView();
    }

    private void inicializarView() {
	TextView txtHeader = findViewById(R.id.txtHeader);
	txtHeader.setText(R.string.esqueceu_senha);
	txtHeader.setTextSize(15);

	this.btnContinueHeader = findViewById(R.id.btnContinueHeader);
	this.btnContinueHeader.setVisibility(View.INVISIBLE);

	this.btnBackHeader = findViewById(R.id.btnBackHeader);
	this.btnBackHeader.setVisibility(View.VISIBLE);
	this.btnBackHeader.setText(R.string.voltar);
	this.btnBackHeader.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {
		goBack();
	    }
	});

	this.enviar = findViewById(R.id.btnEnviarEmail);
	this.enviar.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {
		if (!validarEmail()) {
		    return;
		}

		chamarServicoRecuperacaoSenha();
	    }
	});

	this.edtEmail = findViewById(R.id.edtEmail);
    }

    protected void chamarServicoRecuperacaoSenha() {
	// A new service is created for each send, and the field keeps the latest one so onPause can
	// hide its progress.
	this.serviceEsqueciSenha = new EsqueciSenhaService(this, new ICallback() {

	    @Override
	    public void callback(final String msgErro, final Serializable resposta) {

		// Posted to the handler created in onCreate, so the dialogs are shown on the main thread
		// even if the callback arrives on another thread.
		EsqueceuSenhaActivity.this.handler.post(new Runnable() {
		    @Override
		    public void run() {
			boolean esqueceuSenhaOk = false;

			if (resposta != null) {
			    EsqueciSenhaObj esqueciSenhaObj = (EsqueciSenhaObj) resposta;

			    if (esqueciSenhaObj.isSuccess()) {
				esqueceuSenhaOk = true;

				Util.showMessageAviso(EsqueceuSenhaActivity.this, esqueciSenhaObj.getResponse().getMensagem(), new ICallback() {

				    @Override
				    public void callback(String msgErro, Serializable resposta) {
					// The screen closes only after the success message has been acknowledged.
					EsqueceuSenhaActivity.this.finish();
				    }
				});
			    }

			}

			// An error is shown only when the request did not succeed and an error text exists. A
			// failed response with an empty msgErro shows nothing.
			if (!esqueceuSenhaOk && !Util.ehVazio(msgErro)) {
			    Util.showMessageAviso(EsqueceuSenhaActivity.this, msgErro);
			}
		    }
		});

	    }
	});

	FcmConfigObj cfg = FcmConfigObj.carregar(this);

	EsqueciSenhaObj obj = new EsqueciSenhaObj();
	// user_id is filled with the FCM token, and the login is the trimmed text of the field.
	obj.setUser_id(cfg.getToken());
	obj.setLogin(this.edtEmail.getText().toString().trim());

	this.serviceEsqueciSenha.enviar(obj);
    }

    @Override
    public void onPause() {
	super.onPause();

	if (this.serviceEsqueciSenha != null) {
	    this.serviceEsqueciSenha.hideProgress();
	}
    }

    protected boolean validarEmail() {

	String email = this.edtEmail.getText().toString();

	// Checa se email está vazio
	if (Util.ehVazio(email)) {

	    // Only emptiness is checked, as judged by Util.ehVazio on the untrimmed text; the request
	    // later sends the trimmed text.
	    Util.showMessageAviso(this, R.string.emailObrigatorios);
	    return false;
	}

	return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

	// Caso a tecla pressionada seja o botão voltar
	if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

	    // Tracking the first press lets onKeyUp act only on a completed, non-canceled back press,
	    // and auto-repeats are ignored.
	    event.startTracking();

	    return true;
	}

	return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

	// Caso a tecla pressionada seja o botão voltar
	if ((keyCode == KeyEvent.KEYCODE_BACK) && event.isTracking() && !event.isCanceled()) {

	    goBack();

	    return true;
	}

	return super.onKeyUp(keyCode, event);
    }

    private void goBack() {

	Intent intent = new Intent(EsqueceuSenhaActivity.this, LoginTaxistaActivity.class);

	// CLEAR_TOP reuses a login activity already in the task and removes the screens above it;
	// finish then removes this one too.
	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

	startActivity(intent);

	finish();
    }
}
