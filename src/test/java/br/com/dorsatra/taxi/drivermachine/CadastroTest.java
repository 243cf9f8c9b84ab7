/*
 * Drives the driver registration wizard on Robolectric against the stub backend, one screen at a
 * time, tapping and typing as a user would. Each test starts from Aparelho.servidor(), which
 * clears the app's singletons and restarts the server with its starting data; a few tests then
 * change that data before any screen opens. Private helpers walk the shared opening path
 * (launcher, login, terms, central list), fill forms, pick options in bottom sheets and answer
 * photo requests. The tests then check the screens' texts and errors, the wizard's CadTaxiObj and
 * what the server stored. Screens are opened by hand from the intents they start, so a test can
 * skip steps or enter one directly.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorsatra.taxi.drivermachine.cadastro.*;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.SexoEnum;
import br.com.dorsatra.taxi.drivermachine.obj.json.ObterFotoObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.dorsatra.taxi.drivermachine.obj.telas.CadTaxiObj;
import br.com.dorsatra.taxi.drivermachine.servico.ObterFotoService;
import br.com.dorsatra.taxi.drivermachine.taxista.LoginTaxistaActivity;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import stubserver.BackendServer;
import stubserver.Cadastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The registration wizard from the login screen: the centrals, the personal data, the address, the
 * vehicle, the photos, the review and the sending; and a driver's editing from the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class CadastroTest {

    /**
     * The application context, used for resource strings, the package manager and the content
     * resolver; it needs no activity to exist first.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Set fresh before each test. Tests that need other data change servidor.dados() before the
     * first screen opens, so the app loads the changed data.
     */
    private BackendServer servidor;

    @Before
    public void iniciar() {
        // Runs before every test, so no singleton, running service or accept timestamp carries
        // over from the test before.
        servidor = Aparelho.servidor();
    }

    /** A new driver near Sumaré, location granted, asks to register on the login screen and accepts the terms. */
    private Activity listaCentrais() {
        // Granted before the launcher opens, as Aparelho.entrar does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ManagerUtil.getLocationPermissions());
        // Delivered before the central list loads. The list's order by distance, checked in
        // buscaFiltraAsCentraisEAEscolhaValeMesmoEscondida, depends on this fix.
        Aparelho.entregarPosicao(-22.82, -47.27, false);
        // Two hops. seguir opens the screen ChooseActivity starts at once; esperarProxima then
        // runs the looper until that screen starts another app screen, which is the login screen
        // here.
        Activity login = Aparelho.esperarProxima(Aparelho.seguir(Aparelho.abrir(ChooseActivity.class)));
        // clicar finds the view by its text and climbs to the first clickable parent, so the
        // localized string is enough to reach the link.
        Aparelho.clicar(login.getWindow().getDecorView(), ctx.getString(R.string.quero_me_cadastrar));
        Activity termos = Aparelho.esperarProxima(login);
        termos.findViewById(R.id.txtAceitoTermos).performClick();
        termos.findViewById(R.id.btnAceitar).performClick();
        Activity lista = Aparelho.esperarProxima(termos);
        assertTrue(lista instanceof CadastroEtapaListaCentraisActivity);
        // RecyclerView has no child views until the centrals arrive from the server and are laid
        // out. The result of esperar is not checked, so after 300 turns the list is returned even
        // if still empty.
        Aparelho.esperar(() -> ((RecyclerView) lista.findViewById(R.id.layList)).getChildCount() > 0);
        return lista;
    }

    /** The central chosen and the personal data step opened. */
    private Activity dadosPessoais() {
        Activity lista = listaCentrais();
        // The nearest central comes chosen, so the button can be tapped without picking a row.
        lista.findViewById(R.id.btnAction).performClick();
        // seguir and not esperarProxima: the personal data step is started by the tap itself, with
        // no looper turn needed.
        Activity dados = Aparelho.seguir(lista);
        assertTrue(dados instanceof CadastroEtapaDadosPessoaisActivity);
        Aparelho.esperar(() -> dados.findViewById(R.id.cpf) != null);
        return dados;
    }

    /** The address step, opened as the face photo step (not here yet) opens it after the centrals. */
    private Activity endereco() {
        // Called only for its side effects (location, login screen, terms, loaded list); its
        // screen is not used further.
        listaCentrais();
        // Opened with a bare intent, without the face photo step before it.
        Activity endereco = Aparelho.abrir(new Intent(ctx, CadastroEtapaEnderecoActivity.class));
        Aparelho.esperar(() -> endereco.findViewById(R.id.cep) != null);
        return endereco;
    }

    /** Typing into a field: it takes the focus, then the text. */
    private static void digitar(Activity tela, int campo, String texto) {
        EditText edit = tela.findViewById(campo);
        // Focus comes before the text.
        edit.requestFocus();
        edit.setText(texto);
        // With a condition that is always true, esperar runs the main looper for one 100 ms step
        // and returns, so the formatting or lookup posted by the text change runs before the next
        // step.
        Aparelho.esperar(() -> true);
    }

    private static String texto(Activity tela, int campo) {
        // Reads the text as the field shows it, after its own formatting: "99999999" typed into
        // the CEP reads back as "99999-999".
        return ((EditText) tela.findViewById(campo)).getText().toString();
    }

    private static CharSequence erro(Activity tela, int campo) {
        // campo must be the id of the TextInputLayout around the field (txtFieldEmail,
        // txtFieldCPF), since the error is set on the layout and not on the EditText.
        return ((TextInputLayout) tela.findViewById(campo)).getError();
    }

    /** Taps the field and picks the option in the bottom sheet it opens. */
    private static void escolher(Activity tela, int campo, String opcao) {
        tela.findViewById(campo).performClick();
        // The sheet is the latest dialog; the wait ends once it shows.
        Aparelho.esperar(() -> Aparelho.dialogo() != null && Aparelho.dialogo().isShowing());
        // A RecyclerView only has views for rows on screen, and clicar searches views, so an
        // option further down must be scrolled into view first.
        rolarAte(Aparelho.dialogo().findViewById(R.id.layList), opcao);
        Aparelho.clicar(Aparelho.dialogo().getWindow().getDecorView(), opcao);
        // Waits for the sheet to close, which also lets the field receive the chosen value.
        Aparelho.esperar(() -> !Aparelho.dialogo().isShowing());
    }

    /** Scrolls the list until the option shows. */
    private static void rolarAte(RecyclerView lista, String opcao) {
        // Moves one position per turn and stops once the option shows or the adapter's item count
        // is reached; if the option never shows, clicar then fails with the texts it did find.
        for (int i = 0; i < lista.getAdapter().getItemCount() && !Aparelho.textos(lista).contains(opcao); i++) {
            lista.scrollToPosition(i);
            Aparelho.esperar(() -> true);
        }
    }

    /** All personal data but the birth date, which is picked last in its date dialog. */
    private static void preencherDadosPessoais(Activity dados, String email, String cpf) {
        digitar(dados, R.id.nomeCompleto, "Carlos Pereira");
        digitar(dados, R.id.email, email);
        digitar(dados, R.id.cpf, cpf);
        digitar(dados, R.id.telefone, "01198765432");
        escolher(dados, R.id.genero, "Masculino");
        dados.findViewById(R.id.dataNascimento).performClick();
        // The tap opens a DatePickerDialog, the latest dialog, so the cast holds.
        DatePickerDialog data = (DatePickerDialog) Aparelho.dialogo();
        // Calendar months count from zero, so MAY is 4; the server later stores this date as
        // "1990-05-15".
        data.updateDate(1990, Calendar.MAY, 15);
        data.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Aparelho.esperar(() -> true);
    }

    @Test
    public void cadastroVaiDaCentralAteOEnderecoGuardandoOQueFoiPreenchido() {
        Activity dados = dadosPessoais();
        // getRootView reads the whole screen from the header down; the first two texts are "step 1
        // of 5" and the step's title.
        assertEquals(List.of(ctx.getString(R.string.etapaDeTotal, 1, 5), ctx.getString(R.string.dadospessoais)),
                Aparelho.textos(dados.findViewById(R.id.txtHeader).getRootView()).subList(0, 2));
        // An empty form keeps the button off.
        assertFalse(dados.findViewById(R.id.btnAction).isEnabled());

        preencherDadosPessoais(dados, "carlos@exemplo.com.br", "52998224725");
        // The birth date, filled last, enables the button on its own.
        assertTrue(dados.findViewById(R.id.btnAction).isEnabled());
        dados.findViewById(R.id.btnAction).performClick();
        // Only the started intent's class is checked: the face photo step is not opened here, and
        // the address step is opened directly below.
        assertEquals("br.com.dorsatra.taxi.drivermachine.cadastro.CadastroEtapaFotoRostoActivity",
                shadowOf(dados).getNextStartedActivity().getComponent().getClassName());

        // A new screen instance, yet getCadTaxiObj below still holds what the personal data step
        // saved, so the wizard's data outlives its screens.
        Activity endereco = Aparelho.abrir(new Intent(ctx, CadastroEtapaEnderecoActivity.class));
        digitar(endereco, R.id.cep, "13010100");
        // The CEP lookup goes to the server and fills the city asynchronously, hence the wait.
        assertTrue(Aparelho.esperar(() -> "Campinas".equals(texto(endereco, R.id.cidade))));
        digitar(endereco, R.id.numero, "1000");
        assertTrue(endereco.findViewById(R.id.btnAction).isEnabled());
        endereco.findViewById(R.id.btnAction).performClick();
        assertEquals("br.com.dorsatra.taxi.drivermachine.cadastro.CadastroEtapaVeiculoActivity",
                shadowOf(endereco).getNextStartedActivity().getComponent().getClassName());

        // The saved values are the formatted ones. "52998224725" becomes "529.982.247-25" and the
        // 11-digit "01198765432" becomes "(011) 9876-5432": 3 digits of area code, then 4 and 4.
        CadTaxiObj cadastro = ((CadastroBaseActivity) endereco).getCadTaxiObj();
        assertEquals("Carlos Pereira", cadastro.getNomeCompleto());
        assertEquals("529.982.247-25", cadastro.getCpf());
        assertEquals("(011) 9876-5432", cadastro.getTelefone());
        assertEquals(SexoEnum.MASCULINO, cadastro.getSexo());
        Calendar nascimento = Calendar.getInstance();
        nascimento.setTime(cadastro.getDataNascimento());
        assertEquals(1990, nascimento.get(Calendar.YEAR));
        assertEquals("13010-100", cadastro.getCep());
        assertEquals("Rua Barão de Jaguara", cadastro.getEndereco());
        assertEquals("1000", cadastro.getNumero_endereco());
        assertEquals("SP", cadastro.getUf());
        assertEquals("Campinas", cadastro.getCidade());
    }

    @Test
    public void buscaFiltraAsCentraisEAEscolhaValeMesmoEscondida() {
        Activity lista = listaCentrais();
        View raiz = lista.getWindow().getDecorView();
        // The nearest central comes first, and comes chosen.
        List<String> textos = Aparelho.textos(raiz);
        // The index of Sumaré is compared with the index of Campinas within one list of texts, in
        // screen order.
        assertTrue(textos.indexOf("Central Teste - Sumaré") < textos.indexOf("Central Teste - Campinas"));
        assertTrue(lista.findViewById(R.id.btnAction).isEnabled());

        ((SearchView) lista.findViewById(R.id.laySearch)).setQuery("sao paulo", false);
        Aparelho.esperar(() -> !Aparelho.textos(raiz).contains("Central Teste - Sumaré"));
        // The Campinas central is gone too, so the filter hides every central not matching.
        assertFalse(Aparelho.textos(raiz).contains("Central Teste - Campinas"));
        Aparelho.clicar(raiz, "Central Teste - São Paulo");

        ((SearchView) lista.findViewById(R.id.laySearch)).setQuery("", false);
        // Clearing the query brings back the hidden centrals.
        Aparelho.esperar(() -> Aparelho.textos(raiz).contains("Central Teste - Sumaré"));
        RecyclerView centrais = lista.findViewById(R.id.layList);
        // Only rows laid out on screen are checked. Exactly the São Paulo row must be checked, so
        // the choice made while the others were hidden survives the filter being cleared.
        for (int i = 0; i < centrais.getChildCount(); i++) {
            View linha = centrais.getChildAt(i);
            boolean saoPaulo = Aparelho.textos(linha).contains("Central Teste - São Paulo");
            assertEquals(saoPaulo, ((RadioButton) linha.findViewById(R.id.radioCheckbox)).isChecked());
        }
    }

    @Test
    public void dadosPessoaisRecusamCpfEEmailInvalidosEAceitamValidos() {
        Activity dados = dadosPessoais();
        // Email and CPF are both wrong at once, and every other field is valid.
        preencherDadosPessoais(dados, "carlos@exemplo", "52998224724");
        assertFalse(dados.findViewById(R.id.btnAction).isEnabled());
        // Each layout shows its own message.
        assertEquals(ctx.getString(R.string.emailInvalido), erro(dados, R.id.txtFieldEmail));
        assertEquals(ctx.getString(R.string.cpfinvalido), erro(dados, R.id.txtFieldCPF));

        digitar(dados, R.id.email, "carlos@exemplo.com.br");
        digitar(dados, R.id.cpf, "52998224725");
        // A pasted number longer than a phone is cut and formatted.
        digitar(dados, R.id.telefone, "011987654321099");

        // 15 digits pasted are cut to 12 and formatted 3, 5 and 4: "011987654321" gives "(011)
        // 98765-4321", while the 11 digits typed earlier gave the 4 and 4 form.
        assertEquals("(011) 98765-4321", texto(dados, R.id.telefone));
        assertTrue(dados.findViewById(R.id.btnAction).isEnabled());
        // A cleared error may read back as null or as empty text; both count as no error.
        assertTrue(erro(dados, R.id.txtFieldEmail) == null || erro(dados, R.id.txtFieldEmail).length() == 0);
        assertTrue(erro(dados, R.id.txtFieldCPF) == null || erro(dados, R.id.txtFieldCPF).length() == 0);
    }

    @Test
    public void cepDesconhecidoDeixaOEnderecoEConhecidoOPreenche() {
        Activity endereco = endereco();
        digitar(endereco, R.id.cep, "99999999");
        // The lookup shows a ProgressDialog; the wait ends when it is dismissed, so the empty
        // fields below are read after the server's answer and not before it.
        Aparelho.esperar(() -> Aparelho.dialogo() instanceof ProgressDialog && !Aparelho.dialogo().isShowing());
        // The CEP is still formatted even though the server knows no address for it.
        assertEquals("99999-999", texto(endereco, R.id.cep));
        assertEquals("", texto(endereco, R.id.endereco));
        assertEquals("", texto(endereco, R.id.cidade));

        digitar(endereco, R.id.cep, "30130010");
        // A known CEP fills street, district, city and state.
        assertTrue(Aparelho.esperar(() -> "Belo Horizonte".equals(texto(endereco, R.id.cidade))));
        assertEquals("Avenida Afonso Pena", texto(endereco, R.id.endereco));
        assertEquals("Centro", texto(endereco, R.id.bairro));
        assertEquals("MG", texto(endereco, R.id.estado));
    }

    @Test
    public void cidadesSaoAsDoEstadoEscolhido() {
        Activity endereco = endereco();
        // The sheet lists the state with its name, but the field keeps only its code, as the next
        // line checks.
        escolher(endereco, R.id.estado, "MG - Minas Gerais");
        assertEquals("MG", texto(endereco, R.id.estado));
        // The state's cities load while the wait dialog shows.
        Aparelho.esperar(() -> Aparelho.dialogo() instanceof ProgressDialog && !Aparelho.dialogo().isShowing());

        // The cities come from the server for the chosen state, so the sheet is opened only after
        // the wait dialog has closed.
        endereco.findViewById(R.id.cidade).performClick();
        Aparelho.esperar(() -> Aparelho.dialogoMostra("Uberlândia"));
        Dialog cidades = Aparelho.dialogo();
        // Exactly the two cities the stub server holds for that state, in this order.
        assertEquals(List.of("Belo Horizonte", "Uberlândia"), Aparelho.textos(cidades.getWindow().getDecorView()));
        Aparelho.clicar(cidades.getWindow().getDecorView(), "Uberlândia");
        assertTrue(Aparelho.esperar(() -> "Uberlândia".equals(texto(endereco, R.id.cidade))));
    }

    /** A step opened as the step before it opens it, once the wizard has started. */
    private Activity etapa(Class<? extends Activity> tela) {
        // The list's button starts the wizard with the nearest central; the step asked for is then
        // opened directly, skipping the steps in between.
        listaCentrais().findViewById(R.id.btnAction).performClick();
        return Aparelho.abrir(new Intent(ctx, tela));
    }

    /** The step the screen's action button opens. */
    private static Activity continuar(Activity tela) {
        // The step's own checks run first, then one looper turn lets the next step start.
        tela.findViewById(R.id.btnAction).performClick();
        Aparelho.esperar(() -> true);
        // Null when the tap started nothing; the tests then fail on their instanceof checks.
        return Aparelho.seguir(tela);
    }

    /** A picture as a camera or gallery app writes it. */
    private static byte[] jpeg(int largura, int altura) throws IOException {
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        // A blank RGB image: only its size matters to the tests, read back by tamanho.
        ImageIO.write(new BufferedImage(largura, altura, BufferedImage.TYPE_INT_RGB), "jpg", saida);
        return saida.toByteArray();
    }

    private static List<Integer> tamanho(byte[] jpeg) throws IOException {
        // Width first, then height, as a list so sizes compare with assertEquals.
        BufferedImage imagem = ImageIO.read(new ByteArrayInputStream(jpeg));
        return List.of(imagem.getWidth(), imagem.getHeight());
    }

    /**
     * On a photo step's capture: the photo tapped, the source picked in the sheet, and the app it
     * opens answers as a device's does: the camera (installed, allowed) writes to the address it
     * was given, the gallery hands back its image's address.
     */
    private void fotografar(Activity etapa, boolean camera) throws IOException {
        // The camera permission is granted, and a camera app is registered for
        // ACTION_IMAGE_CAPTURE, so the photo step finds something to resolve its capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ManagerUtil.REQUIRED_CAMERA_PERMISSIONS);
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = app.activityInfo.name = "com.android.camera";
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), app);
        // Waits for the placeholder shown when there is no photo; tapping it opens the source
        // sheet.
        Aparelho.esperar(() -> etapa.findViewById(R.id.imgSemFoto) != null && etapa.findViewById(R.id.imgSemFoto).isShown());
        etapa.findViewById(R.id.imgSemFoto).performClick();
        Aparelho.esperar(() -> Aparelho.dialogo() != null && Aparelho.dialogo().isShowing());
        Aparelho.clicar(Aparelho.dialogo().getWindow().getDecorView(), ctx.getString(camera ? R.string.foto_camera : R.string.foto_galeria));
        Aparelho.esperar(() -> true);
        // The intent the step started for the camera or the gallery; nothing opens it, so the test
        // answers for it.
        Intent pedido = shadowOf(etapa).getNextStartedActivity();
        // The camera gets its output address from the step through EXTRA_OUTPUT. The gallery
        // address is made up here, with nanoTime so that two picks in one test never share one.
        Uri imagem = camera ? pedido.getParcelableExtra(MediaStore.EXTRA_OUTPUT) : Uri.parse("content://media/external/images/media/" + System.nanoTime());
        // Portrait, 480 by 640, not square, so the tests can see the crop to a square.
        byte[] bytes = jpeg(480, 640);
        if (camera) {
            // Writes the picture where the step asked the camera to write it, before the result
            // arrives.
            try (OutputStream saida = ctx.getContentResolver().openOutputStream(imagem)) {
                saida.write(bytes);
            }
        } else {
            // The content resolver will hand these bytes to whoever opens the made-up gallery
            // address.
            shadowOf(ctx.getContentResolver()).registerInputStreamSupplier(imagem, () -> new ByteArrayInputStream(bytes));
        }
        // The result names the original request. A camera returns no data, since the picture is
        // already at its address; the gallery returns the address as the data.
        shadowOf(etapa).receiveResult(pedido, Activity.RESULT_OK, camera ? null : new Intent().setData(imagem));
        // The step takes the photo only once its button turns on, so this wait is the proof that
        // the photo was accepted.
        assertTrue(Aparelho.esperar(() -> etapa.findViewById(R.id.btnAction).isEnabled()));
    }

    /** The vehicle form of a car, with its colour. */
    private static void preencherVeiculo(Activity veiculo, String cnh, String placa) {
        Aparelho.esperar(() -> veiculo.findViewById(R.id.modelo) != null);
        digitar(veiculo, R.id.modelo, "Onix");
        digitar(veiculo, R.id.ano, "2021");
        digitar(veiculo, R.id.cnh, cnh);
        digitar(veiculo, R.id.placa, placa);
        // The colour comes from a bottom sheet, like the gender.
        escolher(veiculo, R.id.cor, "Branco");
    }

    /** The review's steps marked incomplete. */
    private static List<String> incompletas(Activity revisao) {
        ViewGroup linhas = revisao.findViewById(R.id.layItemList);
        List<String> marcadas = new ArrayList<>();
        for (int i = 0; i < linhas.getChildCount(); i++) {
            // A row counts as incomplete when its checked-step image is visible.
            if (linhas.getChildAt(i).findViewById(R.id.imgCheckedEtapa).getVisibility() == View.VISIBLE) {
                // Text 1 of the row is the step's name; a row with fewer than two texts would
                // throw here.
                marcadas.add(Aparelho.textos(linhas.getChildAt(i)).get(1));
            }
        }
        return marcadas;
    }

    @Test
    public void veiculoRecusaPlacaInvalidaECnhVaziaEAceitaUmValido() {
        Activity veiculo = etapa(CadastroEtapaVeiculoActivity.class);
        // Two vehicle types, the first chosen.
        assertTrue(Aparelho.esperar(() -> Aparelho.textos(veiculo.findViewById(R.id.frameCenterContent)).equals(List.of("Carro", "Moto"))));
        // The first tap moves from the type list to the vehicle form on the same screen.
        veiculo.findViewById(R.id.btnAction).performClick();
        // An empty CNH and a short plate, so both errors show.
        preencherVeiculo(veiculo, "", "abc12");
        digitar(veiculo, R.id.modelo, "Onix");

        // The plate is capitalized and a dash follows its letters.
        assertEquals("ABC-12", texto(veiculo, R.id.placa));
        assertEquals(ctx.getString(R.string.placaInvalida), erro(veiculo, R.id.txtFieldPlaca));
        assertEquals(ctx.getString(R.string.campoEhObrigatorio), erro(veiculo, R.id.txtFieldCNH));
        // A plate with a letter in its digits is accepted, and is stored below without a dash:
        // "ABC1D23".
        digitar(veiculo, R.id.placa, "abc1d23");
        // The CNH is still empty, so the button stays off.
        assertFalse(veiculo.findViewById(R.id.btnAction).isEnabled());
        digitar(veiculo, R.id.cnh, "13579246882");
        assertTrue(continuar(veiculo) instanceof CadastroEtapaFotoDocumentosActivity);

        CadTaxiObj cad = ((CadastroBaseActivity) veiculo).getCadTaxiObj();
        // Type id 1 is the first type, the one chosen by default; the white colour is stored as
        // "FFFFFF" and sent to the server as "#FFFFFF".
        assertEquals(List.of(1, "ABC1D23", "13579246882", "FFFFFF"), List.of(cad.getVeiculo_tipo_id(), cad.getPlaca(), cad.getNumero_cnh(), cad.getCorVeiculo()));
    }

    @Test
    public void tocarNumaLinhaQueReaproveitaAMarcadaMarcaEla() {
        // Enough vehicle types for the list to scroll and reuse its rows.
        for (int i = 3; i <= 30; i++) {
            Cadastro.Veiculo tipo = new Cadastro.Veiculo();
            tipo.id = i;
            tipo.nome = "Tipo " + i;
            servidor.dados().cadastro.veiculos.add(tipo);
        }
        Activity veiculo = etapa(CadastroEtapaVeiculoActivity.class);
        Aparelho.esperar(() -> veiculo.findViewById(R.id.radioCheckbox) != null);
        // The type list is the frame's first child.
        RecyclerView lista = (RecyclerView) ((ViewGroup) veiculo.findViewById(R.id.frameCenterContent)).getChildAt(0);
        // The first type, chosen, is in the first row.
        CheckBox marca = lista.getChildAt(0).findViewById(R.id.radioCheckbox);
        assertTrue(marca.isChecked());

        View linha = null;
        // Scrolls 60 px per turn, up to 40 turns, until the RecyclerView has reused that view for
        // a row at a position other than 0.
        for (int i = 0; i < 40 && linha == null; i++) {
            lista.scrollBy(0, 60);
            Aparelho.esperar(() -> true);
            for (int j = 0; j < lista.getChildCount(); j++) {
                View v = lista.getChildAt(j);
                // Same view, another item: the row that reuses the chosen row's CheckBox.
                if (v.findViewById(R.id.radioCheckbox) == marca && lista.getChildAdapterPosition(v) > 0) {
                    linha = v;
                }
            }
        }
        // The tap picks the item now shown in the reused row, so its CheckBox must show checked.
        linha.performClick();
        assertTrue(marca.isChecked());
    }

    @Test
    public void fotoDaGaleriaViraOJpegQuadradoDoRosto() throws IOException {
        Activity rosto = etapa(CadastroEtapaFotoRostoActivity.class);
        // The face step first shows its instructions; its button then moves to the photo capture.
        assertTrue(Aparelho.textos(rosto.findViewById(R.id.frameCenterContent)).contains(ctx.getString(R.string.cadastro_instrucao_rosto)));
        rosto.findViewById(R.id.btnAction).performClick();
        Aparelho.esperar(() -> true);
        // No photo yet, so the button is off.
        assertFalse(rosto.findViewById(R.id.btnAction).isEnabled());

        fotografar(rosto, false);
        // The frame's width on screen sets the side of the saved photo.
        int lado = rosto.findViewById(R.id.layFoto).getWidth();
        assertTrue(lado > 0);
        assertTrue(continuar(rosto) instanceof CadastroEtapaEnderecoActivity);
        // The 480 by 640 picture is saved as a square with the frame's width as its side.
        assertEquals(List.of(lado, lado), tamanho(((CadastroBaseActivity) rosto).getCadTaxiObj().getFotoRosto()));
    }

    @Test
    public void cadaDocumentoGuardaSuaFoto() throws IOException {
        Activity documentos = etapa(CadastroEtapaFotoDocumentosActivity.class);
        // Leaves the documents step's first screen for the first document's capture.
        documentos.findViewById(R.id.btnAction).performClick();
        // The first document comes from the camera.
        fotografar(documentos, true);
        // Moves on to the next document.
        documentos.findViewById(R.id.btnAction).performClick();
        Aparelho.esperar(() -> true);
        // The next document is the vehicle's.
        assertTrue(Aparelho.textos(documentos.findViewById(R.id.frameCenterContent)).contains("Documento do veículo (CRLV)"));
        assertFalse(documentos.findViewById(R.id.btnAction).isEnabled());
        // The second document comes from the gallery.
        fotografar(documentos, false);
        assertTrue(continuar(documentos) instanceof CadastroEtapaMenuActivity);

        CadTaxiObj cad = ((CadastroBaseActivity) documentos).getCadTaxiObj();
        // Both documents go through the same crop, whatever source they came from.
        assertEquals(tamanho(cad.getFoto("CNH")), tamanho(cad.getFoto("CRLV")));
    }

    @Test
    public void revisaoDeUmCadastroCompletoEnviaOCadastroESuasFotos() throws IOException {
        Activity dados = dadosPessoais();
        preencherDadosPessoais(dados, "carlos@exemplo.com.br", "52998224725");
        // From here on, each continuar asserts nothing and simply takes the next step the app
        // starts, in wizard order.
        Activity rosto = continuar(dados);
        rosto.findViewById(R.id.btnAction).performClick();
        fotografar(rosto, false);
        Activity endereco = continuar(rosto);
        digitar(endereco, R.id.cep, "13010100");
        Aparelho.esperar(() -> "Campinas".equals(texto(endereco, R.id.cidade)));
        digitar(endereco, R.id.numero, "1000");
        Activity veiculo = continuar(endereco);
        veiculo.findViewById(R.id.btnAction).performClick();
        preencherVeiculo(veiculo, "13579246882", "ABC1D23");
        Activity documentos = continuar(veiculo);
        documentos.findViewById(R.id.btnAction).performClick();
        // The two document photos, CNH then CRLV, both from the camera.
        fotografar(documentos, true);
        documentos.findViewById(R.id.btnAction).performClick();
        fotografar(documentos, true);
        Activity revisao = continuar(documentos);

        // With every step done, no row is marked.
        assertEquals(List.of(), incompletas(revisao));
        Aparelho.clicar(revisao.getWindow().getDecorView(), ctx.getString(R.string.enviarCadastro));
        Activity agradecimento = Aparelho.esperarProxima(revisao);
        assertTrue(agradecimento instanceof CadastroEtapaAgradecimentoActivity);

        // Index 0 is the registration the server starts with, so the new one is at index 1.
        Cadastro.Registro novo = servidor.dados().cadastro.registros.get(1);
        // The ids and formats are as the server received them: the date as "1990-05-15" from the
        // picker's year, month and day, the sex as "M", the colour with a leading "#".
        assertEquals(List.of("2", "7", "8", "Carlos Pereira", "529.982.247-25", "1990-05-15", "M", "Campinas", "3509502", "#FFFFFF", "13579246882"),
                List.of(novo.grupo_bandeira_id, novo.termos_uso_id, novo.politica_privacidade_id, novo.nome, novo.cpf,
                        novo.data_nascimento, novo.sexo, novo.cidade, novo.cidade_id, novo.cor_veiculo, novo.numero_cnh));
        List<String> fotos = new ArrayList<>();
        for (Cadastro.Foto f : novo.fotos) {
            // Each photo arrives as Base64 text; its decoded size is read back as a JPEG.
            fotos.add(f.tipo + " " + tamanho(Base64.getDecoder().decode(f.conteudo)));
        }
        int lado = rosto.findViewById(R.id.layFoto).getWidth();
        // The face is sent with type "1" and the documents with their names, all three as squares
        // of the face frame's width.
        assertEquals(List.of("1 " + List.of(lado, lado), "CNH " + List.of(lado, lado), "CRLV " + List.of(lado, lado)), fotos);

        agradecimento.findViewById(R.id.btnAction).performClick();
        Intent volta = shadowOf(agradecimento).getNextStartedActivity();
        assertEquals(LoginTaxistaActivity.class.getName(), volta.getComponent().getClassName());
        // The thank-you screen's button goes back to the login screen with CLEAR_TOP, so the
        // wizard's screens above it are closed.
        assertTrue((volta.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void edicaoCarregaOCadastroESuaFotoEMarcaOQueFalta() throws IOException {
        // joao's stored registration is from before the CNH was asked.
        servidor.dados().cadastro.registros.get(0).numero_cnh = null;
        // After login the app starts the main screen, which this waits for and opens.
        Activity principal = Aparelho.esperarProxima(Aparelho.entrar("joao", "1234"));
        principal.findViewById(R.id.layMenu).performClick();
        Activity configuracoes = Aparelho.seguir(principal);
        configuracoes.findViewById(R.id.layCadastro).performClick();
        Activity revisao = Aparelho.esperarProxima(configuracoes);

        // Only the vehicle step lacks data, since its CNH was removed, and the send button stays
        // off.
        assertEquals(List.of(ctx.getString(R.string.veiculo)), incompletas(revisao));
        assertFalse(revisao.findViewById(R.id.btnAction).isEnabled());
        Aparelho.clicar(revisao.findViewById(R.id.layItemList), ctx.getString(R.string.veiculo));
        Activity veiculo = Aparelho.seguir(revisao);
        Aparelho.esperar(() -> veiculo.findViewById(R.id.placa) != null);
        // The form is filled from the stored registration, the colour shown by its name.
        assertEquals(List.of("Onix", "2020", "ABC1D23", "Branco"),
                List.of(texto(veiculo, R.id.modelo), texto(veiculo, R.id.ano), texto(veiculo, R.id.placa), texto(veiculo, R.id.cor)));
        digitar(veiculo, R.id.cnh, "02468135771");
        veiculo.findViewById(R.id.btnAction).performClick();
        // The review below comes back, with the new intent.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(revisao, shadowOf(veiculo).getNextStartedActivity());
        // One looper turn lets the review redraw its marks from the new intent.
        Aparelho.esperar(() -> true);
        assertEquals(List.of(), incompletas(revisao));

        Aparelho.clicar(revisao.findViewById(R.id.layItemList), ctx.getString(R.string.fotoRosto));
        Activity rosto = Aparelho.seguir(revisao);
        // The stored photo, loaded from its address while the wait dialog shows.
        assertTrue(Aparelho.esperar(() -> Aparelho.dialogo() instanceof ProgressDialog && !Aparelho.dialogo().isShowing()));
        rosto.findViewById(R.id.btnAction).performClick();
        assertTrue(Aparelho.esperar(() -> ((ImageView) rosto.findViewById(R.id.imgFoto)).getDrawable() != null));
        // The stored photo is 120 px wide, so the picture shown is the stored one and not a
        // placeholder.
        assertEquals(120, ((ImageView) rosto.findViewById(R.id.imgFoto)).getDrawable().getIntrinsicWidth());
        // The same photo through the photo service.
        ObterFotoObj foto = new ObterFotoObj();
        // The photo service is asked with the same token the app logged in with, and the face
        // photo's id "1".
        foto.setUser_id(FcmConfigObj.carregar(ctx).getToken());
        foto.setId("1");
        ObterFotoObj[] baixada = new ObterFotoObj[1];
        // The callback's output is cast and kept in the array so the lambda can set it; the wait
        // below ends once it arrives.
        new ObterFotoService(ctx, (e, saida) -> baixada[0] = (ObterFotoObj) saida).enviar(foto);
        assertTrue(Aparelho.esperar(() -> baixada[0] != null));
        assertEquals(List.of(120, 120), tamanho(baixada[0].getImageBytes()));

        revisao.findViewById(R.id.btnAction).performClick();
        assertTrue(Aparelho.esperarProxima(revisao) instanceof CadastroEtapaAgradecimentoActivity);
        Cadastro.Registro registro = servidor.dados().cadastro.registros.get(0);
        // The edited CNH replaces the stored one on the same registration, index 0.
        assertEquals("02468135771", registro.numero_cnh);
        // The photos left as they were are not sent again.
        assertEquals(List.of("1", "2", "3"), registro.fotos.stream().map(f -> f.id).collect(Collectors.toList()));
    }
}
