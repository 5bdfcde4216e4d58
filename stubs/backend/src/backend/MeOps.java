// Stand-in for the providers' server: the "me" tab's operations (wallet, records, bank cards and
// withdrawal, messages, shop, certificates, password change, the update check) and the download of
// the apk that the update check names.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * data/me.json: "accounts" (a seller's balance "amount", "totalAmount", "withdrawAmount" and the
 * withdraw bounds, all fen; the community's gov/society figures), "flows" (wallet records),
 * "cards" (bound bank cards), "cardBins" (card number prefix -> bank and card type), "messages"
 * (employeeId "" for the seller's own), "shops", "certs" and "versions" (the upgrade the update
 * check answers, by the city the app sends; "" for any other city). data/serviceprovider-2.apk is
 * the apk that version names: a manifest-only package of com.midatro.serviceprovider, versionCode 2,
 * made with aapt and signed with keystore.p12 (jarsigner).
 */
public class MeOps {

    static void register(Map<String, Op> ops, Data data) {
        JsonObject me = data.get("me").getAsJsonObject();
        JsonArray accounts = me.getAsJsonArray("accounts");
        JsonArray flows = me.getAsJsonArray("flows");
        JsonArray cards = me.getAsJsonArray("cards");
        JsonArray users = data.get("users").getAsJsonArray();

        ops.put("sel.facilitator.account.get", body -> account(accounts, Backend.str(body, "sellerId")).deepCopy());

        // Newest first, pageSize a page; resultType is not told apart (every record).
        ops.put("sel.facilitator.flow.get", body -> page(sellers(flows, Backend.str(body, "sellerId"), null, "changeDate"), body));

        ops.put("sel.facilitator.card.bind", body -> {
            if (!"get".equals(Backend.str(body, "dispatchType"))) {
                throw new Backend.Fail("不支持的操作");
            }
            JsonArray list = new JsonArray();
            for (JsonObject card : sellers(cards, Backend.str(body, "sellerId"), null, null)) {
                list.add(card(card));
            }
            Backend.list(list);
            JsonObject result = new JsonObject();
            result.add("cards", list);
            return result;
        });

        ops.put("sel.facilitator.cardBin.get", body -> card(bin(me, Backend.str(body, "cardNo"))));

        ops.put("sel.facilitator.card.save", body -> {
            String sellerId = Backend.str(body, "sellerId");
            String cardNo = Backend.str(body, "cardNo");
            account(accounts, sellerId);
            if (Backend.str(body, "userName").isEmpty()) {
                throw new Backend.Fail("收款人户名不能为空");
            }
            JsonObject bin = bin(me, cardNo);
            for (JsonObject card : sellers(cards, sellerId, null, null)) {
                if (cardNo.equals(Backend.str(card, "cardNo"))) {
                    throw new Backend.Fail("该银行卡已绑定");
                }
            }
            // Last, so that a refused card leaves the code usable.
            if (!AccountOps.checkSmsCode(Backend.str(body, "mobile"), "8", Backend.str(body, "code"))) {
                throw new Backend.Fail("验证码错误");
            }
            JsonObject card = new JsonObject();
            card.addProperty("sellerId", sellerId);
            card.addProperty("cardNo", cardNo);
            card.addProperty("bankName", Backend.str(bin, "bankName"));
            card.addProperty("cardType", Backend.str(bin, "cardType"));
            card.addProperty("userName", Backend.str(body, "userName"));
            card.addProperty("mobile", Backend.str(body, "mobile"));
            cards.add(card);
            return new JsonPrimitive("银行卡添加成功");
        });

        // withdrawType "1": to the bank card whose number is trsctwayType.
        ops.put("sel.facilitator.withdraw.apply", body -> {
            String sellerId = Backend.str(body, "sellerId");
            JsonObject account = account(accounts, sellerId);
            if (!"1".equals(Backend.str(body, "withdrawType"))) {
                throw new Backend.Fail("不支持的提现方式");
            }
            JsonObject card = null;
            for (JsonObject row : sellers(cards, sellerId, null, null)) {
                if (Backend.str(row, "cardNo").equals(Backend.str(body, "trsctwayType"))) {
                    card = row;
                }
            }
            if (card == null) {
                throw new Backend.Fail("请选择已绑定的银行卡");
            }
            long amount = fen(Backend.str(body, "amount"));
            if (amount < fen(Backend.str(account, "minWithdrawAmount")) || amount > fen(Backend.str(account, "maxWithdrawAmount"))) {
                throw new Backend.Fail("提现金额超出范围");
            }
            if (amount > fen(Backend.str(account, "amount"))) {
                throw new Backend.Fail("可提现余额不足");
            }
            account.addProperty("amount", String.valueOf(fen(Backend.str(account, "amount")) - amount));
            account.addProperty("withdrawAmount", String.valueOf(fen(Backend.str(account, "withdrawAmount")) + amount));
            String cardNo = Backend.str(card, "cardNo");
            JsonObject flow = new JsonObject();
            flow.addProperty("sellerId", sellerId);
            flow.addProperty("orderNo", "");
            flow.addProperty("consumeName", "提现至" + Backend.str(card, "bankName") + "(" + cardNo.substring(cardNo.length() - 4) + ")");
            flow.addProperty("changeDate", String.valueOf(System.currentTimeMillis()));
            flow.addProperty("amount", String.valueOf(-amount));
            flows.add(flow);
            return new JsonPrimitive("提现申请已提交");
        });

        // The seller's own messages (employeeId "") or a staff member's, newest first.
        ops.put("sel.facilitator.msg.get", body -> page(sellers(me.getAsJsonArray("messages"), Backend.str(body, "sellerId"),
                Backend.str(body, "employeeId"), "msgTime"), body));

        ops.put("sel.facilitator.shop.get", body -> one(me.getAsJsonArray("shops"), Backend.str(body, "sellerId"), "店铺不存在"));

        ops.put("sel.facilitator.cert.get", body -> one(me.getAsJsonArray("certs"), Backend.str(body, "sellerId"), "暂无认证信息"));

        ops.put("sel.facilitator.user.pwdMdf", body -> {
            JsonObject user = Data.find(users, "phone", Backend.str(body, "userPhone"));
            if (user == null) {
                throw new Backend.Fail("该手机号未注册");
            }
            if (!Backend.str(user, "password").equals(Backend.str(body, "oldPassword"))) {
                throw new Backend.Fail("原始密码错误");
            }
            if (Backend.str(body, "newPassword").isEmpty()) {
                throw new Backend.Fail("新密码不能为空");
            }
            user.addProperty("password", Backend.str(body, "newPassword"));
            return new JsonPrimitive("密码修改成功");
        });

        ops.put("master.seller.upgrade.get", body -> {
            JsonArray versions = me.getAsJsonArray("versions");
            JsonObject version = Data.find(versions, "city", Backend.str(body, "city"));
            JsonObject result = (version == null ? Data.find(versions, "city", "") : version).deepCopy();
            result.remove("city");
            return result;
        });
    }

