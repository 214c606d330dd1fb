/*
 * Collects the maximum frequency of each CPU core in MHz from sysfs and caches the results in a
 * shared list. A call that finds the list empty scans /sys/devices/system/cpu for cpuN directories
 * and appends one value per readable cpuinfo_max_freq file; later calls return the same list
 * object. If no core could be read, the list stays empty and the next call scans again.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class CpuMaxFreqCollector implements Callable {

    public static final CpuMaxFreqCollector INSTANCE = new CpuMaxFreqCollector();

    @Override
    public final Object call() {
        if (!SharedIntList.INSTANCE.values.isEmpty()) {
            return SharedIntList.INSTANCE.values;
        } else {
            File[] files = new File("/sys/devices/system/cpu").listFiles();
            // A directory that cannot be listed yields a new empty list, which is not cached.
            if (files == null) {
                return new ArrayList();
            } else {
                // Values are appended in the order listFiles() returns, which is not guaranteed.
                for (File file : files) {
                    if (file.getName().matches("cpu[0-9]+")) {
                        File maxFreq = new File(file, "cpufreq/cpuinfo_max_freq");
                        if (maxFreq.exists() && maxFreq.canRead()) {
                            try {
                                String readTextFile = FileUtils.readTextFile(maxFreq);
                                if (readTextFile != null) {
                                    long maxFreqKHz = Long.parseLong(readTextFile.trim());
                                    // The file holds kHz, so 1800000 becomes 1800 MHz by integer
                                    // division.
                                    SharedIntList.INSTANCE.values.add(Integer.valueOf((int) (maxFreqKHz / 1000L)));
                                }
                            } catch (NumberFormatException | IOException e) {
                                // 无法读取或解析时跳过该核心
                            }
                        }
                    }
                }
                return SharedIntList.INSTANCE.values;
            }
        }
    }
}
