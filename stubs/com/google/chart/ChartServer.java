/*
 * Stand-in for the chart image web service (Google Image Charts at chart.apis.google.com, shut
 * down). Test and run side only: a small HTTP server on loopback that answers GET /chart with a
 * PNG of the requested size (chs=WxH) drawing the text-encoded data values (chd=t:v1,v2,...) as
 * bars, scaled by chds=min,max (default 0,100). Nothing more of the service's query is read.
 * Point the app at it with the preference prefChartHost = authority().
 */
package com.google.chart;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class ChartServer {

    private final HttpServer server;
    private volatile String lastQuery;

    private ChartServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on a free loopback port. */
    public static ChartServer start() throws IOException {
        HttpServer http = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ChartServer chart = new ChartServer(http);
        http.createContext("/chart", chart::answer);
        http.start();
        return chart;
    }

    /** host:port to give the app as its chart host. */
    public String authority() {
        return server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** The decoded query of the last chart request, or null before the first one. */
    public String lastQuery() {
        return lastQuery;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        lastQuery = exchange.getRequestURI().getQuery();
        byte[] body;
        int status = 200;
        try {
            body = draw(lastQuery);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } catch (RuntimeException e) {
            status = 400;
            body = String.valueOf(e).getBytes("UTF-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] draw(String query) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            params.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        String[] size = params.get("chs").split("x");
        int width = Integer.parseInt(size[0]);
        int height = Integer.parseInt(size[1]);
        // Only text-encoded data is read. The service also took simple (s:) and extended (e:)
        // encodings and several series split by "|", which fail to parse here and give a 400.
        String[] values = params.get("chd").substring("t:".length()).split(",");
        double min = 0;
        double max = 100;
        if (params.containsKey("chds")) {
            String[] range = params.get("chds").split(",");
            min = Double.parseDouble(range[0]);
            max = Double.parseDouble(range[1]);
        }

        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(0x4D89F9));
        int slot = width / values.length;
        for (int i = 0; i < values.length; i++) {
            double share = max > min ? (Double.parseDouble(values[i]) - min) / (max - min) : 0;
            int bar = (int) Math.round(Math.max(0, Math.min(1, share)) * height);
            g.fillRect(i * slot + slot / 6, height - bar, slot * 2 / 3, bar);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
