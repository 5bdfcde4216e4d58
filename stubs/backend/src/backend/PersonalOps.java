// Stand-in for the providers' server: the community operations of the personal service (finding an
// elder, the elder's face check, community projects, the quick order's quote and order, the amounts
// and code of a payment by QR code), on data/community.json and the orders of data/orders.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * data/community.json holds "elders" (by sellerId: name, cardNo, phone, address, faceOnFile: a face
 * to compare with is on file, govBalanceAmount: the government subsidy left in fen,
 * govFreezeStatus: "0" usable, payType: how the rest is paid, "online" | "balance" | "offline") and
 * "projects" (by sellerId: the list fields, prjType "1" subsidised, "0"/"2" not; gov: offered to
 * quick orders (the "gov" list); govAmount: the subsidy a QR payment of it gets).
 */
public class PersonalOps {

    private static final String[] PROJECT_FIELDS = {"prjNo", "prjName", "prjDesc", "prjBannerUrl", "servicePrice",
            "preferentialAmount", "actualAmount", "prjType", "priceUnit"};

    static void register(Map<String, Op> ops, Data data) {
        JsonObject area = data.get("community").getAsJsonObject();
        JsonArray elders = area.getAsJsonArray("elders");
        JsonArray projects = area.getAsJsonArray("projects");

        // One of name and cardNo is the typed text (part of it is enough), the other "".
        ops.put("sel.facilitator.communityPerson.get", body -> {
            String name = Backend.str(body, "name");
            String cardNo = Backend.str(body, "cardNo").toUpperCase();
            int pageNo = number(body, "pageNo", 1), pageSize = number(body, "pageSize", 10);
            int skip = (pageNo - 1) * pageSize;
            JsonArray rows = new JsonArray();
            for (JsonElement element : elders) {
                JsonObject elder = element.getAsJsonObject();
                if (!Backend.str(elder, "sellerId").equals(Backend.str(body, "sellerId"))
                        || !Backend.str(elder, "name").contains(name) || !Backend.str(elder, "cardNo").contains(cardNo)) {
                    continue;
                }
                if (skip > 0) {
                    skip--;
                } else if (rows.size() < pageSize) {
                    JsonObject row = new JsonObject();
                    row.addProperty("name", Backend.str(elder, "name"));
                    row.addProperty("cardNo", Backend.str(elder, "cardNo"));
                    rows.add(row);
                }
            }
            return Backend.list(rows);
        });

        // The face photos (the uploaded images' addresses) against the face on file; a pass is kept
        // for the order that follows.
        ops.put("sel.facilitator.communityFace.cert", body -> {
            JsonObject elder = elder(elders, body);
            if (Backend.str(body, "faceImgs").isEmpty()) {
                throw new Backend.Fail("未上传人脸照片");
            }
            if (!elder.get("faceOnFile").getAsBoolean()) {
                throw new Backend.Fail("该老人未录入人脸信息，认证未通过");
            }
            elder.addProperty("certified", true);
            return new JsonPrimitive("认证成功");
        });

        // dispatchType "gov": the projects offered to quick orders; "all": every project.
        ops.put("sel.facilitator.communityPrd.get", body -> {
            String dispatchType = Backend.str(body, "dispatchType");
            if (!"gov".equals(dispatchType) && !"all".equals(dispatchType)) {
                throw new Backend.Fail("项目类型错误");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement element : projects) {
                JsonObject project = element.getAsJsonObject();
                if (Backend.str(project, "sellerId").equals(Backend.str(body, "sellerId"))
                        && ("all".equals(dispatchType) || project.get("gov").getAsBoolean())) {
                    JsonObject row = new JsonObject();
                    for (String field : PROJECT_FIELDS) {
                        row.addProperty(field, Backend.str(project, field));
                    }
                    rows.add(row);
                }
            }
            return Backend.list(rows);
        });

        // isUserGov "0": the elder's subsidy pays what it can of the project's actual amount.
        ops.put("sel.facilitator.communityPrdAmount.get", body -> {
            JsonObject project = quickOrderProject(projects, body);
            if (!"1".equals(Backend.str(project, "prjType"))) {
                throw new Backend.Fail("该项目不能使用政府补贴");
            }
            JsonObject elder = elder(elders, body);
            long deduction = deduction(elder, project, Backend.str(body, "isUserGov"));
            JsonObject quote = new JsonObject();
            quote.addProperty("deductionAmount", String.valueOf(deduction));
            quote.addProperty("payAmount", String.valueOf(amount(project, "actualAmount") - deduction));
            quote.addProperty("govBalanceAmount", Backend.str(elder, "govBalanceAmount"));
            quote.addProperty("govFreezeStatus", Backend.str(elder, "govFreezeStatus"));
            quote.addProperty("payType", Backend.str(elder, "payType"));
            return quote;
        });

        // The order goes to the staff member who placed it ("6"), or waits for dispatch ("0") when
        // the service point placed it; the subsidy used leaves the elder's balance.
        ops.put("sel.facilitator.communityOrder.create", body -> {
            JsonObject project = quickOrderProject(projects, body);
            JsonObject elder = elder(elders, body);
            if (!"1".equals(Backend.str(body, "certStatus")) || !elder.has("certified")) {
                throw new Backend.Fail("老人未通过人脸认证");
            }
            String sellerId = Backend.str(body, "sellerId");
            String employeeId = Backend.str(body, "employeeId");
            JsonObject employee = null;
            if (!employeeId.isEmpty()) {
                employee = Data.find(data.get("orders").getAsJsonObject().getAsJsonArray("employees"), "employeeId", employeeId);
                if (employee == null || !sellerId.equals(Backend.str(employee, "sellerId"))) {
                    throw new Backend.Fail("员工不存在");
                }
            }
            boolean subsidised = "1".equals(Backend.str(project, "prjType"));
            long deduction = subsidised ? deduction(elder, project, Backend.str(body, "isUserGov")) : 0;
            long rest = amount(project, "actualAmount") - deduction;
            String payType = Backend.str(elder, "payType");
            String now = String.valueOf(System.currentTimeMillis());

            JsonObject order = new JsonObject();
            order.addProperty("orderNo", nextOrderNo(data, sellerId));
            order.addProperty("sellerId", sellerId);
            order.addProperty("employeeId", employeeId);
            order.addProperty("orderStatus", employee == null ? "0" : "6");
            // "2": a quick order.
            order.addProperty("orderType", "2");
            order.addProperty("payStatus", "1");
            for (String field : new String[] {"prjName", "prjBannerUrl", "prjDesc", "seviceDuration"}) {
                order.addProperty(field, Backend.str(project, field));
            }
            order.addProperty("sumAmount", Backend.str(project, "servicePrice"));
            order.addProperty("reduceAmount", Backend.str(project, "preferentialAmount"));
            order.addProperty("payAmount", Backend.str(project, "actualAmount"));
            order.addProperty("isHelpPrj", "0");
            order.addProperty("isGovPrj", deduction > 0 ? "1" : "2");
            order.addProperty("deductionAmount", deduction > 0 ? String.valueOf(deduction) : "");
            order.addProperty("payInfoAmount", deduction > 0 ? String.valueOf(rest) : "");
            order.addProperty("orderTime", now);
            order.addProperty("serviceTime", now);
            order.addProperty("serviceAddr", Backend.str(elder, "address"));
            order.addProperty("userName", Backend.str(elder, "name"));
            order.addProperty("userPhone", Backend.str(elder, "phone"));
            order.addProperty("orderMark", Backend.str(body, "remark"));
            order.addProperty("payType", "offline".equals(payType) ? "线下支付" : "balance".equals(payType) ? "账户余额" : "线上支付");
            order.addProperty("payInfoType", payType);
            order.addProperty("payTime", now);
            if (employee != null) {
                JsonObject who = new JsonObject();
                who.addProperty("sellerName", Backend.str(employee, "employeeName"));
                who.addProperty("sellerPhone", Backend.str(employee, "phone"));
                who.addProperty("sellerHeadPic", Backend.str(employee, "headImg"));
                order.add("sellerInfo", who);
            }
            OrderOps.orders(data).add(order);

            elder.addProperty("govBalanceAmount", String.valueOf(amount(elder, "govBalanceAmount") - deduction));
            // One face check, one order.
            elder.remove("certified");
            return new JsonPrimitive("下单成功");
        });

        // A QR payment has no elder: a subsidised project gets its fixed govAmount.
        ops.put("sel.facilitator.communityScanPrdAmount.get", body -> {
            JsonObject project = project(projects, body);
            long gov = "1".equals(Backend.str(project, "prjType")) ? amount(project, "govAmount") : 0;
            JsonObject amounts = new JsonObject();
            amounts.addProperty("govAmount", String.valueOf(gov));
            amounts.addProperty("payAmount", Backend.str(project, "actualAmount"));
            amounts.addProperty("onLineAmount", String.valueOf(amount(project, "actualAmount") - gov));
            amounts.addProperty("preferentialAmount", Backend.str(project, "preferentialAmount"));
            amounts.addProperty("isGovPrj", gov > 0 ? "1" : "0");
            return amounts;
        });

        ops.put("sel.facilitator.communityScanCode.get", body -> {
            JsonObject project = project(projects, body);
            JsonObject code = new JsonObject();
            code.addProperty("prjNo", Backend.str(project, "prjNo"));
            return code;
        });
    }

