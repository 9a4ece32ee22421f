package com.dormevo.pay.time.export;

public final class TimeRounding {

    /**
     * Rounds a duration in minutes by the given rounding mode.
     * Modes 1 to 5 round up to 5, 10, 15, 30 or 60 minutes;
     * modes 10 and 11 round down to the hour or half hour.
     *
     * @param roundingMode  rounding mode
     * @param duration      duration in minutes
     * @return              rounded duration in minutes
     */
    public static int roundMinutes(int duration, int roundingMode) {
        int rounded = duration;
        // Only the minute part within the hour is rounded, so rounding steps are aligned to the
        // hour; with mode 3, 125 gives mins 5 and becomes 135.
        int mins = duration % 60;

        switch (roundingMode) {
            case 1:
                if (mins % 5 != 0) {
                    rounded += 5 - (mins % 5);
                }
                break;
            case 2:
                if (mins % 10 != 0) {
                    rounded += 10 - (mins % 10);
                }
                break;
            case 3:
                if (mins % 15 != 0) {
                    rounded += 15 - (mins % 15);
                }
                break;
            case 4:
                if (mins % 30 != 0) {
                    rounded += 30 - (mins % 30);
                }
                break;
            case 5:
                if (mins % 60 != 0) {
                    rounded += 60 - (mins % 60);
                }
                break;
            case 10:
                // Java's remainder keeps the sign of the left operand, so -mins % 60 is just -mins
                // and the value drops to the whole hour; 95 becomes 60.
                rounded += -mins % 60;
                break;
            case 11:
                // Subtracts the minutes past the last half hour; 95 has mins 35, -35 % 30 is -5,
                // giving 90.
                rounded += -mins % 30;
                break;
            // An unknown mode returns the duration unchanged.
            default:
                break;
        }
        return rounded;
    }

}
