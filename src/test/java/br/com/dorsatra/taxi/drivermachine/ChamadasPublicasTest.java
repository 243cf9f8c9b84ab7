/*
 * Tests service calls and helpers directly against the stub backend, each one as a caller would
 * use it. Most tests build a request object, send it through a service and check the callback's
 * result and the data the server stored. The generic helper chamar wraps every service: it builds
 * the service with a callback that records the error text in erro and the result in a shared
 * array, then blocks until that callback has run. Small helpers such as favoritos, marcar,
 * pendente and responder repeat one request each, so a test can read state before and after a
 * change. The later tests call utilities such as card brand, sex descriptions, SMS, text-to-speech
 * and GPX without the server, using Robolectric shadows for the system parts.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.speech.tts.TextToSpeech;

import br.com.dorsatra.taxi.drivermachine.gps.*;
import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.*;
import br.com.dorsatra.taxi.drivermachine.obj.json.*;
import br.com.dorsatra.taxi.drivermachine.obj.shared.*;
import br.com.dorsatra.taxi.drivermachine.servico.*;
import br.com.dorsatra.taxi.drivermachine.servico.core.*;
import br.com.dorsatra.taxi.drivermachine.servico.rota.*;
import br.com.dorsatra.taxi.drivermachine.util.CreditCardUtil;
import br.com.dorsatra.taxi.drivermachine.util.location.TrajetoManager;
import br.com.dorsatra.taxi.drivermachine.util.sms.SendSMS;
import br.com.dorsatra.taxi.drivermachine.util.tts.*;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;
import java.util.function.Function;

import stubserver.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The public calls and helpers no screen uses yet, each called as a caller would call it. */
@RunWith(RobolectricTestRunner.class)
public class ChamadasPublicasTest {

    /**
     * Taken again in iniciar before each test; tests write its data to arrange state and read it
     * back to check what a service did.
     */
    private BackendServer servidor;
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Error text from the latest callback; every chamar overwrites it, so read it right after the
     * call it belongs to.
     */
    private String erro;

    @Before
    public void iniciar() {
        servidor = Aparelho.servidor();
    }

    /** Sends obj through the service made with the callback and waits for the callback. */
    @SuppressWarnings("unchecked")
    private <T> T chamar(Function<ICallback, CoreCommOkHttp> servico, DefaultObj obj) {
        // saida[0] holds the result and saida[1] whether the callback ran. An array is used
        // because the lambda may only capture effectively final locals, and the flag tells a null
        // result apart from no answer yet.
        Object[] saida = {null, false};
        // If enviar returns false the request was not sent, and the test fails here rather than
        // waiting for a callback that never comes. The callback sets the flag last, after erro and
        // the result.
        assertTrue(servico.apply((e, s) -> { erro = e; saida[0] = s; saida[1] = true; }).enviar(obj));
        // esperar reports whether the condition came true, so a callback that never arrives fails
        // the test instead of yielding null.
        assertTrue(Aparelho.esperar(() -> (boolean) saida[1]));
        // Unchecked cast: the caller's type argument must match the service's result class, or a
        // ClassCastException surfaces where the caller uses the value.
        return (T) saida[0];
    }

    private void logado() {
        // Logs in as joao and waits for the next screen, so services that rely on a logged-in
        // driver have a session.
        Aparelho.esperarProxima(Aparelho.entrar("joao", "1234"));
    }

    private List<String> favoritos() {
        ListaTaxistasFavoritosObj pedido = new ListaTaxistasFavoritosObj();
        pedido.setCliente_id("900");
        List<String> nomes = new ArrayList<>();
        // Each favorite becomes its name plus its average rating, so a missing rating reads as
        // "null", as in "Maria Souza null".
        for (ListaTaxistasFavoritosObj.TaxistaFavoritoJson f : this.<ListaTaxistasFavoritosObj>chamar(cb -> new ListarTaxistasFavoritosService(ctx, cb), pedido).getResponse()) {
            nomes.add(f.getTaxista().getNome() + " " + f.getTaxista().getAvaliacao_media());
        }
        return nomes;
    }

    private void marcar(String taxista, TipoRelacionamentoEnum tipo) {
        MarcarTaxistaObj marca = new MarcarTaxistaObj();
        marca.setCliente_id("900");
        marca.setTaxista_id(taxista);
        // The enum's data code is sent, not its constant name.
        marca.setTipo_relacionamento(tipo.getData());
        assertTrue(this.<MarcarTaxistaObj>chamar(cb -> new MarcarTaxistaService(ctx, cb), marca).isSuccess());
    }

