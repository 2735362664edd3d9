// Stand-in for the app's backend server, which can't be had here: the routes open without a
// session (login, token refresh, registration, contact) and the health-device records API that
// the com.belnovel.mobile library posts to (RecordClient), checked by the account's access token.
package stubs.server;

import static stubs.server.BackendServer.num;
import static stubs.server.BackendServer.jsonObject;
import static stubs.server.BackendServer.obj;
import static stubs.server.BackendServer.required;
import static stubs.server.BackendServer.status;
import static stubs.server.BackendServer.str;

import com.google.gson.JsonObject;

import stubs.server.BackendServer.Fail;
import stubs.server.BackendServer.Reply;
import stubs.server.BackendServer.Req;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

final class PublicRoutes {
    private PublicRoutes() {}

    static final int MAX_FAILED_LOGINS = 5;
    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    static final List<String> SUBJECTS = List.of("forgotPassword", "general", "inappropriateContent", "login", "registration");
    static final List<String> RECORD_TYPES = List.of("biometrics", "diabetes", "weight", "routine", "nutrition", "fitness", "sleep");

    static void register(BackendServer server) {
        server.open("GET", "/v1/auth/login/me", PublicRoutes::login);
        server.open("POST", "/v1/auth/refresh", PublicRoutes::refresh);

        server.open("GET", "/v1/clients", r -> {
            String name = BackendServer.term(r.queryParam("name"));
            State.Client c = State.find(r.state.clients, x -> x.name.equalsIgnoreCase(name) || String.valueOf(x.regCode).equals(name));
            if (c == null) throw new Fail(404, "no such client");
            return jsonObject("client", jsonObject("sid", c.sid, "name", c.name, "regCode", String.valueOf(c.regCode), "businessId", c.businessId,
                    "inviteStatus", c.inviteStatus, "emailsRestricted", c.emailsRestricted),
                    "metadata", jsonObject("outcome", jsonObject("status", 200, "code", 200, "message", "Client found")));
        });
        server.open("GET", "/v1/preauth/regions", r -> {
            List<Object> out = new java.util.ArrayList<>();
            for (State.Region g : r.state.regions) out.add(UserRoutes.region(g));
            return jsonObject("properties", out);
        });
        server.open("HEAD", "/v1/validEmails", r -> checkEmail(r, Boolean.parseBoolean(r.queryParam("isEmployee"))));
        server.open("HEAD", "/v1/validEmployeeEmails", r -> checkEmail(r, true));
        server.open("POST", "/v1/contact", r -> {
            JsonObject b = r.json();
            String from = required(b, "from"), subject = required(b, "subject"), content = required(b, "content");
            if (!EMAIL.matcher(from).matches()) throw new Fail(400, "from is not an email address");
            if (!SUBJECTS.contains(subject)) throw new Fail(400, "subject is one of " + SUBJECTS);
            r.state.messages.add(Map.of("from", from, "subject", subject, "content", content));
            return null;
        });
        server.open("POST", "/v1/preauth/forgotPassword", r -> {
            State.User u = r.state.userByEmail(required(r.json(), "email"));
            if (u == null) throw new Fail(400, "no account with that email");
            r.state.messages.add(Map.of("to", u.email, "subject", "forgotPassword", "content", "reset link sent"));
            return null;
        });
        server.open("POST", "/v1/accounts", PublicRoutes::register);

        // the app's "refresh the wearable's data" link (its organization part is a placeholder the app
        // sends as is): the device is found by its access token and name, and its last sync moves on
        server.open("GET", "/organizations/{o}/refresh/{device}", r -> {
            String token = r.queryParam("user_token");
            State.User u = State.find(r.state.users, x -> x.belnovel != null && x.belnovel.accessToken.equals(token));
            if (u == null) throw new Fail(401, "bad user_token");
            if (!r.parts.get(1).equals(u.belnovel.deviceName)) throw new Fail(404, "no such device: " + r.parts.get(1));
            u.belnovel.lastSync = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(State.TIME);
            return jsonObject("status", "refreshed", "lastSync", u.belnovel.lastSync);
        });
        String records = "/v1/organizations/{o}/users/{u}/{t}";
        server.open("POST", records, r -> saveRecord(r, null, null));
        server.open("PUT", records + "/{id}", r -> saveRecord(r, r.parts.get(3), null));
        server.open("PUT", records + "/activity_id/{a}", r -> saveRecord(r, null, r.parts.get(3)));
        server.open("POST", records + "/{id}/media", PublicRoutes::addMedia);
    }

