// Part of the stand-in for the shop backend, which cannot be had (see ShopServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Signing in, SMS codes, registering, resetting the password and the accounts linked by one
 * mobile number. Sign-in and SMS are plain stand-ins: a code is made up, printed in the log as
 * the SMS that would be sent, and checked when it comes back.
 */
class AccountRoutes implements ShopServer.Routes {

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(ShopServer server) {
        server.post("/api/user/login/login", call -> {
            JsonObject account = call.state.accountNamed(call.param("username"));
            if (account == null || !account.get("password").getAsString().equals(call.param("password"))) {
                throw new ApiError(400, "wrong username or password");
            }
            JsonObject user = account.getAsJsonObject("home").deepCopy();
            user.addProperty("token", call.state.signIn(account));
            return user;
        });
        server.post("/api/user/common/sendSms", call -> {
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            call.state.smsCodes.put(call.param("type") + ":" + call.param("mobile"), code);
            System.out.println("[shop] SMS to " + call.param("mobile") + ": code " + code);
            return null;
        });
        server.post("/api/user/common/verifySms", call -> {
            checkCode(call);
            call.state.verifiedMobiles.add(call.param("mobile"));
            return null;
        });
        server.post("/api/user/register/userRegister", call -> register(call));
        server.post("/api/user/accountSecurity/verifyResetPassword", call -> {
            checkCode(call.state, "2", call.param("mobile"), call.param("code"));
            JsonObject account = call.state.accountNamed(call.param("username"));
            if (account == null || !State.userInfo(account).get("mobile").getAsString().equals(call.param("mobile"))) {
                throw new ApiError(400, "no such account with this mobile");
            }
            account.addProperty("password", call.param("password"));
            return null;
        });
        server.get("/api/user/common/multipleList", call -> {
            Map<String, Object> data = new HashMap<>();
            // Signed out (no token), the screen has no accounts of the user to offer.
            if (call.guest()) {
                data.put("list", new JsonArray());
                return data;
            }
            JsonObject me = State.userInfo(call.account());
            data.put("business_name", me.get("business_name"));
            data.put("username", me.get("username"));
            data.put("mobile", me.get("mobile"));
            data.put("list", linked(call.state, me));
            return data;
        });
        server.post("/api/user/common/changeUser", call -> {
            JsonArray linked = linked(call.state, State.userInfo(call.account()));
            for (int i = 0; i < linked.size(); i++) {
                if (linked.get(i).getAsJsonObject().get("username").getAsString().equals(call.param("username"))) {
                    return call.state.signIn(call.state.accountNamed(call.param("username")));
                }
            }
            throw new ApiError(400, "not an account of this mobile");
        });
        server.get("/api/user/qualification/getNeedQualification", call -> call.state.qualifications);
        server.get("/api/common/getArea", call -> {
            JsonArray children = new JsonArray();
            for (int i = 0; i < call.state.areas.size(); i++) {
                JsonObject area = call.state.areas.get(i).getAsJsonObject();
                if (area.get("pid").getAsString().equals(call.param("pid"))) {
                    children.add(area);
                }
            }
            return children;
        });
    }

    /**
     * A new account from the form, with a new pharmacy's starting values (State.complete); its
     * mobile must have passed the register code.
     */
    private static String register(Call call) {
        if (!call.state.verifiedMobiles.contains(call.param("mobile"))) {
            throw new ApiError(400, "mobile not verified");
        }
        if (call.state.accountNamed(call.param("username")) != null) {
            throw new ApiError(400, "username taken");
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", 1001 + call.state.accounts.size());
        for (String key : new String[] {"username", "business_name", "mobile"}) {
            info.addProperty(key, call.param(key));
        }
        info.addProperty("type", Integer.parseInt(call.param("type")));
        JsonObject contact = new JsonObject();
        contact.addProperty("email", call.param("email"));
        contact.addProperty("bind_mobile", call.param("mobile"));
        JsonObject address = new JsonObject();
        address.addProperty("address_id", 1);
        address.addProperty("mobile", call.param("mobile"));
        address.addProperty("district", names(call.state, call.param("province"), call.param("city"), call.param("district")));
        address.addProperty("address", call.param("address"));
        address.addProperty("select", 1);
        JsonArray addresses = new JsonArray();
        addresses.add(address);
        JsonObject home = new JsonObject();
        home.add("user_info", info);
        home.add("contact_info", contact);
        home.add("delivery_address", addresses);
        JsonObject account = new JsonObject();
        account.addProperty("password", call.param("password"));
        account.add("home", home);
        call.state.accounts.add(State.complete(account));
        return call.state.signIn(account);
    }

    private static void checkCode(Call call) {
        checkCode(call.state, call.param("type"), call.param("mobile"), call.param("code"));
    }

    private static void checkCode(State state, String type, String mobile, String code) {
        if (code == null || !code.equals(state.smsCodes.get(type + ":" + mobile))) {
            throw new ApiError(400, "wrong SMS code");
        }
    }

    /** The other accounts {id, username} that share the account's mobile number. */
    private static JsonArray linked(State state, JsonObject me) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < state.accounts.size(); i++) {
            JsonObject info = State.userInfo(state.accounts.get(i).getAsJsonObject());
            if (info.get("mobile").equals(me.get("mobile")) && !info.get("username").equals(me.get("username"))) {
                JsonObject item = new JsonObject();
                item.add("id", info.get("id"));
                item.add("username", info.get("username"));
                list.add(item);
            }
        }
        return list;
    }

    /** The names of the region ids, space separated. */
    private static String names(State state, String... ids) {
        StringBuilder text = new StringBuilder();
        for (String id : ids) {
            for (int i = 0; i < state.areas.size(); i++) {
                JsonObject area = state.areas.get(i).getAsJsonObject();
                if (area.get("id").getAsString().equals(id)) {
                    text.append(text.length() > 0 ? " " : "").append(area.get("name").getAsString());
                }
            }
        }
        return text.toString();
    }
}