    @Test
    public void passageiroMarcaFavoritosEBloqueados() {
        // Before any marks, client 900's favorites hold only João, rated 5.0.
        assertEquals(List.of("João da Silva 5.0"), favoritos());

        marcar("102", TipoRelacionamentoEnum.FAVORITO);
        marcar("101", TipoRelacionamentoEnum.BLOQUEADO);

        // After 102 is favorited and 101 is blocked, the list holds only Maria, who has no rating.
        assertEquals(List.of("Maria Souza null"), favoritos());
    }

    @Test
    public void passageiroVeOTaxistaDaCorridaEPedeOutraIgual() {
        DetalhesTaxistaObj detalhes = new DetalhesTaxistaObj();
        detalhes.setCliente_id("900");
        detalhes.setId("4001");
        // The type argument is inferred from the assignment target.
        DetalhesTaxistaObj taxista = chamar(cb -> new DetalhesTaxistaService(ctx, cb), detalhes);
        assertEquals("João da Silva", taxista.getResponse().getNome());
        assertEquals("ABC1D23", taxista.getResponse().getPlaca());

        SolicitarTaxiNovamenteObj novamente = new SolicitarTaxiNovamenteObj();
        novamente.setCliente_id("900");
        novamente.setId("4001");
        SolicitarTaxiNovamenteObj nova = chamar(cb -> new SolicitarTaxiNovamenteService(ctx, cb), novamente);

        assertEquals("D", nova.getResponse().getStatusSolicitacao().getStatus());
        // Looks up the new request on the server by the id in the response and checks the
        // departure address it was stored with.
        assertEquals("Rua Conceição, 233", servidor.dados().solicitacaoPorId(nova.getResponse().getId()).endereco_partida);
    }

    @Test
    public void veiculoPorPlacaOuPorTaxista() {
        DadosVeiculoObj pedido = new DadosVeiculoObj();
        pedido.setPlaca("XYZ9K87");
        assertEquals("HB20", this.<DadosVeiculoObj>chamar(cb -> new DadosVeiculoService(ctx, cb), pedido).getResponse().getModelo());

        // The plate is cleared so that the lookup goes by driver id.
        pedido.setPlaca(null);
        pedido.setTaxista_id("101");
        assertEquals("ABC1D23", this.<DadosVeiculoObj>chamar(cb -> new DadosVeiculoService(ctx, cb), pedido).getResponse().getPlaca());

        pedido.setPlaca("AAA0000");
        // An unknown plate with a driver id still set gives a null response, and the server's
        // message arrives through erro.
        assertNull(this.<DadosVeiculoObj>chamar(cb -> new DadosVeiculoService(ctx, cb), pedido).getResponse());
        assertEquals("Veículo não encontrado.", erro);
    }

    private ObterPendentesObj.DadosObterPendentes.AppReview pendente() {
        ObterPendentesObj pedido = new ObterPendentesObj();
        pedido.setTaxista_id("101");
        // Each call asks the server again, so every use of pendente reflects the actions
        // registered so far.
        return this.<ObterPendentesObj>chamar(cb -> new ObterAvaliacoesPendentesService(ctx, cb), pedido).getResponse().getAppReview();
    }

    private void responder(RegistrarAcaoAppReviewService.ACOES acao) {
        RegistrarAcaoAppReviewObj resposta = new RegistrarAcaoAppReviewObj();
        resposta.setTaxista_id("101");
        // The action is sent as the enum constant's name.
        resposta.setAcao(acao.name());
        assertTrue(this.<RegistrarAcaoAppReviewObj>chamar(cb -> new RegistrarAcaoAppReviewService(ctx, cb), resposta).isSuccess());
    }

    @Test
    public void avaliacaoDoAppFicaPendenteAteOTaxistaAvaliarOuFechar() {
        assertTrue(pendente().isMostrar());
        assertEquals("PERGUNTAR", pendente().getEtapa());

        // After PERGUNTAR the review is still shown; it is hidden only after AVALIAR.
        responder(RegistrarAcaoAppReviewService.ACOES.PERGUNTAR);
        assertTrue(pendente().isMostrar());
        responder(RegistrarAcaoAppReviewService.ACOES.AVALIAR);

        assertFalse(pendente().isMostrar());
        // get(1) is the second action recorded in this flow, the one after PERGUNTAR.
        assertEquals("AVALIAR", servidor.dados().publico.acoesAppReview.get(1).get("acao"));
    }

