package androidx.recyclerview;

public final class R {
    private R() {}

    public static final class attr {
        public static int fastScrollEnabled = 0x7f0400aa;
        public static int fastScrollHorizontalThumbDrawable = 0x7f0400ab;
        public static int fastScrollHorizontalTrackDrawable = 0x7f0400ac;
        public static int fastScrollVerticalThumbDrawable = 0x7f0400ad;
        public static int fastScrollVerticalTrackDrawable = 0x7f0400ae;
        public static int layoutManager = 0x7f0400d9;
        public static int recyclerViewStyle = 0x7f040124;
        public static int reverseLayout = 0x7f04012a;
        public static int spanCount = 0x7f04014a;
        public static int stackFromEnd = 0x7f040150;

        private attr() {}
    }

    public static final class dimen {
        public static int fastscroll_default_thickness = 0x7f070099;
        public static int fastscroll_margin = 0x7f07009a;
        public static int fastscroll_minimum_range = 0x7f07009b;
        public static int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700cc;
        public static int item_touch_helper_swipe_escape_max_velocity = 0x7f0700cd;
        public static int item_touch_helper_swipe_escape_velocity = 0x7f0700ce;

        private dimen() {}
    }

    public static final class id {
        public static int item_touch_helper_previous_elevation = 0x7f0a011b;

        private id() {}
    }

    public static final class styleable {
        public static int[] RecyclerView;
        public static int RecyclerView_android_clipToPadding = 0x00000001;
        public static int RecyclerView_android_descendantFocusability = 0x00000002;
        public static int RecyclerView_android_orientation = 0x00000000;
        public static int RecyclerView_fastScrollEnabled = 0x00000003;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 0x00000004;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 0x00000005;
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 0x00000006;
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 0x00000007;
        public static int RecyclerView_layoutManager = 0x00000008;
        public static int RecyclerView_reverseLayout = 0x00000009;
        public static int RecyclerView_spanCount = 0x0000000A;
        public static int RecyclerView_stackFromEnd = 0x0000000B;

        private styleable() {}

        static {
            RecyclerView = new int[] {
                16842948, 16842987, 16842993, 0x7F0400AA, 0x7F0400AB, 0x7F0400AC,
                0x7F0400AD, 0x7F0400AE, 0x7F0400D9, 0x7F04012A, 0x7F04014A, 0x7F040150
            };
        }
    }
}
