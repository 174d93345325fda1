/*
 * Part of the replacement server (see ReplacementServer): log in, register, verification codes,
 * password and phone of the account, log out (J07). Each code it issues is printed on stdout.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.List;

final class AccountRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRoutes() {
    }

    private static String phone(Call c) {
        String phone = c.field("phone");
        if (phone == null || phone.trim().isEmpty()) {
            throw new ReplacementServer.Fail(422, "手机号不能为空");
        }
        return phone.trim();
    }

    private static JsonObject userByPhone(Store store, String phone) {
        List<JsonObject> found = store.table("users").where(u -> u.has("phone") && !u.get("phone").isJsonNull()
                && u.get("phone").getAsString().equals(phone));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The last code sent to the phone must match; 422 otherwise. */
    private static void checkCode(Call c, String phone) {
        String code = c.field("verification_code");
        List<JsonObject> sent = c.store.table("codes").where(r -> r.get("phone").getAsString().equals(phone));
        if (code == null || sent.isEmpty() || !sent.get(0).get("code").getAsString().equals(code.trim())) {
            throw new ReplacementServer.Fail(422, "验证码错误");
        }
    }

    private static void useCode(Call c, String phone) {
        c.store.table("codes").removeWhere(r -> r.get("phone").getAsString().equals(phone));
    }

    private static JsonObject newUser(Call c, String name) {
        JsonObject user = new JsonObject();
        user.addProperty("name", name);
        user.addProperty("avatar_url", c.fileUrl(UploadRoutes.DEFAULT_AVATAR));
        user.addProperty("description", "");
        user.addProperty("gender", 1);
        user.add("cover_urls", new JsonArray());
        user.addProperty("comprehensive", false);
        user.addProperty("created_at", c.store.now());
        c.store.table("users").insert(user);
        user.addProperty("uid", 100000 + user.get("id").getAsLong());
        return user;
    }

    /** The user as it logs in: its view with a new token. */
    static JsonObject login(Call c, JsonObject user) {
        JsonObject out = Users.view(c, user);
        out.addProperty("access_token", c.store.newToken(user.get("id").getAsLong()));
        long id = user.get("id").getAsLong();
        out.addProperty("has_added_game", !c.store.table("user_games")
                .where(g -> g.get("user_id").getAsLong() == id).isEmpty());
        return out;
    }

    private static JsonObject isExisted(boolean existed) {
        JsonObject out = new JsonObject();
        out.addProperty("is_existed", existed);
        return out;
    }

    private static JsonObject phoneOf(JsonObject user) {
        JsonObject out = new JsonObject();
        out.add("phone", user.get("phone"));
        return out;
    }

    static void register(ReplacementServer s) {
        s.route("POST", "v1/send/code", c -> {
            String phone = phone(c);
            String code = String.format("%04d", RANDOM.nextInt(10_000));
            useCode(c, phone);
            JsonObject row = new JsonObject();
            row.addProperty("phone", phone);
            row.addProperty("code", code);
            row.addProperty("created_at", c.store.now());
            c.store.table("codes").insert(row);
            System.out.println("verification code for " + phone + ": " + code);
            return new JsonObject();
        });
        s.route("POST", "v1/verify/code", c -> {
            checkCode(c, phone(c));
            return new JsonObject();
        });
        s.route("POST", "v1/register", c -> {
            String phone = phone(c);
            checkCode(c, phone);
            if (userByPhone(c.store, phone) != null) {
                throw new ReplacementServer.Fail(422, "该手机号已注册");
            }
            String name = c.field("name");
            JsonObject user = newUser(c, name == null || name.trim().isEmpty()
                    ? "玩家" + phone.substring(Math.max(0, phone.length() - 4)) : name.trim());
            user.addProperty("phone", phone);
            user.addProperty("password", c.field("password"));
            useCode(c, phone);
            return login(c, user);
        });
        s.route("POST", "v1/account/login", c -> {
            JsonObject user = userByPhone(c.store, phone(c));
            String password = c.field("password");
            if (user == null || password == null || !user.has("password") || user.get("password").isJsonNull()
                    || !user.get("password").getAsString().equals(password)) {
                throw new ReplacementServer.Fail(422, "手机号或密码错误");
            }
            return login(c, user);
        });
        s.route("POST", "v1/account/phone", c -> isExisted(userByPhone(c.store, phone(c)) != null));
        s.route("POST", "v1/account/password/check", c -> {
            JsonObject user = c.requireUser();
            String password = c.field("password");
            return isExisted(password != null && user.has("password") && !user.get("password").isJsonNull()
                    && user.get("password").getAsString().equals(password));
        });
        // Log in by phone and code; a phone that has no account yet gets one, with the password.
        s.route("POST", "v1/login", c -> {
            String phone = phone(c);
            checkCode(c, phone);
            JsonObject user = userByPhone(c.store, phone);
            if (user == null) {
                user = newUser(c, "玩家" + phone.substring(Math.max(0, phone.length() - 4)));
                user.addProperty("phone", phone);
                user.addProperty("password", c.field("password"));
            } else if (c.field("password") != null && !c.field("password").isEmpty()) {
                user.addProperty("password", c.field("password"));
            }
            useCode(c, phone);
            return login(c, user);
        });
        // A third-party login: its (identify_type, uid) pair is linked to one user, made at first.
        s.route("POST", "v1/auth_login", c -> {
            String uid = c.required("uid", "uid 不能为空");
            String type = String.valueOf(c.field("identify_type"));
            List<JsonObject> links = c.store.table("auth_links").where(l -> l.get("uid").getAsString().equals(uid)
                    && l.get("identify_type").getAsString().equals(type));
            JsonObject user;
            if (links.isEmpty()) {
                String name = c.field("identifier");
                user = newUser(c, name == null || name.isEmpty() ? "玩家" + uid : name);
                JsonObject link = new JsonObject();
                link.addProperty("uid", uid);
                link.addProperty("identify_type", type);
                link.addProperty("user_id", user.get("id").getAsLong());
                c.store.table("auth_links").insert(link);
            } else {
                user = Users.find(c.store, links.get(0).get("user_id").getAsLong());
            }
            return login(c, user);
        });
        s.route("GET", "v1/account", c -> phoneOf(c.requireUser()));
        s.route("PUT", "v1/account/phone", c -> {
            JsonObject user = c.requireUser();
            String phone = phone(c);
            checkCode(c, phone);
            String old = c.field("old_phone");
            if (user.has("phone") && !user.get("phone").isJsonNull()
                    && !user.get("phone").getAsString().equals(old)) {
                throw new ReplacementServer.Fail(422, "原手机号不正确");
            }
            JsonObject owner = userByPhone(c.store, phone);
            if (owner != null && owner != user) {
                throw new ReplacementServer.Fail(422, "该手机号已注册");
            }
            user.addProperty("phone", phone);
            useCode(c, phone);
            return phoneOf(user);
        });
        s.route("POST", "v1/user/bind/phone", c -> {
            JsonObject user = c.requireUser();
            String phone = phone(c);
            checkCode(c, phone);
            JsonObject owner = userByPhone(c.store, phone);
            if (owner != null && owner != user) {
                throw new ReplacementServer.Fail(422, "该手机号已注册");
            }
            user.addProperty("phone", phone);
            user.addProperty("password", c.field("password"));
            useCode(c, phone);
            JsonObject out = Users.view(c, user);
            out.addProperty("access_token", c.token());
            return out;
        });
        s.route("POST", "v1/logout", c -> {
            c.store.dropToken(c.token());
            return new JsonObject();
        });
    }
}
