// Stand-in for the providers' server: the order operations (order tabs, detail, dispatch, staff,
// staff's orders of today, volunteer accept or refuse, refunds), on data/orders.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * data/orders.json holds "orders" (each with every field the list rows and the detail show, and
 * sellerId, employeeId: whose order and which staff member serves it), "employees" (staff by
 * sellerId, with their company's sellerName) and "refunds" (by orderNo). Its times are written
 * relative to the day the stand-in starts ("D-1 09:30": yesterday at 09:30) and become epoch
 * milliseconds as strings when loaded.
 * orderStatus: "0" waiting (for dispatch, or a volunteer's offer), "6" dispatched/accepted,
 * "1" in service, "2" finished, "5" evaluated, "3" refund asked, "4" refunded.
 */
public class OrderOps {

    /** The statuses each order tab lists, by selectType "0" to "3". */
    private static final List<List<String>> TABS = Arrays.asList(
            Arrays.asList("0", "6", "1"), Arrays.asList("2"), Arrays.asList("5"), Arrays.asList("3", "4"));
    private static final String[] ROW = {"orderNo", "orderStatus", "orderType", "payStatus", "prjName", "prjBannerUrl",
            "orderTime", "serviceTime", "serviceAddr", "userName", "userPhone"};
    private static final Pattern RELATIVE = Pattern.compile("D([+-]\\d+) (\\d\\d):(\\d\\d)");

    static void register(Map<String, Op> ops, Data data) {
        JsonObject area = data.get("orders").getAsJsonObject();
        resolveTimes(area);
        JsonArray employees = area.getAsJsonArray("employees");
        JsonArray refunds = area.getAsJsonArray("refunds");

        ops.put("sel.facilitator.order.get", body -> {
            List<JsonObject> rows = select(data, Backend.str(body, "sellerId"), Backend.str(body, "employeeId"),
                    Backend.str(body, "selectType"));
            int page = number(body, "page", 1), size = number(body, "pagesize", 10);
            JsonArray result = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) {
                result.add(row(rows.get(i)));
            }
            return Backend.list(result);
        });

        ops.put("sel.facilitator.todayOrder.get", body -> {
            long start = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            long end = start + 24 * 60 * 60 * 1000L;
            JsonArray result = new JsonArray();
            for (JsonObject order : select(data, Backend.str(body, "sellerId"), Backend.str(body, "employeeId"),
                    Backend.str(body, "selectType"))) {
                long serviceTime = Long.parseLong(Backend.str(order, "serviceTime"));
                if (!Backend.str(body, "employeeId").isEmpty() && serviceTime >= start && serviceTime < end) {
                    result.add(row(order));
                }
            }
            return Backend.list(result);
        });

        ops.put("sel.facilitator.orderDetail.get", body -> sellersOrder(data, body).deepCopy());

        ops.put("sel.facilitator.employee.get", body -> {
            // Dispatch names its order; the "me" tab's employee list asks with none.
            if (!Backend.str(body, "orderNo").isEmpty()) {
                sellersOrder(data, body);
            }
            JsonArray result = new JsonArray();
            for (JsonElement element : employees) {
                JsonObject employee = element.getAsJsonObject();
                if (Backend.str(employee, "sellerId").equals(Backend.str(body, "sellerId"))) {
                    JsonObject row = employee.deepCopy();
                    // "1": serving an order right now (the list shows a lock).
                    row.addProperty("status", busy(data, Backend.str(employee, "employeeId")) ? "1" : "0");
                    result.add(row);
                }
            }
            return Backend.list(result);
        });

        ops.put("sel.facilitator.order.dispatch", body -> {
            JsonObject order = sellersOrder(data, body);
            String status = Backend.str(order, "orderStatus");
            if (!"0".equals(status) && !"6".equals(status)) {
                throw new Backend.Fail("该订单当前状态不能派单");
            }
            JsonObject employee = Data.find(employees, "employeeId", Backend.str(body, "employeeId"));
            if (employee == null || !Backend.str(employee, "sellerId").equals(Backend.str(order, "sellerId"))) {
                throw new Backend.Fail("服务人员不存在");
            }
            order.addProperty("employeeId", Backend.str(employee, "employeeId"));
            order.addProperty("orderStatus", "6");
            order.add("sellerInfo", who(Backend.str(employee, "employeeName"), Backend.str(employee, "phone"),
                    Backend.str(employee, "headImg")));
            return new JsonPrimitive("0".equals(status) ? "派单成功" : "改派成功");
        });

        ops.put("sel.facilitator.volunteerOrder.dispatch", body -> {
            JsonObject order = sellersOrder(data, body);
            if (!"0".equals(Backend.str(order, "orderStatus"))) {
                throw new Backend.Fail("该订单已处理");
            }
            if ("agree".equals(Backend.str(body, "dispatchType"))) {
                JsonObject volunteer = Data.find(data.get("users").getAsJsonArray(), "sellerId", Backend.str(order, "sellerId"));
                order.addProperty("orderStatus", "6");
                order.add("sellerInfo", who(Backend.str(volunteer, "userName"), Backend.str(volunteer, "phone"),
                        Backend.str(volunteer, "icon")));
                return new JsonPrimitive("接单成功");
            }
            if ("refuse".equals(Backend.str(body, "dispatchType"))) {
                // Back to the platform, to be offered to another volunteer.
                order.addProperty("sellerId", "");
                return new JsonPrimitive("已拒单");
            }
            throw new Backend.Fail("未知的操作");
        });

        ops.put("sel.facilitator.refoudDetail.get", body -> {
            JsonObject order = order(data, Backend.str(body, "orderNo"));
            JsonObject refund = Data.find(refunds, "orderNo", Backend.str(body, "orderNo"));
            if (refund == null) {
                throw new Backend.Fail("没有退款申请");
            }
            JsonObject result = new JsonObject();
            for (Entry<String, JsonElement> field : refund.entrySet()) {
                // No acceptTime until the refund is decided.
                if (!"fromStatus".equals(field.getKey()) && !field.getValue().toString().equals("\"\"")) {
                    result.add(field.getKey(), field.getValue());
                }
            }
            result.addProperty("orderStatus", Backend.str(order, "orderStatus"));
            return result;
        });

        ops.put("sel.facilitator.refoundOrder.dispatch", body -> {
            JsonObject order = sellersOrder(data, body);
            JsonObject refund = Data.find(refunds, "orderNo", Backend.str(order, "orderNo"));
            if (refund == null || !"3".equals(Backend.str(order, "orderStatus"))) {
                throw new Backend.Fail("该退款已处理");
            }
            if ("agree".equals(Backend.str(body, "dispatchType"))) {
                order.addProperty("orderStatus", "4");
                refund.addProperty("acceptTime", String.valueOf(System.currentTimeMillis()));
                return new JsonPrimitive("已同意退款");
            }
            if ("refuse".equals(Backend.str(body, "dispatchType"))) {
                order.addProperty("orderStatus", Backend.str(refund, "fromStatus"));
                return new JsonPrimitive("已拒绝退款");
            }
            throw new Backend.Fail("未知的操作");
        });
    }

    /** All orders, as kept in memory (for the other areas' operations, which move orders too). */
    public static JsonArray orders(Data data) {
        return data.get("orders").getAsJsonObject().getAsJsonArray("orders");
    }

    /** The order with this number, or Fail "订单不存在". */
    public static JsonObject order(Data data, String orderNo) {
        JsonObject order = Data.find(orders(data), "orderNo", orderNo);
        if (order == null) {
            throw new Backend.Fail("订单不存在");
        }
        return order;
    }

    /** The order of body's orderNo, if it is body's sellerId's; else Fail "订单不存在". */
    private static JsonObject sellersOrder(Data data, JsonObject body) {
        JsonObject order = order(data, Backend.str(body, "orderNo"));
        if (!Backend.str(order, "sellerId").equals(Backend.str(body, "sellerId"))) {
            throw new Backend.Fail("订单不存在");
        }
        return order;
    }

    /** The seller's orders (only employeeId's, unless it is "") in the tab selectType, newest first. */
    private static List<JsonObject> select(Data data, String sellerId, String employeeId, String selectType) {
        int tab = "".equals(selectType) ? 0 : Integer.parseInt(selectType);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : orders(data)) {
            JsonObject order = element.getAsJsonObject();
            if (!sellerId.isEmpty() && sellerId.equals(Backend.str(order, "sellerId"))
                    && (employeeId.isEmpty() || employeeId.equals(Backend.str(order, "employeeId")))
                    && TABS.get(tab).contains(Backend.str(order, "orderStatus"))) {
                rows.add(order);
            }
        }
        rows.sort((a, b) -> Long.compare(Long.parseLong(Backend.str(b, "orderTime")), Long.parseLong(Backend.str(a, "orderTime"))));
        return rows;
    }

    private static JsonObject row(JsonObject order) {
        JsonObject row = new JsonObject();
        for (String field : ROW) {
            row.addProperty(field, Backend.str(order, field));
        }
        return row;
    }

    private static JsonObject who(String name, String phone, String headPic) {
        JsonObject who = new JsonObject();
        who.addProperty("sellerName", name);
        who.addProperty("sellerPhone", phone);
        who.addProperty("sellerHeadPic", headPic);
        return who;
    }

    private static boolean busy(Data data, String employeeId) {
        for (JsonElement element : orders(data)) {
            JsonObject order = element.getAsJsonObject();
            if (employeeId.equals(Backend.str(order, "employeeId")) && "1".equals(Backend.str(order, "orderStatus"))) {
                return true;
            }
        }
        return false;
    }

    private static int number(JsonObject body, String field, int otherwise) {
        String value = Backend.str(body, field);
        return value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    /** Every field "D<days> HH:mm" in element becomes that time, in epoch milliseconds as a string. */
    private static void resolveTimes(JsonElement element) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                resolveTimes(item);
            }
        } else if (element.isJsonObject()) {
            for (Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                Matcher m = field.getValue().isJsonPrimitive() ? RELATIVE.matcher(field.getValue().getAsString()) : null;
                if (m != null && m.matches()) {
                    LocalTime time = LocalTime.of(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
                    long ms = LocalDate.now().plusDays(Integer.parseInt(m.group(1))).atTime(time)
                            .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                    field.setValue(new JsonPrimitive(String.valueOf(ms)));
                } else {
                    resolveTimes(field.getValue());
                }
            }
        }
    }
}
