/*
 * Each constant is the id that a binding's setVariable expects for that name. The values are fixed
 * by the generated bindings, not by their order here, so renumbering one breaks the match with its
 * binding.
 */
package tech.telbebex.livechat.app;

/**
 * Binding resource ids (what the data-binding compiler generates): one int per variable, with the
 * values the bindings and their callers hold as numbers. Where one id stands under several variable
 * names in the bindings, it keeps one name here.
 */
public class BR {
    /**
     * Zero is data binding's id for all properties, used when every bound value changes at once.
     */
    public static final int _all = 0;
    public static final int appoint = 1;
    public static final int callActivity = 5;
    public static final int callViewModel = 6;
    public static final int callRecord = 7;
    public static final int presenter = 12;
    public static final int buyCoinText = 13;
    public static final int user = 14;
    public static final int dynamic = 15;
    public static final int giftRecord = 17;
    public static final int activity = 19;
    public static final int item = 20;
    public static final int inviteData = 21;
    public static final int record = 23;
    public static final int liver = 24;
    public static final int message = 25;
    public static final int photo = 30;
    public static final int keyword = 35;
    public static final int recordVisit = 37;
    public static final int liked = 39;
    public static final int showTabs = 40;
    /**
     * Callers pass these to setVariable as plain ints. An id that a binding doesn't declare still
     * compiles, and setVariable returns false for it.
     */
    public static final int viewModel = 41;
    public static final int task = 43;
    public static final int model = 46;
    public static final int followUser = 47;
    public static final int homeData = 48;
    public static final int settingsViewModel = 50;
    public static final int payModel = 53;
    public static final int withdrawConfig = 55;
    public static final int listener = 56;
    public static final int taskViewModel = 57;
    public static final int vipViewModel = 58;
    public static final int wechat = 59;
}