    /**
     * GET /apk/<name>: data/<name> with its Content-Length; with "Range: bytes=<from>-[<to>]" the
     * answer is 206 with those bytes and Content-Range.
     */
    static HttpHandler apk(File folder) {
        return exchange -> {
            try {
                String name = new File(exchange.getRequestURI().getPath()).getName();
                File file = new File(folder, name);
                if (!"GET".equals(exchange.getRequestMethod()) || !name.endsWith(".apk") || !file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                byte[] bytes = Files.readAllBytes(file.toPath());
                int from = 0;
                int to = bytes.length - 1;
                int status = 200;
                String range = exchange.getRequestHeaders().getFirst("Range");
                if (range != null) {
                    // Only one range of the form "bytes=<from>-[<to>]" is served here; a suffix
                    // range such as "bytes=-500" or a list of ranges fails the match and gets 416,
                    // whereas HTTP range requests define "bytes=-500" as the last 500 bytes of the
                    // file and let a server answer several ranges at once.
                    Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.trim());
                    if (!m.matches() || Long.parseLong(m.group(1)) > to
                            || (!m.group(2).isEmpty() && Long.parseLong(m.group(2)) < Long.parseLong(m.group(1)))) {
                        exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                        exchange.sendResponseHeaders(416, -1);
                        System.out.println("GET " + name + " " + range + " -> 416");
                        return;
                    }
                    from = Integer.parseInt(m.group(1));
                    to = m.group(2).isEmpty() ? to : (int) Math.min(to, Long.parseLong(m.group(2)));
                    status = 206;
                    exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
                }
                exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
                exchange.sendResponseHeaders(status, to - from + 1);
                System.out.println("GET " + name + (range == null ? "" : " " + range) + " -> " + status);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes, from, to - from + 1);
                }
            } finally {
                exchange.close();
            }
        };
    }

    private static JsonObject account(JsonArray accounts, String sellerId) {
        JsonObject account = Data.find(accounts, "sellerId", sellerId);
        if (sellerId.isEmpty() || account == null) {
            throw new Backend.Fail("账户不存在");
        }
        return account;
    }

    /** The seller's rows (only employeeId's when it is not null), newest first by the time field when one is named. */
    private static List<JsonObject> sellers(JsonArray rows, String sellerId, String employeeId, String timeField) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : rows) {
            JsonObject row = element.getAsJsonObject();
            if (sellerId.equals(Backend.str(row, "sellerId")) && (employeeId == null || employeeId.equals(Backend.str(row, "employeeId")))) {
                list.add(row);
            }
        }
        if (timeField != null) {
            list.sort((a, b) -> Long.compare(Long.parseLong(Backend.str(b, timeField)), Long.parseLong(Backend.str(a, timeField))));
        }
        return list;
    }

    /** Page pageNo (from 1) of pageSize rows; past the last row, "查询无数据". */
    private static JsonElement page(List<JsonObject> rows, JsonObject body) {
        int pageNo;
        int pageSize;
        try {
            pageNo = Integer.parseInt(Backend.str(body, "pageNo"));
            pageSize = Integer.parseInt(Backend.str(body, "pageSize"));
        } catch (NumberFormatException e) {
            throw new Backend.Fail("分页参数错误");
        }
        if (pageNo < 1 || pageSize < 1) {
            throw new Backend.Fail("分页参数错误");
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < rows.size() && i < pageNo * pageSize; i++) {
            JsonObject row = rows.get(i).deepCopy();
            row.remove("sellerId");
            row.remove("employeeId");
            page.add(row);
        }
        return Backend.list(page);
    }

    private static JsonElement one(JsonArray rows, String sellerId, String missing) {
        JsonObject row = Data.find(rows, "sellerId", sellerId);
        if (sellerId.isEmpty() || row == null) {
            throw new Backend.Fail(missing);
        }
        return row.deepCopy();
    }

    /** The bank and card type of a card number of 16 to 19 digits, by the longest known prefix. */
    private static JsonObject bin(JsonObject me, String cardNo) {
        if (!cardNo.matches("\\d{16,19}")) {
            throw new Backend.Fail("请输入正确的银行卡号");
        }
        JsonObject found = null;
        for (JsonElement element : me.getAsJsonArray("cardBins")) {
            JsonObject bin = element.getAsJsonObject();
            if (cardNo.startsWith(Backend.str(bin, "bin"))
                    && (found == null || Backend.str(bin, "bin").length() > Backend.str(found, "bin").length())) {
                found = bin;
            }
        }
        if (found == null) {
            throw new Backend.Fail("暂不支持该银行的卡");
        }
        return found;
    }

    /** The fields a card row shows: number, bank and type. */
    private static JsonObject card(JsonObject row) {
        JsonObject card = new JsonObject();
        if (row.has("cardNo")) {
            card.addProperty("cardNo", Backend.str(row, "cardNo"));
        }
        card.addProperty("bankName", Backend.str(row, "bankName"));
        card.addProperty("cardType", Backend.str(row, "cardType"));
        return card;
    }

    private static long fen(String amount) {
        try {
            return Long.parseLong(amount);
        } catch (NumberFormatException e) {
            throw new Backend.Fail("金额格式错误");
        }
    }
}