    /** Basic credentials; sets the jwtToken, XSRF-TOKEN and refreshToken cookies. */
    private static Object login(Req r) {
        String credentials = null;
        for (String a : r.header("Authorization")) if (a.startsWith("Basic ")) credentials = a.substring(6).trim();
        if (credentials == null) throw new Fail(401, "BadCredentials");
        String[] pair;
        try {
            pair = new String(Base64.getDecoder().decode(credentials), StandardCharsets.UTF_8).split(":", 2);
        } catch (IllegalArgumentException e) {
            throw new Fail(401, "BadCredentials");
        }
        State.User u = r.state.userByEmail(pair[0]);
        if (u == null) throw new Fail(401, "BadCredentials");
        if (u.disabled) throw new Fail(401, "AccountDisabled");
        if (u.failedLogins >= MAX_FAILED_LOGINS) throw new Fail(401, "AccountLocked");
        if (pair.length < 2 || !pair[1].equals(u.password)) {
            u.failedLogins++;
            throw new Fail(401, u.failedLogins >= MAX_FAILED_LOGINS ? "AccountLocked" : "BadCredentials");
        }
        u.failedLogins = 0;
        u.numLogins++;
        u.lastLogIn = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(State.TIME);
        State.Session s = new State.Session();
        s.userSid = u.sid;
        return signIn(r, s, "Login successful");
    }

    /** "Authorization: Bearer <refresh token>" (among the values sent): new jwt, XSRF and refresh tokens. */
    private static Object refresh(Req r) {
        State.Session s = null;
        for (String a : r.header("Authorization")) {
            if (s == null && a.startsWith("Bearer ")) s = r.state.refreshTokens.get(a.substring(7).trim());
        }
        if (s == null) throw new Fail(401, "no valid refresh token");
        r.state.sessions.remove(s.jwt);
        return signIn(r, s, "Token refreshed");
    }

