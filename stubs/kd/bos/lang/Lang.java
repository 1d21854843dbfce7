package kd.bos.lang;

/** Stand-in for the platform's languages; the current one is Chinese. */
public enum Lang {
    zh_CN;

    public static Lang get() {
        return zh_CN;
    }
}
