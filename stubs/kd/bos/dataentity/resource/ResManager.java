package kd.bos.dataentity.resource;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.lang.Lang;

/** Stand-in for the platform's resource manager: texts come back as given. */
public class ResManager {

    public static String loadKDString(String text, String resourceId, String systemType, Object... args) {
        return text;
    }

    public static LocaleString getLocaleString(String text, String resourceId, String systemType) {
        LocaleString localeString = new LocaleString();
        localeString.setItem(Lang.get().name(), text);
        return localeString;
    }
}
