/*
 * Part of the stub server: what the app posts, kept in memory. Every answer is computed from
 * this and the seed data.
 */
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Store {

    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    /** SMS codes by purpose and phone. */
    final Map<String, String> codes = new HashMap<>();
    /** The last code sent to each phone, as its log shows it. */
    final Map<String, String> lastCodes = new HashMap<>();
    /** Phones that passed the registration code check and may register once. */
    final Set<String> verified = new HashSet<>();
    final List<Booking> bookings = new ArrayList<>();
    final List<Collect> collects = new ArrayList<>();
    final List<Order> posts = new ArrayList<>();
    final List<Order> delegations = new ArrayList<>();

    static class User {
        String id;
        String phone;
        String password;
        String realName;
        /** Set once the phone registered (or came with the seed), not when a guest order made it. */
        boolean registered;
    }

    static class Booking extends Order {
        long houseId;
        long houseTypeId;
        String customerName;
        String words;
        String subscribeTime;
    }

    /** A posted house or a delegation: the form the app sent, under an order number. */
    static class Order {
        String orderSn;
        String phone;
        long time;
        final Map<String, String> fields = new HashMap<>();
        String orderType = "预约中";
        int statusIs;
        int rateFlag;
        long rateTime;
        /** The service rating, and one rating per house, as the app sent them. */
        Map<String, String> serveRating;
        List<Map<String, String>> houseRatings = new ArrayList<>();
    }

    static class Collect {
        String phone;
        long houseId;
        long houseTypeId;
        long time;
    }

    synchronized int nextId() {
        return ++nextId;
    }

    String newSession(String phone) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, phone);
        return token;
    }

    /** Makes a 6-digit code for the phone and prints it to the log; it never goes into a reply. */
    String sendCode(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(purpose + ":" + phone, code);
        lastCodes.put(phone, code);
        System.out.println("[stub server] SMS code for " + phone + " (" + purpose + "): " + code);
        return code;
    }

    /** True when the code is the one last sent to the phone for that purpose; it is used up then. */
    boolean checkCode(String purpose, String phone, String code) {
        String sent = codes.get(purpose + ":" + phone);
        if (sent != null && sent.equals(code)) {
            codes.remove(purpose + ":" + phone);
            return true;
        }
        return false;
    }

    /** The user of the phone, made with a random password when there is none yet. */
    User userFor(String phone, String realName) {
        User user = users.get(phone);
        if (user == null) {
            user = new User();
            user.id = String.valueOf(nextId());
            user.phone = phone;
            user.realName = realName;
            user.password = Md5.hex(UUID.randomUUID().toString());
            users.put(phone, user);
        }
        return user;
    }

    boolean isCollected(String phone, long houseId, long houseTypeId) {
        return findCollect(phone, houseId, houseTypeId) != null;
    }

    Collect findCollect(String phone, long houseId, long houseTypeId) {
        for (Collect collect : collects) {
            if (collect.phone.equals(phone) && collect.houseId == houseId && collect.houseTypeId == houseTypeId) {
                return collect;
            }
        }
        return null;
    }

    /** An open booking of the phone for the house, for one house type or any when typeId is -1. */
    boolean hasOpenBooking(String phone, long houseId, long houseTypeId) {
        for (Booking booking : bookings) {
            if (booking.phone.equals(phone) && booking.houseId == houseId && booking.statusIs == 0
                    && (houseTypeId < 0 || booking.houseTypeId == houseTypeId)) {
                return true;
            }
        }
        return false;
    }
}
