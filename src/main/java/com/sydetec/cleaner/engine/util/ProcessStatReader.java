/*
 * Reads /proc/<pid>/stat and returns the process's user and system CPU time plus that of its
 * waited-for children, in the kernel's clock ticks. Any read failure, a short field list, or an
 * unparsable field yields 0 for the affected part.
 */
package com.sydetec.cleaner.engine.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ProcessStatReader {
    public static long getProcessCpuTime(int pid) {
        String result = null;
        FileInputStream is = null;
        try {
            is = new FileInputStream("/proc/" + pid + "/stat");
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream os = new ByteArrayOutputStream();

            int readCount;
            // Reads the whole file in 1 KB chunks into memory before parsing.
            for (; -1 != (readCount = is.read(buffer)); ) {
                os.write(buffer, 0, readCount);
            }
            result = os.toString();
            os.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (result != null) {
            // Splits on single spaces, so indexes 13 to 16 are the 14th to 17th fields. At least
            // 17 fields are required.
            String[] cpuInfo = result.split(" ");
            if (cpuInfo != null && cpuInfo.length >= 17) {
                long utime = parseLongOrZero(cpuInfo[13]);
                long stime = parseLongOrZero(cpuInfo[14]);
                long cutime = parseLongOrZero(cpuInfo[15]);
                long cstime = parseLongOrZero(cpuInfo[16]);
                // For example, fields 120, 30, 0 and 5 sum to 155 ticks.
                return utime + stime + cutime + cstime;
            }
        }
        return 0;
    }

    /**
     * Returns 0 for a non-numeric value, so one bad field does not discard the other three.
     */
    private static long parseLongOrZero(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
