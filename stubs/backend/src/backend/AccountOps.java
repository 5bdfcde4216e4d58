// Stand-in for the providers' server: the account operations (login, SMS codes, forgotten password).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class AccountOps {

    /** The last code sent, by phone + "/" + codeType ("4" forgotten password, "8" bank card). */
    private static final Map<String, String> SMS_CODES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] LOGIN_INFO = {
            "sellerId", "roleType", "employeeId", "userName", "sellerName", "icon", "userSsiId"};

    static void register(Map<String, Op> ops, Data data) {
        // A user's phone is the account name; "certified" false: not yet certified on the web back office.
        JsonArray users = data.get("users").getAsJsonArray();

        ops.put("sel.facilitator.user.login", body -> {
            JsonObject user = Data.find(users, "phone", Backend.str(body, "username"));
            if (user == null || !Backend.str(user, "password").equals(Backend.str(body, "password"))) {
                throw new Backend.Fail("账号或密码错误");
            }
            if (!user.get("certified").getAsBoolean()) {
                throw new Backend.Fail("非法登录");
            }
            JsonObject info = new JsonObject();
            for (String field : LOGIN_INFO) {
                info.addProperty(field, Backend.str(user, field));
            }
            info.addProperty("token", new BigInteger(128, RANDOM).toString(16));
            return info;
        });

        ops.put("sel.facilitator.smsCode.get", body -> {
            String phone = Backend.str(body, "mobilePhone");
            if (phone.isEmpty()) {
                throw new Backend.Fail("手机号不能为空");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            SMS_CODES.put(phone + "/" + Backend.str(body, "codeType"), code);
            // The SMS gateway's part: the code goes to this process's output.
            System.out.println("SMS to " + phone + ": " + code);
            return new JsonPrimitive("验证码已发送");
        });

        ops.put("sel.facilitator.password.change", body -> {
            String phone = Backend.str(body, "mobilePhone");
            if (!checkSmsCode(phone, "4", Backend.str(body, "smsCode"))) {
                throw new Backend.Fail("验证码错误");
            }
            JsonObject user = Data.find(users, "phone", phone);
            if (user == null) {
                throw new Backend.Fail("该手机号未注册");
            }
            user.addProperty("password", Backend.str(body, "password"));
            return new JsonPrimitive("密码修改成功");
        });
    }

    /** True when code is the last one sent to phone with codeType; a matching code is used up. */
    static boolean checkSmsCode(String phone, String codeType, String code) {
        String key = phone + "/" + codeType;
        if (code.isEmpty() || !code.equals(SMS_CODES.get(key))) {
            return false;
        }
        SMS_CODES.remove(key);
        return true;
    }
}
