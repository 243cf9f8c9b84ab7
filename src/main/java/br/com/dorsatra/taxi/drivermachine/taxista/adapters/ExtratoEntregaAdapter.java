/*
 * Shows a delivery statement list. Its first row is a header with the current credit balance, an
 * optional minimum-balance line and a warning state; the other rows are statement entries.
 * Position 0 always renders the header, so the array's first element occupies the header slot and
 * its content is not displayed. Entries from index 1 onward appear in array order. The credit
 * text, the fragment manager for the info sheet and both configuration objects are fixed at
 * construction. The entry array is set or extended later, and its length is the item count.
 */
package br.com.dorsatra.taxi.drivermachine.taxista.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.json.ObterExtratoObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.util.Util;
import br.com.dorsatra.taxi.drivermachine.widget.BottomSheetFragment;

import com.google.android.gms.common.util.ArrayUtils;

public class ExtratoEntregaAdapter extends RecyclerView.Adapter<ExtratoEntregaAdapter.ExtratoHolder>{
    private Context ctx;
    private LayoutInflater mInflater;
    private ObterExtratoObj.ExtratoItem[] dados;
    private String creditos;
    private String moeda;
    private FragmentManager supportFragmentManager;
    private ConfiguracaoTaxistaSetupObj configTaxistaObj;
    private TaxiSetupObj taxiObj;

    /**
     * Loads the driver configuration and taxi setup only once. The currency code, the
     * minimum-balance value and the warning flags used during binding all come from these copies.
     */
    public ExtratoEntregaAdapter(Context context, String creditos, FragmentManager supportFragmentManager) {
        this.ctx = context;
        this.mInflater = (LayoutInflater) ctx.getSystemService( Context.LAYOUT_INFLATER_SERVICE  );
        this.creditos = creditos;
        this.supportFragmentManager = supportFragmentManager;
        configTaxistaObj = ConfiguracaoTaxistaSetupObj.carregar(ctx);
        taxiObj = TaxiSetupObj.carregar(ctx);
        moeda = configTaxistaObj.getSiglaMoeda();
    }

    /**
     * Replaces the array without notifying the adapter. A null array gives zero rows, header
     * included.
     */
    public void setDados(ObterExtratoObj.ExtratoItem[] dados) {
        this.dados = dados;
    }

    /**
     * Appends obj after the current entries and signals a single insertion at size, the index
     * supplied by the caller.
     */
    public void addListItem(ObterExtratoObj.ExtratoItem[] obj, int size){
        dados = ArrayUtils.concat(dados, obj);
        notifyItemInserted(size);
    }

