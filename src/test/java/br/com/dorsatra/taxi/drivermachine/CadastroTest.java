package br.com.dorsatra.taxi.drivermachine;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorsatra.taxi.drivermachine.cadastro.CadastroBaseActivity;
import br.com.dorsatra.taxi.drivermachine.cadastro.CadastroEtapaDadosPessoaisActivity;
import br.com.dorsatra.taxi.drivermachine.cadastro.CadastroEtapaEnderecoActivity;
import br.com.dorsatra.taxi.drivermachine.cadastro.CadastroEtapaListaCentraisActivity;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.SexoEnum;
import br.com.dorsatra.taxi.drivermachine.obj.telas.CadTaxiObj;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The registration wizard, part 1: the centrals, the personal data and the address, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class CadastroTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void iniciar() {
        Aparelho.servidor();
    }

    /** A new driver near Sumaré, location granted, asks to register on the login screen and accepts the terms. */
    private Activity listaCentrais() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ManagerUtil.getLocationPermissions());
        Aparelho.entregarPosicao(-22.82, -47.27, false);
        Activity login = Aparelho.esperarProxima(Aparelho.seguir(Aparelho.abrir(ChooseActivity.class)));
        Aparelho.clicar(login.getWindow().getDecorView(), ctx.getString(R.string.quero_me_cadastrar));
        Activity termos = Aparelho.esperarProxima(login);
        termos.findViewById(R.id.txtAceitoTermos).performClick();
        termos.findViewById(R.id.btnAceitar).performClick();
        Activity lista = Aparelho.esperarProxima(termos);
        assertTrue(lista instanceof CadastroEtapaListaCentraisActivity);
        Aparelho.esperar(() -> ((RecyclerView) lista.findViewById(R.id.layList)).getChildCount() > 0);
        return lista;
    }

    /** The central chosen and the personal data step opened. */
    private Activity dadosPessoais() {
        Activity lista = listaCentrais();
        lista.findViewById(R.id.btnAction).performClick();
        Activity dados = Aparelho.seguir(lista);
        assertTrue(dados instanceof CadastroEtapaDadosPessoaisActivity);
        Aparelho.esperar(() -> dados.findViewById(R.id.cpf) != null);
        return dados;
    }

    /** The address step, opened as the face photo step (not here yet) opens it after the centrals. */
    private Activity endereco() {
        listaCentrais();
        Activity endereco = Aparelho.abrir(new Intent(ctx, CadastroEtapaEnderecoActivity.class));
        Aparelho.esperar(() -> endereco.findViewById(R.id.cep) != null);
        return endereco;
    }

    /** Typing into a field: it takes the focus, then the text. */
    private static void digitar(Activity tela, int campo, String texto) {
        EditText edit = tela.findViewById(campo);
        edit.requestFocus();
        edit.setText(texto);
        Aparelho.esperar(() -> true);
    }

    private static String texto(Activity tela, int campo) {
        return ((EditText) tela.findViewById(campo)).getText().toString();
    }

    private static CharSequence erro(Activity tela, int campo) {
        return ((TextInputLayout) tela.findViewById(campo)).getError();
    }

    /** Taps the field and picks the option in the bottom sheet it opens. */
    private static void escolher(Activity tela, int campo, String opcao) {
        tela.findViewById(campo).performClick();
        Aparelho.esperar(() -> Aparelho.dialogo() != null && Aparelho.dialogo().isShowing());
        rolarAte(Aparelho.dialogo().findViewById(R.id.layList), opcao);
        Aparelho.clicar(Aparelho.dialogo().getWindow().getDecorView(), opcao);
        Aparelho.esperar(() -> !Aparelho.dialogo().isShowing());
    }

    /** Scrolls the list until the option shows. */
    private static void rolarAte(RecyclerView lista, String opcao) {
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
        DatePickerDialog data = (DatePickerDialog) Aparelho.dialogo();
        data.updateDate(1990, Calendar.MAY, 15);
        data.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Aparelho.esperar(() -> true);
    }

    @Test
    public void cadastroVaiDaCentralAteOEnderecoGuardandoOQueFoiPreenchido() {
        Activity dados = dadosPessoais();
        assertEquals(List.of(ctx.getString(R.string.etapaDeTotal, 1, 5), ctx.getString(R.string.dadospessoais)),
                Aparelho.textos(dados.findViewById(R.id.txtHeader).getRootView()).subList(0, 2));
        assertFalse(dados.findViewById(R.id.btnAction).isEnabled());

        preencherDadosPessoais(dados, "carlos@exemplo.com.br", "52998224725");
        // The birth date, filled last, enables the button on its own.
        assertTrue(dados.findViewById(R.id.btnAction).isEnabled());
        dados.findViewById(R.id.btnAction).performClick();
        assertEquals("br.com.dorsatra.taxi.drivermachine.cadastro.CadastroEtapaFotoRostoActivity",
                shadowOf(dados).getNextStartedActivity().getComponent().getClassName());

        Activity endereco = Aparelho.abrir(new Intent(ctx, CadastroEtapaEnderecoActivity.class));
        digitar(endereco, R.id.cep, "13010100");
        assertTrue(Aparelho.esperar(() -> "Campinas".equals(texto(endereco, R.id.cidade))));
        digitar(endereco, R.id.numero, "1000");
        assertTrue(endereco.findViewById(R.id.btnAction).isEnabled());
        endereco.findViewById(R.id.btnAction).performClick();
        assertEquals("br.com.dorsatra.taxi.drivermachine.cadastro.CadastroEtapaVeiculoActivity",
                shadowOf(endereco).getNextStartedActivity().getComponent().getClassName());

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
        assertTrue(textos.indexOf("Central Teste - Sumaré") < textos.indexOf("Central Teste - Campinas"));
        assertTrue(lista.findViewById(R.id.btnAction).isEnabled());

        ((SearchView) lista.findViewById(R.id.laySearch)).setQuery("sao paulo", false);
        Aparelho.esperar(() -> !Aparelho.textos(raiz).contains("Central Teste - Sumaré"));
        assertFalse(Aparelho.textos(raiz).contains("Central Teste - Campinas"));
        Aparelho.clicar(raiz, "Central Teste - São Paulo");

        ((SearchView) lista.findViewById(R.id.laySearch)).setQuery("", false);
        Aparelho.esperar(() -> Aparelho.textos(raiz).contains("Central Teste - Sumaré"));
        RecyclerView centrais = lista.findViewById(R.id.layList);
        for (int i = 0; i < centrais.getChildCount(); i++) {
            View linha = centrais.getChildAt(i);
            boolean saoPaulo = Aparelho.textos(linha).contains("Central Teste - São Paulo");
            assertEquals(saoPaulo, ((RadioButton) linha.findViewById(R.id.radioCheckbox)).isChecked());
        }
    }

    @Test
    public void dadosPessoaisRecusamCpfEEmailInvalidosEAceitamValidos() {
        Activity dados = dadosPessoais();
        preencherDadosPessoais(dados, "carlos@exemplo", "52998224724");
        assertFalse(dados.findViewById(R.id.btnAction).isEnabled());
        assertEquals(ctx.getString(R.string.emailInvalido), erro(dados, R.id.txtFieldEmail));
        assertEquals(ctx.getString(R.string.cpfinvalido), erro(dados, R.id.txtFieldCPF));

        digitar(dados, R.id.email, "carlos@exemplo.com.br");
        digitar(dados, R.id.cpf, "52998224725");
        // A pasted number longer than a phone is cut and formatted.
        digitar(dados, R.id.telefone, "011987654321099");

        assertEquals("(011) 98765-4321", texto(dados, R.id.telefone));
        assertTrue(dados.findViewById(R.id.btnAction).isEnabled());
        assertTrue(erro(dados, R.id.txtFieldEmail) == null || erro(dados, R.id.txtFieldEmail).length() == 0);
        assertTrue(erro(dados, R.id.txtFieldCPF) == null || erro(dados, R.id.txtFieldCPF).length() == 0);
    }

    @Test
    public void cepDesconhecidoDeixaOEnderecoEConhecidoOPreenche() {
        Activity endereco = endereco();
        digitar(endereco, R.id.cep, "99999999");
        Aparelho.esperar(() -> Aparelho.dialogo() instanceof ProgressDialog && !Aparelho.dialogo().isShowing());
        assertEquals("99999-999", texto(endereco, R.id.cep));
        assertEquals("", texto(endereco, R.id.endereco));
        assertEquals("", texto(endereco, R.id.cidade));

        digitar(endereco, R.id.cep, "30130010");
        assertTrue(Aparelho.esperar(() -> "Belo Horizonte".equals(texto(endereco, R.id.cidade))));
        assertEquals("Avenida Afonso Pena", texto(endereco, R.id.endereco));
        assertEquals("Centro", texto(endereco, R.id.bairro));
        assertEquals("MG", texto(endereco, R.id.estado));
    }

    @Test
    public void cidadesSaoAsDoEstadoEscolhido() {
        Activity endereco = endereco();
        escolher(endereco, R.id.estado, "MG - Minas Gerais");
        assertEquals("MG", texto(endereco, R.id.estado));
        // The state's cities load while the wait dialog shows.
        Aparelho.esperar(() -> Aparelho.dialogo() instanceof ProgressDialog && !Aparelho.dialogo().isShowing());

        endereco.findViewById(R.id.cidade).performClick();
        Aparelho.esperar(() -> Aparelho.dialogo() != null && Aparelho.dialogo().isShowing()
                && Aparelho.textos(Aparelho.dialogo().getWindow().getDecorView()).contains("Uberlândia"));
        Dialog cidades = Aparelho.dialogo();
        assertEquals(List.of("Belo Horizonte", "Uberlândia"), Aparelho.textos(cidades.getWindow().getDecorView()));
        Aparelho.clicar(cidades.getWindow().getDecorView(), "Uberlândia");
        assertTrue(Aparelho.esperar(() -> "Uberlândia".equals(texto(endereco, R.id.cidade))));
    }
}
