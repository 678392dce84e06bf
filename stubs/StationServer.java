// A stand-in for the station's web API, so that the app runs on this machine. It serves, as JSON
// built from the plain files in its data folder:
//   /program  this week's program, Sunday to Saturday, from schedule.txt (weekday|HH:mm|title|description)
//   /images   each program title with the URL of its image, from images.txt (title|image file)
//   /shows    the station's shows, from shows.txt (title|image file|playlist URL)
// and the image files of that folder under /files/. It listens on localhost only.
// Run: java stubs/StationServer.java [port] [data folder]    (defaults: 8080 stubs/data)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

public class StationServer {
    static Path data;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        data = Paths.get(args.length > 1 ? args[1] : "stubs/data");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StationServer::handle);
        server.start();
        System.out.println("Station stand-in on http://localhost:" + port + "/ with data from " + data);
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String files = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
        byte[] body;
        try {
            if (path.equals("/program")) {
                body = json(program());
            } else if (path.equals("/images")) {
                List<String> images = new ArrayList<>();
                for (String[] f : rows("images.txt"))
                    images.add(object("title", f[0], "url", files + f[1]));
                body = json(images);
            } else if (path.equals("/shows")) {
                List<String> shows = new ArrayList<>();
                for (String[] f : rows("shows.txt"))
                    shows.add(object("title", f[0], "image", files + f[1], "playlist", f[2]));
                body = json(shows);
            } else if (path.startsWith("/files/")) {
                body = Files.readAllBytes(data.resolve(Paths.get(path.substring(7)).getFileName()));
            } else {
                body = null;
            }
        } catch (IOException e) {
            body = null;
        }
        System.out.println(exchange.getRequestMethod() + " " + path + (body == null ? " 404" : " 200"));
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            if (!path.startsWith("/files/"))
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The week that holds today, Sunday first: each day's entries of the schedule, by time. */
    static List<String> program() throws IOException {
        List<String[]> schedule = rows("schedule.txt");
        schedule.sort((a, b) -> a[1].compareTo(b[1]));
        LocalDate sunday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        List<String> program = new ArrayList<>();
        for (int d = 0; d < 7; d++) {
            LocalDate day = sunday.plusDays(d);
            for (String[] f : schedule)
                if (DayOfWeek.valueOf(f[0].trim().toUpperCase()) == day.getDayOfWeek())
                    program.add(object("day_p", day.toString(), "time_p", f[1], "title_p", f[2], "description_p", f[3]));
        }
        return program;
    }

    /** The lines of a data file split at '|', without blank lines and # comments. */
    static List<String[]> rows(String file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(data.resolve(file), StandardCharsets.UTF_8))
            if (!line.isBlank() && !line.startsWith("#"))
                rows.add(line.split("\\|", -1));
        return rows;
    }

    static String object(String... keysAndValues) {
        StringJoiner members = new StringJoiner(",", "{", "}");
        for (int i = 0; i < keysAndValues.length; i += 2)
            members.add(quote(keysAndValues[i]) + ":" + quote(keysAndValues[i + 1].trim()));
        return members.toString();
    }

    static String quote(String s) {
        StringBuilder q = new StringBuilder("\"");
        for (char c : s.toCharArray())
            q.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return q.append('"').toString();
    }

    static byte[] json(List<String> items) {
        return ("[" + String.join(",", items) + "]").getBytes(StandardCharsets.UTF_8);
    }
}
