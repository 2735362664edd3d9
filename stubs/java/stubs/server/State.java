// Stand-in for the app's backend server, which can't be had here: the server's state. It lives in
// memory, is read from the seed file (stubs/server/seed.json) and computes every total, rank and
// percentage from the stored events. Dates in the seed are day offsets from today.
package stubs.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class State {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    static final class Client {
        int sid, regCode;
        String name, businessId, inviteStatus, domainName, employeeDomain;
        boolean emailsRestricted;
        /** The client's documents: fileKey (e.g. "privacyPolicy") and storageKey, a path on the portal. */
        List<Map<String, String>> fileList = new ArrayList<>();
    }

    static final class Campaign {
        int sid, clientId, maxTeamSize, minTeamSize, maxDailyMinutes, donationMax;
        String campaignName, wearableActivityType;
        int openDay, startDay, endDay, registrationDeadlineDay, teamLockDay, activityLogBufferEndDay, challengeInactiveDay;
        double donationMultiplier;
        boolean enableCharityLeaderboard, enableWeightLogging, enableIncentive, useBelnovelService;
    }

    static final class EventType {
        int sid, points;
        String name, archetype, pointType, unit;
        double caloriesPerValue;
    }

    static final class AchievementDef {
        int sid, points, totalNeeded;
        String name, progressMethod, badge, lockedBadge;
    }

    /** A goal type; its sid stands for one or more kinds (the app sends both weight kinds as one sid). */
    static final class GoalType { int sid, minimum; List<String> descriptions = new ArrayList<>(); }

    static final class Region { int sid, age; String region, origin; }

    static final class User {
        int sid, clientId, regionId, avatarSid, utcOffset, numLogins, failedLogins;
        Integer campaignId;
        String email, password, fullname, language, weightUnit, birthDate, relationToSponsor, lastLogIn, iid;
        boolean isAnEmployee, showUserOnLeaderboard, receiveEmail, shareData, disabled;
        Map<Integer, String> properties = new HashMap<>();
        List<Integer> watchedUsers = new ArrayList<>(), watchedTeams = new ArrayList<>();
        Belnovel belnovel;

        /** A device is linked to the user's health-device account. */
        boolean linked() { return belnovel != null && belnovel.deviceName != null; }
    }

    /** The user's health-device account (opened on first use); deviceName, deviceId and lastSync while a device is linked. */
    static final class Belnovel {
        int sid;
        String belnovelId, uuid, organizationId, accessToken, lastSync, deviceId, deviceName, createTime;
    }

    static final class Team {
        int sid, campaignId, captain;
        String teamName;
        boolean teamIsSearchable, allowMemberInvites;
        List<Integer> members = new ArrayList<>();
    }

    static final class MemberRequest { int sid, user, team, requestor; }

    static final class Notification {
        int sid, userId, campaignId, day;
        Integer requestId;
        String notificationType, content, status;
        Map<String, String> params = new LinkedHashMap<>();
    }

    static final class SocialEvent {
        int eventId, campaignId, startDay, createdBy;
        String title, description, eventType, startTime, endTime, sendTo, locationOrLink, passcode;
        Map<Integer, String> responses = new HashMap<>();
    }

    static final class Property {
        int sid, clientId;
        String userPropertyRequirement, propertyName;
        List<String> options = new ArrayList<>();
    }

    static final class CampaignGoal {
        int sid, campaignId, minEventValue, requiredPerFrequency, requiredPerCampaign;
        String eventDescriptors, frequency;
    }

    static final class Event {
        int sid, userId, campaignId, utcOffset, day;
        String type, time, timestamp, customDescription;
        double value;
    }

    static final class Goal { int sid, userId, campaignId, goalTypeSid, activityTypeSid, amount; String description; }

    static final class Session { int userSid; String jwt, xsrf; }

    /** Fields named as in seed.json. */
    String organizationId;
    List<Client> clients = new ArrayList<>();
    List<Campaign> campaigns = new ArrayList<>();
    List<EventType> eventTypes = new ArrayList<>();
    List<AchievementDef> achievements = new ArrayList<>();
    List<GoalType> goalTypes = new ArrayList<>();
    List<Region> regions = new ArrayList<>();
    List<Integer> avatars = new ArrayList<>();
    List<String> marketplaceDevices = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Team> teams = new ArrayList<>();
    List<MemberRequest> memberRequests = new ArrayList<>();
    List<Notification> notifications = new ArrayList<>();
    List<SocialEvent> socialEvents = new ArrayList<>();
    List<Property> properties = new ArrayList<>();
    List<CampaignGoal> campaignGoals = new ArrayList<>();
    List<Event> events = new ArrayList<>();
    List<Goal> goals = new ArrayList<>();

    /** Not in the seed. */
    transient int nextId = 1000;
    transient LocalDate today;
    transient final Map<String, Session> sessions = new HashMap<>();
    transient final Map<String, Session> refreshTokens = new HashMap<>();
    transient final Map<Integer, Map<String, Object>> records = new LinkedHashMap<>();
    transient final List<Map<String, String>> messages = new ArrayList<>();

    static State load(Path seed) {
        try {
            State s = new Gson().fromJson(Files.readString(seed, StandardCharsets.UTF_8), State.class);
            s.today = LocalDate.now();
            for (Event e : s.events) {
                e.timestamp = s.today.plusDays(e.day) + "T" + e.time;
            }
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the seed " + seed.toAbsolutePath(), e);
        }
    }

    int newId() { return nextId++; }

    String day(int offset, boolean endOfDay) {
        LocalDate d = today.plusDays(offset);
        return (endOfDay ? d.atTime(23, 59, 59) : d.atStartOfDay()).format(TIME);
    }

    static <T> T find(List<T> list, java.util.function.Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }

    User user(int sid) { return find(users, u -> u.sid == sid); }
    User userByEmail(String email) { return find(users, u -> u.email.equalsIgnoreCase(email)); }
    Client client(int sid) { return find(clients, c -> c.sid == sid); }
    Campaign campaign(int sid) { return find(campaigns, c -> c.sid == sid); }
    Team team(int sid) { return find(teams, t -> t.sid == sid); }
    Region region(int sid) { return find(regions, r -> r.sid == sid); }
    EventType eventType(String name) { return find(eventTypes, t -> t.name.equalsIgnoreCase(name)); }
    EventType eventType(int sid) { return find(eventTypes, t -> t.sid == sid); }
    Team teamOf(int userSid, int campaignId) { return find(teams, t -> t.campaignId == campaignId && t.members.contains(userSid)); }

    /** The client's campaign that is open now (opened, not yet inactive). */
    Campaign openCampaign(int clientId) {
        return find(campaigns, c -> c.clientId == clientId && c.openDay <= 0 && c.challengeInactiveDay >= 0);
    }

    // ---- figures computed from the stored events ----

    List<Event> eventsOf(int userSid, int campaignId, String archetype) {
        List<Event> out = new ArrayList<>();
        for (Event e : events) {
            if (e.userId == userSid && e.campaignId == campaignId && eventType(e.type).archetype.equals(archetype)) out.add(e);
        }
        out.sort(Comparator.comparing(e -> e.timestamp));
        return out;
    }

    int points(Event e) {
        EventType t = eventType(e.type);
        return "FLAT".equals(t.pointType) ? t.points : (int) (t.points * e.value);
    }

    double calories(Event e) { return e.value * eventType(e.type).caloriesPerValue; }

    /** Activity minutes, each day counting at most the campaign's daily maximum. */
    int minutes(int userSid, int campaignId) {
        Map<String, Double> perDay = new TreeMap<>();
        for (Event e : eventsOf(userSid, campaignId, "ACTIVITY")) perDay.merge(e.timestamp.substring(0, 10), e.value, Double::sum);
        int max = campaign(campaignId).maxDailyMinutes, total = 0;
        for (double v : perDay.values()) total += (int) Math.min(v, max);
        return total;
    }

    int activityValue(int userSid, int campaignId) {
        double total = 0;
        for (Event e : eventsOf(userSid, campaignId, "ACTIVITY")) total += e.value;
        return (int) total;
    }

    int calories(int userSid, int campaignId) {
        double total = 0;
        for (Event e : eventsOf(userSid, campaignId, "ACTIVITY")) total += calories(e);
        return (int) Math.round(total);
    }

    /** First weigh-in less the latest one; 0 with fewer than two. */
    double weightChange(int userSid, int campaignId) {
        List<Event> w = eventsOf(userSid, campaignId, "WEIGHT");
        return w.size() < 2 ? 0 : w.get(0).value - w.get(w.size() - 1).value;
    }

    int achievementProgress(int userSid, int campaignId, AchievementDef a) {
        double have;
        switch (a.progressMethod) {
            case "EVENT_COUNT": have = eventsOf(userSid, campaignId, "ACTIVITY").size(); break;
            case "WEIGH_INS": have = eventsOf(userSid, campaignId, "WEIGHT").size(); break;
            case "MINUTES": have = minutes(userSid, campaignId); break;
            default: have = eventPoints(userSid, campaignId);
        }
        return (int) Math.min(100, have * 100 / a.totalNeeded);
    }

    int eventPoints(int userSid, int campaignId) {
        int total = 0;
        for (Event e : events) if (e.userId == userSid && e.campaignId == campaignId) total += points(e);
        return total;
    }

    /** Event points plus the points of each completed achievement. */
    int points(int userSid, int campaignId) {
        int total = eventPoints(userSid, campaignId);
        for (AchievementDef a : achievements) {
            if (achievementProgress(userSid, campaignId, a) == 100) total += a.points;
        }
        return total;
    }

    int completedAchievements(int userSid, int campaignId) {
        int n = 0;
        for (AchievementDef a : achievements) if (achievementProgress(userSid, campaignId, a) == 100) n++;
        return n;
    }

    int teamPoints(Team t) {
        int total = 0;
        for (int m : t.members) total += points(m, t.campaignId);
        return total;
    }

    int campaignMinutes(int campaignId) {
        int total = 0;
        for (User u : users) if (u.campaignId != null && u.campaignId == campaignId) total += minutes(u.sid, campaignId);
        return total;
    }

    /** A goal's progress as a fraction, at most 1. */
    float goalProgress(Goal g) {
        double have;
        if ("ACTIVITY_MINUTES".equals(g.description)) {
            have = 0;
            EventType activity = eventType(g.activityTypeSid);
            for (Event e : eventsOf(g.userId, g.campaignId, "ACTIVITY")) {
                if (activity == null || activity.name.equals(e.type)) have += e.value;
            }
        } else {
            double lost = weightChange(g.userId, g.campaignId);
            have = "GAIN_WEIGHT".equals(g.description) ? -lost : lost;
        }
        return (float) Math.max(0, Math.min(1, have / g.amount));
    }

    /** One leaderboard row: entity sid, name, points, avatar sid; rank is set after sorting. */
    static final class Row {
        final int entityId, points, avatarSid, size;
        final String name;
        int rank;

        Row(int entityId, String name, int points, int avatarSid, int size) {
            this.entityId = entityId; this.name = name; this.points = points; this.avatarSid = avatarSid; this.size = size;
        }
    }

    /** Leaderboard 1 ranks the campaign's users, leaderboard 2 its teams; ties share a rank. */
    List<Row> leaderboard(int campaignId, int leaderboardId) {
        List<Row> rows = new ArrayList<>();
        if (leaderboardId == 1) {
            for (User u : users) {
                if (u.campaignId != null && u.campaignId == campaignId && u.showUserOnLeaderboard) {
                    rows.add(new Row(u.sid, u.fullname, points(u.sid, campaignId), u.avatarSid, 1));
                }
            }
        } else {
            for (Team t : teams) {
                if (t.campaignId == campaignId) rows.add(new Row(t.sid, t.teamName, teamPoints(t), user(t.captain).avatarSid, t.members.size()));
            }
        }
        rows.sort(Comparator.comparingInt((Row r) -> -r.points).thenComparing(r -> r.name.toLowerCase(Locale.ROOT)));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).rank = i > 0 && rows.get(i - 1).points == rows.get(i).points ? rows.get(i - 1).rank : i + 1;
        }
        return rows;
    }
}