    @Test
    public void filtrosSalvosVoltamNoLoginSeguinte() {
        logado();
        SalvarFiltrosService.FiltrosObj filtros = new SalvarFiltrosService.FiltrosObj();
        filtros.setFiltros_pagamento(new FiltroTaxistaObj[]{new FiltroTaxistaObj("C", "Cartão", 1)});
        filtros.setDesconto_maximo(10);
        // Needs the session from logado. Saves the payment filter "C" and a maximum discount of
        // 10.
        assertTrue(this.<DefaultObj>chamar(cb -> new SalvarFiltrosService(ctx, cb), filtros).isSuccess());

        AutenticarTaxistaObj login = new AutenticarTaxistaObj();
        login.setLogin("joao");
        login.setSenha("1234");
        // Authenticates again through the service rather than the screen, and the response carries
        // the saved filters back.
        AutenticarTaxistaObj.AutenticarTaxistaJson taxista = this.<AutenticarTaxistaObj>chamar(cb -> new AutenticarTaxistaService(ctx, cb), login).getResponse();

        assertEquals("C", taxista.getFiltros_pagamento()[0].getFiltro_id());
        assertEquals(Integer.valueOf(10), taxista.getDesconto_maximo());
    }

    @Test
    public void taxisLivresPertoDoPontoPelaUltimaPosicao() {
        // Both drivers are made free with a last position. 101 is about 0.5 km from the point; 102
        // is about 0.64° of latitude and 0.43° of longitude away, roughly 84 km.
        for (String[] t : new String[][]{{"101", "-22.91", "-47.06"}, {"102", "-23.55", "-46.63"}}) {
            servidor.dados().taxistaPorId(t[0]).status = "L";
            // Positions are stored as strings; the response gives 101's latitude back as the
            // double -22.91.
            servidor.dados().taxistaPorId(t[0]).posicao = Map.of("lat", t[1], "lng", t[2]);
        }
        TaxiProximoObj ponto = new TaxiProximoObj();
        ponto.setLatitude(-22.9056);
        ponto.setLongitude(-47.0608);

        TaxiProximoObj.TaxiProximoJson[] taxis = this.<TaxiProximoObj>chamar(cb -> new TaxiProximoService(ctx, cb), ponto).getResponse();

        // Only the nearby driver 101 comes back.
        assertEquals(1, taxis.length);
        assertEquals("101", taxis[0].getId());
        assertEquals(-22.91, taxis[0].getLat(), 1e-9);
    }

    @Test
    public void verticesDaArea() {
        TaxiVerticeObj area = new TaxiVerticeObj();
        area.setArea_id("1");
        TaxiVerticeObj.VerticeJson[] vertices = this.<TaxiVerticeObj>chamar(cb -> new TaxiVerticeService(ctx, cb), area).getResponse();
        // Area 1 has four vertices, and the second one has longitude -47.055.
        assertEquals(4, vertices.length);
        assertEquals(-47.055, vertices[1].getLng(), 1e-9);
    }

    @Test
    public void arredoresDoLocalRegistradoComPosicaoETrajetoDevolvido() {
        logado();
        servidor.dados().solicitacaoPorId("5001").taxista_id = "101";
        servidor.dados().solicitacaoPorId("5001").status = "A";
        // Marks ride 5001 as current in the local setup. The event below sets no ride id, so the
        // service must take the ride from this stored state and the position from the one
        // delivered next.
        SolicitacaoSetupObj.carregar(ctx).updateFromDetalhesCorrida(ctx, new Gson().fromJson("{\"id\":\"5001\",\"status_solicitacao\":{\"status\":\"A\"}}", DetalhesCorridaJson.class));
        Aparelho.entregarPosicao(-22.9050, -47.0600, false);
        RegistrarEventoCorridaTaxistaObj evento = new RegistrarEventoCorridaTaxistaObj();
        // This string should come back unchanged from TrajetoService at the end of the test.
        evento.setTrajetoPolyline("ntwjCdd}|G");

        RegistrarEventoCorridaTaxistaObj resposta = chamar(cb -> new RegistrarArredoresService(ctx, cb), evento);

        assertEquals("A", resposta.getResponse().getStatus_solicitacao().getStatus());
        // The first record for ride 5001 carries registro "A" and the latitude of the delivered
        // position.
        Map<String, String> marca = servidor.dados().publico.registrosCorrida.get("5001").get(0);
        assertEquals("A", marca.get("registro"));
        assertEquals(-22.905, Double.parseDouble(marca.get("lat")), 1e-6);
        TrajetoObj trajeto = new TrajetoObj();
        trajeto.setId("5001");
        assertEquals("ntwjCdd}|G", this.<TrajetoObj>chamar(cb -> new TrajetoService(ctx, cb), trajeto).getResponse().getTrajeto_polyline());
    }

