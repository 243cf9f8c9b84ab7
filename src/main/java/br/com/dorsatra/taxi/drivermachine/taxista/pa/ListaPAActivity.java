/*
 * Shows the areas, support points and queues returned by the server as up to three expandable
 * groups, and opens a detail screen for the entry tapped. onResume calls atualizarTela, which
 * creates one ListaFilasService and sends a request only when nothing is cached. The callback
 * stores the result in listaFilaObj and redraws through refreshListaView. onPause clears
 * listaFilaObj, so every return to the screen fetches again. If the launching intent carries
 * "nomeAreaPA", the next successful fetch also opens the entry with that name and removes the
 * extra, so this happens once.
 */
package br.com.dorsatra.taxi.drivermachine.taxista.pa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.ServicesControllerActivity;
import br.com.dorsatra.taxi.drivermachine.obj.GCM.IChatReceiver;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusMainButtonEnum;
import br.com.dorsatra.taxi.drivermachine.obj.json.ListaFilasObj;
import br.com.dorsatra.taxi.drivermachine.obj.telas.CorridasDisponiveisTaxiObj;
import br.com.dorsatra.taxi.drivermachine.servico.CorridasDisponiveisService;
import br.com.dorsatra.taxi.drivermachine.servico.ListaFilasService;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.taxista.CorridasActivity;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListaPAActivity extends ServicesControllerActivity implements IChatReceiver {

    /**
     * Extra keys under which carregaDetalheFilaActivity hands the chosen entry and its kind to
     * DetalheFilaActivity.
     */
    public static String INTENT_FILA_OBJ = "INTENT_DETALHE_FILA_ACTIVITY_FILA_OBJ";
    public static String INTENT_TIPO_FILA = "INTENT_DETALHE_FILA_ACTIVITY_TIPO_FILA";

    /**
     * Values sent under INTENT_TIPO_FILA, one for each source array of the response: areas, points
     * and queues.
     */
    public static String TIPO_FILA_AREA = "AREA";
    public static String TIPO_FILA_FILA = "FILA";
    public static String TIPO_FILA_PA = "PA";

    private Button backButton;
    private ExpandableListView lista;
    private ListaPAAdapter adapter;
    private TextView txtMensagem;
    private ExpandableListView.OnChildClickListener itemListClick;

    private ListaFilasService listaPAService;

    /**
     * Last successful response, or null when none is cached. Null makes atualizarTela fetch and
     * makes the click listener ignore taps.
     */
    ListaFilasObj listaFilaObj;

    /**
     * Both are rebuilt on each refresh and passed to the adapter as they are. The label at group i
     * is the key of that group's children, so positions in the listener match the adapter's.
     */
    private List<String> listDataHeader;
    private HashMap<String, List<ListaFilasObj.FilaJson>> listDataChild;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.lista_pa);
    }

    @Override
    protected void inicializarView() {
        super.inicializarView();

        // The main button is put in the CORRIDA state. Pressing it runs doMainButtonPressed.
        this.setMainButton(StatusMainButtonEnum.CORRIDA);

        this.backButton = this.findViewById(R.id.btnBackHeader);
        this.backButton.setVisibility(View.VISIBLE);
        this.backButton.setText(R.string.voltar);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.findViewById(R.id.btnHeaderDireito).setVisibility(View.GONE);

        TextView txtHeader = this.findViewById(R.id.txtHeader);
        txtHeader.setText(R.string.listaPA);

        this.txtMensagem = this.findViewById(R.id.txtMensagem);
        this.txtMensagem.setText(R.string.nenhumaPA);
        // Stays hidden until refreshListaView finds no non-empty group.
        this.txtMensagem.setVisibility(View.GONE);

        this.itemListClick = new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // The child is looked up by group label, then by position, the same way the
                // adapter lays out rows.
                ListaFilasObj.FilaJson item = ListaPAActivity.this.listDataChild.get(ListaPAActivity.this.listDataHeader.get(groupPosition)).get(childPosition);

                // Without a cached response no arrays can be searched, so the tap does nothing.
                if (ListaPAActivity.this.listaFilaObj == null) return false;

                // olha nas areas

                ListaFilasObj.FilaJson[] areas = ListaPAActivity.this.listaFilaObj.getResponse().getAreas();
                // The kind is found by reference identity, since the list holds the same objects
                // as the response arrays. Areas are checked first, then points, then queues.
                // Returning false leaves the default click handling in place.
                if (areas != null) {
                    for (ListaFilasObj.FilaJson pa : areas) {
                        if (item == pa) {
                            ListaPAActivity.this.carregaDetalheFilaActivity(item, TIPO_FILA_AREA);
                            return false;
                        }
                    }
                }

                // olha nas PAs

                ListaFilasObj.FilaJson[] pontos = ListaPAActivity.this.listaFilaObj.getResponse().getPontos();
                if (pontos != null) {
                    for (ListaFilasObj.FilaJson pa : pontos) {
                        if (item == pa) {
                            ListaPAActivity.this.carregaDetalheFilaActivity(item, TIPO_FILA_PA);
                            return false;
                        }
                    }
                }

                // olha nas filas

                ListaFilasObj.FilaJson[] filas = ListaPAActivity.this.listaFilaObj.getResponse().getFilas();
                if (filas != null) {
                    for (ListaFilasObj.FilaJson pa : filas) {
                        if (item == pa) {
                            ListaPAActivity.this.carregaDetalheFilaActivity(item, TIPO_FILA_FILA);
                            return false;
                        }
                    }
                }

                // Reached only when the tapped object is in none of the three arrays; no screen
                // opens.
                return false;
            }
        };

        this.lista = this.findViewById(R.id.listaPA);
        this.lista.setOnChildClickListener(this.itemListClick);
    }

    @Override
    protected void doMainButtonPressed() {

        try {
            // Copies the available rides from the popup response into the
            // CorridasDisponiveisTaxiObj singleton before leaving. Any exception from this chain
            // is ignored, so the navigation below still runs.
            CorridasDisponiveisTaxiObj.getInstance().setCorridasJson(CorridasDisponiveisService.getCorridaDisponivelPopupTaxista().getResponse().getDisponiveis());
        } catch (Exception ex) {
        }

        Intent intent = new Intent(ListaPAActivity.this, CorridasActivity.class);
        // If CorridasActivity is already in the task, the activities above it are closed instead
        // of a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // loggedOut comes from the base class; a logged-out driver just leaves this screen.
        if (this.loggedOut) {
            finish();
        } else {

            ManagerUtil.cancelMessageNotification(this);

            this.atualizarTela();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dropping the cache forces a new fetch on the next resume. Hiding the progress keeps the
        // service's indicator from staying up while paused.
        this.listaFilaObj = null;
        if (this.mc != null) {
            this.mc.removeClientReceiver(this);
        }
        if (this.listaPAService != null) {
            this.listaPAService.hideProgress();
        }
    }

    private void atualizarTela() {

        // The service and its callback are created once per activity instance and reused on later
        // resumes.
        if (this.listaPAService == null) {
            this.listaPAService = new ListaFilasService(this, new ICallback() {
                @Override
                public void callback(final String msgErro, final Serializable o) {

                    // Posting through the handler runs the view updates on the handler's thread,
                    // not on the thread that delivers the callback.
                    ListaPAActivity.this.handler.post(new Runnable() {
                        @Override
                        public void run() {

                            boolean deuErro = false;

                            // Both a null result and a result whose isSuccess is false count as
                            // errors.
                            if (o != null) {

                                ListaFilasObj filas = (ListaFilasObj) o;

                                if (filas.isSuccess()) {
                                    ListaPAActivity.this.listaFilaObj = filas;

                                    Intent intent = ListaPAActivity.this.getIntent();
                                    if (intent.hasExtra("nomeAreaPA")) {
                                        String nomeAreaPA = intent.getStringExtra("nomeAreaPA");
                                        // The name is read once and removed. setIntent stores the
                                        // changed intent, so later fetches do not reopen the
                                        // detail.
                                        intent.removeExtra("nomeAreaPA");
                                        ListaPAActivity.this.setIntent(intent);

                                        // localiza pelo nome e abre o detalhe
                                        ListaFilasObj.FilasObj res = filas.getResponse();
                                        // Areas, points and queues are searched in turn. The name
                                        // must match exactly. If nothing matches, no detail screen
                                        // opens.
                                        if (res.getAreas() != null && res.getAreas().length > 0) {
                                            for (ListaFilasObj.FilaJson area : res.getAreas()) {
                                                if (area.getNome().equals(nomeAreaPA)) {
                                                    ListaPAActivity.this.carregaDetalheFilaActivity(area, TIPO_FILA_AREA);
                                                    break;
                                                }
                                            }
                                        }
                                        // Each break only leaves its own loop. A name found in
                                        // more than one array therefore opens one detail screen
                                        // per array.
                                        if (res.getPontos() != null && res.getPontos().length > 0) {
                                            for (ListaFilasObj.FilaJson area : res.getPontos()) {
                                                if (area.getNome().equals(nomeAreaPA)) {
                                                    ListaPAActivity.this.carregaDetalheFilaActivity(area, TIPO_FILA_PA);
                                                    break;
                                                }
                                            }
                                        }
                                        if (res.getFilas() != null && res.getFilas().length > 0) {
                                            for (ListaFilasObj.FilaJson area : res.getFilas()) {
                                                if (area.getNome().equals(nomeAreaPA)) {
                                                    ListaPAActivity.this.carregaDetalheFilaActivity(area, TIPO_FILA_FILA);
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    // lista is set in inicializarView; the check skips the redraw
                                    // if that has not happened.
                                    if (ListaPAActivity.this.lista != null) {
                                        ListaPAActivity.this.refreshListaView();
                                    }
                                } else {
                                    deuErro = true;
                                }
                            } else {
                                deuErro = true;
                            }

                            // An error message is shown only when the service passed one that
                            // Util.ehVazio does not treat as empty.
                            if (deuErro && !Util.ehVazio(msgErro)) {
                                Util.showMessageAviso(ListaPAActivity.this, msgErro);
                            }
                        }
                    });
                }
            });
        }

        // With a cached response the list is only redrawn. Otherwise an empty ListaFilasObj is
        // sent as the request, and the result arrives in the callback above.
        if (this.listaFilaObj == null) {
            ListaFilasObj filas = new ListaFilasObj();
            this.listaPAService.enviar(filas);
        } else {
            this.refreshListaView();
        }
    }

    public void carregaDetalheFilaActivity(final ListaFilasObj.FilaJson item, final String tipoFila) {
        Intent intent = new Intent(ListaPAActivity.this, DetalheFilaActivity.class);
        // The entry travels inside the intent, so FilaJson must be a type putExtra accepts.
        intent.putExtra(ListaPAActivity.INTENT_FILA_OBJ, item);
        intent.putExtra(ListaPAActivity.INTENT_TIPO_FILA, tipoFila);
        ListaPAActivity.this.startActivity(intent);
    }

    public void refreshListaView() {
        if (this.listaFilaObj == null) return;

        List<String> headers = this.montarHeader(this.listaFilaObj.getResponse());
        // No non-empty array means no headers, and the "no PA" message is shown instead of an
        // empty list.
        this.txtMensagem.setVisibility(headers.isEmpty() ? View.VISIBLE : View.GONE);
        // Java evaluates arguments left to right, and headers is built on the line before. So
        // montarDados already finds listDataHeader filled, which it needs to pick keys.
        this.adapter = new ListaPAAdapter(ListaPAActivity.this, headers, this.montarDados(this.listaFilaObj.getResponse()));

        // A fresh adapter is made on every refresh rather than the old one being updated.
        this.lista.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();

        this.abrirGrupos(headers);
    }

    private void abrirGrupos(final List<String> headers) {
        // expande todos os grupos
        for (int i = 0; i < headers.size(); i++) {
            this.lista.expandGroup(i);
        }

        // Jumps back to the top after every redraw.
        this.lista.setSelection(0);
    }

    /**
     * A header is added only for a non-empty array, always in the order areas, points, queues. For
     * example, with no areas but with points and queues, the list is [pontosapoio label, filas
     * label].
     */
    private List<String> montarHeader(ListaFilasObj.FilasObj obj) {
        this.listDataHeader = new ArrayList<String>();

        if (obj.getAreas() != null && obj.getAreas().length > 0) {
            this.listDataHeader.add(getResources().getString(R.string.areas));
        }
        if (obj.getPontos() != null && obj.getPontos().length > 0) {
            this.listDataHeader.add(getResources().getString(R.string.pontosapoio));
        }
        if (obj.getFilas() != null && obj.getFilas().length > 0) {
            this.listDataHeader.add(getResources().getString(R.string.filas));
        }

        return this.listDataHeader;
    }

    private HashMap<String, List<ListaFilasObj.FilaJson>> montarDados(ListaFilasObj.FilasObj obj) {
        this.listDataChild = new HashMap<String, List<ListaFilasObj.FilaJson>>();

        List<ListaFilasObj.FilaJson> areas = new ArrayList<ListaFilasObj.FilaJson>();
        ListaFilasObj.FilaJson[] dadosAreas = obj.getAreas();
        if (dadosAreas != null) {
            for (ListaFilasObj.FilaJson area : dadosAreas) {
                areas.add(area);
            }
        }

        // Areas can use index 0 because, when they are non-empty, their header was the first one
        // added.
        if (areas.size() > 0) this.listDataChild.put(this.listDataHeader.get(0), areas);

        List<ListaFilasObj.FilaJson> pa = new ArrayList<ListaFilasObj.FilaJson>();
        ListaFilasObj.FilaJson[] dadosPa = obj.getPontos();
        if (dadosPa != null) {
            for (ListaFilasObj.FilaJson ponto : dadosPa) {
                pa.add(ponto);
            }
        }
        // Points and queues look up their own label, since their index shifts with the groups
        // before them. In the example above, points sit at index 0 and queues at 1.
        if (pa.size() > 0)
            this.listDataChild.put(this.listDataHeader.get(this.listDataHeader.indexOf(getResources().getString(R.string.pontosapoio))), pa);

        List<ListaFilasObj.FilaJson> filas = new ArrayList<ListaFilasObj.FilaJson>();
        ListaFilasObj.FilaJson[] dadosFilas = obj.getFilas();
        if (dadosFilas != null) {
            for (ListaFilasObj.FilaJson fila : dadosFilas) {
                filas.add(fila);
            }
        }
        if (filas.size() > 0)
            this.listDataChild.put(this.listDataHeader.get(this.listDataHeader.indexOf(getResources().getString(R.string.filas))), filas);

        return this.listDataChild;
    }

    /**
     * Chat notifications are not handled here; false is returned for every object.
     */
    @Override
    public boolean notificationCallback(Object o) {
        return false;
    }
}
