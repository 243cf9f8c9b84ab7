package br.com.dorsatra.taxi.drivermachine.obj.GCM;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import br.com.dorsatra.taxi.drivermachine.ChooseActivity;
import br.com.dorsatra.taxi.drivermachine.CreditosInsuficientesPopupActivity;
import br.com.dorsatra.taxi.drivermachine.CustomApplication;
import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.json.DetalhesCorridaJson;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.LogCorridaService;
import br.com.dorsatra.taxi.drivermachine.servico.NotificarRecebimentoPushService;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.FloatingWidgetService;
import br.com.dorsatra.taxi.drivermachine.obj.shared.PreferencesObj;
import br.com.dorsatra.taxi.drivermachine.taxista.MainTaxistaActivity;
import br.com.dorsatra.taxi.drivermachine.taxista.MeusCreditosActivity;
import br.com.dorsatra.taxi.drivermachine.taxista.msgs.ConversasActivity;
import br.com.dorsatra.taxi.drivermachine.util.ConfiguracaoTaxistaUtil;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;
import br.com.dorsatra.taxi.drivermachine.util.location.LocationGooglePlayRetriever;
import br.com.dorsatra.taxi.drivermachine.util.location.TrajetoManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Single point that starts and stops the app's background work and its notifications, and keeps
 * the screens that want to hear of pushed messages.
 */
public class MessageController {

	/**
	 * Notification ids. ControlPollingService.POLLING_SERVICE_ID (104) is the status one.
	 */
	public static final int PENDENTES_NOTIFICATION_ID = 105;
	public static final int MENSAGEM_NOTIFICATION_ID = 106;
	public static final int ALERTA_NOTIFICATION_ID = 107;
	public static final int CREDITO_NOTIFICATION_ID = 108;
	public static final int LOJA_NOTIFICATION_ID = 109;

	private static MessageController instance;

	private final Context ctx;
	private final List<IMessageReceiver> receivers = new ArrayList<>();