    @Test
    public void motivosDeCancelamentoDoPassageiro() {
        // A null object is passed: this service needs no request data.
        MotivoCancelamentoObj motivos = chamar(cb -> new MotivoCancelamentoClienteService(ctx, cb), null);
        // In the device's language, English here.
        assertEquals("The driver took too long", motivos.getResponse()[0].getMotivoCorreto());
        assertEquals(2, motivos.getResponse().length);
    }

    @Test
    public void erroRegistradoSoComAGravacaoLigadaNaConfiguracao() {
        logado();
        // With error logging off in the configuration, this report must not reach the server; the
        // size check below expects only the second one.
        RegistrarErroService.registrar(ctx, "Teste.desligado", "nada");
        // Turns on error logging in the stored driver configuration before the second report.
        ConfiguracaoTaxistaSetupObj.carregar(ctx).setGravarLogErroApp(true);
        RegistrarErroService.registrar(ctx, "Teste.ligado", "não consegui ler a data");
        Aparelho.esperar(() -> !servidor.dados().publico.errosRegistrados.isEmpty());

        assertEquals(1, servidor.dados().publico.errosRegistrados.size());
        Map<String, String> relato = servidor.dados().publico.errosRegistrados.get(0);
        assertEquals("Teste.ligado", relato.get("servico"));
        assertEquals("não consegui ler a data", relato.get("error_msg"));
        // The driver id is not passed to registrar; it comes from the logged-in session.
        assertEquals("101", relato.get("taxista_id"));
    }

    @Test
    public void rotaBaixadaPassaPelosPontosPedidos() {
        // Background threads fill these slots through their callbacks, and the wait polls until
        // both are set.
        RotasObj[] rotas = new RotasObj[2];
        // GPSDataObj takes longitude first, then latitude, as the LatLng values in the asserts
        // show.
        GPSDataObj a = new GPSDataObj(-47.0608, -22.9056), b = new GPSDataObj(-47.0511, -22.8932);
        // The Runnable form takes waypoints and runs on its own thread; the Thread form below has
        // none.
        new Thread(new BuscarRotaRunnable(a, b, new GPSDataObj[]{new GPSDataObj(-47.055, -22.9), new GPSDataObj(-47.053, -22.897)}, ctx, (e, s) -> rotas[0] = (RotasObj) s)).start();
        new BuscarRotaThread(b, a, ctx, (e, s) -> rotas[1] = (RotasObj) s).start();
        Aparelho.esperar(() -> rotas[0] != null && rotas[1] != null);

        assertFalse(rotas[0].isErro());
        // The expected route is the start point, the two waypoints in order, then the end point.
        assertEquals(List.of(new LatLng(-22.9056, -47.0608), new LatLng(-22.9, -47.055), new LatLng(-22.897, -47.053),
                new LatLng(-22.8932, -47.0511)), rotas[0].getPontos());
        // The reverse route without waypoints is just the two end points.
        assertEquals(List.of(new LatLng(-22.8932, -47.0511), new LatLng(-22.9056, -47.0608)), rotas[1].getPontos());
    }

    @Test
    public void cartaoPelaBandeiraEComprimento() {
        assertEquals("Visa", CreditCardUtil.getBandeira("4111111111111111"));
        assertEquals("MasterCard", CreditCardUtil.getBandeira("5555555555554444"));
        assertEquals("Diners Club", CreditCardUtil.getBandeira("36259600000004"));
        assertEquals("Amex", CreditCardUtil.getBandeira("378282246310005"));
        // A 16-digit number starting with 37 gives no brand, so the length counts as well as the
        // prefix; hyphens also give no brand.
        assertEquals("", CreditCardUtil.getBandeira("3782822463100051"));
        assertEquals("", CreditCardUtil.getBandeira("4111-1111-1111"));
    }

    @Test
    public void sexoPeloCodigo() {
        // The lower-case code "m" is accepted too.
        assertEquals(ctx.getString(R.string.masculino), SexoEnum.getDescription(ctx, "m"));
        assertEquals(ctx.getString(R.string.naoInformar), SexoEnum.getDescription(ctx, "N"));
        assertEquals(ctx.getString(R.string.outro), SexoEnum.getDescription(ctx, "O"));
    }

    @Test
    public void semCorridaOTrajetoCodificadoEVazio() {
        // With no ride in progress, the encoded route is empty.
        assertEquals("", TrajetoManager.getInstance(ctx).getTrajetoCodificado(StatusSolicitacaoEnum.ACEITO));
    }

