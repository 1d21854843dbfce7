package kd.bos.mulimport.resolve.service;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.IPageCache;
import kd.bos.form.PageCache;
import kd.bos.mulimport.resolve.model.MulEntityImportingInfo;

/**
 * Stand-in for the platform's import engine: reads the data file (entityNumber,entityName,... a
 * line) and reports progress, result and status into the start page's cache; a bad file: "error".
 */
public class MulImportService implements Consumer<Map<String, Object>> {

    @Override
    public void accept(Map<String, Object> params) {
        IPageCache pageCache = new PageCache((String)params.get("importStartPageId"));
        try {
            List<String> lines = Files.readAllLines(Paths.get((String)params.get("mul_import_file_path")));
            Map<String, MulEntityImportingInfo> infos = new LinkedHashMap<>();
            for (String line : lines) {
                String[] row = line.split(",");
                MulEntityImportingInfo info =
                    infos.computeIfAbsent(row[0], number -> new MulEntityImportingInfo(infos.size(), number, row[1]));
                info.setTotal(info.getTotal() + 1);
            }
            Map<String, String> entityStatus = new HashMap<>();
            Map<String, Integer> importStatus = new HashMap<>();
            for (String line : lines) {
                Thread.sleep(250);
                MulEntityImportingInfo info = infos.get(line.split(",")[0]);
                info.setCovertDataSize(info.getCovertDataSize() + 1);
                importStatus.put(info.getEntityNumber(), info.getCovertDataSize());
                if (info.getCovertDataSize() == info.getTotal()) {
                    entityStatus.put(info.getEntityNumber(), "entity_finish");
                }
                Map<String, Object> progress =
                    Map.of("entityProgressInfos", new ArrayList<>(infos.values()), "wholeDataNum", lines.size());
                pageCache.put("Cache_Multi_Import_Progress", SerializationUtils.serializeToBase64(progress));
                pageCache.put("CACHE_MULTI_IMPORT_ENTITY_STATUS", SerializationUtils.toJsonString(entityStatus));
            }
            pageCache.put("cache_key_importStatus", SerializationUtils.toJsonString(importStatus));
            pageCache.put("cache_key_hasIgnoreSheetName", "false");
            pageCache.put("cache_key_errorfile_url", "");
            pageCache.put("import_result_pk", (String)params.get("importResultBillNo"));
            pageCache.put("Cache_Multi_Import_Status", "finish");
        } catch (Exception e) {
            pageCache.put("Cache_Multi_Import_Status", "error");
        }
    }
}
