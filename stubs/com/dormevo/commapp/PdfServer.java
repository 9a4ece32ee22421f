/*
 * Stand-in for the invoice PDF server (the outside host at 203.0.113.10:8080 that PDFService and
 * InvoicePdfTaskCallback name, not to be had). Test and run side only: a small HTTP server on
 * loopback. POST /commApp/doTimeInvoicePDF.action takes PDFService's JSON {"invoice": {...}},
 * makes a PDF of that invoice with OpenPDF (title, company and bill-to blocks, number and dates,
 * the time table with the columns its show* flags choose, expenses, mileage, the totals and the
 * comments) and answers the file's name as a quoted string; GET /commApp/time/pdf/<name> serves
 * the file. Point the app at it with the preference prefPdfServer = authority().
 * Run it alone: main [port] (README).
 */
package com.dormevo.commapp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

public final class PdfServer {

    /** Label key, field key, the flag that shows the column (null: always), total key. */
    private static final String[][] TIME_COLUMNS = {
            { "lbTimeIn", "pdfFromTime", null, null },
            { "lbTimeOut", "pdfToTime", null, null },
            { "lbProject", "projectName", "showProject", null },
            { "lbHours", "pdfWorking", null, "strTimeHour" },
            { "lbBreak", "pdfBreaks", "showBreak", "strTimeBreak" },
            { "lbOt", "pdfOverTime", "showOt", "strTimeOt" },
            { "lbRate", "pdfRate", "showRate", null },
            { "lbAmount", "pdfAmount", "showAmount", "strTimeAmt" },
            { "lbNote", "notes", "showNotes", null } };
    private static final String[][] EXPENSE_COLUMNS = {
            { "lbDate", "expenseDate", null, null },
            { "lbCategory", "categoryName", null, null },
            { "lbNote", "notes", null, null },
            { "lbAmount", "pdfAmount", null, "strExpenseAmt" } };
    private static final String[][] MILEAGE_COLUMNS = {
            { "lbDate", "mileageDate", null, null },
            { "lbStartMileage", "pdfStartMileage", null, null },
            { "lbEndMileage", "pdfEndMileage", null, null },
            { "lbMileage", "pdfMileage", null, null },
            { "lbMlRate", "pdfRate", null, null },
            { "lbMlNote", "notes", "lbMlNote", null },
            { "lbAmount", "pdfAmount", null, "strMileageAmt" } };

    private final HttpServer server;
    private final File folder;

    private PdfServer(HttpServer server, File folder) {
        this.server = server;
        this.folder = folder;
    }

    /** Starts the server on a free loopback port. */
    public static PdfServer start() throws IOException {
        return start(0);
    }