    @Test
    public void smsAbreOAplicativoDeMensagensEMostraEnvioEEntrega() {
        Activity tela = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the messaging app through an intent instead of sending the message directly.
        SendSMS.getInstance().sendSMS(tela, "19999990000", "Estou chegando.");

        Intent sms = shadowOf(tela).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:19999990000", sms.getDataString());
        assertEquals("Estou chegando.", sms.getStringExtra("sms_body"));
        // The system's answers to the sent and delivered intents.
        assertEquals(ctx.getString(R.string.sms_enviado_sucesso), resultadoSms(SendSMS.SENT_ACTION, Activity.RESULT_OK));
        assertEquals(ctx.getString(R.string.sms_entregue_sucesso), resultadoSms(SendSMS.DELIVERED_ACTION, Activity.RESULT_OK));
        // RESULT_ERROR_NO_SERVICE maps to the no-signal message.
        assertEquals(ctx.getString(R.string.sms_enviado_falha_sem_sinal), resultadoSms(SendSMS.SENT_ACTION, android.telephony.SmsManager.RESULT_ERROR_NO_SERVICE));
    }

    private String resultadoSms(String acao, int codigo) {
        // An ordered broadcast with this initial result code, which a receiver reads as its result
        // code; setPackage keeps delivery inside the app.
        ctx.sendOrderedBroadcast(new Intent(acao).setPackage(ctx.getPackageName()), null, null, null, codigo, null, null);
        // One 10 ms step with a condition that never holds, so the broadcast is delivered and its
        // toast posted before the toast is read.
        Aparelho.esperar(() -> false, Duration.ofMillis(10), 1);
        return ShadowToast.getTextOfLatestToast();
    }

    /** An engine that has the language but not its voice data. */
    @Implements(TextToSpeech.class)
    public static class ShadowTtsSemDados extends ShadowTextToSpeech {
        @Implementation
        @Override
        protected int isLanguageAvailable(Locale locale) {
            // Gives the same answer for every locale.
            return TextToSpeech.LANG_MISSING_DATA;
        }
    }

    /** What the initializer reported once the engine answered its start with status. */
    private String iniciarTts(int status) {
        StringBuilder relato = new StringBuilder();
        // The listener records which callback fired; onFailedToInit records nothing, so a failed
        // start would read as "".
        new TextToSpeechInitializer(ctx, new Locale("pt", "BR"), null, new TextToSpeechStartupListener() {
            public void onFailedToInit() { }
            public void onSuccessfulInit(TextToSpeech tts) { relato.append("pronto"); }
            public void onRequireLanguageData() { relato.append("faltam dados"); }
            public void onLanguageNotSupported() { relato.append("sem suporte"); }
        });
        // The initializer created this engine; calling its init listener by hand stands in for the
        // engine reporting its start.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(status);
        return relato.toString();
    }

    @Test
    public void vozInformaProntaOuSemSuporte() {
        // With no language registered in the shadow, pt-BR is reported as unsupported; once it is
        // added, the engine is ready.
        assertEquals("sem suporte", iniciarTts(TextToSpeech.SUCCESS));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("pt", "BR"));
        assertEquals("pronto", iniciarTts(TextToSpeech.SUCCESS));
    }

    @Test
    @Config(shadows = ShadowTtsSemDados.class)
    public void vozSemDadosDoIdiomaPedeOsDados() {
        // The config shadow makes isLanguageAvailable answer LANG_MISSING_DATA, so the initializer
        // asks for the data.
        assertEquals("faltam dados", iniciarTts(TextToSpeech.SUCCESS));
    }

    @Test
    public void posicaoViraGpxEVoltaDoGpx() {
        Location fix = new Location("fused");
        fix.setLatitude(-22.9056);
        fix.setLongitude(-47.0608);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(5_000_000_000L);
        String gpx = new GPSDataObj(fix).toGPX();
        // Pulls the text of the time element out of the GPX string.
        String hora = gpx.replaceAll(".*<time>(.*)</time>.*", "$1");
        String zero = gpx.replaceAll(".*<nanozero>(.*)</nanozero>.*", "$1");
        // The GPX carries a nanozero element, and it must not start with 1970.
        assertFalse(zero.startsWith("1970"));

        // The last argument comes back as the speed, as the assert below checks.
        GPSDataObj volta = new GPXDataObj(-47.0608, -22.9056, 5f, hora, 3f).toGPSDataObj();

        assertEquals(-22.9056, volta.getLatitude(), 1e-9);
        assertEquals(3f, volta.getVelocidade(), 0);
    }
}