	private MessageController(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * Keeps the application context, so the singleton holds no screen.
	 */
	public static synchronized MessageController getInstance(Context ctx) {
		if (instance == null) {
			instance = new MessageController(ctx.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Starts the polling service in the foreground and the location updates. Calling it again
	 * while they run changes nothing: the service keeps its one worker thread, and the location
	 * request replaces the earlier one.
	 */
	public void iniciarServicos() {
		ContextCompat.startForegroundService(ctx, new Intent(ctx, ControlPollingService.class));
		LocationGooglePlayRetriever.getInstance(ctx).setupLocationUpdates();
		// The floating panic button: where the central shows it, the driver wants it and the app
		// may draw over other apps.
		if (ConfiguracaoTaxistaSetupObj.carregar(ctx).getExibe_botao_panico() && PreferencesObj.getInstance(ctx).isExibirFloatingAlert()
				&& ManagerUtil.hasSystemOverlayPermission(ctx)) {
			ctx.startService(new Intent(ctx, FloatingWidgetService.class));
		}
	}

	/**
	 * Stops the polling service, the location updates and the floating panic button, and removes
	 * the app's notifications.
	 */
	public void pararServicos() {
		ctx.stopService(new Intent(ctx, ControlPollingService.class));
		ctx.stopService(new Intent(ctx, FloatingWidgetService.class));
		LocationGooglePlayRetriever.getInstance(ctx).stopRetrieval();
		ManagerUtil.cancelAllNotification(ctx);
	}

	/**
	 * Leaves the app: everything started is stopped and the app's open screens close.
	 */
	public void sairApp() {
		pararServicos();
		((CustomApplication) ctx).fecharTelas();
	}

	/**
	 * The polling service the system created last; null before the first one. The service sets
	 * it in its onCreate and never clears it, so after pararServicos this is the stopped service.
	 */
	public ControlPollingService getPollingService() {
		return ControlPollingService.getInstance();
	}

	/**
	 * A receiver already kept is not added twice.
	 */
	public synchronized void addClientReceiver(IMessageReceiver receiver) {
		if (!receivers.contains(receiver)) {
			receivers.add(receiver);
		}
	}

	public synchronized void removeClientReceiver(IMessageReceiver receiver) {
		receivers.remove(receiver);
	}

	/**
	 * Tells the driver that pending rides wait for an answer. Touching it opens the main screen.
	 */
	public void showPendentesNotification() {
		Intent intent = new Intent(ctx, MainTaxistaActivity.class);
		intent.putExtra("br.com.dorsatra.drivermachine.MainTaxistaActivity", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}
		PendingIntent pendingIntent = PendingIntent.getActivity(ctx, PENDENTES_NOTIFICATION_ID, intent, flags);

		String texto = Util.getDynamicString(ctx, R.string.notificacaoPendentes);
		Notification notification = new NotificationCompat.Builder(ctx, Util.NOTIFICATION_CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_taxi_white_24)
				.setContentTitle(ctx.getString(R.string.app_name))
				.setContentText(texto)
				.setAutoCancel(true)
				.setContentIntent(pendingIntent)
				.build();

		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(PENDENTES_NOTIFICATION_ID, notification);
	}

	public void hidePendentesNotification() {
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(PENDENTES_NOTIFICATION_ID);
	}

	/**
	 * The ride's data changed on the server: the ride-status poll runs now.
	 */
	public void notificationUpdateDadosCorrida() {
		if (getPollingService() != null) {
			getPollingService().callServiceStatusCorridaNow();
		}
	}

	/**
	 * The ride-status poll applied newer details of the ride being followed: the screens that
	 * follow it (ISolicitacaoReceiver) take them.
	 */
	public void notificationDadosCorridaAtualizados(DetalhesCorridaJson detalhes) {
		List<IMessageReceiver> lista;
		synchronized (this) {
			lista = new ArrayList<>(receivers);
		}
		for (IMessageReceiver receiver : lista) {
			if (receiver instanceof ISolicitacaoReceiver) {
				receiver.notificationCallback(detalhes);
			}
		}
	}

	/**
	 * A chat message: the chat screens listening take it; when none is, a notification that opens
	 * the conversations (the app's start when logged out, since that screen needs a session).
	 */
	public void notificationMessageFromGCMArrived(Context ctx, PushPayloadObj p, boolean logado) {
		List<IMessageReceiver> lista;
		synchronized (this) {
			lista = new ArrayList<>(receivers);
		}
		boolean recebida = false;
		for (IMessageReceiver receiver : lista) {
			if (receiver instanceof IChatReceiver && receiver.notificationCallback(p)) {
				recebida = true;
			}
		}
		if (recebida) {
			return;
		}

		Intent intent = new Intent(ctx, logado ? ConversasActivity.class : ChooseActivity.class);
		intent.putExtra("br.com.dorsatra.drivermachine.message_chat_push", true);
		String texto = p.getMensagemWAJson().au + ": " + p.getMensagemWAJson().tx;
		notificar(MENSAGEM_NOTIFICATION_ID, R.drawable.ic_mensagem_white_24,
				Util.getDynamicString(ctx, R.string.notificacaoNovaMensagem), texto, intent);
	}

	public void notificationMessageAlertArrived(Context ctx, PushPayloadObj p) {
		notificar(ALERTA_NOTIFICATION_ID, R.drawable.ic_mensagem_white_24,
				ctx.getString(R.string.app_name), p.getMessage(), new Intent(ctx, ChooseActivity.class));
	}

	/**
	 * The server asks for a ride's log: its GPX track and its debug log are sent, each as the
	 * device holds it (null when there is no such file).
	 */
	public void notificationLogRequestArrived(Context ctx, PushPayloadObj p) {
		String idSolicitacao = p.getSolicitacaoId();
		TrajetoManager trajetoManager = TrajetoManager.getInstance(ctx);

		LogCorridaService.LogCorridaObj obj = new LogCorridaService.LogCorridaObj();
		obj.setUser_id(FcmConfigObj.carregar(ctx).getToken());
		obj.setTaxista_id(TaxiSetupObj.carregar(ctx).getTaxistaID());
		obj.setSolicitacao_id(idSolicitacao);
		obj.setTrajeto_gpx(trajetoManager.getCorridaGPX(idSolicitacao));
		obj.setLogCorrida(trajetoManager.getLogCorrida(idSolicitacao));

		new LogCorridaService(ctx, semResposta()).enviar(obj);
	}

	public void notificationUpdateConfiguracao(Context ctx, PushPayloadObj p) {
		ConfiguracaoTaxistaUtil.forceUpdate(ctx, null);
	}

	/**
	 * Answers the server's ping with the push's id, so it knows this device receives pushes.
	 */
	public void notificationFcmPing(PushPayloadObj p) {
		NotificarRecebimentoPushService.RetornarPingObj obj = new NotificarRecebimentoPushService.RetornarPingObj();
		obj.setPushId(p.getId());
		new NotificarRecebimentoPushService(ctx, semResposta()).enviar(obj);
	}

	/**
	 * A ride is on offer: the available-rides poll runs now instead of at its next turn.
	 */
	public void notificationCorridaDisponivel() {
		if (getPollingService() != null) {
			getPollingService().callServiceSolicitacaoNow();
		}
	}

	public void notificationOperacaoCredito(PushPayloadObj p) {
		String titulo = Util.getDynamicString(ctx, R.string.notificacaoOperacaoCredito) + " "
				+ Util.formatarMoeda(p.getValor(), ConfiguracaoTaxistaSetupObj.carregar(ctx).getSiglaMoeda());
		notificar(CREDITO_NOTIFICATION_ID, R.drawable.ic_credito_white_24, titulo, p.getMessage(),
				new Intent(ctx, MeusCreditosActivity.class));
	}

	public void notificationCreditosInsuficientes(PushPayloadObj p) {
		notificar(CREDITO_NOTIFICATION_ID, R.drawable.ic_credito_white_24,
				Util.getDynamicString(ctx, R.string.aviso_creditos_insuficientes_titulo), p.getMessage(),
				new Intent(ctx, CreditosInsuficientesPopupActivity.class));
	}

	/**
	 * Touching it opens the app's page in the store, as the update dialog does.
	 */
	public void showAbrirLojaNotification(PushPayloadObj p) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + ctx.getPackageName()));
		String texto = Util.ehVazio(p.getMessage()) ? ctx.getString(R.string.notificacaoAbrirLoja) : p.getMessage();
		notificar(LOJA_NOTIFICATION_ID, R.drawable.ic_loja_white_24, ctx.getString(R.string.app_name), texto, intent);
	}

	/**
	 * Any other push: its message as a notification. A support-point queue event says which
	 * point's queue the driver entered (with the position) or left.
	 */
	public void notificationFromGCMArrived(Context ctx, PushPayloadObj p) {
		if (PushObjFactory.isPontoApoioPush(p)) {
			String texto = p.isPASaida()
					? ctx.getString(R.string.notificacaoSaidaPA, p.getPontoApoio())
					: ctx.getString(R.string.notificacaoEntradaPA, p.getPontoApoio(), p.getPosicaoFila());
			notificar(MENSAGEM_NOTIFICATION_ID, R.drawable.ic_mensagem_white_24,
					ctx.getString(R.string.app_name), texto, new Intent(ctx, MainTaxistaActivity.class));
		} else {
			notificar(ALERTA_NOTIFICATION_ID, R.drawable.ic_mensagem_white_24,
					ctx.getString(R.string.app_name), p.getMessage(), new Intent(ctx, ChooseActivity.class));
		}
	}

	private ICallback semResposta() {
		return new ICallback() {
			@Override
			public void callback(String erro, Serializable resposta) {
			}
		};
	}

	/**
	 * Shows a notification on the general channel; touching it starts intent and removes it.
	 */
	private void notificar(int id, int icone, String titulo, String texto, Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}
		PendingIntent pendingIntent = PendingIntent.getActivity(ctx, id, intent, flags);

		Notification notification = new NotificationCompat.Builder(ctx, Util.NOTIFICATION_CHANNEL_ID)
				.setSmallIcon(icone)
				.setContentTitle(titulo)
				.setContentText(texto)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(texto))
				.setAutoCancel(true)
				.setContentIntent(pendingIntent)
				.build();

		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(id, notification);
	}
}