    public static PdfServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        PdfServer pdf = new PdfServer(http, Files.createTempDirectory("pdfserver").toFile());
        http.createContext("/commApp/doTimeInvoicePDF.action", pdf::create);
        http.createContext("/commApp/time/pdf/", pdf::download);
        http.start();
        return pdf;
    }

    /** host:port to give the app as its PDF server. */
    public String authority() {
        return server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        PdfServer pdf = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("prefPdfServer=" + pdf.authority());
    }

    private void create(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        String name = UUID.randomUUID() + ".pdf";
        try (InputStream in = exchange.getRequestBody()) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JsonObject invoice = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("invoice");
            try (OutputStream out = new FileOutputStream(new File(folder, name))) {
                write(invoice, out);
            }
        } catch (RuntimeException e) {
            answer(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        answer(exchange, 200, "application/json", new Gson().toJson(name).getBytes(StandardCharsets.UTF_8));
    }

    private void download(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/commApp/time/pdf/".length());
        File file = new File(folder, name);
        if (name.contains("/") || !file.isFile()) {
            answer(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        answer(exchange, 200, "application/pdf", Files.readAllBytes(file.toPath()));
    }

    private static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void write(JsonObject inv, OutputStream out) throws IOException {
        Document doc = new Document();
        PdfWriter.getInstance(doc, out);
        doc.open();
        if (!text(inv, "logoString").isEmpty()) {
            Image logo = Image.getInstance(Base64.getMimeDecoder().decode(text(inv, "logoString")));
            logo.scaleToFit(160, 80);
            doc.add(logo);
        }
        doc.add(new Paragraph(text(inv, "lbInvoice"), new Font(Font.HELVETICA, 20, Font.BOLD)));
        doc.add(block(object(inv, "company"), "name", "address1", "address2", "address3", "phone", "fax", "web", "email"));
        doc.add(new Paragraph(text(inv, "lbBillTo"), new Font(Font.HELVETICA, 12, Font.BOLD)));
        doc.add(block(object(inv, "client"), "name", "address1", "address2", "address3", "phone", "fax", "web", "email"));

        PdfPTable head = new PdfPTable(2);
        head.setSpacingBefore(8);
        row(head, text(inv, "lbInvoiceNo"), text(inv, "invoiceNum"));
        row(head, text(inv, "lbCreateDate"), text(inv, "createDate"));
        row(head, text(inv, "lbDueDate"), text(inv, "dueDate"));
        row(head, text(inv, "lbReferenceNum"), text(object(inv, "client"), "referenceNum"));
        row(head, text(inv, "lbTaxNum"), text(inv, "taxNum"));
        doc.add(head);

        table(doc, inv, "times", TIME_COLUMNS);
        table(doc, inv, "expenses", EXPENSE_COLUMNS);
        table(doc, inv, "mileages", MILEAGE_COLUMNS);

        PdfPTable sums = new PdfPTable(2);
        sums.setSpacingBefore(12);
        row(sums, text(inv, "lbSubTotal"), text(inv, "strSubTotal"));
        if (flag(inv, "hasDiscount")) {
            row(sums, text(inv, "lbDiscount") + " (" + text(inv, "strDiscountRate") + "%)", text(inv, "strDiscountAmt"));
        }
        if (flag(inv, "hasTax")) {
            row(sums, text(inv, "taxName") + " (" + text(inv, "strTaxRate") + "%)", text(inv, "strTaxAmt"));
        }
        row(sums, text(inv, "lbTotal"), text(inv, "strTotal"));
        row(sums, text(inv, "lbPaid"), text(inv, "strPaid"));
        row(sums, text(inv, "lbDue"), text(inv, "strDue"));
        doc.add(sums);
        if (!text(inv, "comments").isEmpty()) {
            doc.add(new Paragraph(text(inv, "lbComment") + ": " + text(inv, "comments")));
        }
        doc.close();
    }

    /** A table of the list's rows in the shown columns, and a total row where a column has one. */
    private static void table(Document doc, JsonObject inv, String list, String[][] columns) {
        JsonArray rows = inv.has(list) ? inv.getAsJsonArray(list) : new JsonArray();
        List<String[]> shown = new ArrayList<String[]>();
        boolean hasTotal = false;
        for (String[] c : columns) {
            if (c[2] == null || flag(inv, c[2])) {
                shown.add(c);
                hasTotal |= c[3] != null;
            }
        }
        if (rows.isEmpty()) {
            return;
        }
        PdfPTable table = new PdfPTable(shown.size());
        table.setWidthPercentage(100);
        table.setSpacingBefore(12);
        for (String[] c : shown) {
            table.addCell(text(inv, c[0]));
        }
        for (JsonElement row : rows) {
            for (String[] c : shown) {
                table.addCell(text(row.getAsJsonObject(), c[1]));
            }
        }
        for (int i = 0; hasTotal && i < shown.size(); i++) {
            table.addCell(shown.get(i)[3] == null ? "" : text(inv, shown.get(i)[3]));
        }
        doc.add(table);
    }

    private static Paragraph block(JsonObject party, String... keys) {
        StringBuilder lines = new StringBuilder();
        for (String key : keys) {
            if (!text(party, key).isEmpty()) {
                lines.append(text(party, key)).append('\n');
            }
        }
        return new Paragraph(lines.toString());
    }

    private static void row(PdfPTable table, String label, String value) {
        if (!value.isEmpty()) {
            table.addCell(label);
            table.addCell(value);
        }
    }

    private static JsonObject object(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    /** A shown flag: true, or (for a label that is set only when needed) any text. */
    private static boolean flag(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : true);
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
