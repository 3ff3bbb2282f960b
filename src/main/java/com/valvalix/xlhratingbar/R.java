package com.valvalix.xlhratingbar;

public final class R {
    private R() {
    }
    public static final class attr {
        public static final int numStars = 2130969510;
        public static final int rating = 2130969576;
        public static final int ratingViewClass = 2130969580;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int icon_star_full = 2131230951;
        public static final int icon_star_half = 2131230952;
        public static final int icon_star_none = 2131230953;

        private drawable() {
        }
    }

    public static final class id {
        public static final int iv_star = 2131296764;
        public static final int tv_state = 2131298089;

        private id() {
        }
    }

    public static final class layout {
        public static final int rating = 2131493208;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755037;

        private string() {
        }
    }

    public static final class styleable {
        public static final int XlHRatingBar_numStars = 0;
        public static final int XlHRatingBar_rating = 1;
        public static final int XlHRatingBar_ratingViewClass = 2;
        public static final int[] XlHRatingBar = new int[]{2130969510, 2130969576, 2130969580};

        private styleable() {
        }
    }
}
