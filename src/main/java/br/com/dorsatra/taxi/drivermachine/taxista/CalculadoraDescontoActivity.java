/*
 * Computes the discounted fare for a typed amount under a chosen payment type and shows it live.
 * inicializarView loads the ConfiguracaoTaxistaSetupObj configuration. If that configuration lists
 * no payment types, it shows a message and finishes; otherwise it selects the first payment type.
 * Every edit of the amount field, and every pick in the dialog built by mostrarTiposPagamento,
 * ends in atualizarLabels. That method reads the shared tipoPagamento field and rewrites the
 * discount and total labels. The dialog opens either from a tap on the payment row or from the
 * keyboard's action key.
 */
package br.com.dorsatra.taxi.drivermachine.taxista;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.FooterControllerActivity;
import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.json.TipoPagamentoObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.ConfiguracaoTaxistaUtil;
import br.com.dorsatra.taxi.drivermachine.util.EditTextMask;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class CalculadoraDescontoActivity extends FooterControllerActivity {

    private LayoutInflater mInflater;
    private Handler handler;

    // Views
    private TextView txtHeader;

    private EditText edtValor;
    private TextView txtValorDesconto;
    private TextView txtValorTotal;
    private RelativeLayout layTipoPagamento;
    private TextView txtPagamento;
    private TextView txtSiglaMoeda;

    /**
     * Currently selected payment type, whose discount drives atualizarLabels. It is set in
     * inicializarView before any listener is registered, so it is non-null whenever the labels are
     * recomputed after a successful setup.
     */
    private TipoPagamentoObj tipoPagamento;
    ConfiguracaoTaxistaSetupObj configTaxistaObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
	this.handler = new Handler();
	this.mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	setContentView(R.layout.calculadora_desconto);
    }

    @Override
    public void inicializarView() {
	super.inicializarView();

	this.txtHeader = findViewById(R.id.txtHeader);
	this.txtHeader.setText(R.string.calculadoraDesconto);

	findViewById(R.id.btnContinueHeader).setVisibility(View.GONE);

	final Button btnBackHeader = findViewById(R.id.btnBackHeader);
	btnBackHeader.setText(R.string.voltar);
	btnBackHeader.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		finish();
	    }
	});

	this.configTaxistaObj = ConfiguracaoTaxistaSetupObj.carregar(this);

	// With no payment types there is nothing to select, so setup stops here. Both the rest of this
	// method and atualizarLabels depend on a selected type.
	if (this.configTaxistaObj.getTipo_pagamento() == null || this.configTaxistaObj.getTipo_pagamento().length == 0) {

	    // Cache desatualizado. Forçar novo cache
	    ConfiguracaoTaxistaUtil.forceUpdate(this, null);

	    Util.showMessageAviso(this, "Erro de consist\u00eancia. Por favor, aguarde alguns segundos e tente novamente.", new ICallback() {

		@Override
		public void callback(String msgErro, Serializable resposta) {
		    // The finish is posted to the handler rather than called directly, so it runs from the
		    // handler's queue after the message callback returns.
		    handler.post(new Runnable() {

			@Override
			public void run() {
			    CalculadoraDescontoActivity.this.finish();
			}
		    });
		}
	    });

	    // Returning here leaves every view field below unassigned, including the amount field and
	    // the labels.
	    return;
	}

	// Selects the first listed type. The payment label text is not set here, and
	// mostrarTiposPagamento preselects by matching against whatever text that label currently
	// holds.
	this.tipoPagamento = this.configTaxistaObj.getTipo_pagamento()[0];

	this.layTipoPagamento = findViewById(R.id.layTipoPagamento);
	this.layTipoPagamento.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		mostrarTiposPagamento();
	    }
	});

	this.txtPagamento = findViewById(R.id.txtPagamento);
	this.txtSiglaMoeda = findViewById(R.id.txtSiglaMoeda);
	this.txtValorDesconto = findViewById(R.id.txtValorDesconto);
	this.txtValorTotal = findViewById(R.id.txtValorTotal);
	this.txtSiglaMoeda = findViewById(R.id.txtSiglaMoeda);
	this.txtSiglaMoeda.setText(this.configTaxistaObj.getSiglaMoeda());

	this.edtValor = findViewById(R.id.edtValorCorrida);
	// The mask watcher is registered before the label watcher, and Android calls text watchers in
	// the order they were added.
	this.edtValor.addTextChangedListener(EditTextMask.insert(this.edtValor, 2));

	// Puts the cursor after any existing text so typing appends to it.
	this.edtValor.setSelection(this.edtValor.getText().length());

	this.edtValor.addTextChangedListener(new TextWatcher() {

	    @Override
	    public void onTextChanged(CharSequence s, int start, int before, int count) {
		atualizarLabels();
	    }

	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	    }

	    @Override
	    public void afterTextChanged(Editable s) {
	    }
	});

	this.edtValor.setOnEditorActionListener(new TextView.OnEditorActionListener() {

	    @Override
	    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		// Done, Go or Next from the soft keyboard, or a hardware Enter, moves on to choosing the
		// payment type. Returning true consumes the action, so the default editor handling does
		// not also run.
		if ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_GO) || (actionId == EditorInfo.IME_ACTION_NEXT)
			|| ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {

		    mostrarTiposPagamento();

		    ManagerUtil.hideSoftKeyboard(CalculadoraDescontoActivity.this);

		    return true;
		}
		return false;
	    }
	});

	// apos 0.4 segundo, abre o teclado para o usuario
	this.handler.postDelayed(new Runnable() {

	    @Override
	    public void run() {
		// Focus is requested first so that the keyboard opens for this field.
		CalculadoraDescontoActivity.this.edtValor.requestFocus();
		ManagerUtil.showSoftKeyboard(CalculadoraDescontoActivity.this, CalculadoraDescontoActivity.this.edtValor);
	    }
	}, 400);

	// Fills the labels once at startup; an empty field is treated as an amount of 0.
	atualizarLabels();
    }

    /**
     * Builds a single-choice dialog that lists each payment type by name, adding a discount suffix
     * when the discount is positive. For example, a type named Card with discount 10.0 shows as
     * "Card (10% off)". Choosing an entry updates the label, the selected type and the totals,
     * then closes the dialog.
     */
    protected void mostrarTiposPagamento() {

	final TipoPagamentoObj[] pagamentosArray = this.configTaxistaObj.getTipo_pagamento();

	String[] pagamentos = new String[pagamentosArray.length];

	for (int i = 0; i < pagamentosArray.length; i++) {
	    String nome = pagamentosArray[i].getNome();

	    // The #.## pattern drops trailing zeros, so 10.0 prints as 10 and 12.5 as 12.5, using the
	    // default locale's decimal separator.
	    DecimalFormat format = new DecimalFormat("#.##");

	    if (pagamentosArray[i].getDesconto() > 0.0f) {
		nome += " (" + format.format(pagamentosArray[i].getDesconto()) + "% off)";
	    }

	    pagamentos[i] = nome;
	}

	String pagamentoAtual = this.txtPagamento.getText().toString();

	List<String> listaOpcoes = Arrays.asList(pagamentos);
	// indexOf returns -1 when the label text matches no entry, and the dialog then shows no item
	// checked.
	int itemPadrao = listaOpcoes.indexOf(pagamentoAtual);

	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setTitle(R.string.formaPagamento).setCancelable(true).setSingleChoiceItems(pagamentos, itemPadrao, new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(final DialogInterface dialog, final int which) {

		final String nomePagamento = pagamentos[which];

		CalculadoraDescontoActivity.this.txtPagamento.setText(nomePagamento);
		// The dialog index maps straight into pagamentosArray because pagamentos was built in the
		// same order.
		CalculadoraDescontoActivity.this.tipoPagamento = pagamentosArray[which];

		CalculadoraDescontoActivity.this.atualizarLabels();

		dialog.dismiss();
	    }
	});

	AlertDialog alert = builder.create();
	alert.show();
    }

    /**
     * Atualizar os labels de acordo com o tipo de pagamento escolhido
     */
    protected void atualizarLabels() {

	// Turns the masked text into a parseable number by removing dots and turning the comma into a
	// decimal point. For example, "1.234,56" becomes "1234,56" and then "1234.56", which parses as
	// 1234.56.
	String valorTexto = this.edtValor.getText().toString().trim().replace(".", "").replace(",", ".");

	double valorSemDesconto = 0;
	// An empty field counts as 0, so parseDouble is never called on empty text.
	if (!Util.ehVazio(valorTexto)) {
	    valorSemDesconto = Double.parseDouble(valorTexto);
	}

	Float desconto = this.tipoPagamento.getDesconto();

	double valorComDesconto = Util.aplicarDesconto(valorSemDesconto, desconto);

	DecimalFormat format = new DecimalFormat("#.##");
	String textoDesconto = format.format(desconto);

	// The discount is shown as a bare percentage, for example "10%". The total is formatted with
	// the configured currency sigla.
	this.txtValorDesconto.setText(textoDesconto + "%");
	this.txtValorTotal.setText(Util.formatarMoeda(valorComDesconto, this.configTaxistaObj.getSiglaMoeda()));
    }
}
