package com.miderix.football.resources;

public final class R {

    public static final class drawable {

        public static final int large_icon = 0x7f020084;
        public static final int small_icon = 0x7f020098;
    }
}
