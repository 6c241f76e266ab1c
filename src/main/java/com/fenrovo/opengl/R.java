package com.fenrovo.opengl;

public final class R {
    public static final class bool {
        public static final int LockedTrueColor=0x7f080002;
        public static final int TrueColorDefault=0x7f080003;
        public static final int UnlockSettings=0x7f080000;
        public static final int UnlockSettingsOverride=0x7f080001;
    }
    public static final class drawable {
        public static final int px=0x7f020034;
    }
    public static final class string {
        public static final int app_name=0x7f070016;
        public static final int hello=0x7f070015;
    }
}
