package com.sydetec.cleaner.engine;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f0f0024;
        public static final int engine_permission_common_desc = 0x7f0f009b;
        public static final int engine_permission_common_label = 0x7f0f009c;
    }

}
