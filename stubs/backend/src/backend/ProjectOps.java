// Stand-in for the providers' server: the service project operations (a seller's projects by review
// state, putting a project on or off the shelf, one project's detail).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

public class ProjectOps {

    private static final String[] LIST_FIELDS = {
            "prjNo", "prjName", "prjDesc", "prjBannerUrl", "servicePrice", "priceUnit", "seviceDuration", "upStatus"};
    private static final String[] DETAIL_FIELDS = {
            "prjName", "prjDesc", "prjBannerUrl", "servicePrice", "priceUnit", "seviceDuration", "reason", "keyword",
            "isGovPrj", "saleCount", "address"};

    static void register(Map<String, Op> ops, Data data) {
        // One row per project: its seller, verifyType ("0" passed review, "1" under review, "2" failed),
        // upStatus ("up" on the shelf, "down" off it), "forced" when the platform took it off the shelf.
        JsonArray projects = data.get("projects").getAsJsonArray();

        ops.put("sel.facilitator.project.get", body -> {
            int pageNo = body.has("pageNo") ? body.get("pageNo").getAsInt() : 1;
            int pageSize = Integer.parseInt(Backend.str(body, "pageSize").isEmpty() ? "10" : Backend.str(body, "pageSize"));
            String sellerId = Backend.str(body, "sellerId");
            String verifyType = Backend.str(body, "verifyType");
            JsonArray rows = new JsonArray();
            int skip = (pageNo - 1) * pageSize;
            for (JsonElement element : projects) {
                JsonObject project = element.getAsJsonObject();
                if (!sellerId.equals(Backend.str(project, "sellerId")) || !verifyType.equals(Backend.str(project, "verifyType"))) {
                    continue;
                }
                if (skip > 0) {
                    skip--;
                } else if (rows.size() < pageSize) {
                    JsonObject row = new JsonObject();
                    for (String field : LIST_FIELDS) {
                        row.addProperty(field, Backend.str(project, field));
                    }
                    rows.add(row);
                }
            }
            return Backend.list(rows);
        });

        // dispatchType is the project's shelf status as the screen shows it; the project leaves it.
        ops.put("sel.facilitator.project.upOrDown", body -> {
            JsonObject project = find(projects, body);
            String from = Backend.str(body, "dispatchType");
            if (!"up".equals(from) && !"down".equals(from)) {
                throw new Backend.Fail("上下架类型错误");
            }
            if (!"0".equals(Backend.str(project, "verifyType"))) {
                throw new Backend.Fail("项目未通过审核，不能上下架");
            }
            if (!from.equals(Backend.str(project, "upStatus"))) {
                throw new Backend.Fail("项目状态已变化，请刷新后重试");
            }
            if ("down".equals(from) && project.get("forced").getAsBoolean()) {
                throw new Backend.Fail("项目已被平台强制下架，不能上架");
            }
            project.addProperty("upStatus", "up".equals(from) ? "down" : "up");
            return new JsonPrimitive("up".equals(from) ? "下架成功" : "上架成功");
        });

        ops.put("sel.facilitator.projectDetail.get", body -> {
            JsonObject project = find(projects, body);
            JsonObject detail = new JsonObject();
            // The review state as text: a failed review, a project the platform took off the shelf, or normal.
            String status = "2".equals(Backend.str(project, "verifyType")) ? "审核失败"
                    : project.get("forced").getAsBoolean() ? "强制下架" : "正常";
            detail.addProperty("prjStatus", status);
            for (String field : DETAIL_FIELDS) {
                detail.addProperty(field, Backend.str(project, field));
            }
            return detail;
        });
    }

    /** The project of the body's prjNo, if it is the body's seller's. */
    private static JsonObject find(JsonArray projects, JsonObject body) {
        JsonObject project = Data.find(projects, "prjNo", Backend.str(body, "prjNo"));
        if (project == null || !Backend.str(project, "sellerId").equals(Backend.str(body, "sellerId"))) {
            throw new Backend.Fail("项目不存在");
        }
        return project;
    }
}
