// Stand-in for the providers' server: the start and end of a service (the face sign-in or sign-out,
// then the start or end with place and photos), on the orders of data/orders.json, and the picture
// uploads of upload.example (/upload/UploadServlet), kept in a folder of the temporary directory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServiceOps {

    /** Where uploaded pictures are kept; GET /upload/files/<name> serves them. */
    static final File UPLOADS = new File(System.getProperty("java.io.tmpdir"), "provider-uploads");
    /** A place within this many degrees (about 500 m) of a fix is named by data/places.json. */
    private static final double NEAR = 0.005;
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    static void register(Map<String, Op> ops, Data data) {
        JsonArray places = data.get("places").getAsJsonArray();

        ops.put("sel.facilitator.faceOnOrOff.dispatch", body -> {
            JsonObject order = servedOrder(data, body);
            boolean on = on(body, order);
            String faces = Backend.str(body, "faceImgs");
            if (faces.isEmpty()) {
                throw new Backend.Fail("没有人脸图片");
            }
            sellerInfo(order).addProperty(on ? "startFacePic" : "endFacePic", faces);
            return new JsonPrimitive(on ? "人脸签到成功" : "人脸签退成功");
        });

        ops.put("sel.facilitator.serviceOnOrOff.dispatch", body -> {
            JsonObject order = servedOrder(data, body);
            boolean on = on(body, order);
            JsonObject info = sellerInfo(order);
            if (Backend.str(info, on ? "startFacePic" : "endFacePic").isEmpty()) {
                throw new Backend.Fail(on ? "请先人脸签到" : "请先人脸签退");
            }
            long now = System.currentTimeMillis();
            String place = place(places, Backend.str(body, "lat"), Backend.str(body, "lng"));
            // The app ends each picture address with a comma ("u1,u2,").
            String pictures = Backend.str(body, "serviceImg").replaceAll(",+$", "");
            if (on) {
                order.addProperty("orderStatus", "1");
                info.addProperty("startTime", String.valueOf(now));
                info.addProperty("startAddr", place);
                info.addProperty("startServicePic", pictures);
                return new JsonPrimitive("服务已开始");
            }
            order.addProperty("orderStatus", "2");
            info.addProperty("endTime", String.valueOf(now));
            info.addProperty("endAddr", place);
            info.addProperty("endServicePic", pictures);
            long start = Long.parseLong(Backend.str(info, "startTime"));
            info.addProperty("actualTime", String.valueOf(Math.round((now - start) / 60000.0)));
            return new JsonPrimitive("服务已结束");
        });
    }

    /** The order of body's orderNo, if it is body's sellerId's and (when one is given) employeeId's. */
    private static JsonObject servedOrder(Data data, JsonObject body) {
        JsonObject order = OrderOps.order(data, Backend.str(body, "orderNo"));
        String employeeId = Backend.str(body, "employeeId");
        if (!Backend.str(order, "sellerId").equals(Backend.str(body, "sellerId"))
                || (!employeeId.isEmpty() && !employeeId.equals(Backend.str(order, "employeeId")))) {
            throw new Backend.Fail("订单不存在");
        }
        return order;
    }

    /** validateType "on" (the order waits or is accepted) or "off" (the order is in service). */
    private static boolean on(JsonObject body, JsonObject order) {
        String type = Backend.str(body, "validateType"), status = Backend.str(order, "orderStatus");
        if ("on".equals(type)) {
            if (!"0".equals(status) && !"6".equals(status)) {
                throw new Backend.Fail("该订单当前不能开始服务");
            }
            return true;
        }
        if ("off".equals(type)) {
            if (!"1".equals(status)) {
                throw new Backend.Fail("该订单不在服务中");
            }
            return false;
        }
        throw new Backend.Fail("未知的操作");
    }

    private static JsonObject sellerInfo(JsonObject order) {
        if (!order.has("sellerInfo") || !order.get("sellerInfo").isJsonObject()) {
            order.add("sellerInfo", new JsonObject());
        }
        return order.getAsJsonObject("sellerInfo");
    }

    /** The address of the known place nearest the fix, or the fix itself ("longitude,latitude"). */
    private static String place(JsonArray places, String lat, String lng) {
        double latitude = lat.isEmpty() ? 0 : Double.parseDouble(lat), longitude = lng.isEmpty() ? 0 : Double.parseDouble(lng);
        String address = lng + "," + lat;
        double best = NEAR;
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            double d = Math.hypot(Double.parseDouble(Backend.str(place, "lat")) - latitude,
                    Double.parseDouble(Backend.str(place, "lng")) - longitude);
            if (d <= best) {
                best = d;
                address = Backend.str(place, "address");
            }
        }
        return address;
    }

    /**
     * upload.example: POST /upload/UploadServlet (multipart/form-data) keeps every file part and
     * answers {"data":{"images":[{"oUrl":...}]}} in the parts' order; GET /upload/files/<name>
     * gives a kept file back.
     */
    static HttpHandler upload() {
        return exchange -> {
            try {
                String path = exchange.getRequestURI().getPath();
                if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/upload/files/")) {
                    File file = new File(UPLOADS, new File(path).getName());
                    if (!file.isFile()) {
                        exchange.sendResponseHeaders(404, -1);
                        return;
                    }
                    exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".png") ? "image/png" : "image/jpeg");
                    exchange.sendResponseHeaders(200, file.length());
                    try (OutputStream out = exchange.getResponseBody()) {
                        Files.copy(file.toPath(), out);
                    }
                    return;
                }
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (!"POST".equals(exchange.getRequestMethod()) || !path.equals("/upload/UploadServlet")
                        || type == null || !type.contains("boundary=")) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                String base = (exchange instanceof HttpsExchange ? "https://" : "http://")
                        + exchange.getRequestHeaders().getFirst("Host") + "/upload/files/";
                JsonArray images = new JsonArray();
                for (String name : keep(exchange.getRequestBody().readAllBytes(), type.substring(type.indexOf("boundary=") + 9))) {
                    JsonObject image = new JsonObject();
                    image.addProperty("oUrl", base + name);
                    images.add(image);
                }
                JsonObject result = new JsonObject();
                result.add("images", images);
                JsonObject reply = new JsonObject();
                reply.add("data", result);
                System.out.println("upload -> " + reply);
                byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            } finally {
                exchange.close();
            }
        };
    }

    /** Saves each file part of a multipart body under a new name; returns the names in order. */
    private static List<String> keep(byte[] body, String boundary) throws IOException {
        UPLOADS.mkdirs();
        List<String> names = new ArrayList<>();
        byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int headers = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, headers);
            int content = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headers);
            if (next < 0 || content < 0 || content > next) {
                break;
            }
            Matcher m = FILE_NAME.matcher(new String(body, headers, content - headers, StandardCharsets.UTF_8));
            if (m.find()) {
                String name = UUID.randomUUID() + "-" + new File(m.group(1)).getName().replaceAll("[^\\w.-]", "_");
                Files.write(new File(UPLOADS, name).toPath(), java.util.Arrays.copyOfRange(body, content + 4, next - 2));
                names.add(name);
            }
            at = next;
        }
        return names;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
