// Stand-in for the app's server, which can't be had here: a small HTTP server on 127.0.0.1:80
// (the app keeps only scheme, host and path of its base URL) that answers the app's paths from
// in-memory state loaded from backend.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okio.Okio;

public class BackendServer {

    /** A path's handler: request params (query string and form fields) and headers in, reply out. */
    public interface Rota {
        Object atender(Map<String, String> params, Map<String, String> headers);
    }

    /** A reply that is a file (an icon, say) rather than the JSON envelope. */
    public record Arquivo(String tipo, byte[] conteudo) {
    }

    public static final String HOST = "127.0.0.1";
    public static final int PORTA = 80;
    private static final String ARQUIVO_PADRAO = "stubs/server/backend.json";
    private static final Pattern NOME_CAMPO = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");

    private static BackendServer instancia;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Rota> rotas = new HashMap<>();
    private final Map<String, Integer> falhas = new HashMap<>();
    private final Path arquivoDados;
    private HttpServer http;
    private Dados dados;

    private BackendServer(Path arquivoDados) {
        this.arquivoDados = arquivoDados;
        this.dados = Dados.carregar(arquivoDados);
        new Rotas(this).registrar();
        new RotasTermos(this).registrar();
        new RotasPush(this).registrar();
        new RotasCreditos(this).registrar();
        new RotasConfiguracao(this).registrar();
        new RotasPublicas(this).registrar();
        new RotasCadastro(this).registrar();
        new RotasCorridas(this).registrar();
        new RotasFilas(this).registrar();
        new RotasMensagens(this).registrar();
        new RotasCorrida(this).registrar();
    }

    /** Starts the server once per JVM and returns the running instance. */
    public static synchronized BackendServer start() {
        if (instancia != null) {
            return instancia;
        }
        Path arquivo = Path.of(System.getProperty("stubserver.data", ARQUIVO_PADRAO));
        BackendServer s = new BackendServer(arquivo);
        try {
            s.http = HttpServer.create(new InetSocketAddress(HOST, PORTA), 0);
        } catch (BindException e) {
            throw new IllegalStateException("A porta " + PORTA + " de " + HOST
                    + " já está em uso por outro processo; encerre-o antes de iniciar o servidor substituto.", e);
        } catch (IOException e) {
            throw new IllegalStateException("Não foi possível abrir " + HOST + ":" + PORTA, e);
        }
        s.http.createContext("/", s::tratar);
        s.http.start();
        log("ouvindo em http://" + HOST + ":" + PORTA + "/ com dados de " + arquivo.toAbsolutePath());
        instancia = s;
        return s;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    public void stop() {
        synchronized (BackendServer.class) {
            http.stop(0);
            if (instancia == this) {
                instancia = null;
            }
        }
        log("parado");
    }

    /** Test hook: the next request to path answers httpStatus with an error body. */
    public synchronized void falharProxima(String path, int httpStatus) {
        falhas.put(normalizar(path), httpStatus);
    }

    /** Reloads the starting data and forgets pending failures. */
    public synchronized void reset() {
        dados = Dados.carregar(arquivoDados);
        falhas.clear();
    }

    /** Current state; routes read it on every request, since reset replaces it. */
    public synchronized Dados dados() {
        return dados;
    }

    public synchronized void rota(String path, Rota rota) {
        rotas.put(normalizar(path), rota);
    }

    private static String normalizar(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private static void log(String texto) {
        System.out.println("[servidor] " + texto);
    }

    private void tratar(HttpExchange troca) throws IOException {
        String path = normalizar(troca.getRequestURI().getPath());
        log(troca.getRequestMethod() + " " + path);
        int status;
        Object resposta;
        try {
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            troca.getRequestHeaders().forEach((k, v) -> headers.put(k, v.isEmpty() ? "" : v.get(0)));
            Map<String, String> params = new HashMap<>();
            lerQuery(troca.getRequestURI().getRawQuery(), params);
            lerMultipart(troca.getRequestBody(), headers.get("Content-Type"), params);
            // One request at a time against the state, so handlers need no locking of their own.
            synchronized (this) {
                Integer falha = falhas.remove(path);
                Rota rota = rotas.get(path);
                if (falha != null) {
                    status = falha;
                    resposta = Resposta.erro("Falha simulada (HTTP " + falha + ").");
                } else if (rota == null) {
                    status = 404;
                    resposta = Resposta.erro("Caminho desconhecido: /" + path);
                } else {
                    status = 200;
                    resposta = rota.atender(params, headers);
                }
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
            status = 500;
            resposta = Resposta.erro("Erro interno: " + e);
        }
        byte[] corpo = resposta instanceof Arquivo a ? a.conteudo() : gson.toJson(resposta).getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", resposta instanceof Arquivo a ? a.tipo() : "application/json; charset=utf-8");
        troca.sendResponseHeaders(status, corpo.length);
        try (OutputStream out = troca.getResponseBody()) {
            out.write(corpo);
        }
    }

    private static void lerQuery(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String par : query.split("&")) {
            int i = par.indexOf('=');
            String chave = i < 0 ? par : par.substring(0, i);
            String valor = i < 0 ? "" : par.substring(i + 1);
            params.put(URLDecoder.decode(chave, StandardCharsets.UTF_8), URLDecoder.decode(valor, StandardCharsets.UTF_8));
        }
    }

    /** Form fields of a multipart/form-data body; a file part (one with a filename) comes as its bytes in Base64. */
    private static void lerMultipart(InputStream corpo, String contentType, Map<String, String> params) throws IOException {
        MediaType tipo = contentType == null ? null : MediaType.parse(contentType);
        if (tipo == null || !"multipart".equals(tipo.type()) || tipo.parameter("boundary") == null) {
            return;
        }
        try (MultipartReader leitor = new MultipartReader(Okio.buffer(Okio.source(corpo)), tipo.parameter("boundary"))) {
            for (MultipartReader.Part p = leitor.nextPart(); p != null; p = leitor.nextPart()) {
                try (MultipartReader.Part parte = p) {
                    String disposicao = parte.headers().get("Content-Disposition");
                    if (disposicao == null) {
                        continue;
                    }
                    Matcher m = NOME_CAMPO.matcher(disposicao);
                    if (m.find()) {
                        params.put(m.group(1), disposicao.contains("filename=")
                                ? Base64.getEncoder().encodeToString(parte.body().readByteArray()) : parte.body().readUtf8());
                    }
                }
            }
        }
    }
}