    @NonNull
    @Override
    public ExtratoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.list_extrato_entrega_item, parent, false);
        return new ExtratoHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ExtratoHolder holder, int position) {
        // Every row layout contains both the header views and the entry views, so both branches
        // set the visibility of both containers. Otherwise a recycled holder would keep the other
        // kind of row's state.
        if (position == 0) {
            holder.clToolbarContent.setVisibility(View.VISIBLE);
            holder.clContent.setVisibility(View.GONE);

            holder.txtCreditoAtualValue.setText(creditos);

            // When no minimum is configured, the whole line is hidden rather than left showing
            // text from an earlier bind.
            if (configTaxistaObj.getSaldo_minimo_corrida_presencial() != null) {
                String limiteMinimoString = ctx.getString(R.string.limite_minimo_valor, Util.formatarMoeda(configTaxistaObj.getSaldo_minimo_corrida_presencial(), configTaxistaObj.getSiglaMoeda()));
                holder.txtLimiteMinimo.setText(limiteMinimoString);
                holder.layLimiteMinimo.setVisibility(View.VISIBLE);
            } else {
                holder.layLimiteMinimo.setVisibility(View.GONE);
            }

            // The listener is set again on each header bind. The sheet shows the minimum-limit
            // title and a dynamic description, with no item list.
            holder.imgInfo.setOnClickListener(view -> {
                BottomSheetFragment bottomSheetFragment = new BottomSheetFragment();
                bottomSheetFragment.setTitulo(ctx.getString(R.string.limite_minimo));
                bottomSheetFragment.setMensagem(Util.getDynamicString(ctx, R.string.rubrica_saldo_abaixo_descricao));
                bottomSheetFragment.setTxtMensagemLista(null);
                bottomSheetFragment.show(supportFragmentManager, "BOTTOM_SHEET_FRAGMENT");
            });

            // The no-credit flag is checked before the top-up flag, so if both are set the red
            // insufficient-balance state wins. With neither flag set, the value turns white and
            // the warning text is hidden.
            if (taxiObj.isAvisoCreditoSemCredito()) {
                holder.txtCreditoAtualValue.setTextColor(ContextCompat.getColor(ctx, R.color.red));
                holder.imgAvisoCreditos.setColorFilter(ContextCompat.getColor(ctx, R.color.red), PorterDuff.Mode.SRC_IN);

                holder.txtTituloRepasse.setText(ctx.getString(R.string.saldo_insuficiente));

                holder.txtLimiteMinimoAviso.setText(Util.getDynamicString(ctx, R.string.aviso_saldo_creditos_insuficientes));

                holder.txtLimiteMinimoAviso.setVisibility(View.VISIBLE);
                holder.imgAvisoCreditos.setVisibility(View.VISIBLE);
            } else if (taxiObj.isAvisoCreditoAcionarRecarga()) {
                holder.txtCreditoAtualValue.setTextColor(ContextCompat.getColor(ctx, R.color.aviso_creditos_esgotando_highlight));
                holder.imgAvisoCreditos.setColorFilter(ContextCompat.getColor(ctx, R.color.aviso_creditos_esgotando_highlight), PorterDuff.Mode.SRC_IN);

                holder.txtTituloRepasse.setText(ctx.getString(R.string.saldo_esgotando));

                holder.txtLimiteMinimoAviso.setText(Util.getDynamicString(ctx, R.string.aviso_saldo_creditos_esgotando));

                holder.txtLimiteMinimoAviso.setVisibility(View.VISIBLE);
                holder.imgAvisoCreditos.setVisibility(View.VISIBLE);
            } else {
                holder.txtCreditoAtualValue.setTextColor(ContextCompat.getColor(ctx, R.color.solid_white));
                holder.txtLimiteMinimoAviso.setVisibility(View.GONE);
            }
        } else {
            holder.clToolbarContent.setVisibility(View.GONE);
            holder.clContent.setVisibility(View.VISIBLE);
            ObterExtratoObj.ExtratoItem extratoItem = dados[position];
            // Names of the form "title - OS" are split across two views. For example, "Corrida -
            // 123" shows "Corrida" as the title and "123" in txtOS. With more than one separator,
            // only the first two parts are shown.
            if (extratoItem.getNome().contains(" - ")) {
                // The -1 limit keeps a trailing empty part. So "Corrida - " still yields two
                // elements, and nome[1] is an empty string rather than missing.
                String[] nome = extratoItem.getNome().split(" - ", -1);
                holder.txtTitulo.setText(nome[0]);
                holder.txtOS.setText(nome[1]);
                holder.txtOS.setVisibility(View.VISIBLE);
            } else {
                holder.txtTitulo.setText(extratoItem.getNome());
                holder.txtOS.setVisibility(View.GONE);
            }
            holder.txtValor.setText(Util.formatarMoeda(extratoItem.getValor(), moeda));
            holder.txtDataHora.setText(Util.formataDataHoraExtrato(extratoItem.getData_hora()));

            // Negative amounts get the gray up arrow; zero and positive amounts get the green down
            // arrow.
            if (extratoItem.getValor().floatValue() < 0) {
                holder.txtValor.setTextColor(ContextCompat.getColor(ctx, R.color.gray6));
                holder.imgStatus.setImageDrawable(ctx.getDrawable(R.drawable.ic_arrow_up_gray));
            } else {
                holder.txtValor.setTextColor(ContextCompat.getColor(ctx, R.color.green));
                holder.imgStatus.setImageDrawable(ctx.getDrawable(R.drawable.ic_arrow_down_green));
            }
        }
    }

    @Override
    public int getItemCount() {
        if (dados == null) {
            return 0;
        } else {
            return dados.length;
        }
    }

    public static class ExtratoHolder extends RecyclerView.ViewHolder{

        private ConstraintLayout clToolbarContent;
        private ConstraintLayout clContent;
        private TextView txtTituloRepasse;
        private ImageView imgInfo;
        private ImageView imgAvisoCreditos;
        private TextView txtCreditoAtualValue;
        private TextView txtLimiteMinimoAviso;
        private TextView txtLimiteMinimo;
        private ConstraintLayout layLimiteMinimo;
        private TextView txtTitulo;
        private TextView txtValor;
        private TextView txtDataHora;
        private TextView txtOS;
        private ImageView imgStatus;


        public ExtratoHolder(@NonNull View itemView) {
            super(itemView);
            clToolbarContent = itemView.findViewById(R.id.clToolbarContent);
            clContent = itemView.findViewById(R.id.clContent);
            txtTituloRepasse = itemView.findViewById(R.id.txtTituloRepasse);
            imgInfo = itemView.findViewById(R.id.imgInfo);
            imgAvisoCreditos = itemView.findViewById(R.id.imgAvisoCreditos);
            txtCreditoAtualValue = itemView.findViewById(R.id.txtCreditoAtualValue);
            txtLimiteMinimoAviso = itemView.findViewById(R.id.txtLimiteMinimoAviso);
            txtLimiteMinimo = itemView.findViewById(R.id.txtLimiteMinimo);
            layLimiteMinimo = itemView.findViewById(R.id.layLimiteMinimo);

            txtTitulo = itemView.findViewById(R.id.txtTitulo);
            txtValor = itemView.findViewById(R.id.txtValor);
            txtDataHora = itemView.findViewById(R.id.txtDataHora);
            txtOS = itemView.findViewById(R.id.txtOS);
            imgStatus = itemView.findViewById(R.id.imgStatus);
        }
    }
}
