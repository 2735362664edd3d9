// Stand-in for the app's backend server, which can't be had here: the signed-in user's routes
// (/v1/users/{user}/..., notifications, social events), with the reply shapes of the app's models
// in networking/user, networking/miscellaneous and domain/user.
package stubs.server;

import static stubs.server.BackendServer.num;
import static stubs.server.BackendServer.jsonObject;
import static stubs.server.BackendServer.obj;
import static stubs.server.BackendServer.outcome;
import static stubs.server.BackendServer.status;
import static stubs.server.BackendServer.str;

import com.google.gson.JsonObject;

import stubs.server.BackendServer.Fail;
import stubs.server.BackendServer.Req;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class UserRoutes {
    private UserRoutes() {}

    static void register(BackendServer server) {
        server.auth("GET", "/v1/users/{u}", r -> jsonObject("user", user(r, r.own(r.pathInt(0)))));
        server.auth("PUT", "/v1/users/{u}", UserRoutes::updateUser);
        server.auth("PUT", "/v1/users/{u}/avatar", r -> {
            State.User u = r.own(r.pathInt(0));
            JsonObject b = r.json();
            Integer sid = num(b, "sid") != null ? num(b, "sid") : num(b, "avatarId");
            String self = str(obj(obj(b, "_links"), "self"), "href");
            if (sid == null && self != null && self.matches(".*/avatars/\\d+")) sid = Integer.valueOf(self.replaceAll(".*/", ""));
            if (sid == null || !r.state.avatars.contains(sid)) throw new Fail(400, "no such avatar");
            u.avatarSid = sid;
            return outcome(200, "Avatar updated");
        });
        server.auth("POST", "/v1/users/{u}/iid", r -> {
            r.own(r.pathInt(0)).iid = BackendServer.required(r.json(), "iid");
            return null;
        });
        server.auth("POST", "/v1/users/{u}/campaigns", UserRoutes::joinCampaign);
        server.auth("GET", "/v1/users/{u}/campaigns", r -> {
            State.User u = r.own(r.pathInt(0));
            State.Campaign open = r.state.openCampaign(u.clientId);
            boolean joined = open != null && u.campaignId != null && u.campaignId == open.sid;
            boolean active = "active".equalsIgnoreCase(r.queryParam("status"));
            return jsonObject("campaigns", open == null || joined != active ? List.of() : List.of(campaign(r.state, open)));
        });
        server.auth("GET", "/v1/clients/{c}/campaigns", r -> {
            if (r.pathInt(0) != r.me.clientId) throw new Fail(403, "not your client");
            State.Campaign open = r.state.openCampaign(r.me.clientId);
            return jsonObject("campaigns", open == null ? List.of() : List.of(campaign(r.state, open)));
        });

        server.auth("GET", "/v1/users/{u}/events", UserRoutes::events);
        server.auth("POST", "/v1/users/{u}/events", r -> {
            State.Event e = new State.Event();
            e.sid = r.state.newId();
            e.userId = r.own(r.pathInt(0)).sid;
            e.campaignId = r.myCampaign(null).sid;
            e.utcOffset = r.me.utcOffset;
            readEvent(r, e);
            r.state.events.add(e);
            return new BackendServer.Reply(201, outcome(201, "Event created"));
        });
        server.auth("PUT", "/v1/users/{u}/events/{e}", r -> {
            readEvent(r, myEvent(r));
            return outcome(200, "Event updated");
        });
        server.auth("DELETE", "/v1/users/{u}/events/{e}", r -> {
            r.state.events.remove(myEvent(r));
            return outcome(200, "Event deleted");
        });

        server.auth("GET", "/v1/users/{u}/totalminutes", r -> {
            int u = r.own(r.pathInt(0)).sid, c = r.myCampaign(r.queryInt("campaignId", -1)).sid;
            return jsonObject("totalMinutes", r.state.minutes(u, c), "totalActivityValue", r.state.activityValue(u, c));
        });
        server.auth("GET", "/v1/users/{u}/totalcalories", r ->
                jsonObject("totalcalories", r.state.calories(r.own(r.pathInt(0)).sid, r.myCampaign(r.queryInt("campaignId", -1)).sid)));
        server.auth("GET", "/v1/users/{u}/weightloss", r ->
                jsonObject("totalWeightLoss", (int) Math.round(r.state.weightChange(r.own(r.pathInt(0)).sid, r.myCampaign(r.queryInt("campaignId", -1)).sid))));
        server.auth("GET", "/v1/users/{u}/achievements", UserRoutes::achievements);

        server.auth("GET", "/v1/users/{u}/goals", r -> {
            int u = r.own(r.pathInt(0)).sid, c = r.myCampaign(r.queryInt("campaignId", -1)).sid;
            List<Object> goals = new ArrayList<>();
            for (State.Goal g : r.state.goals) if (g.userId == u && g.campaignId == c) goals.add(goal(r.state, g));
            return jsonObject("goals", goals);
        });
        server.auth("POST", "/v1/users/{u}/goals", UserRoutes::createGoal);
        server.auth("DELETE", "/v1/users/{u}/goals/{g}", r -> {
            int u = r.own(r.pathInt(0)).sid, sid = r.pathInt(1);
            if (!r.state.goals.removeIf(g -> g.sid == sid && g.userId == u)) throw new Fail(404, "no such goal");
            return outcome(200, "Goal deleted");
        });
        server.auth("GET", "/v1/users/{u}/campaignGoals", UserRoutes::campaignGoalProgress);
        server.auth("GET", "/v1/campaigns/{c}/campaignGoals", r -> {
            int c = r.myCampaign(r.pathInt(0)).sid;
            List<Object> out = new ArrayList<>();
            for (State.CampaignGoal g : r.state.campaignGoals) {
                if (g.campaignId == c) {
                    out.add(jsonObject("eventDescriptors", g.eventDescriptors, "minEventValue", g.minEventValue, "requiredPerFrequency",
                            g.requiredPerFrequency, "frequency", g.frequency, "requiredPerCampaign", g.requiredPerCampaign));
                }
            }
            return jsonObject("campaignGoals", out);
        });

        server.auth("PUT", "/v1/users/{u}/properties/{p}", UserRoutes::answerProperty);

        server.auth("GET", "/v1/notifications", UserRoutes::notifications);
        server.auth("POST", "/v1/notifications/{n}/acknowledgements", r -> answer(r, "dismissed"));
        server.auth("POST", "/v1/notifications/{n}/accept", r -> answer(r, "Accepted"));
        server.auth("POST", "/v1/notifications/{n}/reject", r -> answer(r, "Rejected"));

        server.auth("GET", "/v1/campaigns/{c}/social-event", UserRoutes::socialEvents);
        server.auth("POST", "/v1/campaigns/{c}/user/{u}/social-event/{e}", r -> {
            r.myCampaign(r.pathInt(0));
            r.own(r.pathInt(1));
            State.SocialEvent e = State.find(r.state.socialEvents, x -> x.eventId == r.pathInt(2) && x.campaignId == r.pathInt(0));
            if (e == null) throw new Fail(404, "no such social event");
            String answer = r.queryParam("status");
            if (!"ACCEPT".equals(answer) && !"DECLINE".equals(answer)) throw new Fail(400, "status is ACCEPT or DECLINE");
            e.responses.put(r.me.sid, answer);
            return null;
        });

        server.auth("PUT", "/v1/users/{u}/belnovel", UserRoutes::linkBelnovel);
        server.auth("GET", "/v1/users/{u}/belnovel", r -> {
            State.User u = r.own(r.pathInt(0));
            Map<String, Object> reply = belnovelInfo(account(r.state, u), u.linked() ? "Device found" : "No device linked");
            // The Java caller (Jackson, UserBelnovelInfo: no unknown keys) comes through the base
            // client, which adds X-Platform; the Kotlin one (Moshi, GetBelnovelWrapper) reads belnovelDevice.
            if (r.header("X-Platform").isEmpty()) {
                State.Belnovel b = account(r.state, u);
                reply.put("belnovelDevice", jsonObject("belnovelId", b.belnovelId, "uuid", b.uuid, "lastSync", b.lastSync, "sid", b.sid,
                        "accessToken", b.accessToken, "organizationId", b.organizationId, "deviceName", b.deviceName));
            }
            return reply;
        });
        server.auth("DELETE", "/v1/users/{u}/belnovel", r -> {
            State.User u = r.own(r.pathInt(0));
            if (!u.linked()) throw new Fail(404, "no device linked");
            u.belnovel.deviceName = u.belnovel.deviceId = u.belnovel.lastSync = null;
            return null;
        });
        server.auth("GET", "/v1/users/{u}/checkBelnovelSyncStatus", r -> jsonObject("syncStatus", r.own(r.pathInt(0)).linked()));
        server.auth("GET", "/v1/users/{u}/getBelnovelMarketplaceDevices", r -> {
            State.User u = r.own(r.pathInt(0));
            List<Object> list = new ArrayList<>();
            for (String name : r.state.marketplaceDevices) {
                list.add(jsonObject("syncUrl", r.base() + "/belnovel/" + r.state.organizationId + "/link/" + name + "?user=" + u.sid, "name", name));
            }
            return jsonObject("deviceList", list);
        });
    }

    // ---- views (the Kotlin models' property names) ----

    static Map<String, Object> user(Req r, State.User u) {
        State s = r.state;
        State.Region region = s.region(u.regionId);
        State.Team team = u.campaignId == null ? null : s.teamOf(u.sid, u.campaignId);
        State.Campaign open = s.openCampaign(u.clientId);
        State.Belnovel b = u.linked() ? u.belnovel : null;
        List<Object> regions = new ArrayList<>();
        for (State.Region g : s.regions) regions.add(region(g));
        return jsonObject("sid", u.sid, "email", u.email, "language", u.language, "receiveEmail", u.receiveEmail,
                "shareData", u.shareData, "showUserOnLeaderboard", u.showUserOnLeaderboard, "isAnEmployee", u.isAnEmployee,
                "numLogins", u.numLogins, "lastLogIn", u.lastLogIn == null ? "" : u.lastLogIn, "birthDate", u.birthDate,
                "fullname", u.fullname, "verified", true, "roleDescriptor", team != null && team.captain == u.sid ? "CAPTAIN" : "USER",
                "weightUnit", u.weightUnit, "avatar", jsonObject("sid", u.avatarSid, "visible", true),
                "region", region(region), "regionList", regions,
                "relationToSponsor", u.relationToSponsor,
                "belnovelDevice", b == null ? null : jsonObject("deviceName", b.deviceName, "organizationId", b.organizationId, "deviceId", b.deviceId,
                        "belnovelId", b.belnovelId, "uuid", b.uuid, "lastSync", b.lastSync, "sid", b.sid, "accessToken", b.accessToken, "synced", true),
                "isBelnovelSynced", b != null, "options", properties(s, u), "utcOffset", u.utcOffset,
                "client", client(s.client(u.clientId)),
                "campaign", u.campaignId == null ? null : campaign(s, s.campaign(u.campaignId)),
                "openCampaign", open == null || open.sid == (u.campaignId == null ? -1 : u.campaignId) ? null : campaign(s, open),
                "teamId", team == null ? null : team.sid);
    }

    static Map<String, Object> client(State.Client c) {
        return jsonObject("sid", c.sid, "name", c.name, "businessId", c.businessId, "emailsRestricted", c.emailsRestricted,
                "regCode", c.regCode, "domainName", c.domainName, "inviteStatus", c.inviteStatus, "fileList", c.fileList);
    }

    /** A region: its code (e.g. "us", "other"), as the app looks up its name, and the minimum age. */
    static Map<String, Object> region(State.Region g) {
        return jsonObject("sid", g.sid, "region", g.region, "age", g.age, "origin", g.origin);
    }

    static Map<String, Object> campaign(State s, State.Campaign c) {
        List<Object> types = new ArrayList<>();
        for (State.EventType t : s.eventTypes) {
            types.add(jsonObject("sid", t.sid, "archetype", t.archetype, "name", t.name, "points", t.points, "unit", jsonObject("unit", t.unit),
                    "caloriesPerValue", t.caloriesPerValue, "pointType", t.pointType,
                    "formattedName", t.name.charAt(0) + t.name.substring(1).toLowerCase(Locale.ROOT).replace('_', ' ')));
        }
        int minutes = s.campaignMinutes(c.sid);
        return jsonObject("sid", c.sid, "openDate", s.day(c.openDay, false), "startDate", s.day(c.startDay, false),
                "endDate", s.day(c.endDay, true), "activityLogBufferEnd", s.day(c.activityLogBufferEndDay, true),
                "challengeInactive", s.day(c.challengeInactiveDay, true), "registrationDeadline", s.day(c.registrationDeadlineDay, true),
                "teamLockDate", s.day(c.teamLockDay, true), "maxTeamSize", c.maxTeamSize, "maxDailyMinutes", c.maxDailyMinutes,
                "campaignName", c.campaignName, "minTeamSize", c.minTeamSize, "enableCharityLeaderboard", c.enableCharityLeaderboard,
                "useBelnovelService", c.useBelnovelService, "wearableActivityType", c.wearableActivityType,
                "enableWeightLogging", c.enableWeightLogging, "client", client(s.client(c.clientId)),
                "donationMultiplier", c.donationMultiplier, "donationMax", c.donationMax, "domainName", s.client(c.clientId).domainName,
                "enableIncentive", c.enableIncentive, "eventTypes", types, "currentDonation", donation(c, minutes), "communityMinutes", minutes);
    }

    static double donation(State.Campaign c, int campaignMinutes) {
        return Math.min(c.donationMax, campaignMinutes * c.donationMultiplier);
    }

    static Map<String, Object> event(State s, State.Event e) {
        State.EventType t = s.eventType(e.type);
        return jsonObject("sid", e.sid, "timestamp", e.timestamp, "value", e.value,
                "eventDescriptor", jsonObject("sid", t.sid, "eventSid", t.sid, "name", t.name, "pointType", t.pointType, "archetype", t.archetype,
                        "points", t.points, "unit", t.unit, "caloriesPerValue", t.caloriesPerValue, "userAccessible", true),
                "calories", s.calories(e), "utcOffset", e.utcOffset, "campaignId", e.campaignId, "points", s.points(e),
                "belnovelEventDetails", List.of(), "customDescription", e.customDescription);
    }

    static Map<String, Object> goal(State s, State.Goal g) {
        State.EventType activity = s.eventType(g.activityTypeSid);
        return jsonObject("sid", g.sid, "activityType", activity == null ? null : jsonObject("name", activity.name),
                "goalType", jsonObject("sid", g.goalTypeSid, "description", g.description), "progress", s.goalProgress(g), "amount", g.amount);
    }

    static List<Object> properties(State s, State.User u) {
        List<Object> out = new ArrayList<>();
        for (State.Property p : s.properties) {
            if (p.clientId != u.clientId) continue;
            String value = u.properties.get(p.sid);
            List<Object> options = new ArrayList<>();
            for (int i = 0; i < p.options.size(); i++) {
                options.add(jsonObject("sid", p.sid * 100 + i, "userPropertyId", p.sid, "value", p.options.get(i)));
            }
            out.add(jsonObject("sid", p.sid, "clientId", p.clientId, "userPropertyRequirement", p.userPropertyRequirement,
                    "propertyName", p.propertyName, "options", options,
                    "userPropertyValue", jsonObject("userId", u.sid, "userPropertyId", p.sid, "value", value)));
        }
        return out;
    }

    /** UserBelnovelInfo (domain/user): only the keys its Jackson classes know. */
    static Map<String, Object> belnovelInfo(State.Belnovel b, String message) {
        return jsonObject("metadata", jsonObject("outcome", jsonObject("status", 200, "code", 200, "message", message), "serviceReferenceId", "stand-in"),
                "belnovel_device", jsonObject("belnovelId", b.belnovelId, "sid", b.sid, "uuid", b.uuid, "organizationId", b.organizationId,
                        "accessToken", b.accessToken, "lastSync", b.lastSync, "createTime", b.createTime, "updateTime", b.lastSync,
                        "deviceId", b.deviceId, "deviceName", b.deviceName));
    }

    // ---- handlers ----

    private static Object updateUser(Req r) {
        State.User u = r.own(r.pathInt(0));
        JsonObject b = r.json();
        String fullname = str(b, "fullname");
        if (fullname != null && fullname.trim().isEmpty()) throw new Fail(400, "fullname is empty");
        String unit = str(b, "weightUnit");
        if (unit != null && !unit.equalsIgnoreCase("LBS") && !unit.equalsIgnoreCase("KG")) throw new Fail(400, "weightUnit is LBS or KG");
        Integer region = num(obj(b, "region"), "sid");
        if (region != null && r.state.region(region) == null) throw new Fail(400, "no such region");
        Integer avatar = num(obj(b, "avatar"), "sid");
        if (avatar != null && !r.state.avatars.contains(avatar)) throw new Fail(400, "no such avatar");
        if (fullname != null) u.fullname = fullname.trim();
        if (unit != null) u.weightUnit = unit.toUpperCase(Locale.ROOT);
        if (region != null) u.regionId = region;
        if (avatar != null) u.avatarSid = avatar;
        if (str(b, "language") != null) u.language = str(b, "language");
        if (str(b, "birthDate") != null) u.birthDate = str(b, "birthDate");
        if (str(b, "relationToSponsor") != null) u.relationToSponsor = str(b, "relationToSponsor");
        if (num(b, "utcOffset") != null) u.utcOffset = num(b, "utcOffset");
        if (BackendServer.bool(b, "receiveEmail") != null) u.receiveEmail = BackendServer.bool(b, "receiveEmail");
        if (BackendServer.bool(b, "shareData") != null) u.shareData = BackendServer.bool(b, "shareData");
        if (BackendServer.bool(b, "showUserOnLeaderboard") != null) u.showUserOnLeaderboard = BackendServer.bool(b, "showUserOnLeaderboard");
        return outcome(200, "User updated");
    }

    private static Object joinCampaign(Req r) {
        State.User u = r.own(r.pathInt(0));
        Integer sid = num(r.json(), "sid");
        State.Campaign open = r.state.openCampaign(u.clientId);
        if (open == null || sid == null || open.sid != sid) throw new Fail(400, "that challenge is not open to you");
        if (open.registrationDeadlineDay < 0) throw new Fail(400, "registration has closed");
        if (u.campaignId != null && u.campaignId == open.sid) throw new Fail(400, "already in this challenge");
        u.campaignId = open.sid;
        return status(201);
    }

    private static Object events(Req r) {
        State.User u = r.own(r.pathInt(0));
        String kind = r.queryParam("eventDescriptor");
        String archetype = "weight".equalsIgnoreCase(kind) ? "WEIGHT" : "ACTIVITY";
        if (kind != null && !kind.isEmpty() && r.state.eventType(kind) == null && !kind.equalsIgnoreCase(archetype)) {
            throw new Fail(400, "no such event descriptor: " + kind);
        }
        String from = r.queryParam("fromDate"), to = r.queryParam("toDate");
        List<Object> out = new ArrayList<>();
        if (u.campaignId == null) return jsonObject("events", out);
        for (State.Event e : r.state.eventsOf(u.sid, u.campaignId, archetype)) {
            String day = e.timestamp.substring(0, 10);
            if (from != null && from.length() >= 10 && day.compareTo(from.substring(0, 10)) < 0) continue;
            if (to != null && to.length() >= 10 && day.compareTo(to.substring(0, 10)) > 0) continue;
            if (r.state.eventType(kind) != null && !r.state.eventType(kind).name.equals(e.type)) continue;
            out.add(event(r.state, e));
        }
        return jsonObject("events", out);
    }

    private static State.Event myEvent(Req r) {
        int u = r.own(r.pathInt(0)).sid, sid = r.pathInt(1);
        State.Event e = State.find(r.state.events, x -> x.sid == sid && x.userId == u);
        if (e == null) throw new Fail(404, "no such event");
        return e;
    }

    /** Reads a PostBody {timestamp, eventDescriptor:{name}, value, customDescription} into e, checking it against the campaign. */
    private static void readEvent(Req r, State.Event e) {
        JsonObject b = r.json();
        State.Campaign c = r.state.campaign(e.campaignId);
        String name = str(obj(b, "eventDescriptor"), "name");
        State.EventType type = name == null ? null : r.state.eventType(name);
        if (type == null) throw new Fail(400, "no such event type: " + name);
        if (type.archetype.equals("WEIGHT") && !c.enableWeightLogging) throw new Fail(400, "weight logging is off in this challenge");
        LocalDateTime at;
        try {
            at = LocalDateTime.parse(BackendServer.required(b, "timestamp").toUpperCase(Locale.ROOT).replace(' ', 'T'));
        } catch (DateTimeParseException ex) {
            throw new Fail(400, "timestamp is not yyyy-MM-ddTHH:mm:ss");
        }
        long day = ChronoUnit.DAYS.between(r.state.today, at.toLocalDate());
        if (day < c.startDay || day > c.endDay) throw new Fail(400, "the date is outside the challenge");
        if (day > 0) throw new Fail(400, "the date is in the future");
        if (c.activityLogBufferEndDay < 0) throw new Fail(400, "logging has closed");
        Integer value = num(b, "value");
        if (value == null || value <= 0) throw new Fail(400, "value must be above 0");
        e.type = type.name;
        e.timestamp = at.truncatedTo(ChronoUnit.SECONDS).format(State.TIME);
        e.value = value;
        e.customDescription = str(b, "customDescription");
    }

    private static Object achievements(Req r) {
        int u = r.own(r.pathInt(0)).sid, c = r.myCampaign(r.queryInt("campaignId", -1)).sid;
        List<Object> out = new ArrayList<>();
        for (State.AchievementDef a : r.state.achievements) {
            int progress = r.state.achievementProgress(u, c, a);
            out.add(jsonObject("sid", a.sid, "progress", progress, "acknowledged", false, "unlocked", progress == 100,
                    "achievementDescriptor", jsonObject("name", a.name, "progressMethod", a.progressMethod, "lockedBadge", a.lockedBadge,
                            "points", a.points, "badge", a.badge, "properties", jsonObject("totalNeeded", String.valueOf(a.totalNeeded)),
                            "recalcAfterAchieving", false)));
        }
        return jsonObject("achievements", out);
    }

    private static Object createGoal(Req r) {
        State.User u = r.own(r.pathInt(0));
        JsonObject b = r.json();
        State.Campaign c = r.myCampaign(num(b, "campaignId"));
        Integer typeSid = num(obj(b, "goalType"), "sid");
        State.GoalType type = typeSid == null ? null : State.find(r.state.goalTypes, t -> t.sid == typeSid);
        if (type == null) throw new Fail(400, "no such goal type");
        Integer amount = num(b, "amount");
        if (amount == null || amount < Math.max(1, type.minimum)) throw new Fail(400, "amount is below the minimum of " + type.minimum);
        String kind = str(obj(b, "goalType"), "description");
        if (!type.descriptions.contains(kind)) kind = type.descriptions.get(0);
        Integer activity = num(obj(b, "activityType"), "sid");
        if (kind.equals("ACTIVITY_MINUTES") && (activity == null || r.state.eventType(activity) == null
                || !r.state.eventType(activity).archetype.equals("ACTIVITY"))) {
            throw new Fail(400, "an activity goal needs an activity type");
        }
        State.Goal g = new State.Goal();
        g.sid = r.state.newId();
        g.userId = u.sid;
        g.campaignId = c.sid;
        g.goalTypeSid = type.sid;
        g.description = kind;
        g.activityTypeSid = activity == null ? 0 : activity;
        g.amount = amount;
        r.state.goals.add(g);
        return new BackendServer.Reply(201, jsonObject("goals", List.of(goal(r.state, g))));
    }

    /** Per campaign goal and week since the start: share of the week's required qualifying events. */
    private static Object campaignGoalProgress(Req r) {
        int u = r.own(r.pathInt(0)).sid;
        State.Campaign c = r.myCampaign(r.queryInt("campaignId", -1));
        List<Object> out = new ArrayList<>();
        List<State.Event> events = r.state.eventsOf(u, c.sid, "ACTIVITY");
        for (State.CampaignGoal g : r.state.campaignGoals) {
            if (g.campaignId != c.sid) continue;
            List<String> names = Arrays.asList(g.eventDescriptors.split(","));
            for (int week = 0; c.startDay + week * 7 <= Math.min(0, c.endDay); week++) {
                LocalDate start = r.state.today.plusDays(c.startDay + week * 7L), end = start.plusDays(7);
                int count = 0;
                for (State.Event e : events) {
                    LocalDate d = LocalDate.parse(e.timestamp.substring(0, 10));
                    boolean kind = names.contains("ACTIVITY") || names.contains(e.type);
                    if (kind && e.value >= g.minEventValue && !d.isBefore(start) && d.isBefore(end)) count++;
                }
                out.add(jsonObject("sid", g.sid * 1000 + week, "campaignGoalId", g.sid, "startDate", start.atStartOfDay().format(State.TIME),
                        "progress", Math.min(100, count * 100 / Math.max(1, g.requiredPerFrequency))));
            }
        }
        return jsonObject("campaignGoalProgress", out);
    }

    private static Object answerProperty(Req r) {
        State.User u = r.own(r.pathInt(0));
        State.Property p = State.find(r.state.properties, x -> x.sid == r.pathInt(1) && x.clientId == u.clientId);
        if (p == null) throw new Fail(404, "no such property");
        JsonObject b = r.json();
        String value = str(obj(b, "userPropertyValue"), "value");
        if (value == null) value = str(b, "value");
        if (value == null || value.trim().isEmpty()) {
            if ("REQUIRED".equals(p.userPropertyRequirement)) throw new Fail(400, p.propertyName + " needs an answer");
            u.properties.remove(p.sid);
            return null;
        }
        if (!p.options.isEmpty() && !p.options.contains(value)) throw new Fail(400, "not one of the options");
        u.properties.put(p.sid, value.trim());
        return null;
    }

    private static Object notifications(Req r) {
        r.own(r.queryInt("userId", -1));
        int campaign = r.queryInt("campaignId", -1);
        List<Object> out = new ArrayList<>();
        for (int i = r.state.notifications.size() - 1; i >= 0; i--) {
            State.Notification n = r.state.notifications.get(i);
            if (n.userId != r.me.sid || n.campaignId != campaign) continue;
            String self = r.base() + "/v1/notifications/" + n.sid;
            boolean request = n.requestId != null;
            Map<String, Object> params = jsonObject();
            params.putAll(n.params);
            params.putIfAbsent("date", r.state.day(n.day, false));
            out.add(jsonObject("sid", n.sid, "content", n.content, "notificationType", n.notificationType, "status", n.status,
                    "_links", jsonObject("self", jsonObject("href", self), "accept", request ? jsonObject("href", self + "/accept") : null,
                            "reject", request ? jsonObject("href", self + "/reject") : null),
                    "params", params));
        }
        return jsonObject("notifications", out);
    }

    /** Answers a notification; accepting a team request or invitation puts the user on the team. */
    private static Object answer(Req r, String status) {
        State.Notification n = State.find(r.state.notifications, x -> x.sid == r.pathInt(0));
        if (n == null) throw new Fail(404, "no such notification");
        JsonObject b = r.json();
        if (n.userId != r.me.sid || !Integer.valueOf(r.me.sid).equals(num(b, "userId"))) throw new Fail(403, "not your notification");
        if (!Integer.valueOf(n.sid).equals(num(b, "notificationId"))) throw new Fail(400, "notificationId does not match the link");
        if (n.status != null) throw new Fail(400, "already answered");
        if (!status.equals("dismissed") && n.requestId == null) throw new Fail(400, "nothing to accept or reject");
        if (n.requestId != null && !status.equals("dismissed")) {
            State.MemberRequest m = State.find(r.state.memberRequests, x -> x.sid == n.requestId);
            if (m == null) throw new Fail(404, "the request is gone");
            if (status.equals("Accepted")) TeamRoutes.join(r.state, r.state.team(m.team), m.user);
            r.state.memberRequests.remove(m);
        }
        n.status = status;
        return null;
    }

    private static Object socialEvents(Req r) {
        State.Campaign c = r.myCampaign(r.pathInt(0));
        int invited = 0;
        for (State.User u : r.state.users) if (u.campaignId != null && u.campaignId == c.sid) invited++;
        List<Object> out = new ArrayList<>();
        for (State.SocialEvent e : r.state.socialEvents) {
            if (e.campaignId != c.sid) continue;
            int accepted = 0, declined = 0;
            for (String a : e.responses.values()) {
                if (a.equals("ACCEPT")) accepted++;
                else declined++;
            }
            LocalDate day = r.state.today.plusDays(e.startDay);
            out.add(jsonObject("eventId", e.eventId, "campaignId", e.campaignId, "title", e.title, "description", e.description,
                    "eventType", e.eventType, "startTime", day + "T" + e.startTime, "endTime", day + "T" + e.endTime,
                    "sendTo", e.sendTo, "locationOrLink", e.locationOrLink, "inviteStatus", e.responses.get(r.me.sid),
                    "status", e.startDay < 0 ? "PAST" : "UPCOMING", "totalInvite", invited, "totalAccept", accepted,
                    "passcode", e.passcode, "totalDismiss", declined, "createdBy", e.createdBy));
        }
        return jsonObject("socialEvents", out);
    }

    /** The user's health-device account, opened on first use: the records API takes its id and token from then on. */
    private static State.Belnovel account(State s, State.User u) {
        if (u.belnovel == null) {
            State.Belnovel d = new State.Belnovel();
            d.sid = s.newId();
            d.belnovelId = "bn-" + u.sid;
            d.uuid = UUID.randomUUID().toString();
            d.organizationId = s.organizationId;
            d.accessToken = UUID.randomUUID().toString().replace("-", "");
            d.createTime = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(State.TIME);
            u.belnovel = d;
        }
        return u.belnovel;
    }

    /** Links a device to the user's account; the account's id and token stay as they are. */
    private static Object linkBelnovel(Req r) {
        State.User u = r.own(r.pathInt(0));
        JsonObject b = r.json();
        String name = BackendServer.required(b, "deviceName"), id = BackendServer.required(b, "deviceId");
        State.Belnovel d = account(r.state, u);
        d.deviceName = name;
        d.deviceId = id;
        d.lastSync = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(State.TIME);
        return belnovelInfo(d, "Device linked");
    }
}