    /** The body's seller's elder of body's cardNo and name, or Fail. */
    private static JsonObject elder(JsonArray elders, JsonObject body) {
        for (JsonElement element : elders) {
            JsonObject elder = element.getAsJsonObject();
            if (Backend.str(elder, "sellerId").equals(Backend.str(body, "sellerId"))
                    && Backend.str(elder, "cardNo").equalsIgnoreCase(Backend.str(body, "cardNo"))
                    && Backend.str(elder, "name").equals(Backend.str(body, "name"))) {
                return elder;
            }
        }
        throw new Backend.Fail("老人信息不存在");
    }

    /** The body's seller's project of body's prjNo, or Fail. */
    private static JsonObject project(JsonArray projects, JsonObject body) {
        JsonObject project = Data.find(projects, "prjNo", Backend.str(body, "prjNo"));
        if (project == null || !Backend.str(project, "sellerId").equals(Backend.str(body, "sellerId"))) {
            throw new Backend.Fail("项目不存在");
        }
        return project;
    }

    private static JsonObject quickOrderProject(JsonArray projects, JsonObject body) {
        JsonObject project = project(projects, body);
        if (!project.get("gov").getAsBoolean()) {
            throw new Backend.Fail("该项目不能快速下单");
        }
        return project;
    }

    /** What the elder's subsidy pays of the project: none unless isUserGov is "0" and it is usable. */
    private static long deduction(JsonObject elder, JsonObject project, String isUserGov) {
        if (!"0".equals(isUserGov) || !"0".equals(Backend.str(elder, "govFreezeStatus"))) {
            return 0;
        }
        return Math.min(amount(elder, "govBalanceAmount"), amount(project, "actualAmount"));
    }

    /** The next order number of the seller: its number, then a count of 6 digits. */
    private static String nextOrderNo(Data data, String sellerId) {
        long last = Long.parseLong(sellerId) * 1000000;
        for (JsonElement element : OrderOps.orders(data)) {
            String orderNo = Backend.str(element.getAsJsonObject(), "orderNo");
            if (orderNo.startsWith(sellerId) && orderNo.length() == sellerId.length() + 6) {
                last = Math.max(last, Long.parseLong(orderNo));
            }
        }
        return String.valueOf(last + 1);
    }

    private static long amount(JsonObject row, String field) {
        return Long.parseLong(Backend.str(row, field));
    }

    private static int number(JsonObject body, String field, int otherwise) {
        String value = Backend.str(body, field);
        return value.isEmpty() ? otherwise : Integer.parseInt(value);
    }
}
