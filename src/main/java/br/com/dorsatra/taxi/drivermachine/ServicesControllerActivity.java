/*
 * Adds to the controller activity the two server round-trips a driver screen makes: accepting a
 * ride request and switching the taxi between free and busy. Both services are built once in
 * inicializarView, and each has one callback that posts its work to handler, updates the shared
 * taxiObj status or solObj request data, and ends in an overridable hook. An accept answer is
 * routed by its status into a timed wait that retries through aceitarCorrida(int), a loss that
 * records the request as rejected, or a win that marks the taxi busy and starts following the
 * ride. Subclasses supply the ride IDs and the post-result hooks.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;

import br.com.dorsatra.taxi.drivermachine.obj.GCM.ControlPollingService;
import br.com.dorsatra.taxi.drivermachine.obj.GCM.IMessageReceiver;
import br.com.dorsatra.taxi.drivermachine.obj.GCM.MessageController;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.dorsatra.taxi.drivermachine.obj.json.AceitarCorridaObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.AlterarStatusTaxiObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.DetalhesCorridaJson;
import br.com.dorsatra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.RejeitarListSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.UltimaPosicaoSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.AceitarCorridaService;
import br.com.dorsatra.taxi.drivermachine.servico.AlterarStatusTaxiService;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallbackIncompletePost;
import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import java.io.Serializable;

public abstract class ServicesControllerActivity extends ControllerActivity implements IMessageReceiver {

    protected AlterarStatusTaxiService alterarStatusTaxiService = null;
    protected AlterarStatusTaxiObj alterarStatusTaxiObj;
    protected SolicitacaoSetupObj solObj;
    protected FcmConfigObj configObj;
    protected AceitarCorridaService aceitarService = null;
    /**
     * True from the first tick of the esperaAceite countdown until it finishes;
     * shouldFinishActivity reads it.
     */
    private boolean aceitandoCorrida = false;

    protected UltimaPosicaoSetupObj ultimaPosicaoSetupObj;

    /**
     * Null here, which makes derrotaAceite skip adding anything to the rejected list; subclasses
     * return the real ID.
     */
    protected String getCorridaEventoSolicitacaoID() {
        return null;
    }

    protected String getCorridaID() {
        return null;
    }

    protected void onPostDerrotaAceite() {
    }

    protected void onPostAceitarCorrida(String error, Serializable resposta) {
    }

    protected void onPostAlterarStatusTaxi(String e, Serializable result) {}

    protected void processarPontoApoio(UltimaPosicaoSetupObj ultimaPosicaoSetupObj) {}

    /**
     * Packs the three strings into a fresh UltimaPosicaoSetupObj and hands it to the object
     * overload, which does nothing unless a subclass overrides it.
     */
    protected void processarPontoApoio(String pontoDeApoio, String rank, String motivo) {
        UltimaPosicaoSetupObj uPosObj = new UltimaPosicaoSetupObj();
        uPosObj.setPontoApoio(pontoDeApoio);
        uPosObj.setPosicaoFilaPA(rank);
        uPosObj.setTextoPunicao(motivo);
        processarPontoApoio(uPosObj);
    }

    /**
     * Does nothing with the message and returns true; subclasses override it.
     */
    @Override
    public boolean notificationCallback(Object obj) {
        return true;
    }

    /**
     * Reports false while an accept countdown is running, so callers that consult it keep the
     * activity open during the wait.
     */
    protected boolean shouldFinishActivity() {
        return !aceitandoCorrida;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These shared objects are loaded before super.onCreate, so they are already set when any
        // base-class setup runs.
        ultimaPosicaoSetupObj = UltimaPosicaoSetupObj.carregar(this);

        solObj = SolicitacaoSetupObj.carregar(this);
        configObj = FcmConfigObj.carregar(this);

        super.onCreate(savedInstanceState);
    }

    /**
     * Needs prepararAceitarCorridaService to have run (inicializarView does it), since
     * aceitarService starts null. The taxi is held in TRANSICAO until the callback moves it to
     * LIVRE or OCUPADO.
     */
    protected void aceitarCorrida(AceitarCorridaObj aceitarCorridaObj) {
        taxiObj.setStatus(StatusTaxiEnum.TRANSICAO);
        aceitarService.enviar(aceitarCorridaObj);
    }

    protected void prepararAceitarCorridaService() {
        if (aceitarService == null) {
            // Built only once; later calls keep the same service and callback.
            aceitarService = new AceitarCorridaService(this, new ICallbackIncompletePost() {
                @Override
                public void onIncompletePost(Throwable e) {

                    // The request did not complete, so the taxi is freed from TRANSICAO before the
                    // app is recontextualized.
                    taxiObj.setStatus(StatusTaxiEnum.LIVRE);
                    recontextualizarApp();

                }

                @Override
                public void callback(String erro, Serializable resultado) {
                    // The result is handled on handler, where the dialogs and views below are
                    // touched.
                    handler.post (new Runnable() {
                        @Override
                        public void run() {
                            // An answer is only acted on while the taxi is not already OCUPADO;
                            // otherwise the app is just recontextualized.
                            if (taxiObj == null || taxiObj.getStatus() != StatusTaxiEnum.OCUPADO) {
                                // Stays true for a null result, a failed result without a "versao"
                                // message, an unknown accept status, or a handler that returns
                                // false.
                                boolean mostrarErro = true;
                                if (resultado != null) {
                                    final AceitarCorridaObj obj = (AceitarCorridaObj) resultado;

                                    if (obj.isSuccess()) {
                                        if(obj.getResponse().getStatusAceite() == AceitarCorridaObj.StatusAceiteEnum.ESPERA) {
                                            // Each handler returns true when it has dealt with the
                                            // answer, which suppresses the error path below.
                                            mostrarErro = !esperaAceite(obj);
                                        } else if(obj.getResponse().getStatusAceite() == AceitarCorridaObj.StatusAceiteEnum.DERROTA) {
                                            mostrarErro = !derrotaAceite(obj);
                                        } else if(obj.getResponse().getStatusAceite() == AceitarCorridaObj.StatusAceiteEnum.VITORIA) {
                                            mostrarErro = !vitoriaAceite(obj);
                                        }
                                    } else {
                                        // A non-empty "versao" error means the app must be
                                        // updated: the dialog finishes the activity when closed.
                                        String mensagemDeAtualizacao = obj.getError("versao");

                                        if(!Util.ehVazio(mensagemDeAtualizacao)) {
                                            Util.atualizacaoDialog(ServicesControllerActivity.this, mensagemDeAtualizacao, new ICallback() {
                                                @Override
                                                public void callback(String erro, Serializable response) {
                                                    finish();
                                                }
                                            });
                                            // Leaves before the error path, so the status is not
                                            // reset and no other message is shown.
                                            return;
                                        }

                                    }
                                }

                                if (mostrarErro) {
                                    // Error path: the taxi is freed, then either the server
                                    // message is shown and the app recontextualized when it is
                                    // dismissed, or the app is recontextualized at once.
                                    taxiObj.setStatus(StatusTaxiEnum.LIVRE);

                                    if (!Util.ehVazio(erro)) {
                                        Util.showMessageAviso(ServicesControllerActivity.this, erro, new ICallback() {
                                            @Override
                                            public void callback(String error, Serializable response) {
                                                recontextualizarApp();
                                            }
                                        });
                                        // The stored request and its address are cleared and the
                                        // cleared state is saved, while the message is still on
                                        // screen.
                                        solObj.apagar(ServicesControllerActivity.this);
                                        solObj.getEndereco().apagar(ServicesControllerActivity.this);
                                        solObj.salvar(ServicesControllerActivity.this);
                                    } else {
                                        recontextualizarApp();
                                    }
                                }
                            } else {
                                recontextualizarApp();
                            }
                        }
                    });
                }
            });
        }
        // Runs on every call; the callback above shows erro itself.
        aceitarService.setShowErrorMessage(false);
    }

    /**
     * Empty hook; esperaAceite calls it with 1 when its wait ends, so a subclass decides what a
     * retry sends.
     */
    protected void aceitarCorrida(final int estadoAceite) {

    }

    protected boolean esperaAceite(AceitarCorridaObj aceitarCorridaObj) {
        // A negative server wait is treated as zero.
        final int tempoEspera = Math.max(aceitarCorridaObj.getResponse().getTempo_espera(), 0);

        final ProgressDialog mProgressDialog = new ProgressDialog(this);
        if (Util.isTaxiExecutivo(this)) {
            mProgressDialog.setMessage(getResources().getString(R.string.selecao_motorista));
        } else {
            mProgressDialog.setMessage(getResources().getString(R.string.selecao_taxista));
        }
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setProgress(0);
        mProgressDialog.setMax(100);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        // Runs for tempoEspera seconds and ticks every tempoEspera*10 ms, giving about 100 ticks,
        // one per percent of the bar.
        new CountDownTimer(tempoEspera*1000, tempoEspera*10) {

            public void onTick(long millisUntilFinished) {
                aceitandoCorrida = true;
                // Elapsed share of the wait: with tempoEspera 10 and 7500 ms left, (10 - 7.5) / 10
                // * 100 = 25.
                float progresso = (tempoEspera - (millisUntilFinished / 1000.0f)) / tempoEspera * 100.0f;
                mProgressDialog.setProgress((int) progresso);
            }

            public void onFinish() {
                aceitandoCorrida = false;
                if (mProgressDialog != null && mProgressDialog.isShowing() && !isFinishing()) {
                    mProgressDialog.dismiss();
                }
                // After the wait the flag is cleared and the dialog closed, then the accept is
                // retried through the hook.
                aceitarCorrida(1);
            }
        }.start();
        return true;
    }

    protected boolean derrotaAceite(AceitarCorridaObj aceitarCorridaObj) {
        // A lost accept adds this request's event ID to the shared rejected list, frees the taxi,
        // and calls onPostDerrotaAceite only after the server message is dismissed.
        RejeitarListSetupObj reObj = RejeitarListSetupObj.getInstance();

        if(getCorridaEventoSolicitacaoID() != null) {
            reObj.addEventoSolicitacaoID(this, getCorridaEventoSolicitacaoID());
        }

        taxiObj.setStatus(StatusTaxiEnum.LIVRE);
        Util.showMessageAviso(ServicesControllerActivity.this, aceitarCorridaObj.getResponse().getMessage(),
                new ICallback() {
                    @Override
                    public void callback(String error, Serializable response) {
                        onPostDerrotaAceite();
                    }
                });
        return true;
    }

    protected boolean vitoriaAceite(AceitarCorridaObj aceitarCorridaObj) {
        // A won accept marks the taxi OCUPADO and saves it, copies the ride details into solObj
        // with distance and time reset to "0" and a new request timestamp, then asks the polling
        // service for the ride status at once.
        try {
            Util.showIconStatusBar(this, StatusTaxiEnum.getText(StatusTaxiEnum.OCUPADO.getData(), this));

            taxiObj.setStatus(StatusTaxiEnum.OCUPADO);
            taxiObj.salvar(this);

            DetalhesCorridaJson detalhesCorridaJson = aceitarCorridaObj.getResponse().getDados_solicitacao();
            CrashUtil.log("(ACEITE)");

            solObj.updateFromDetalhesCorrida(getApplicationContext(), detalhesCorridaJson);

            solObj.setKm("0");
            solObj.setSec("0");

            solObj.setTimestampSolicitacao(SolicitacaoSetupObj.getHoraSolicitacao());

            ControlPollingService pollingService = MessageController.getInstance(ServicesControllerActivity.this).getPollingService();


            if (pollingService != null) {
                try {
                    // Errors from the immediate status poll are ignored; the accept still counts
                    // as won.
                    pollingService.callServiceStatusCorridaNow();
                } catch (Exception nspEx) {
                }
            }

            onPostAceitarCorrida(null, null);

            // Following the request is posted to handler, so it runs after the current callback
            // and onPostAceitarCorrida.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    acompanharSolicitacao();
                }
            });

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    protected void prepararAlterarStatusTaxiService() {
        // Built only once; the callback applies the server's status on success and reverts the
        // toggle on failure.
        if (alterarStatusTaxiService == null) {
            alterarStatusTaxiService = new AlterarStatusTaxiService(this, new ICallback () {
                @Override
                public void callback(final String erro, final Serializable resultado) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            boolean houveFalhaGenerica = true;
                            if (resultado != null) {
                                AlterarStatusTaxiObj alterarTaxiObj = (AlterarStatusTaxiObj) resultado;
                                if (alterarTaxiObj.isSuccess()) {
                                    houveFalhaGenerica = false;

                                    // The server's returned status, not the requested one, becomes
                                    // the taxi status and is saved.
                                    taxiObj.setStatus(StatusTaxiEnum.getEnumData(alterarTaxiObj.getStatus()));
                                    taxiObj.salvar(ServicesControllerActivity.this);

                                    // Posted again to handler, so the toggle and the GPS check run
                                    // after the status is saved.
                                    handler.post(() -> {
                                        if (tbStatusTaxi != null) {
                                            // The toggle is checked when the status sent in the
                                            // request was OCUPADO.
                                            tbStatusTaxi.setChecked(StatusTaxiEnum.OCUPADO.getData().equals(alterarStatusTaxiObj.getStatus()));
                                        }

                                        validarGps();
                                    });
                                }
                            }
                            if (houveFalhaGenerica) {
                                // On failure the toggle shows the opposite of the requested
                                // status: checked if LIVRE was asked, unchecked if OCUPADO was.
                                if (tbStatusTaxi != null) {
                                    tbStatusTaxi.setChecked(StatusTaxiEnum.LIVRE.getData().equals(alterarStatusTaxiObj.getStatus()));
                                }

                                if (!Util.ehVazio(erro)) {
                                    Util.showMessageAviso(ServicesControllerActivity.this, erro);
                                }
                            }

                            // The hook runs for success and failure alike, with the raw error and
                            // result.
                            onPostAlterarStatusTaxi(erro, resultado);
                        }
                    });
                }
            });
        }
        alterarStatusTaxiService.setShowProgress(true);
    }

    @Override
    protected void mudarStatusTaxi(boolean ocupado) {
        // Nothing is sent unless podeMudarStatusTaxi allows it; each attempt builds a new request
        // kept in alterarStatusTaxiObj for the callback to read.
        if (podeMudarStatusTaxi(ocupado)) {
            alterarStatusTaxiObj = new AlterarStatusTaxiObj();
            String novoStatus = (ocupado ? StatusTaxiEnum.OCUPADO : StatusTaxiEnum.LIVRE).getData();
            alterarStatusTaxiObj.setStatus(novoStatus);
            alterarStatusTaxiObj.setTaxista_id(taxiObj.getTaxistaID());
            // The FCM token from configObj is sent as the user ID.
            alterarStatusTaxiObj.setUser_id(configObj.getToken());
            alterarStatusTaxiObj.setBotao_pressionado(true);
            // When enviar returns false the toggle is reverted the same way the failure callback
            // reverts it.
            if (!alterarStatusTaxiService.enviar(alterarStatusTaxiObj)) {
                handler.post(() -> tbStatusTaxi.setChecked(StatusTaxiEnum.LIVRE.getData().equals(alterarStatusTaxiObj.getStatus())));
            }
        }
    }

    @Override
    protected void inicializarView() {
        // Both services are created before the base view setup, so mudarStatusTaxi and
        // aceitarCorrida find them non-null.
        prepararAceitarCorridaService();
        prepararAlterarStatusTaxiService();

        super.inicializarView();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        // The status-change progress is hidden and this activity stops receiving messages from mc
        // while paused.
        if (alterarStatusTaxiService != null) {
            alterarStatusTaxiService.hideProgress();
        }
        mc.removeClientReceiver(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // After logout nothing below runs: the flag, toggle and services stay as they are.
        if (loggedOut) {
            return;
        }

        isPaused = false;
        // The toggle is re-synced with the stored status unless a status change is being
        // confirmed.
        if (tbStatusTaxi != null && !confirmandoMudancaStatus) {
            tbStatusTaxi.setChecked(StatusTaxiEnum.OCUPADO == taxiObj.getStatus());
        }

        mc.iniciarServicos();
    }
}
