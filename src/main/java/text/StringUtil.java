/*
 * Null-tolerant string helpers and an age calculation that compares a year-month-day birthday with
 * the device's current date.
 */
package text;

/**
 * Text helpers.
 */
public class StringUtil {

    public static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }

    /**
     * Full years from a birthday ("1990-3-7") to today; 0 for a date that cannot be read.
     */
    public static int getAge(String birthday) {
        String[] parts = birthday == null ? new String[0] : birthday.split("-");
        if (parts.length != 3) {
            return 0;
        }
        try {
            java.util.Calendar today = java.util.Calendar.getInstance();
            // parseInt reads "03" and "3" alike; a part that is not a number ends in 0 through the
            // catch.
            int year = Integer.parseInt(parts[0]), month = Integer.parseInt(parts[1]), day = Integer.parseInt(parts[2]);
            int age = today.get(java.util.Calendar.YEAR) - year;
            int thisMonth = today.get(java.util.Calendar.MONTH) + 1;
            // Takes one year off while this year's birthday is still ahead. Example: a birthday of
            // month 3 day 7, checked on month 3 day 6, lowers the year difference by one.
            if (thisMonth < month || (thisMonth == month && today.get(java.util.Calendar.DAY_OF_MONTH) < day)) {
                age--;
            }
            // A birthday in the future gives a negative difference, which is clamped to 0.
            return Math.max(age, 0);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
