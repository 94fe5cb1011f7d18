/*
 * Stand-in for the two web services that the app reads and that can't be reached here: the
 * forecast site (www.fuerteventuraplayas.com, /es/tiempo-en-fuerteventura/prevision-surf/<zona>)
 * and the comments service (comments-service.example, /comentarios/nueva.php and lista.php).
 * The app's URLs stay as they are: the JVM's proxy settings (http.proxyHost, http.proxyPort) send
 * its HTTP here, and each request is answered by its path.
 *
 * Run: java stubs/servidor/stubs/ServidorStubs.java <port> [forecast folder, default stubs/prevision]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ServidorStubs {

    public static void main(String[] args) throws IOException {
        HttpServer servidor = arrancar(Integer.parseInt(args[0]),
                Paths.get(args.length > 1 ? args[1] : "stubs/prevision"));
        System.out.println("Stand-in server on 127.0.0.1:" + servidor.getAddress().getPort());
    }

    /** Starts the server on this machine (port 0: any free port); the comments live in memory. */
    public static HttpServer arrancar(int puerto, Path carpetaPrevision) throws IOException {
        HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        servidor.createContext("/es/tiempo-en-fuerteventura/prevision-surf/",
                intercambio -> prevision(intercambio, carpetaPrevision));
        Map<Integer, String> comentarios = new TreeMap<>();
        servidor.createContext("/comentarios/nueva.php", intercambio -> nueva(intercambio, comentarios));
        servidor.createContext("/comentarios/lista.php", intercambio -> lista(intercambio, comentarios));
        servidor.start();
        return servidor;
    }

    /**
     * The forecast page of a zone from <folder>/<zona>.txt: five lines of eight values (wind
     * direction in degrees, wind speed, wave height with a decimal comma, wave period, wave
     * direction in degrees), laid out as the site's table.
     */
    static void prevision(HttpExchange intercambio, Path carpeta) throws IOException {
        String ruta = intercambio.getRequestURI().getPath();
        Path datos = carpeta.resolve(ruta.substring(ruta.lastIndexOf('/') + 1) + ".txt");
        if (!Files.isRegularFile(datos)) {
            responder(intercambio, 404, "No such zone\n");
            return;
        }
        List<String> filas = Files.readAllLines(datos, StandardCharsets.UTF_8);
        StringBuilder pagina = new StringBuilder("<html><body><table>\n<tr><th>Viento</th></tr>\n");
        fila(pagina, "Dirección", filas.get(0), true);
        fila(pagina, "Velocidad", filas.get(1), false);
        pagina.append("<tr><th>Oleaje</th></tr>\n");
        fila(pagina, "Altura_(m)", filas.get(2), false);
        fila(pagina, "Periodo", filas.get(3), false);
        fila(pagina, "Dirección", filas.get(4), true);
        pagina.append("</table><p>Olas</p><p>Dirección_de_viento</p></body></html>\n");
        responder(intercambio, 200, pagina.toString());
    }

    private static void fila(StringBuilder pagina, String titulo, String valores, boolean direccion) {
        pagina.append("<tr><th>").append(titulo).append("</th>");
        for (String valor : valores.trim().split("\\s+")) {
            if (direccion) {
                pagina.append("<td><img title=\"(").append(valor).append("º)\" src=\"f.png\"></td>");
            } else {
                pagina.append("<td sdval=\"").append(valor).append("\" sdnum=\"1\">").append(valor).append("</td>");
            }
        }
        pagina.append("</tr>\n");
    }

    /** Keeps one comment per _id, replacing an earlier one, and answers OK. */
    static void nueva(HttpExchange intercambio, Map<Integer, String> comentarios) throws IOException {
        Map<String, String> p = parametros(intercambio.getRequestURI().getRawQuery());
        String id = p.getOrDefault("_id", "");
        if (!id.matches("\\d+")) {
            responder(intercambio, 200, "ERROR: _id\n");
            return;
        }
        // Fields joined by "..": a reader that splits on "." finds name, comment, the rating's two
        // parts and the date at 1, 3, 5, 6 and 8.
        String linea = id + "." + p.get("nombre") + ".." + p.get("comentario") + ".."
                + p.get("valoracion") + ".." + p.get("fecha");
        synchronized (comentarios) {
            comentarios.put(Integer.valueOf(id), linea);
        }
        responder(intercambio, 200, "OK\n");
    }

    /** One line per comment in _id order, then an empty line. */
    static void lista(HttpExchange intercambio, Map<Integer, String> comentarios) throws IOException {
        StringBuilder respuesta = new StringBuilder();
        synchronized (comentarios) {
            for (String linea : comentarios.values()) respuesta.append(linea).append('\n');
        }
        responder(intercambio, 200, respuesta.append('\n').toString());
    }

    private static Map<String, String> parametros(String consulta) {
        Map<String, String> p = new HashMap<>();
        if (consulta == null) return p;
        for (String par : consulta.split("&")) {
            int igual = par.indexOf('=');
            if (igual > 0) {
                p.put(par.substring(0, igual), URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static void responder(HttpExchange intercambio, int codigo, String texto) throws IOException {
        byte[] cuerpo = texto.getBytes(StandardCharsets.UTF_8);
        intercambio.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        intercambio.sendResponseHeaders(codigo, cuerpo.length);
        try (OutputStream salida = intercambio.getResponseBody()) {
            salida.write(cuerpo);
        }
    }
}