    private static Reply signIn(Req r, State.Session s, String message) {
        State.User u = r.state.user(s.userSid);
        s.jwt = token();
        s.xsrf = token();
        String refresh = token();
        r.state.sessions.put(s.jwt, s);
        r.state.refreshTokens.put(refresh, s);
        String domain = r.state.client(u.clientId).domainName;
        Reply reply = new Reply(200, jsonObject("profile", jsonObject("id", u.sid, "email", u.email, "domainName", domain),
                "metadata", jsonObject("serviceReferenceId", UUID.randomUUID().toString(), "outcome", jsonObject("status", 200, "code", 200, "message", message)),
                "id", u.sid, "domainName", domain));
        reply.cookies.add("jwtToken=" + s.jwt + "; Path=/; HttpOnly");
        reply.cookies.add("XSRF-TOKEN=" + s.xsrf + "; Path=/");
        reply.cookies.add("refreshToken=" + refresh + "; Path=/; HttpOnly");
        return reply;
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** 204: usable; 404: unknown client, not an address, or not the client's employee domain; 400: taken. */
    private static Object checkEmail(Req r, boolean employee) {
        String email = BackendServer.term(r.queryParam("email"));
        State.Client c = r.state.client(r.queryInt("clientId", -1));
        if (c == null || !EMAIL.matcher(email).matches()) throw new Fail(404, "invalid");
        if (employee && c.emailsRestricted && !email.endsWith("@" + c.employeeDomain)) throw new Fail(404, "not a company address");
        if (r.state.userByEmail(email) != null) throw new Fail(400, "already registered");
        return null;
    }

    /** UserRegistration (domain/preAuth): a new account of the client, not yet in a challenge. */
    private static Object register(Req r) {
        JsonObject b = r.json();
        String email = required(b, "email"), password = required(b, "password"), fullname = required(b, "fullname");
        if (!EMAIL.matcher(email).matches()) throw new Fail(400, "email is not an address");
        if (r.state.userByEmail(email) != null) throw new Fail(400, "already registered");
        if (password.length() < 8) throw new Fail(400, "the password needs 8 characters or more");
        Integer clientId = num(b, "clientId");
        State.Client client = clientId == null ? null : r.state.client(clientId);
        if (client == null) throw new Fail(400, "no such client");
        Integer regionId = num(obj(b, "region"), "sid");
        State.Region region = regionId == null ? null : r.state.region(regionId);
        if (region == null) throw new Fail(400, "no such region");
        for (String agreement : List.of("acceptedTermsAndConditions", "acceptedPrivacyPolicy", "acceptedAgeAgreement")) {
            if (!Boolean.TRUE.equals(BackendServer.bool(b, agreement))) throw new Fail(400, agreement + " is required");
        }
        Integer birthYear = num(b, "birthYear");
        String birthDate = str(b, "birthDate");
        if (birthYear == null && birthDate != null && birthDate.matches("\\d{4}.*")) birthYear = Integer.parseInt(birthDate.substring(0, 4));
        if (birthYear != null && LocalDate.now().getYear() - birthYear < region.age) throw new Fail(400, "below the minimum age of " + region.age);
        boolean employee = Boolean.TRUE.equals(BackendServer.bool(b, "isAnEmployee"));
        if (employee && client.emailsRestricted && !email.toLowerCase(java.util.Locale.ROOT).endsWith("@" + client.employeeDomain)) {
            throw new Fail(400, "not a company address");
        }
        State.User u = new State.User();
        u.sid = r.state.newId();
        u.email = email;
        u.password = password;
        u.fullname = fullname;
        u.clientId = client.sid;
        u.regionId = region.sid;
        u.avatarSid = r.state.avatars.get(0);
        u.language = str(b, "language") == null ? "en" : str(b, "language");
        u.weightUnit = str(b, "weightUnit") == null ? "LBS" : str(b, "weightUnit");
        u.birthDate = birthDate;
        u.relationToSponsor = str(b, "relationToSponsor");
        u.isAnEmployee = employee;
        u.shareData = !Boolean.FALSE.equals(BackendServer.bool(b, "shareData"));
        u.showUserOnLeaderboard = true;
        u.receiveEmail = true;
        r.state.users.add(u);
        return status(201);
    }

    // ---- records API (com.belnovel.mobile.RecordClient) ----

    private static State.User recordOwner(Req r, String token) {
        String org = r.parts.get(0), belnovelId = r.parts.get(1);
        State.User owner = State.find(r.state.users, u -> u.belnovel != null && u.belnovel.belnovelId.equals(belnovelId)
                && u.belnovel.organizationId.equals(org) && u.belnovel.accessToken.equals(token));
        if (owner == null) throw new Fail(401, "bad authentication_token");
        return owner;
    }

    private static String recordType(Req r) {
        String type = r.parts.get(2).replaceFirst("\\.json$", "");
        if (!RECORD_TYPES.contains(type)) throw new Fail(400, "no such record type: " + type);
        return type;
    }

    /** {"<type>": record, "authentication_token": t}: create (no id), update by _id, or create-or-update by activity_id. */
    private static Object saveRecord(Req r, String recordId, String activityId) {
        JsonObject b = r.json();
        String type = recordType(r);
        State.User owner = recordOwner(r, str(b, "authentication_token"));
        JsonObject record = obj(b, type);
        if (record == null) throw new Fail(400, "the body has no " + type + " record");
        Integer key = null;
        if (recordId != null) {
            key = recordKey(r, owner, type, recordId.replaceFirst("\\.json$", ""));
        } else if (activityId != null) {
            record.addProperty("activity_id", activityId);
            for (Map.Entry<Integer, Map<String, Object>> e : r.state.records.entrySet()) {
                JsonObject old = (JsonObject) e.getValue().get("record");
                if (e.getValue().get("owner") == owner && type.equals(e.getValue().get("type"))
                        && activityId.equals(str(old, "activity_id"))) key = e.getKey();
            }
        }
        boolean created = key == null;
        if (created) key = r.state.newId();
        record.addProperty("_id", String.valueOf(key));
        r.state.records.put(key, jsonObject("owner", owner, "type", type, "record", record, "media", 0));
        Map<String, Object> reply = jsonObject("code", created ? 201 : 200, "message", created ? "Record created" : "Record updated");
        reply.put(type, record);
        return new Reply(created ? 201 : 200, reply);
    }

    private static int recordKey(Req r, State.User owner, String type, String id) {
        try {
            Map<String, Object> rec = r.state.records.get(Integer.parseInt(id));
            if (rec != null && rec.get("owner") == owner && type.equals(rec.get("type"))) return Integer.parseInt(id);
        } catch (NumberFormatException ignored) {
            // reported below
        }
        throw new Fail(404, "no such record");
    }

    /** multipart/form-data with a part named "media", attached to the record. */
    private static Object addMedia(Req r) {
        String type = recordType(r);
        State.User owner = recordOwner(r, r.queryParam("authentication_token"));
        Map<String, Object> rec = r.state.records.get(recordKey(r, owner, type, r.parts.get(3)));
        if (!r.body.contains("name=\"media\"")) throw new Fail(400, "no media part");
        int count = (Integer) rec.get("media") + 1;
        rec.put("media", count);
        return new Reply(201, jsonObject("code", 201, "message", "Media added", "media", jsonObject("_id", r.parts.get(3) + "-" + count)));
    }
}
