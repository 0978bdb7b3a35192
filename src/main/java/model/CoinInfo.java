package model;

/**
 * The user's coins and earnings, as the mine tab shows them (texts may hold HTML), with the
 * badges of its menu rows.
 */
public class CoinInfo {

    public String coinNum;
    public EarningInfo earningInfo;
    public String vipTips;
    /** "1" while a task waits in the task center. */
    public String taskFlag;
    /** 1 while the user's greetings need a look. */
    public int helloStatus;

    public static class EarningInfo {
        public String amount;
        public String tips;
        public String label;
    }
}
