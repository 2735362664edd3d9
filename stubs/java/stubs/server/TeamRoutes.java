// Stand-in for the app's backend server, which can't be had here: teams, member requests,
// leaderboards (ranked and paged), personal leaderboards, user search and the campaign totals,
// with the reply shapes of the app's models in networking/team, networking/leaderboard and
// networking/campaign.
package stubs.server;

import static stubs.server.BackendServer.num;
import static stubs.server.BackendServer.jsonObject;
import static stubs.server.BackendServer.obj;
import static stubs.server.BackendServer.outcome;
import static stubs.server.BackendServer.str;
import static stubs.server.BackendServer.term;

import com.google.gson.JsonObject;

import stubs.server.BackendServer.Fail;
import stubs.server.BackendServer.Reply;
import stubs.server.BackendServer.Req;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class TeamRoutes {
    private TeamRoutes() {}

    static void register(BackendServer server) {
        server.auth("GET", "/v1/teams", TeamRoutes::findTeams);
        server.auth("POST", "/v1/teams", TeamRoutes::createTeam);
        server.auth("GET", "/v1/teams/{t}", r -> {
            State.Team t = team(r);
            State.User c = r.state.user(t.captain);
            return jsonObject("team", jsonObject("teamName", t.teamName, "captain", jsonObject("sid", c.sid, "fullname", c.fullname, "avatar", jsonObject("sid", c.avatarSid, "visible", true)),
                    "teamSize", t.members.size(), "teamIsSearchable", t.teamIsSearchable, "allowMemberInvites", t.allowMemberInvites,
                    "averagePoints", average(r.state, t), "calories", (int) calories(r.state, t)));
        });
        server.auth("PUT", "/v1/teams/{t}", TeamRoutes::updateTeam);
        server.auth("DELETE", "/v1/teams/{t}", r -> {
            State.Team t = captainsTeam(r);
            r.state.teams.remove(t);
            r.state.memberRequests.removeIf(m -> m.team == t.sid);
            for (State.User u : r.state.users) u.watchedTeams.remove((Integer) t.sid);
            return outcome(200, "Team deleted");
        });
        server.auth("GET", "/v1/teams/{t}/members", TeamRoutes::members);
        server.auth("GET", "/v1/teams/{t}/stats", TeamRoutes::stats);
        server.auth("DELETE", "/v1/teams/{t}/members/{u}", r -> {
            State.Team t = team(r);
            int who = r.pathInt(1);
            if (who != r.me.sid && t.captain != r.me.sid) throw new Fail(403, "only the captain removes others");
            if (!t.members.contains(who)) throw new Fail(404, "not on this team");
            if (who == t.captain) throw new Fail(400, "the captain hands the team on or deletes it");
            t.members.remove((Integer) who);
            return outcome(200, "Left the team");
        });
        server.auth("POST", "/v1/teams/{t}/memberrequests", TeamRoutes::memberRequest);

        server.auth("GET", "/v1/campaigns/{c}/leaderboardnames/{l}/leaderboards", TeamRoutes::leaderboard);
        server.auth("GET", "/v1/campaigns/{c}/totalMinutes", r ->
                jsonObject("campaignTotalActivityMinutes", r.state.campaignMinutes(r.myCampaign(r.pathInt(0)).sid)));
        server.auth("GET", "/v1/campaigns/{c}/calculateDonation/", r -> {
            State.Campaign c = r.myCampaign(r.pathInt(0));
            return jsonObject("total", UserRoutes.donation(c, r.state.campaignMinutes(c.sid)));
        });

        server.auth("GET", "/v1/users", TeamRoutes::findUsers);
        server.auth("GET", "/v1/users/{u}/personalLeaderboard", r -> {
            State.User me = r.own(r.pathInt(0));
            int c = r.myCampaign(r.queryInt("campaignId", -1)).sid;
            List<Object> out = new ArrayList<>();
            for (int sid : me.watchedUsers) {
                State.User w = r.state.user(sid);
                State.Team t = r.state.teamOf(sid, c);
                out.add(jsonObject("sid", w.sid, "name", w.fullname, "teamId", t == null ? null : t.sid,
                        "_links", jsonObject("avatar", jsonObject("href", avatar(r, w.avatarSid))),
                        "totals", List.of(jsonObject("calories", r.state.calories(sid, c), "userId", sid, "points", r.state.points(sid, c)))));
            }
            return jsonObject("watchedUsers", out);
        });
        server.auth("POST", "/v1/users/{u}/personalLeaderboard", r -> {
            State.User me = r.own(r.pathInt(0));
            int c = r.myCampaign(r.queryInt("campaignId", -1)).sid;
            Integer sid = num(r.json(), "watchedUserSid");
            State.User w = sid == null ? null : r.state.user(sid);
            if (w == null || w.campaignId == null || w.campaignId != c) throw new Fail(404, "no such user in this challenge");
            if (w.sid == me.sid || me.watchedUsers.contains(w.sid)) throw new Fail(400, "already on your leaderboard");
            me.watchedUsers.add(w.sid);
            return new Reply(201, outcome(201, "User added"));
        });
        server.auth("DELETE", "/v1/users/{u}/personalLeaderboard/{id}", r -> {
            if (!r.own(r.pathInt(0)).watchedUsers.remove((Integer) r.pathInt(1))) throw new Fail(404, "not on your leaderboard");
            return outcome(200, "User removed");
        });
        server.auth("GET", "/v1/users/{u}/personalTeamLeaderboard", r -> {
            State.User me = r.own(r.pathInt(0));
            r.myCampaign(r.queryInt("campaignId", -1));
            List<Object> out = new ArrayList<>();
            for (int sid : me.watchedTeams) {
                State.Team t = r.state.team(sid);
                out.add(jsonObject("sid", t.sid, "name", t.teamName, "points", r.state.teamPoints(t)));
            }
            return jsonObject("watchedTeams", out);
        });
        server.auth("POST", "/v1/users/{u}/personalTeamLeaderboard", r -> {
            State.User me = r.own(r.pathInt(0));
            int c = r.myCampaign(r.queryInt("campaignId", -1)).sid;
            State.Team t = r.state.team(r.queryInt("teamId", -1));
            if (t == null || t.campaignId != c) throw new Fail(404, "no such team in this challenge");
            if (me.watchedTeams.contains(t.sid)) throw new Fail(400, "already on your leaderboard");
            me.watchedTeams.add(t.sid);
            return new Reply(201, outcome(201, "Team added"));
        });
        server.auth("DELETE", "/v1/users/{u}/personalTeamLeaderboard/{t}", r -> {
            if (!r.own(r.pathInt(0)).watchedTeams.remove((Integer) r.pathInt(1))) throw new Fail(404, "not on your leaderboard");
            return outcome(200, "Team removed");
        });
    }

    /** A HAL "_embedded" part: the list under each key, or none at all (left out) when the list is empty. */
    static Map<String, Object> embedded(List<Object> list, String... keys) {
        if (list.isEmpty()) return null;
        Map<String, Object> m = jsonObject();
        for (String k : keys) m.put(k, list);
        return m;
    }

    static String avatar(Req r, int sid) {
        return r.base() + "/v1/avatars/" + sid;
    }

    /** Puts a user on a team: one team per challenge, at most the campaign's team size. */
    static void join(State s, State.Team t, int userSid) {
        if (t == null) throw new Fail(404, "the team is gone");
        State.Campaign c = s.campaign(t.campaignId);
        if (s.teamOf(userSid, t.campaignId) != null) throw new Fail(400, "already on a team");
        if (t.members.size() >= c.maxTeamSize) throw new Fail(400, "the team is full");
        if (c.teamLockDay < 0) throw new Fail(400, "teams are locked");
        t.members.add(userSid);
    }

    private static State.Team team(Req r) {
        State.Team t = r.state.team(r.pathInt(0));
        if (t == null) throw new Fail(404, "no such team");
        return t;
    }

    private static State.Team captainsTeam(Req r) {
        State.Team t = team(r);
        if (t.captain != r.me.sid) throw new Fail(403, "only the captain may do this");
        return t;
    }

    private static double average(State s, State.Team t) {
        return t.members.isEmpty() ? 0 : (double) s.teamPoints(t) / t.members.size();
    }

    private static double calories(State s, State.Team t) {
        double total = 0;
        for (int m : t.members) total += s.calories(m, t.campaignId);
        return total;
    }

    private static Map<String, Object> teamView(State s, State.Team t) {
        State.Campaign c = s.campaign(t.campaignId);
        return jsonObject("sid", t.sid, "teamName", t.teamName, "captain", jsonObject("sid", t.captain), "teamSize", t.members.size(),
                "teamIsSearchable", t.teamIsSearchable, "allowMemberInvites", t.allowMemberInvites, "averagePoints", average(s, t),
                "calories", calories(s, t), "campaignName", c.campaignName, "minTeamSize", c.minTeamSize,
                "enableCharityLeaderboard", c.enableCharityLeaderboard, "wearableActivityType", c.wearableActivityType,
                "donationMulitplier", c.donationMultiplier, "enableIncentive", c.enableIncentive, "enableWeightLogging", c.enableWeightLogging);
    }

    /** ?campaignId&userFilter: the user's teams; ?teamName&captain: searchable teams whose name or captain matches. */
    private static Object findTeams(Req r) {
        int c = r.myCampaign(r.queryInt("campaignId", -1)).sid;
        Integer member = r.query.containsKey("userFilter") ? r.queryInt("userFilter", -1) : null;
        String name = term(r.queryParam("teamName")), captain = term(r.queryParam("captain"));
        List<Object> out = new ArrayList<>();
        for (State.Team t : r.state.teams) {
            if (t.campaignId != c) continue;
            if (member != null && !t.members.contains(member)) continue;
            if (member == null && (!name.isEmpty() || !captain.isEmpty())) {
                State.User cap = r.state.user(t.captain);
                boolean hit = !name.isEmpty() && t.teamName.toLowerCase(Locale.ROOT).contains(name)
                        || !captain.isEmpty() && (cap.fullname.toLowerCase(Locale.ROOT).contains(captain) || cap.email.equalsIgnoreCase(captain));
                if (!hit || !t.teamIsSearchable) continue;
            }
            out.add(teamView(r.state, t));
        }
        return jsonObject("teams", jsonObject("_embedded", embedded(out, "teamList")),
                "page", jsonObject("size", out.size(), "totalElements", out.size(), "totalPages", 1, "number", 0));
    }

    private static Object createTeam(Req r) {
        State.Campaign c = r.myCampaign(r.queryInt("campaignId", -1));
        String name = BackendServer.required(r.json(), "teamName");
        for (State.Team t : r.state.teams) {
            if (t.campaignId == c.sid && t.teamName.equalsIgnoreCase(name)) throw new Fail(400, "that team name is taken");
        }
        State.Team t = new State.Team();
        t.sid = r.state.newId();
        t.campaignId = c.sid;
        t.teamName = name;
        t.captain = r.me.sid;
        t.teamIsSearchable = true;
        t.allowMemberInvites = true;
        join(r.state, t, r.me.sid);
        r.state.teams.add(t);
        Map<String, Object> reply = outcome(201, "Team created");
        reply.put("teamId", t.sid);
        return new Reply(201, reply);
    }

    private static Object updateTeam(Req r) {
        State.Team t = captainsTeam(r);
        JsonObject b = r.json();
        String name = str(b, "teamName");
        if (name != null) {
            if (name.trim().isEmpty()) throw new Fail(400, "teamName is empty");
            for (State.Team o : r.state.teams) {
                if (o != t && o.campaignId == t.campaignId && o.teamName.equalsIgnoreCase(name.trim())) throw new Fail(400, "that team name is taken");
            }
        }
        Integer captain = num(obj(b, "captain"), "sid");
        if (captain != null && !t.members.contains(captain)) throw new Fail(400, "the new captain is not on the team");
        if (name != null) t.teamName = name.trim();
        if (captain != null) t.captain = captain;
        if (BackendServer.bool(b, "teamIsSearchable") != null) t.teamIsSearchable = BackendServer.bool(b, "teamIsSearchable");
        if (BackendServer.bool(b, "allowMemberInvites") != null) t.allowMemberInvites = BackendServer.bool(b, "allowMemberInvites");
        return outcome(200, "Team updated");
    }

    /** Share (0-100) of the team's total that each member holds, by fullname as the app looks them up. */
    private static Map<String, Float> shares(State s, State.Team t, boolean minutes) {
        Map<String, Float> out = new LinkedHashMap<>();
        double total = 0;
        for (int m : t.members) total += minutes ? s.minutes(m, t.campaignId) : s.points(m, t.campaignId);
        for (int m : t.members) {
            double v = minutes ? s.minutes(m, t.campaignId) : s.points(m, t.campaignId);
            out.put(s.user(m).fullname, total == 0 ? 0f : (float) (v * 100 / total));
        }
        return out;
    }

    private static Object members(Req r) {
        State.Team t = team(r);
        Map<String, Float> minutes = shares(r.state, t, true), points = shares(r.state, t, false);
        List<State.User> list = new ArrayList<>();
        for (int m : t.members) list.add(r.state.user(m));
        list.sort((a, b) -> r.state.points(b.sid, t.campaignId) - r.state.points(a.sid, t.campaignId));
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            State.User u = list.get(i);
            out.add(jsonObject("sid", u.sid, "rank", i + 1, "fullname", u.fullname, "avatar", jsonObject("sid", u.avatarSid, "visible", true),
                    "activityPercent", minutes.get(u.fullname), "pointPercent", points.get(u.fullname)));
        }
        return jsonObject("teamMembers", out);
    }

    private static Object stats(Req r) {
        State.Team t = team(r);
        Set<String> types = new HashSet<>();
        int minutes = 0, achievements = 0;
        for (int m : t.members) {
            for (State.Event e : r.state.eventsOf(m, t.campaignId, "ACTIVITY")) types.add(e.type);
            minutes += r.state.minutes(m, t.campaignId);
            achievements += r.state.completedAchievements(m, t.campaignId);
        }
        return jsonObject("stats", jsonObject("loggedTypes", types.size(), "totalActivityValue", minutes, "teamAchievements", achievements,
                "activityPercent", shares(r.state, t, true), "pointPercent", shares(r.state, t, false)));
    }

    /** {user, team, requestor}: a join request (user = requestor) goes to the captain, an invitation to the user. */
    private static Object memberRequest(Req r) {
        State.Team t = team(r);
        JsonObject b = r.json();
        Integer userSid = num(b, "user"), requestor = num(b, "requestor");
        if (requestor == null || requestor != r.me.sid) throw new Fail(403, "the requestor is not you");
        r.myCampaign(t.campaignId);
        State.User user = userSid == null ? null : r.state.user(userSid);
        if (user == null || user.campaignId == null || user.campaignId != t.campaignId) throw new Fail(404, "no such user in this challenge");
        if (r.state.teamOf(user.sid, t.campaignId) != null) throw new Fail(400, "already on a team");
        if (t.members.size() >= r.state.campaign(t.campaignId).maxTeamSize) throw new Fail(400, "the team is full");
        for (State.MemberRequest m : r.state.memberRequests) {
            if (m.user == user.sid && m.team == t.sid) throw new Fail(400, "a request is already open");
        }
        boolean invitation = user.sid != r.me.sid;
        if (invitation && (!t.members.contains(r.me.sid) || t.captain != r.me.sid && !t.allowMemberInvites)) {
            throw new Fail(403, "you may not invite to this team");
        }
        State.MemberRequest m = new State.MemberRequest();
        m.sid = r.state.newId();
        m.user = user.sid;
        m.team = t.sid;
        m.requestor = r.me.sid;
        r.state.memberRequests.add(m);
        State.Notification n = new State.Notification();
        n.sid = r.state.newId();
        n.userId = invitation ? user.sid : t.captain;
        n.campaignId = t.campaignId;
        n.requestId = m.sid;
        n.notificationType = invitation ? "TEAM_REQUEST" : "MEMBER_REQUEST";
        n.content = invitation ? "teamSentInvite" : "userRequestedToJoin";
        n.params.put("requestor", r.me.fullname);
        n.params.put("teamName", t.teamName);
        n.params.put("captain", r.state.user(t.captain).fullname);
        r.state.notifications.add(n);
        return new Reply(201, outcome(201, invitation ? "Invitation sent" : "Request sent"));
    }

    /** ?page&size: that page; ?userId[&size]: the page holding the user (board 1) or the user's team (board 2). */
    private static Object leaderboard(Req r) {
        State.Campaign c = r.myCampaign(r.pathInt(0));
        int board = r.pathInt(1);
        if (board != 1 && board != 2) throw new Fail(404, "no such leaderboard");
        List<State.Row> rows = r.state.leaderboard(c.sid, board);
        int size = Math.max(1, r.queryInt("size", 5)), page = r.queryInt("page", 0);
        if (!r.query.containsKey("page") && r.query.containsKey("userId")) {
            int user = r.queryInt("userId", -1);
            State.Team team = r.state.teamOf(user, c.sid);
            int entity = board == 1 ? user : team == null ? -1 : team.sid;
            for (int i = 0; i < rows.size(); i++) if (rows.get(i).entityId == entity) page = i / size;
        }
        List<Object> entries = new ArrayList<>();
        for (int i = page * size; i >= 0 && i < Math.min(rows.size(), (page + 1) * size); i++) {
            State.Row row = rows.get(i);
            entries.add(jsonObject("sid", board * 100000 + row.entityId, "entityId", row.entityId, "rank", row.rank, "name", row.name,
                    "points", row.points, "_links", jsonObject("avatar", jsonObject("href", avatar(r, row.avatarSid))),
                    "avatar", jsonObject("sid", row.avatarSid, "visible", true), "totalTeam", board == 2 ? row.size : null,
                    "createTime", r.state.day(c.startDay, false), "updateTime", r.state.day(0, false)));
        }
        int pages = (rows.size() + size - 1) / size;
        return jsonObject("leaderboardEntities", jsonObject("page", jsonObject("size", size, "totalElements", rows.size(), "totalPages", pages, "number", page),
                "_embedded", embedded(entries, "leaderboardEntityList", "teamList")));
    }

    /** ?campaignId&email&fullname&limit&checkPersonalLBOptOut: users of the challenge whose email or name matches. */
    private static Object findUsers(Req r) {
        int c = r.myCampaign(r.queryInt("campaignId", -1)).sid;
        String email = term(r.queryParam("email")), name = term(r.queryParam("fullname"));
        int limit = r.queryInt("limit", 20);
        boolean optOut = r.queryInt("checkPersonalLBOptOut", 0) == 1;
        List<Object> out = new ArrayList<>();
        for (State.User u : r.state.users) {
            if (out.size() >= limit) break;
            if (u.campaignId == null || u.campaignId != c || u.sid == r.me.sid || optOut && !u.showUserOnLeaderboard) continue;
            boolean hit = !email.isEmpty() && u.email.toLowerCase(Locale.ROOT).contains(email)
                    || !name.isEmpty() && u.fullname.toLowerCase(Locale.ROOT).contains(name);
            if (hit) out.add(jsonObject("sid", u.sid, "email", u.email, "fullName", u.fullname));
        }
        return jsonObject("pagedSearchResults", jsonObject("_embedded", embedded(out, "partialUserList")));
    }
}
