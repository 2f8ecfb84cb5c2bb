// Stand-in for the membership web service (MobileWsTec.asmx) that the app calls over SOAP 1.2,
// which can't be had here: only the methods of the contract that the app's code sets, answered
// from the plain data file stubs/webservice/data.txt on the JDK's HTTP server. Additions are kept
// in memory while it runs; OTPs and new members' passwords are printed on its console in place
// of mail and SMS.
package mobilews;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.StringJoiner;

import javax.xml.parsers.DocumentBuilderFactory;

public class MobileWsTec {
    static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";
    static final String REGISTERED = "false|Mobile Number Already Registered";
    static final String[] MEMBER_TYPES = {"", "SuperAdmin", "Super Distributor", "Distributor", "Agent", "Customer"};
    // Member fields as the data file gives them.
    static final int CODE = 0, ROLE = 1, PARENT = 2, MOBILE = 3, PASSWORD = 4, NAME = 5, EMAIL = 6, CITY = 7,
            BARCODE = 8, PACKAGE = 9, AMOUNT = 10, ACTIVE = 11;

    public String appVersion;
    final List<String[]> members = new ArrayList<>();
    final List<String[]> packages = new ArrayList<>();
    final Random random = new Random();
    HttpServer server;

    public MobileWsTec(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|", -1);
            String[] rest = Arrays.copyOfRange(f, 1, f.length);
            if (f[0].equals("version")) {
                appVersion = f[1];
            } else if (f[0].equals("package")) {
                packages.add(rest);
            } else if (f[0].equals("member")) {
                members.add(rest);
            }
        }
    }

    /** Starts serving on a free port of this machine and gives the address that WSURL takes. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/MobileWsTec.asmx", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String method = "";
        String body;
        int status = 200;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element call = firstElement(factory.newDocumentBuilder().parse(exchange.getRequestBody())
                    .getElementsByTagNameNS(ENV12, "Body").item(0));
            method = call.getLocalName();
            Map<String, String> params = new HashMap<>();
            for (Element p = firstElement(call); p != null; p = nextElement(p)) {
                params.put(p.getLocalName(), p.getTextContent());
            }
            String result = answer(method, params);
            body = "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + escape(result)
                    + "</" + method + "Result></" + method + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><soap:Code><soap:Value>soap:Receiver</soap:Value></soap:Code><soap:Reason>"
                    + "<soap:Text xml:lang=\"en\">" + escape(method + ": " + e) + "</soap:Text></soap:Reason></soap:Fault>";
        }
        byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV12
                + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    synchronized String answer(String method, Map<String, String> params) throws Exception {
        String[] p = params.getOrDefault("Paras", "").split("\\|", -1);
        switch (method) {
            case "verifyMobileAppVersion":
                return params.get("MyAppVersion").equals(appVersion) ? "true|Latest Version"
                        : "Please update the app to version " + appVersion;
            case "verifyLogin":
                return verifyLogin(p[0], p[1], p[2]);
            case "generateBarcode":
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                MatrixToImageWriter.writeToStream(new MultiFormatWriter().encode(params.get("barcodeValue"),
                        BarcodeFormat.CODE_128, 300, 80), "PNG", png);
                return "true|" + Base64.getEncoder().encodeToString(png.toByteArray());
            case "get_MembersList_SuperDistributor":
                return list(null, "2");
            case "get_MembersList_Distributor":
                return list(p[0], "3");
            case "get_MembersList_Agent":
                return list(p[0], "4");
            case "get_MembersList_Customers":
                return list(p[0], "5");
            case "get_MembersList":
                return list(p[1], null);
            case "get_MembershipList":
                StringJoiner records = new StringJoiner("~", "true|", "");
                packages.forEach(pkg -> records.add(String.join("|", pkg)));
                return records.toString();
            case "sendOtpToEmailMobile":
                String emailOtp = String.valueOf(1000 + random.nextInt(9000));
                String mobileOtp = String.valueOf(1000 + random.nextInt(9000));
                System.out.println("MobileWsTec: OTP to email " + p[1] + ": " + emailOtp + ", to mobile " + p[0] + ": " + mobileOtp);
                return "true|" + emailOtp + "|" + mobileOtp;
            case "set_AddAgent":
                return add("4", p[0], p[1], p[2], p[3], p[4], "") ? "true|Agent Created" : REGISTERED;
            case "set_AddCustomer":
                return add("5", p[0], p[2], p[3], p[4], p[5], p[7]) ? "true| Customer Created" : REGISTERED;
            case "set_AddDistributer":
                return add("3", "", p[0], p[1], p[2], p[3], "") ? "true|Distributer Created" : REGISTERED;
            default:
                throw new IllegalArgumentException("Unknown method");
        }
    }

    String verifyLogin(String mobile, String password, String loginType) {
        String[] m = members.stream().filter(x -> x[MOBILE].equals(mobile)).findFirst().orElse(null);
        if (m == null) {
            return "false|Records Not Found";
        }
        if (!m[PASSWORD].equals(password)) {
            return "false|Invalid Password";
        }
        if (!loginType.equals(m[ROLE].equals("5") ? "2" : "1")) {
            return "false|Not Registered As " + (loginType.equals("2") ? "Customer" : "The Enjoy City");
        }
        String distributor = ancestor(m, "3"), superDistributor = ancestor(m, "2");
        return "true|" + String.join("|", m[CODE], m[ROLE], m[MOBILE], m[PASSWORD], m[NAME], loginType, m[EMAIL],
                MEMBER_TYPES[Integer.parseInt(m[ROLE])], distributor, m[CITY], m[BARCODE], superDistributor,
                distributor, superDistributor, m[CODE], m[NAME], m[MOBILE], m[ROLE], "0");
    }

    /** Members under parent (every super distributor when parent is null), of role (any when null). */
    String list(String parent, String role) {
        StringJoiner records = new StringJoiner("~", "true|", "");
        for (String[] m : members) {
            if ((parent == null || m[PARENT].equals(parent)) && (role == null || m[ROLE].equals(role))) {
                long under = members.stream().filter(x -> x[PARENT].equals(m[CODE])).count();
                String packageName = packages.stream().filter(x -> x[0].equals(m[PACKAGE])).map(x -> x[1])
                        .findFirst().orElse("");
                records.add(String.join("|", m[CODE], m[ROLE], m[PARENT], m[MOBILE], m[BARCODE], m[NAME], m[CITY],
                        m[EMAIL], String.valueOf(under), ancestor(m, "3"), ancestor(m, "2"), "", "", m[AMOUNT],
                        m[ACTIVE], m[PACKAGE], packageName));
            }
        }
        return records.length() > "true|".length() ? records.toString() : "false|No Records Found";
    }

    /** The code of the member itself or of its nearest parent with that role, else "0". */
    String ancestor(String[] m, String role) {
        for (String[] x = m; x != null; x = find(x[PARENT])) {
            if (x[ROLE].equals(role)) {
                return x[CODE];
            }
        }
        return "0";
    }

    String[] find(String code) {
        return members.stream().filter(x -> x[CODE].equals(code)).findFirst().orElse(null);
    }

    /** Adds a member and prints its password; false, adding none, when the mobile is already registered. */
    boolean add(String role, String parent, String name, String mobile, String email, String city, String packageId) {
        if (members.stream().anyMatch(x -> x[MOBILE].equals(mobile))) {
            return false;
        }
        int code = 1 + members.stream().mapToInt(x -> Integer.parseInt(x[CODE])).max().orElse(0);
        String password = String.valueOf(100000 + random.nextInt(900000));
        members.add(new String[]{String.valueOf(code), role, parent, mobile, password, name, email, city,
                String.format("EC%05d", code), packageId, packageId.isEmpty() ? "" : "0", packageId.isEmpty() ? "" : "0"});
        System.out.println("MobileWsTec: " + MEMBER_TYPES[Integer.parseInt(role)] + " " + name + " added as " + code
                + ", password to mobile " + mobile + ": " + password);
        return true;
    }

    static Element firstElement(Node parent) {
        return elementFrom(parent.getFirstChild());
    }

    static Element nextElement(Node node) {
        return elementFrom(node.getNextSibling());
    }

    /** The node itself or its first following sibling that is an element. */
    static Element elementFrom(Node n) {
        while (n != null && !(n instanceof Element)) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
