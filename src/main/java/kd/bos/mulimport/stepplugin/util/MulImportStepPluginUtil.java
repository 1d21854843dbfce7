package kd.bos.mulimport.stepplugin.util;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;

/** The state that a multi-entity import keeps in the page cache of the view it was started from. */
public class MulImportStepPluginUtil {

    private static final String START_KEY = "CHECK_MUL_IMPORT_START_KEY";

    /** Every key the import writes into that page cache. */
    private static final String[] CACHE_KEYS = {START_KEY, "CHECK_MUL_IMPORT_FINISHED_KEY",
        "CHECK_MUL_IMPORT_FAIL_KEY", "Cache_Multi_Import_Progress", "Cache_Multi_Import_Status",
        "CACHE_MULTI_IMPORT_ENTITY_STATUS", "cache_key_importStatus", "cache_key_hasIgnoreSheetName",
        "cache_key_errorfile_url", "import_result_pk", "mul_import_file_path"};

    public static boolean isStart(IFormView view) {
        return StringUtils.isNotBlank(view.getPageCache().get(START_KEY));
    }

    public static void removeCache(IFormView view) {
        IPageCache pageCache = view.getPageCache();
        for (String key : CACHE_KEYS) {
            pageCache.remove(key);
        }
    }
}
