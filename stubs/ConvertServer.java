/*
 * Stand-in for the conversion and update servers that ConvertPDF calls; not part of the app.
 * Run with `java stubs/ConvertServer.java [port] [folder]` (defaults: 8808 and a new temporary
 * folder). It listens on localhost only:
 *   POST /convert   a multipart upload; the part with a filename is saved in the folder and
 *                   converted by LibreOffice (soffice). The answer is one line: the PDF's address,
 *                   or error text when LibreOffice made no PDF.
 *   GET  /files/N   file N of the folder, 404 when absent.
 *   POST /validate  the text of version.txt in the folder: VERSION::KILL-FLAG::APK-ADDRESS.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConvertServer {
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final int port;
    private final File folder;

    ConvertServer(int port, File folder) {
        this.port = port;
        this.folder = folder;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8808;
        File folder = args.length > 1 ? new File(args[1]) : Files.createTempDirectory("convert").toFile();
        folder.mkdirs();
        ConvertServer stub = new ConvertServer(port, folder);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/convert", stub::convert);
        server.createContext("/files/", stub::serve);
        server.createContext("/validate", exchange -> stub.send(exchange, new File(folder, "version.txt")));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("ConvertServer on http://localhost:" + port + "/, folder " + folder);
    }

    private void convert(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        String answer = "error: no file in the request";
        if (type != null && type.contains("boundary=")) {
            File upload = saveFilePart(body, ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1));
            if (upload != null) {
                answer = toPdf(upload);
            }
        }
        reply(exchange, 200, (answer + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /** Saves the first part that names a filename, and returns it; null when there is none. */
    private File saveFilePart(byte[] body, byte[] delimiter) throws IOException {
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int next = indexOf(body, delimiter, start + delimiter.length);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                return null;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Matcher name = FILENAME.matcher(headers);
            if (name.find() && !new File(name.group(1)).getName().isEmpty()) {
                File file = new File(folder, new File(name.group(1)).getName());
                // The part's content ends with the line break before the next delimiter.
                Files.write(file.toPath(), Arrays.copyOfRange(body, headersEnd + 4, next - 2));
                return file;
            }
            start = next;
        }
        return null;
    }

    /** Converts with LibreOffice, one conversion at a time, and answers the PDF's address. */
    private synchronized String toPdf(File upload) throws IOException {
        String name = upload.getName();
        String pdfName = (name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name) + ".pdf";
        File pdf = new File(folder, pdfName);
        pdf.delete();
        Process soffice = new ProcessBuilder("soffice", "--headless", "--convert-to", "pdf",
                "--outdir", folder.getAbsolutePath(), upload.getAbsolutePath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
        try {
            soffice.waitFor();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if (!pdf.isFile()) {
            return "error: LibreOffice could not convert " + name;
        }
        return "http://localhost:" + port + "/files/" + URLEncoder.encode(pdfName, "UTF-8").replace("+", "%20");
    }

    private void serve(HttpExchange exchange) throws IOException {
        send(exchange, new File(folder, new File(exchange.getRequestURI().getPath()).getName()));
    }

    private void send(HttpExchange exchange, File file) throws IOException {
        exchange.getRequestBody().readAllBytes();
        if (file.isFile()) {
            reply(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            reply(exchange, 404, ("not found: " + file.getName() + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        for (int i = Math.max(from, 0); i <= data.length - target.length; i++) {
            int j = 0;
            while (j < target.length && data[i + j] == target[j]) {
                j++;
            }
            if (j == target.length) {
                return i;
            }
        }
        return -1;
    }
}
