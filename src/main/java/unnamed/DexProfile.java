/*
 * A mutable holder with public fields that the constructor assigns from its arguments; hotMethods
 * and classFlags are stored as passed, not copied.
 */
package unnamed;

import java.util.TreeMap;

/**
 * The baseline-profile data of one dex file: its key parts (apk path and dex name), checksum and
 * size, the hot classes (hotMethods holds their indices) and the method flags by method index.
 */
public final class DexProfile {
    public String apkPath;
    public String dexName;
    public long checksum;
    public long dexSize;
    public int classCount;
    public int classDataSize;
    public int methodCount;
    public int[] hotMethods;
    /**
     * A raw TreeMap, so lookups and iteration run in ascending key order.
     */
    public TreeMap classFlags;

    public DexProfile(String apkPath, String dexName, long checksum, int classCount, int classDataSize, int methodCount, int[] hotMethods, TreeMap classFlags) {
        this.apkPath = apkPath;
        this.dexName = dexName;
        this.checksum = checksum;
        this.classCount = classCount;
        this.classDataSize = classDataSize;
        this.methodCount = methodCount;
        this.hotMethods = hotMethods;
        this.classFlags = classFlags;
    }
}
